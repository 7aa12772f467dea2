#!/usr/bin/env bash
# Prepares an Android app for a plain Maven build (run by exec-maven-plugin in generate-sources).
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar/{main,test}
#     - classes.jar and libs/*.jar of main AARs  -> target/classes       (compile + test class path)
#     - classes.jar and libs/*.jar of test AARs  -> target/test-classes  (test class path only)
#  2. runs Debian's aapt (v1) over src/main/res plus every AAR's res/ and writes
#     - R.java for the app package and for every AAR package that has resources -> target/generated-sources/r
#     - the resource APK (binary manifest, resources.arsc, res/, assets/) -> target/resources.ap_
#       that Robolectric loads through com/android/tools/test_config.properties
# usage: android-prep.sh <project basedir> <build directory>
set -euo pipefail
BASE=${1:?basedir}
OUT=${2:?build directory}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST="$BASE/src/main/AndroidManifest.xml"

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

GEN="$OUT/generated-sources/r"
UNPACKED="$OUT/aar-unpacked"
ASSETS="$OUT/merged-assets"
rm -rf "$GEN" "$UNPACKED" "$ASSETS"
mkdir -p "$GEN" "$UNPACKED" "$ASSETS" "$OUT/classes" "$OUT/test-classes"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=(-S "$BASE/src/main/res")
extra_pkgs=()
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"

unpack() { # <aar> <class output dir> <collect resources: yes|no>
  local aar=$1 classes_out=$2 with_res=$3 name dir jar pkg
  name=$(basename "$aar" .aar)
  dir="$UNPACKED/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # keep META-INF/services (ServiceLoader files), drop the manifest and signatures
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes_out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null
  done
  [ "$with_res" = yes ] || return 0
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 knows <item type="id" name="x"/> but not the newer short form <id name="x"/>
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ]; then cp -rn "$dir/assets/." "$ASSETS/"; fi
  # the library's code refers to <its package>.R: generate one when its symbol table is not empty
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && extra_pkgs+=("$pkg")
  fi
  return 0
}

shopt -s nullglob
for aar in "$OUT"/aar/main/*.aar; do unpack "$aar" "$OUT/classes" yes; done
for aar in "$OUT"/aar/test/*.aar; do unpack "$aar" "$OUT/test-classes" no; done

extra=$(printf '%s\n' "${extra_pkgs[@]}" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$OUT/resources.ap_"
echo "android-prep: app package $app_pkg, $(( ${#res_args[@]} / 2 )) res dirs, R for: $app_pkg${extra:+:$extra}"
