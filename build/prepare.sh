#!/bin/bash
# Unzips the AARs' classes into target/classes, makes R with aapt, and tells Robolectric where the resources are.
set -e
mkdir -p target/generated-sources/r target/classes target/test-classes/com/android/tools
for aar in target/aar/*.aar; do
  d=target/aar/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d target/classes 2>/dev/null || true; done
done
unzip -qo target/aar-test/monitor-*.aar classes.jar -d target/aar-test/monitor
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.obdenia.mm\n' \
  "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
