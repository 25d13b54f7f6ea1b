#!/usr/bin/env bash
# Maven generate-sources step: unpacks the AAR dependencies' classes onto the class paths and
# makes the app's resource table (target/resources.apk) and R classes with aapt2.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/aapt2 $T/generated-sources/r
mkdir -p $T/aar $T/aapt2 $T/generated-sources/r $T/classes $T/test-classes

res_args=()
extra=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o $T/aapt2/$name.zip
        res_args+=(-R $T/aapt2/$name.zip)
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    path=${pkg//./\/}
    # Libraries whose classes read their own R get it generated; androidx.cardview keeps the
    # R.java in src/main/java.
    if [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && [ -f "$dir/classes.jar" ] \
        && { unzip -p "$dir/classes.jar" || true; } | grep -aq "$path/R\\$"; then
        extra+=("$pkg")
    fi
done

# Test-only AARs (e.g. androidx.test:monitor) go to the test class path.
for aar in $T/test-aars/*.aar; do
    [ -e "$aar" ] || continue
    [ -e "$T/aars/$(basename "$aar")" ] && continue
    dir=$T/aar/test-$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/test-classes -x 'META-INF/*'
done

aapt2 compile --dir src/main/res -o $T/aapt2/app.zip
extra_csv=$(IFS=:; echo "${extra[*]:-}")
aapt2 link -o $T/resources.apk -I $FRAMEWORK \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    --java $T/generated-sources/r --custom-package com.selmeria.skyagriweatherindia \
    ${extra_csv:+--extra-packages "$extra_csv"} \
    -A src/main/assets "${res_args[@]}" -R $T/aapt2/app.zip
