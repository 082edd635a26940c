#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by exec-maven-plugin in generate-sources):
# puts the classes of every AAR on the class path, builds R for the app and its libraries with
# Debian's aapt, and writes the resource APK and the config that Robolectric reads.
set -euo pipefail
target=$(cd "$1" && pwd)
base=$(cd "$(dirname "$0")" && pwd)
exploded="$target/aar-exploded"
rm -rf "$exploded" "$target/merged-assets" "$target/generated-sources/r"
mkdir -p "$exploded" "$target/classes" "$target/test-classes/com/android/tools" \
    "$target/merged-assets" "$target/generated-sources/r"

# Unzips each AAR of $1 and its jars into the class folder $2.
explode() {
    local aar name dir jar
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir="$exploded/$name"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null
        done
    done
    return 0
}
explode "$target/aars" "$target/classes"
explode "$target/test-aars" "$target/test-classes"

res_args=(-S "$base/src/main/res")
packages=()
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/merged-assets/"
for dir in "$exploded"/*/; do
    [ -f "$dir/AndroidManifest.xml" ] || continue
    [ -d "$dir/assets" ] && cp -rn "$dir/assets/." "$target/merged-assets/"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    elif [ ! -s "$dir/R.txt" ]; then
        continue
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$target/merged-assets" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=cn.calderio.sbkcj
EOF
