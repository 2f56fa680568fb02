#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (or $1/aars) (classes to target/classes, androidx.test ones to
# target/test-classes) and runs aapt once over the app's and every AAR's res and assets: R to
# target/generated-sources/r, the resource apk to target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
args=(-M src/main/AndroidManifest.xml -S src/main/res)
[ -d src/main/assets ] && args+=(-A src/main/assets)
pkgs=()
for aar in $t/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  case $aar in */androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
  done
  [ -d "$d/assets" ] && args+=(-A "$d/assets")
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
