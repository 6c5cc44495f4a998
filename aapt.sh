#!/usr/bin/env bash
# Unpacks every AAR of the build, puts its classes on the class path (target/classes) and runs
# Debian's aapt over the app's and the libraries' resources: R classes for the app and each
# library package, and the resource package Robolectric loads.
set -e
fw="$1"
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res"; exit 1; }
[ -f "$fw" ] || { echo "$fw is missing: apt-get install -y android-framework-res"; exit 1; }
cd "$(dirname "$0")"
res=(-S src/main/res); pkgs=()
for aar in $(tr ':' ' ' < target/aars.txt); do
  dir=target/aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d target/classes -x 'META-INF/*' 2>/dev/null || true
    done
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.cardview ]; then pkgs+=("$pkg"); fi
done
mkdir -p target/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$fw" -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$extra"
