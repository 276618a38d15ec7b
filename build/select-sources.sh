#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources: copies the sources that are in the build, src/main/java and
# stubs/java less the files named in build/excluded-sources.txt (one path a line, relative to src/main/java; # comments),
# into $TARGET/selected-src, which both compilers read. The decompiled R$*.java files always stay out: aapt makes R.
set -euo pipefail
: "${BASEDIR:=$(pwd)}" "${TARGET:=$BASEDIR/target}"
SEL=$TARGET/selected-src
rm -rf "$SEL"; mkdir -p "$SEL"
list=$(mktemp)
(cd "$BASEDIR/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) ! -name 'R$*.java' | sed 's|^\./||' | sort) > "$list"
if [ -f "$BASEDIR/build/excluded-sources.txt" ]; then
  grep -v '^#' "$BASEDIR/build/excluded-sources.txt" | sed '/^$/d' | sort > "$list.ex"
  comm -23 "$list" "$list.ex" > "$list.in"; mv "$list.in" "$list"
fi
tar -C "$BASEDIR/src/main/java" -cf - -T "$list" | tar -C "$SEL" -xf -
[ -d "$BASEDIR/stubs/java" ] && cp -r "$BASEDIR/stubs/java/." "$SEL/"
echo "select-sources: $(wc -l < "$list") of $(cd "$BASEDIR/src/main/java" && find . -name '*.java' -o -name '*.kt' | wc -l) project sources in the build"
rm -f "$list" "$list.ex"
