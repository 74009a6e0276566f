#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied
# every AAR dependency to target/aar-files/ (Maven can neither unpack nor class-path an AAR).
#  1. unpacks each AAR to target/aar/<groupId.artifactId>/, and its classes.jar + libs/*.jar
#     into target/classes, so they are on the compile and the test class path;
#  2. runs aapt over the app's res/ and every library's res/: R.java for the app package and for
#     each library package (target/generated-sources/r), and the resources apk target/resources.ap_;
#  3. writes com/android/tools/test_config.properties, read by Robolectric (binary resources).
# Needs Debian's aapt, android-framework-res and unzip.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
T=${1:-target}
MANIFEST=src/main/AndroidManifest.xml
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "aapt.sh: run: apt-get update && apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

res=() pkgs=()
for aar in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    unzip -q -o "$jar" -d "$T/classes"
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then  # the library's classes use its own R class
    pkgs+=("$(manifest_package "$d/AndroidManifest.xml")")
  fi
done

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=$(manifest_package "$MANIFEST")
PROPS
