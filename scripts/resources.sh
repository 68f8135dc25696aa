#!/usr/bin/env bash
# Unpacks the AARs (classes onto target/classes, resources collected) and runs Debian's aapt,
# which writes R for this project and for each library package, and the compiled resources.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/aar-exploded" "$t/classes" "$t/generated-sources/r"
res=(); pkgs=()
for aar in "$t"/aars/*.aar; do
  d="$t/aar-exploded/$(basename "$aar" .aar)"
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
