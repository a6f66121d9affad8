#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources) with the target directory as its argument.
# Maven puts no AAR on a class path: each AAR copied to target/aar (the app's) or target/aar-test
# (the tests') is unzipped, its classes go into the class output, each app AAR's res/ is linked with
# the app's by Debian's aapt into R and target/unitconverter.ap_, and Robolectric's test config
# points at them.
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")" && pwd)
res_args=()
packages=com.torlarex.apptools

unpack() { # $1: the .aar, $2: where its classes go
    local dir=${1%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # unzip exits with 11 when a jar holds nothing but META-INF.
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
}

for aar in "$target"/aar/*.aar; do
    unpack "$aar" "$target/classes"
    dir=${aar%.aar}
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
for aar in "$target"/aar-test/*.aar; do
    if [ ! -f "$target/aar/$(basename "$aar")" ]; then unpack "$aar" "$target/test-classes"; fi
done

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
    -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/unitconverter.ap_" \
    --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/unitconverter.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.belrevia.unitconverter
PROPS
