#!/bin/bash
# Maven's generate-sources step: puts each AAR's classes on the class path, compiles the app's and
# the libraries' res with Debian's aapt into R classes and the resource APK that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T="$PWD/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aars/x"

res_args=()
packages=()
for aar in "$T"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aars/x/$name"
    if [ -f "$T/aars/main/$name.aar" ]; then dest="$T/classes"; else dest="$T/test-classes"; fi
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt v1 rejects a format on an android: attr inside a styleable and the short <id/>.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
                's/<attr format="[^"]*" (name="android:)/<attr $1/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g' {} +
        fi
    fi
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$dest"; fi
    if [ "$dest" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

# aapt v1 has no navigation type: the graphs go in as xml resources.
rm -rf "$T/res-app"
cp -r src/main/res "$T/res-app"
if [ -d "$T/res-app/navigation" ]; then
    mkdir -p "$T/res-app/xml"
    for f in "$T"/res-app/navigation/*.xml; do
        sed -e 's/"@id\//"@+id\//g' "$f" > "$T/res-app/xml/$(basename "$f")"
    done
    rm -r "$T/res-app/navigation"
fi
grep -rl '@navigation/' "$T/res-app" | xargs -r sed -i 's/@navigation\//@xml\//g'

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S "$T/res-app" "${res_args[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
    -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.seldenex.docus
EOF
