#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt) and links the app's
# resources with Debian's aapt: R.java for the app package and every library / named R package,
# and resources.ap_ for Robolectric.
# usage: android-resources.sh BASEDIR TARGET RPACKAGE FRAMEWORK_RES EXTRA_PACKAGES(colon-separated)
set -euo pipefail
base=$1; target=$2; rpkg=$3; framework=$4; extra=${5:-}
gen=$target/generated-sources/aapt
aar=$target/aar
mkdir -p "$target/classes" "$target/test-classes" "$gen"
rm -rf "$aar" "$gen"; mkdir -p "$aar" "$gen"

unpack() { # list-file classes-dir prefix
  local list=$1 classes=$2 prefix=$3 n=0
  [ -s "$list" ] || return 0
  tr ':' '\n' < "$list" | while read -r f; do
    [ -n "$f" ] || continue
    n=$((n+1))
    local name; name=$(basename "$f" .aar)
    local d; d=$(printf '%s/%s%03d_%s' "$aar" "$prefix" "$n" "$name")
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null
    if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$classes" -x 'META-INF/*' 2>/dev/null; done; fi
    true
  done
}
unpack "$target/aar-main.txt" "$target/classes" m
unpack "$target/aar-test.txt" "$target/test-classes" t

# aapt 1 cannot read three aapt2-only constructs of newer AARs: rewrite them
for d in "$aar"/*/res; do
  [ -d "$d" ] || continue
  find "$d" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"/>#<attr name="\1"/>#g' \
    -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"></id>#<item type="id" name="\1"/>#g'
  find "$d" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
done

args=(package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework")
[ -d "$base/src/main/res" ] && args+=(-S "$base/src/main/res")
pkgs=()
for d in "$aar"/m*; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -d "$d/assets" ] && args+=(-A "$d/assets")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
IFS=':' read -r -a named <<< "$extra"
all=$(printf '%s\n' "${pkgs[@]}" "${named[@]}" | grep -v -x "$rpkg" | sort -u | paste -sd: -)
args+=(--custom-package "$rpkg" --extra-packages "$all" -J "$gen" -F "$target/resources.ap_")
aapt "${args[@]}"
# the tree holds its own Manifest.java for the app package
find "$gen" -name Manifest.java -delete
