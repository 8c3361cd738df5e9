#!/usr/bin/env bash
# Developer's compile check (not part of the build): compiles ALL of src/main/java + stubs/java (build/excluded.txt
# is ignored) in a private folder, Kotlin first, then javac over the Java files, and prints the errors.
# When Kotlin has errors, Java is compiled against the Kotlin classes of the files that do compile.
# Usage: build/check.sh OUTDIR [grep-regex-for-paths]   (R from target/gen-r, or from $GEN_R: `build/prepare.sh /tmp/x` makes /tmp/x/gen-r)
set -uo pipefail
top=$(cd "$(dirname "$0")/.." && pwd); out=$1; filt=${2:-.}
m=~/.m2/repository/org/jetbrains
kc=$m/kotlin/kotlin-compiler-embeddable/2.2.0/kotlin-compiler-embeddable-2.2.0.jar:$m/kotlin/kotlin-stdlib/2.2.0/kotlin-stdlib-2.2.0.jar:$m/annotations/13.0/annotations-13.0.jar:$m/kotlin/kotlin-script-runtime/2.2.0/kotlin-script-runtime-2.2.0.jar:$m/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$m/kotlin/kotlin-daemon-embeddable/2.2.0/kotlin-daemon-embeddable-2.2.0.jar:$m/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar
cp=$(cat "$top/target/cp.txt"):$top/target/aar-classes
# at most 4 checks at a time on this machine
exec 9>/tmp/check.lock.$((RANDOM % 4)); flock 9
rm -rf "$out"; mkdir -p "$out/src" "$out/kt" "$out/java"
(cd "$top/src/main/java" && tar -cf - .) | tar -xf - -C "$out/src"
[ -d "$top/stubs/java" ] && (cd "$top/stubs/java" && tar -cf - .) | tar -xf - -C "$out/src"
cp -r "${GEN_R:-$top/target/gen-r}/." "$out/src/"
java -Xmx3g -Xss16m -cp "$kc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -api-version 2.0 -jvm-target 17 -no-reflect \
  -cp "$cp" -d "$out/kt" "$out/src" > "$out/kotlin.log" 2>&1
kok=$?
ktc=$out/kt
if [ $kok -ne 0 ]; then
  # for javac: Kotlin again without the Kotlin files that fail, until the rest compiles
  cp -r "$out/src" "$out/src-kt"; ktc=$out/kt2
  for i in 1 2 3 4 5 6 7 8; do
    grep -oE "^$out/src(-kt)?/[^:]+\.kt:[0-9]+:[0-9]+: error" "$out/kotlin.log" "$out/kotlin2.log" 2>/dev/null \
      | sed -E "s|^[^:]*:$out/src(-kt)?/||; s|^$out/src(-kt)?/||; s|\.kt:.*|.kt|" | sort -u | while read -r f; do rm -f "$out/src-kt/$f"; done
    rm -rf "$ktc"; mkdir -p "$ktc"
    java -Xmx3g -Xss16m -cp "$kc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -api-version 2.0 -jvm-target 17 -no-reflect \
      -cp "$cp" -d "$ktc" "$out/src-kt" > "$out/kotlin2.log" 2>&1 && break
  done
fi
find "$out/src" -name '*.java' > "$out/javafiles"
javac -J-Xmx3g -nowarn -Xmaxerrs 100000 -processorpath ~/.m2/repository/org/projectlombok/lombok/1.18.36/lombok-1.18.36.jar -d "$out/java" -cp "$ktc:$cp" @"$out/javafiles" > "$out/javac.log" 2>&1
sed "s|$out/src/||g" "$out/kotlin.log" | grep -E '^(error|warning: |e: )|: error:' | grep -E "$filt" | grep -v '^warning' > "$out/errors.txt"
sed "s|$out/src/||g" "$out/javac.log" | grep -E ': error:' | grep -E "$filt" >> "$out/errors.txt"
echo "kotlin exit $kok; errors matching '$filt': $(wc -l < "$out/errors.txt") (in $out/errors.txt; full logs kotlin.log, javac.log)"
