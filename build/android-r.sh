#!/usr/bin/env bash
# R classes and resources.ap_ from src/main/res plus the library res that build/android-resources.sh prepared
# ($TARGET/libs). usage: android-r.sh OUT_DIR GEN_DIR   (tools/check.py calls it with its own temp dirs)
set -euo pipefail
: "${AAPT:=aapt}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
: "${BASEDIR:=$(pwd)}" "${TARGET:=$BASEDIR/target}"
OUT=$1; GEN=$2
mkdir -p "$OUT" "$GEN"
APP_PACKAGE=com.belmevel.quatetor
# in-tree packages that use their own R: all share the app's one resource table
EXTRA_APP_PACKAGES=com.belmevel.baselib:com.belmevel.libimgvideo:com.lorvozo.libaippt:com.belmevel.libaibless:com.belmevel.libpicdance:com.privatro.libaiperson:com.belmevel.libaimusic:com.belmevel.libaimuscle:com.belmevel.libaipicmosaic:com.privatro.libaipicsing:com.belmevel.libaipicenhance:com.belmevel.personinfolibrary:com.belmevel.libaiexvideo
mapfile -t libr < "$TARGET/libs/lib-r.txt"
mapfile -t resargs < "$TARGET/libs/lib-res-args.txt"
libdirs=(); for ((k=1; k<${#resargs[@]}; k+=2)); do libdirs+=("${resargs[$k]}"); done

# the app's res with its <public> pins, less pins whose resource isn't written yet
python3 "$BASEDIR/build/pin-filter.py" "$BASEDIR/src/main/res" "$OUT/app-res" "${libdirs[@]}"
# the app's assets; aapt 1 refuses names outside ASCII (FilterResources/filter/02清晰.JPG): those join the package after it
assets=(); late=()
if [ -d "$BASEDIR/src/main/assets" ]; then
  rm -rf "$OUT/app-assets"; cp -r "$BASEDIR/src/main/assets" "$OUT/app-assets"
  mapfile -t late < <(cd "$OUT/app-assets" && LC_ALL=C find . -type f -name '*[! -~]*' | sed 's|^\./||')
  for f in "${late[@]}"; do rm "$OUT/app-assets/$f"; done
  assets=(-A "$OUT/app-assets")
fi

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$OUT/app-res" "${resargs[@]}" \
  "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  --min-sdk-version 21 --target-sdk-version 34 \
  --extra-packages "$EXTRA_APP_PACKAGES" \
  --output-text-symbols "$OUT" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"
set +x
[ ${#late[@]} -eq 0 ] || (cd "$BASEDIR/src/main/assets" && python3 -c 'import sys, zipfile
with zipfile.ZipFile(sys.argv[1], "a") as z: [z.write(f, "assets/" + f, zipfile.ZIP_STORED) for f in sys.argv[2:]]' "$OUT/resources.ap_" "${late[@]}")

# --- R for every AAR package: only its own symbols (its R.txt), final ids from the app's R.txt --------
perl "$BASEDIR/build/lib-r.pl" "$OUT/R.txt" "$GEN" "${libr[@]}"

