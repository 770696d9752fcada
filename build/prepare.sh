#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: copies src/main/java without the files that pom.xml leaves out,
# puts each AAR's classes on the classpath, packages the resources with Debian's aapt v1, writes R for
# ai.lanromex.openbot and a stub R for each library package, and tells Robolectric where the APK is.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/src/main/java" && mkdir -p "$T/src/main" && cp -r src/main/java "$T/src/main/java"
for f in $1; do rm -f "$T/src/main/java/$f"; done

mkdir -p "$T/classes" "$T/aar-x" "$T/aar-res"
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x="$T/aar-x/$name"
  if [ ! -e "$x/.done" ]; then
    rm -rf "$x" && mkdir -p "$x" && unzip -q -o "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
    for j in "$x"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF'; done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      # aapt v1 rejects <id name="x"/> in values files; it takes <item type="id" name="x"/>.
      cp -r "$x/res" "$T/aar-res/$name"
      find "$T/aar-res/$name" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$x/.done"
  fi
done

R="$T/generated-sources/r"
rm -rf "$R" && mkdir -p "$R"
RES_ARGS=(-S src/main/res)
for d in "$T"/aar-res/*; do [ -d "$d" ] && RES_ARGS+=(-S "$d"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${RES_ARGS[@]}" \
  -J "$R" -F "$T/resources.ap_"
APP_R="$R/ai/lanromex/openbot/R.java"
sed -i 's/public static final class/public static class/' "$APP_R"
KINDS=$(grep -oE 'public static class [a-z_]+' "$APP_R" | awk '{print $4}')

# Library classes read their own R: each gets one whose nested classes extend the app's.
for x in "$T"/aar-x/*; do
  pkg=$(grep -oE 'package="[^"]+"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -z "$pkg" ] || [ "$pkg" = ai.lanromex.openbot ] || [ -e "$R/${pkg//.//}/R.java" ] && continue
  mkdir -p "$R/${pkg//.//}"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for k in $KINDS; do echo "  public static final class $k extends ai.lanromex.openbot.R.$k {}"; done
    echo "}"
  } > "$R/${pkg//.//}/R.java"
done

# The tests and the start run the example host too: its <application> entries join the SDK's manifest.
awk 'FNR == NR { if (/<application>/) { f = 1; next } if (/<\/application>/) f = 0; if (f) b = b $0 "\n"; next }
  /<\/application>/ { printf "%s", b } 1' example/AndroidManifest.xml \
  src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=ai.lanromex.openbot
EOF
