#!/bin/bash
# Makes R (the app's and one per library package) and resources.ap_ with Debian's aapt, from the
# app's resources and those of every AAR that android-deps unpacked, and writes the
# test_config.properties through which Robolectric finds them.
set -e
root="$(cd "$(dirname "$0")/.." && pwd)"
target="$1"
aars="$root/android-deps/target/aars"
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
args=()
pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" $(grep -v '^#' "$root/tools/r-packages.txt" | cut -d' ' -f1) | sort -u | paste -sd:)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$root/src/main/res" "${args[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$extra" \
  --output-text-symbols "$target" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.jaltatia.networktoolsbox
PROPS
