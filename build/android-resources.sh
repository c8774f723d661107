#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: unpacks the AARs' classes into target/classes, compiles
# the app's and the AARs' resources with aapt into R classes and the resource package, and tells
# Robolectric where they are. Arguments: the project's folder, aapt's framework-res.apk.
set -e
basedir=$1 framework=$2
rm -rf aar-x
mkdir -p aar-x classes test-classes/com/android/tools generated-sources/r
packages= res=
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d classes -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M "$basedir/src/main/AndroidManifest.xml" -S "$basedir/src/main/res" $res \
  -I "$framework" -J generated-sources/r --extra-packages "${packages#:}" -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.nortano.goxwallet\n' \
  "$basedir/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
