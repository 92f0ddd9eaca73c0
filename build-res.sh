#!/usr/bin/env bash
# Runs in generate-sources: unpacks each aar that the build copied to target/aar,
# puts its classes.jar on the classpath (target/classes), and has Debian's aapt
# make R.java (com.velvilor.wallet and each aar's package) and the compiled
# resources that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target=${1:-$base/target}
aars=$target/aar
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
    done
    rm -rf "$target/classes/META-INF"
    # aapt (1) knows ids only as <item type="id">, and Debian's framework has no android:lStar (API 31)
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' -e '/<attr name="android:lStar"\/>/d' {} +
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]:-}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.velvilor.wallet
PROPS
