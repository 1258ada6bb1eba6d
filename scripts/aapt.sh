#!/bin/bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that the
# dependency plugin copied, puts their classes on the class path, and compiles
# src/main/res with every AAR's res/ through Debian's aapt into R classes (the
# app's and each library package's) and into the resource package that
# Robolectric loads (target/app.ap_, named in test_config.properties).
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" \
  "$target/generated-sources/r" "$target/assets"

res_dirs=()
packages=()
for kind in main test; do
  out=$target/classes
  [ "$kind" = test ] && out=$target/test-classes
  for aar in $(ls "$target"/aars/$kind/*/*.aar 2>/dev/null | sort); do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$kind/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then
        # aapt v1 fix-ups
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
          -e 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
          -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
          -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/="@id\//="@+id\//g' {} +
      fi
    fi
    if [ ! -f "$out/.aar-$name" ]; then
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
      done
      touch "$out/.aar-$name"
    fi
    if [ "$kind" = main ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
      fi
      [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/assets/"
[ -n "$(ls -A "$target/assets")" ] && assets=(-A "$target/assets")

aapt package -f --auto-add-overlay --no-version-vectors -m \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.tellerex
PROPS
