#!/bin/bash
# Runs Debian's aapt over the app's res and every unpacked AAR's res, making R for the app, for every
# library package and for the shared part; puts each AAR's classes on the class path (target/classes);
# writes the test_config.properties that Robolectric reads.
set -e
TARGET="$1"
BASE="$(cd "$(dirname "$0")/.." && pwd)"
AAR="$TARGET/aar"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$TARGET/classes" "$TARGET/generated-sources/r" "$TARGET/test-classes/com/android/tools"

res_args=(-S "$BASE/src/main/res")
packages="galrovik.usa3f0.cecommon:galrovik.app.cecommon"
for aar in $(find "$AAR" -name '*.aar' | sort); do
    dir="${aar%.aar}"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    fi
    manifest="$dir/AndroidManifest.xml"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)"
    [ -n "$pkg" ] && packages="$packages:$pkg"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ] && [ "$jar" -nt "$dir/.unpacked" ]; then
            unzip -qo "$jar" -d "$TARGET/classes"
        fi
    done
    touch "$dir/.unpacked"
done

aapt package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" \
    "${res_args[@]}" \
    --extra-packages "$packages" \
    -I "$FRAMEWORK" \
    -J "$TARGET/generated-sources/r" \
    -F "$TARGET/resources.ap_"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=galrovik.usa3f0.dateapk
PROPS
