#!/bin/bash
# Unzips the AARs' classes into $T/classes, makes R with aapt (also as com.facebook.drawee.R, which the Fresco AAR reads at run time), and tells Robolectric where the resources are.
set -e
T=$(realpath -m "${1:-target}")
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
for aar in $T/aar/*.aar; do
  d=$T/aar/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $T/classes 2>/dev/null || true; done
done
unzip -qo $T/aar-test/monitor-*.aar classes.jar -d $T/aar-test/monitor
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages com.facebook.drawee -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.obdenia.mm\n' \
  "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
