#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the support/Volley AARs and the ViewPagerIndicator apklib,
# puts their classes on the class path, and lets aapt make R and the resource apk Robolectric loads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "needs: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/generated-sources/vpi/com/viewpagerindicator"

res_dirs=(-S res)
packages=(com.dalrivo.rdalibrary com.dalrivo.rdahttplibrary com.dalrivo.ardroid)

# unpack FILE CLASSES_DIR: the AAR's classes go into CLASSES_DIR, its resources into the aapt run
unpack() {
    local dir="$T/aar/$(basename "$1" .aar)"
    [ -d "$dir" ] || unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    if [ -d "$dir/res" ] && [ "$2" = "$T/classes" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/test-aars/*.aar; do
    [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

# ViewPagerIndicator ships as an apklib (sources + res): only CirclePageIndicator and PageIndicator are used
vpi="$T/aar/viewpagerindicator"
[ -d "$vpi" ] || unzip -qo "$T"/aars/*.apklib -d "$vpi"
cp "$vpi"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java "$T/generated-sources/vpi/com/viewpagerindicator/"
res_dirs+=(-S "$vpi/res")
packages+=(com.viewpagerindicator)

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.lorvilio.allaboutus$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M AndroidManifest.xml "${res_dirs[@]}" \
    -A assets --extra-packages "$extra" -I "$FRAMEWORK" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/AndroidManifest.xml
android_custom_package=com.lorvilio.allaboutus
EOF
