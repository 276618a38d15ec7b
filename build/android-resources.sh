#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources. Inputs: the AARs that maven-dependency-plugin copied to
# $TARGET/aar/{main,test}/*.aar (unzipped here). Outputs:
#   $TARGET/generated-sources/r/**/R.java   R for com.example.app, com.example.lib and every AAR package
#   $TARGET/android/resources.ap_           compiled resources + binary manifest (Robolectric binary resources)
#   $TARGET/classes, $TARGET/test-classes    AAR classes.jar (+libs/*.jar) contents => on javac/kotlinc/surefire class path
#   $TARGET/test-classes/com/android/tools/test_config.properties   (what AGP writes for Robolectric)
set -euo pipefail
: "${AAPT:=aapt}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
: "${BASEDIR:=$(pwd)}" "${TARGET:=$BASEDIR/target}"
APP_PACKAGE=com.belmevel.quatetor   # also in build/android-r.sh
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

OUT=$TARGET/android; GEN=$TARGET/generated-sources/r; LIBRES=$OUT/lib-res
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT" "$GEN" "$LIBRES" "$TARGET/classes" "$TARGET/test-classes"

# --- unzip the AARs copied by maven-dependency-plugin ----------------------------------------------
for scope in main test; do
  for aar in "$TARGET"/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d="$TARGET/aar/$scope/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
  done
done

# --- AAR classes onto the class path -------------------------------------------------------------
extract_classes() { # $1 = aar dir root, $2 = destination
  [ -d "$1" ] || return 0
  for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$2"
  done
  rm -f "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA "$2"/module-info.class
}
rm -rf "$TARGET/libs/aar-classes"; mkdir -p "$TARGET/libs/aar-classes"
extract_classes "$TARGET/aar/main" "$TARGET/libs/aar-classes"      # tools/check.py reads them here too
cp -r "$TARGET/libs/aar-classes/." "$TARGET/classes/"
# test scope: only AARs that aren't already main dependencies (copy-dependencies' excludeScope doesn't drop them)
for d in "$TARGET"/aar/test/*/; do [ -d "$TARGET/aar/main/$(basename "$d")" ] && rm -rf "$d" "${d%/}.aar"; done
extract_classes "$TARGET/aar/test" "$TARGET/test-classes"

# --- library resources: copy, dropping what aapt 10 / API 29 framework-res can't compile ---------
libr=()      # PACKAGE=path/to/R.txt for build/lib-r.pl
resargs=()
for d in "$TARGET"/aar/main/*/; do
  name=$(basename "$d")
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ -s "$d/R.txt" ] && libr+=("$pkg=$d/R.txt")
  fi
  [ -d "$d/res" ] || continue
  [ -n "$(ls -A "$d/res")" ] || continue
  mkdir -p "$LIBRES/$name"
  for sub in "$d"/res/*/; do
    q=$(basename "$sub")
    # qualifiers -v30 and newer only exist for API >= 30 framework attrs/colors that API 29's framework-res lacks
    if [[ $q =~ -v([0-9]+)($|-) ]] && (( ${BASH_REMATCH[1]} >= 30 )); then continue; fi
    cp -r "$sub" "$LIBRES/$name/$q"
  done
  resargs+=(-S "$LIBRES/$name")
done
# aapt2-only syntax (<macro>, <id/>, duplicate styleable attrs) and API>29 framework attrs -> aapt 1
find "$LIBRES" -name '*.xml' -print0 | xargs -0 -r perl "$BASEDIR/build/aapt1-compat.pl"

printf '%s\n' "${libr[@]}" > "$TARGET/libs/lib-r.txt"
printf '%s\n' "${resargs[@]}" > "$TARGET/libs/lib-res-args.txt"
bash "$BASEDIR/build/android-r.sh" "$OUT" "$GEN"

# --- Robolectric: same keys AGP writes with unitTests.includeAndroidResources ---------------------
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-resources: R for $APP_PACKAGE, its in-tree packages and ${#libr[@]} library packages"
