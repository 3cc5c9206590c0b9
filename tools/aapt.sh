#!/bin/bash
# The Android build steps that Maven lacks. It unpacks the AARs that the dependency plugin copied
# to target/aar and puts their classes in target/classes, on the compile and test class paths.
# Then Debian's aapt links the app's resources with the AARs' into the R classes (the app's
# and those of each library that reads its own R) and into target/resources.apk, which Robolectric reads.
set -e
cd "$(dirname "$0")/../target"
res=(-S ../src/main/res)
packages=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then packages+=${packages:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"); fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "$packages" -F resources.apk
