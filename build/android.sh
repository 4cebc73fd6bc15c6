#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml): unpacks the AAR dependencies that copy-dependencies put
# in target/aar/{compile,test}, puts their classes on the class path, links the app's and the
# libraries' resources with aapt into R.java and target/resources.ap_, and writes the config that
# Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PACKAGE=com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader

missing=()
command -v aapt >/dev/null || missing+=(aapt)
[ -f "$FRAMEWORK" ] || missing+=(android-framework-res)
command -v unzip >/dev/null || missing+=(unzip)
if [ ${#missing[@]} -gt 0 ]; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -qq
    apt-get install -y -qq "${missing[@]}" >/dev/null
fi

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
for scope in compile runtime test; do
    out="$T/classes"
    [ "$scope" = test ] && out="$T/test-classes"
    for aar in "$T/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        x="$T/aar-x/$(basename "$aar" .aar)"
        mkdir -p "$x"
        unzip -qo "$aar" -d "$x"
        for jar in "$x/classes.jar" "$x"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
        done
        if [ "$scope" != test ] && [ -d "$x/res" ]; then
            # aapt v1 reads neither <id name=".."/> nor a format on a framework attr in a styleable.
            find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i \
                -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
                -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' \
                -e 's/<attr format="[^"]*" name="\(android:[^"]*\)"/<attr name="\1"/g' {} +
            res+=(-S "$x/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

aapt package -f -m --auto-add-overlay -I "$FRAMEWORK" -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PACKAGE
PROPS
