#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to target/classes,
# their resources are linked with the app's by aapt, which writes R and target/glasgow.ap_ for Robolectric.
set -euo pipefail
t=target
res=() pkgs=()
for aar in "$t"/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ]; then
    # aapt 10 does not know aapt2's <id name="…"/> shorthand.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res")
  fi
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/glasgow.ap_"
echo "android_resource_apk=$PWD/$t/glasgow.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
