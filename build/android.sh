#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes into target/classes, runs Debian's aapt
# over the app's and the AARs' resources (R.java and the resource apk), and writes the config that
# Robolectric reads from the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=(com.melrivo.h5sdk) asm=""
IFS=: read -ra jars < "$T/classpath.txt" || true
for jar in "${jars[@]}"; do
  case "$jar" in
    */asm-*.jar|*/asm/*.jar) asm="$asm:$jar" ;;
    *.aar)
      d="$T/aars/$(basename "$jar" .aar)"
      unzip -qo "$jar" -d "$d"
      for c in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$c" ] && unzip -qo "$c" -d "$T/classes"; done
      [ -d "$d/res" ] && res+=(-S "$d/res")
      if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi ;;
  esac
done
# aapt v1 rejects three forms in the AARs' values: the <id/> shorthand, re-declared android: attrs
# with a format, and android:lStar (API 31), which becomes a local attr of the same field name.
find "$T/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr [^>]*)format="[^"]*"([^>]*name="android:)#\1\2#g' \
  -e 's#(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"#\1#g' \
  -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.apk"
# SmartRefreshLayout's classes still name android.support.*: point them at androidx.
java -cp "${asm#:}" build/Remap.java "$T/classes/com/scwang"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.talvefen.mirageatlas
PROPS
