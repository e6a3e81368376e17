#!/usr/bin/env bash
# Does what the Android build does before javac: unpacks the classes of the aars that Maven
# copied to target/aars (compile scope into target/classes, test scope into target/test-classes)
# and makes R and the resource package (target/resources.ap_) with aapt.
set -euo pipefail
cd "$(dirname "$0")/../.."
for scope in compile:classes test:test-classes; do
    mkdir -p "target/${scope#*:}"
    for aar in target/aars/"${scope%%:*}"/*.aar; do
        unzip -p "$aar" classes.jar > target/aar-classes.jar
        unzip -qo target/aar-classes.jar -d "target/${scope#*:}"
    done
done
rm -rf target/appcompat target/generated-sources/r
unzip -q target/aars/compile/appcompat-v7-*.aar 'res/*' -d target/appcompat
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
    -M src/main/AndroidManifest.xml -S src/main/res -S target/appcompat/res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
