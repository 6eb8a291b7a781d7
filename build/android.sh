#!/usr/bin/env bash
# Prepares the Android side of the Maven build: puts each unpacked AAR's classes into the
# output dir, runs Debian's aapt over the app's and the AARs' resources to make R and the
# resource APK, and writes the config Robolectric reads. Argument: the build directory.
set -euo pipefail
B=$1; ROOT=${ROOT:-$(cd "$(dirname "$0")/.." && pwd)}
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r" "$B/android"
res=(); pkgs=()
for a in $(ls "$B"/aars/*.aar | grep -v jetified); do
  d=${a%.aar}
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"
    # SmartRefreshLayout 2.x and ARouter are built against the old support library
    if [[ $(basename "$a") == refresh-* || $(basename "$a") == arouter-api-* ]]; then
      java -cp "$B/jetifier/*" "$ROOT/build/Jetify.java" "$a" "$d.jetified.aar" >/dev/null 2>&1
      a="$d.jetified.aar"
    fi
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$B/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$B/classes"; done
    # aapt rejects <id name="x"/>
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res[@]}" \
  --auto-add-overlay --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$B/generated-sources/r" -F "$B/android/resources.ap_"
mkdir -p "$B/android/assets"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/android/resources.ap_
android_merged_assets=$B/android/assets
android_custom_package=com.zx.sealguard
P
