#!/usr/bin/env bash
# Build step run by Maven after it copies the AARs to target/aar: unpacks each AAR, puts its
# classes on the class path (Robolectric's own AARs on the test class path only), and links every
# res/ with the app's through Debian's aapt. aapt writes R for the app and for each library package,
# and the resource apk that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
res=()
packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q "$aar" -d "$dir"
  case $(basename "$aar") in
    androidx.test*) classes=$target/test-classes ;;
    *) classes=$target/classes ;;
  esac
  mkdir -p "$classes" && unzip -q -o "$dir/classes.jar" -d "$classes"
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.selrolin.computerscience
EOF
