#!/usr/bin/env bash
# Developer's compile check (not part of the build): compiles ALL of src/main/java + stubs/java (build/excluded.txt
# is ignored) in a private folder, Kotlin first, then javac over the Java files, and prints the errors.
# Java is compiled against the Kotlin classes of the last main build (target/classes) when Kotlin has errors.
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
java -Xmx3g -Xss16m -cp "$kc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -jvm-target 17 -no-reflect \
  -cp "$cp" -d "$out/kt" "$out/src" > "$out/kotlin.log" 2>&1
kok=$?
ktc=$out/kt; [ $kok -ne 0 ] && ktc=$top/target/classes
find "$out/src" -name '*.java' > "$out/javafiles"
javac -J-Xmx3g -nowarn -Xmaxerrs 100000 -processorpath ~/.m2/repository/org/projectlombok/lombok/1.18.36/lombok-1.18.36.jar -d "$out/java" -cp "$ktc:$cp" @"$out/javafiles" > "$out/javac.log" 2>&1
sed "s|$out/src/||g" "$out/kotlin.log" | grep -E '^(error|warning: |e: )|: error:' | grep -E "$filt" | grep -v '^warning' > "$out/errors.txt"
sed "s|$out/src/||g" "$out/javac.log" | grep -E ': error:' | grep -E "$filt" >> "$out/errors.txt"
echo "kotlin exit $kok; errors matching '$filt': $(wc -l < "$out/errors.txt") (in $out/errors.txt; full logs kotlin.log, javac.log)"
