#!/usr/bin/env bash
# Developer's tool (not part of the build): finds the files of src/main/java that compile, by compiling everything
# (Kotlin, then Java) and leaving out the files with errors until what is left compiles; writes build/excluded.txt.
# Usage: build/find-excluded.sh WORKDIR   (after `mvn -q generate-sources`)
set -uo pipefail
top=$(cd "$(dirname "$0")/.." && pwd); w=$1
m=~/.m2/repository/org/jetbrains
kc=$m/kotlin/kotlin-compiler-embeddable/2.2.0/kotlin-compiler-embeddable-2.2.0.jar:$m/kotlin/kotlin-stdlib/2.2.0/kotlin-stdlib-2.2.0.jar:$m/annotations/13.0/annotations-13.0.jar:$m/kotlin/kotlin-script-runtime/2.2.0/kotlin-script-runtime-2.2.0.jar:$m/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$m/kotlin/kotlin-daemon-embeddable/2.2.0/kotlin-daemon-embeddable-2.2.0.jar:$m/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar
cp=$(cat "$top/target/cp.txt"):$top/target/aar-classes
rm -rf "$w"; mkdir -p "$w"; : > "$w/excl"
for round in $(seq 1 40); do
  rm -rf "$w/src" "$w/kt" "$w/java"; mkdir -p "$w/src" "$w/kt" "$w/java"
  (cd "$top/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | grep -vxF -f <(cat "$w/excl"; echo /) | tar -cf - -T -) | tar -xf - -C "$w/src"
  [ -d "$top/stubs/java" ] && (cd "$top/stubs/java" && tar -cf - .) | tar -xf - -C "$w/src"
  cp -r "$top/target/gen-r/." "$w/src/"
  java -Xmx4g -Xss16m -cp "$kc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -api-version 2.0 -jvm-target 17 -no-reflect -no-stdlib \
    -cp "$cp" -d "$w/kt" "$w/src" > "$w/kotlin.log" 2>&1
  bad=$(grep -oE "^$w/src/[^:]+\.kt:[0-9]+:[0-9]+: error" "$w/kotlin.log" | sed "s|^$w/src/||; s|:.*||" | sort -u)
  if [ -z "$bad" ] && ! grep -q 'error:' "$w/kotlin.log"; then
    find "$w/src" -name '*.java' > "$w/javafiles"
    javac -J-Xmx4g -nowarn -Xmaxerrs 100000 -processorpath ~/.m2/repository/org/projectlombok/lombok/1.18.36/lombok-1.18.36.jar -d "$w/java" -cp "$w/kt:$cp" @"$w/javafiles" > "$w/javac.log" 2>&1
    bad=$(grep -oE "^$w/src/[^:]+\.java:[0-9]+: error" "$w/javac.log" | sed "s|^$w/src/||; s|:.*||" | sort -u)
    [ -z "$bad" ] && grep -q 'error' "$w/javac.log" && { echo "javac failed without a file error"; tail "$w/javac.log"; exit 1; }
  elif [ -z "$bad" ]; then echo "kotlin failed without a file error"; grep error: "$w/kotlin.log" | head; exit 1
  fi
  # a file from stubs/java or generated R can't be left out
  bad=$(printf '%s\n' "$bad" | while read -r f; do [ -n "$f" ] && [ -f "$top/src/main/java/$f" ] && echo "$f"; done)
  n=$(printf '%s' "$bad" | grep -c .)
  echo "round $round: $n more files left out"
  [ "$n" -eq 0 ] && break
  printf '%s\n' "$bad" >> "$w/excl"
done
{ echo '# Files of src/main/java (paths below it) left out of the build, each because it does not compile yet (see README).'
  sort -u "$w/excl"; } > "$top/build/excluded.txt"
echo "left out: $(sort -u "$w/excl" | wc -l) files"
