#!/usr/bin/env bash
# Build step for the Android parts Maven can't handle itself: javac can't read an AAR, so each AAR that
# maven-dependency-plugin copied has its classes.jar unpacked (the app's into target/classes, those only
# Robolectric needs into target/test-classes); then Debian's aapt makes R for the app, com.welbedex.io and
# every library with resources, and the resource APK (target/app.ap_) that Robolectric loads.
# Usage: android-build.sh <framework-res.apk>
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
rm -rf target/aar-res target/generated-sources/r
mkdir -p target/classes target/test-classes target/aar-res target/generated-sources/r
res_args=()
packages=com.welbedex.io
for aar in target/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=target/aar-res/$name
    unzip -q -o "$aar" -d "$dir"
    if [ -f "target/aars/main/$name.aar" ]; then
        out=target/classes
        if [ -d "$dir/res" ]; then
            res_args+=(-S "$dir/res")
            packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
        fi
    else
        out=target/test-classes
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$out"
    fi
done
rm -rf target/classes/META-INF target/test-classes/META-INF
aapt package -f -m --auto-add-overlay -I "$framework_res" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -J target/generated-sources/r -F target/app.ap_ \
    --extra-packages "$packages"
