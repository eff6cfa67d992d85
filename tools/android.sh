#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar-files: res/ and the manifest to
# target/aar/NAME, classes.jar into target/classes (Maven puts no AAR on a class path).
# Then links src/main/res with the unpacked AARs' res (target/aar/*) against Debian's framework-res.apk:
# writes R.java for com.mc.miband1 and for each AAR's package, and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes
for f in target/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=target/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -q -o "$f" 'res/*' AndroidManifest.xml classes.jar -d "$d" 2>/dev/null || true
    # Debian's aapt (v1) reads <id name=".."/> only in its long form
    [ -d "$d/res" ] && { grep -rlZ '<id name=' "$d/res" || true; } | xargs -0 -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes
done
out=target/generated-sources/r
rm -rf "$out"; mkdir -p "$out"
args=(); pkgs=()
for d in target/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${args[@]}" -J "$out" ${extra:+--extra-packages "$extra"} \
  -F target/resources.ap_
