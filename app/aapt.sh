#!/usr/bin/env bash
# Compiles the app's resources with every library's res/ (unzipped by android-libs) against Debian's
# framework-res, writes R for the app and each library package, and tells Robolectric where they are.
set -e
root=$(cd "$1" && pwd); out=$2
aars=$root/android-libs/target/aars
args=(); pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
mkdir -p "$out/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$out/r" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.dalnero.dream11protips
PROPS
