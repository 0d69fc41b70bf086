#!/usr/bin/env bash
# Run by the build (pom.xml): unpacks the AARs in target/aar, puts their classes on the class path
# (target/classes), and links the app's and their resources with Debian's aapt into R
# (target/generated-sources/r) and target/resources.ap_, which Robolectric loads.
set -eu
t=target
res=() pkgs=()
for a in $t/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    # This aapt reads ids only as <item type="id" .../>.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -Ei 's#<id (name="[^"]*")\s*/>#<item type="id" \1/>#g' {} +
    res+=(-S "$d/res")
  fi
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
