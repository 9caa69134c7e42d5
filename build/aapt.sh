#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved, compiles the app's and the AARs' resources with Debian's aapt
# (the libraries' R classes only: the app's R.java is hand-written, its ids pinned by res/values/public.xml),
# and writes the AARs' jars as class paths for javac and surefire.
# Usage: build/aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1; framework=$2
top=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
mkdir -p "$aars" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

unpack() { # aar -> its folder, unpacked once, its res rewritten for aapt 1
    local aar=$1 dir
    dir=$aars/$(basename "$aar" .aar)
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        (cd "$dir" && unzip -q -o "$aar")
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
        touch "$dir/.done"
    fi
    echo "$dir"
}

jars() { # folder -> its jars
    [ -f "$1/classes.jar" ] && echo "$1/classes.jar"
    [ -d "$1/libs" ] && find "$1/libs" -name '*.jar' | sort
    return 0
}

main_jars=(); test_jars=(); res=(); packages=()
IFS=: read -r -a main_aars < "$target/aars-main.txt" || true
IFS=: read -r -a test_aars < "$target/aars-test.txt" || true
for aar in "${main_aars[@]}"; do
    [ -n "$aar" ] || continue
    dir=$(unpack "$aar")
    while read -r j; do main_jars+=("$j"); done < <(jars "$dir")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "${test_aars[@]}"; do
    [ -n "$aar" ] || continue
    dir=$(unpack "$aar")
    while read -r j; do test_jars+=("$j"); done < <(jars "$dir")
done

extra=$(IFS=:; echo "${packages[*]:1}")
aapt package -f -m --auto-add-overlay --no-crunch \
    -M "$top/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$top/src/main/res" "${res[@]}" \
    -J "$target/generated-sources/r" --custom-package "${packages[0]}" --extra-packages "$extra" \
    -F "$target/resources.apk"

(IFS=:; echo -n "${main_jars[*]}") > "$aars/main.cp"
(IFS=:; echo -n "${test_jars[*]}") > "$aars/test.cp"
(IFS=,; echo -n "${test_jars[*]}") > "$aars/surefire.cp"
echo "android_resource_apk=$target/resources.apk" > "$target/test-classes/com/android/tools/test_config.properties"
