#!/usr/bin/env bash
# Unpacks the Android libraries (.aar) that Maven fetched into target/aar, puts their classes into
# target/classes, and runs aapt over the app's resources and theirs: it writes R.java for every
# package, the binary resources that Robolectric loads, and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
res=() packages=()
for aar in target/aar/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
# Test-only libraries (Robolectric's androidx.test aars) give their classes to the tests.
for aar in target/aar-test/*.aar; do
  [ -f "target/aar/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > target/aar-test/classes.jar && unzip -qo target/aar-test/classes.jar -d target/test-classes
done
packages+=(com.garmevik.mframework com.garmevik.pagedgallery com.garmevik.slideview)
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=cn.midetor.fupinban
PROPS
