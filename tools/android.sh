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
    # Debian's aapt (v1) against API 29: tools/aarfix.py rewrites what it can't read (see there)
    [ -d "$d/res" ] && python3 tools/aarfix.py "$d/res"
  fi
  # once per AAR and class folder (the stamp goes with target/classes)
  if [ -f "$d/classes.jar" ] && [ ! -f "target/classes/.aar-$n" ]; then
    unzip -q -o "$d/classes.jar" -d target/classes && touch "target/classes/.aar-$n"
  fi
done
out=target/generated-sources/r
# nothing to link anew when no res, manifest or AAR changed since the last link
if [ -f target/resources.ap_ ] && [ -f "$out/com/mc/miband1/R.java" ] && \
   [ -z "$(find src/main/res src/main/AndroidManifest.xml target/aar tools/android.sh tools/aarfix.py -newer target/resources.ap_ -print -quit)" ]; then
  exit 0
fi
gen=$(mktemp -d target/r.XXXXXX)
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
  -S src/main/res "${args[@]}" -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$gen.ap_" || { rm -rf "$gen" "$gen.ap_"; exit 1; }
# aarfix.py took android:lStar (API 31) out of the styleables: its R index names the library's own lStar
find "$gen" -name R.java -print0 | xargs -0 -r sed -i -E 's/^(\s*public static (final )?int )ColorStateListItem_lStar( ?= ?[0-9]+;)/&\n\1ColorStateListItem_android_lStar\3/'
# R.java files that did not change keep their time stamps (other builds may be reading them)
(cd "$gen" && find . -type f) | while read -r f; do
  cmp -s "$gen/$f" "$out/$f" || { mkdir -p "$(dirname "$out/$f")"; cp "$gen/$f" "$out/$f"; }
done
mkdir -p "$out"; (cd "$out" && find . -type f) | while read -r f; do [ -f "$gen/$f" ] || rm -f "$out/$f"; done
mv -f "$gen.ap_" target/resources.ap_; touch -r "$gen" target/resources.ap_; rm -rf "$gen"
