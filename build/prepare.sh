#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, runs aapt, gathers the sources to compile
# and builds the native stand-ins. Argument: the build directory (target/).
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$top/target}
fwres=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: classes.jar (and libs/*.jar) into the class path, res/ and package names for aapt
mkdir -p "$out/aar" "$out/aar-classes" "$out/classes" "$out/aar-test-classes"
respaths=(); pkgs=()
for a in "$top"/target/aars/*.aar; do
  n=$(basename "$a" .aar); d="$out/aar/$n"
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    dest="$out/aar-classes"; case "$n" in androidx.test*) dest="$out/aar-test-classes";; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  fi
  case "$n" in androidx.test*|androidx.core*|androidx.localbroadcastmanager*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && respaths+=(-S "$d/res")
  if [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != android.support ] && pkgs+=("$p")
  fi
done
cp -r "$out/aar-classes/." "$out/classes/"
pkgs+=(tid.sktelecom.ssolib com.evtavik.nps.android.sdk)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)

# 2. sources: src/main/java less build/excluded.txt, stubs/java, and the R classes from aapt
src="$out/src-included"; rm -rf "$src"; mkdir -p "$src"
(cd "$top/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' \
  | grep -vxF -f <(grep -v '^#' "$top/build/excluded.txt" | sed '/^$/d'; echo /) \
  | tar -cf - -T - | tar -xf - -C "$src")
[ -d "$top/stubs/java" ] && (cd "$top/stubs/java" && tar -cf - . | tar -xf - -C "$src")
mkdir -p "$out/res-apk"; rm -rf "$out/gen-r"; mkdir -p "$out/gen-r"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$out/gen-r" -M "$top/src/main/AndroidManifest.xml" \
  -S "$top/src/main/res" "${respaths[@]}" -A "$top/src/main/assets" -I "$fwres" \
  --extra-packages "$extra" -F "$out/res-apk/resources.ap_"
cp -r "$out/gen-r/." "$src/"

# 3. what Robolectric reads
mkdir -p "$out/aar-test-classes/com/android/tools"
cat > "$out/aar-test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$out/res-apk/resources.ap_
android_custom_package=com.skt.sh
P

# 4. native stand-ins
mkdir -p "$out/native"
for c in "$top"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$top/stubs/native" -I/usr/lib/jvm/java-17-openjdk-$(dpkg --print-architecture)/include \
    -I/usr/lib/jvm/java-17-openjdk-$(dpkg --print-architecture)/include/linux -o "$out/native/lib$(basename "$c" .c).so" "$c" -lm
done
