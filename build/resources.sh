#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the class path and makes R with Debian's aapt.
# Arguments: target dir, framework-res.apk, the main AARs (space separated), the test AARs.
set -euo pipefail
target=$1; framework=$2; aars=$3; testaars=${4:-}
base=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$target/aar" "$target/testaar"
mkdir -p "$target/aar" "$target/testaar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # dest-dir classes-dir aar...
  local dest=$1 classes=$2; shift 2
  for aar in "$@"; do
    local name; name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dest/$name"
    for jar in "$dest/$name"/classes.jar "$dest/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
    done
  done
  return 0
}
# shellcheck disable=SC2086
unpack "$target/aar" "$target/classes" $aars
# shellcheck disable=SC2086
unpack "$target/testaar" "$target/test-classes" $testaars

# aapt v1 rejects three forms in current AAR values files
for f in "$target"/aar/*/res/values*/*.xml; do
  [ -f "$f" ] || continue
  sed -i -E -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:([^"]+)"\s*/>#<attr name="android:\1"/>#g' \
    -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' "$f"
done

args=() packages=()
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] || continue
  args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
packages+=(com.fudanpress.app com.fudanpress.reader com.pader.myboardlib)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${args[@]}" "${assets[@]}" -J "$target/generated-sources/r" -F "$target/app.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.fudanpress.aIVj1J1
PROPS
