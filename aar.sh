#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path and has
# aapt make R for the app and each library, and the resource apk that Robolectric loads.
set -e
top=$(pwd); t=$top/target; gen=$t/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk
res=""; pkgs=""
mkdir -p "$gen" "$t/classes" "$t/test-classes/com/android/tools"
for aar in "$t"/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d"; unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs${pkgs:+:}$pkg"
done
aapt package -f -m --auto-add-overlay -I "$fw" -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets --extra-packages "$pkgs" -J "$gen" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=com.telsatix.colorpicture.colorsplash.colorize
P
