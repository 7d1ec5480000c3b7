#!/bin/bash
# Called by Maven (antrun) in generate-sources.
# 1) puts every unpacked AAR's classes.jar (and libs/*.jar) into target/classes
# 2) runs Debian's aapt: R.java for the app package and every library package, and the resources apk
# 3) writes com/android/tools/test_config.properties for Robolectric
# usage: android-res.sh <basedir> <builddir> <app package>
set -euo pipefail
B=$1; T=$2; PKG=$3
AARS=$T/aars
# unpack each AAR that maven-dependency-plugin:copy-dependencies put in target/aar-files (main) and target/test-aar-files (test)
rm -rf "$AARS" "$T/test-aars"; mkdir -p "$AARS" "$T/test-aars" "$T/test-classes"
for f in "$T"/aar-files/*.aar; do [ -f "$f" ] && unzip -qo "$f" -d "$AARS/$(basename "$f" .aar)"; done
for f in "$T"/test-aar-files/*.aar; do
  [ -f "$f" ] || continue
  unzip -qo "$f" -d "$T/test-aars/$(basename "$f" .aar)"
  (cd "$T/test-classes" && unzip -qo "$T/test-aars/$(basename "$f" .aar)/classes.jar" -x 'META-INF/*')
done
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
# Debian's aapt is aapt1: make newer library resources acceptable to it
# (ConstraintLayout 2 re-declares android: attrs with a format; Material 1.3+ layouts refer to @id/ declared further down)
for v in "$AARS"/*/res/values*/*.xml; do
  [ -f "$v" ] && sed -i -E 's/<attr format="[^"]*" name="android:([A-Za-z_]+)"/<attr name="android:\1"/g; s/<attr name="android:([A-Za-z_]+)" format="[^"]*"/<attr name="android:\1"/g; s/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' "$v"
done
for v in "$AARS"/*/res/layout*/*.xml; do [ -f "$v" ] && sed -i 's|"@id/|"@+id/|g' "$v"; done
pkgs=(); res=()
for d in "$AARS"/*/; do
  d=${d%/}
  if [ -f "$d/classes.jar" ]; then (cd "$T/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*'); fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && unzip -qo "$j" -x 'META-INF/*'); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -n "$p" ] && [ -s "$d/R.txt" ]; then pkgs+=("$p"); fi
done
# apklibs (old Maven Android format: Java sources + res): sources rewritten from the support library to AndroidX
rm -rf "$T/apklibs" "$T/generated-sources/apklib"; mkdir -p "$T/apklibs" "$T/generated-sources/apklib"
for f in "$T"/apklib-files/*.apklib; do
  [ -f "$f" ] || continue
  d="$T/apklibs/$(basename "$f" .apklib)"; unzip -qo "$f" -d "$d"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'); [ -n "$p" ] && pkgs+=("$p")
  [ -d "$d/src" ] && cp -r "$d/src/." "$T/generated-sources/apklib/"
done
find "$T/generated-sources/apklib" -name '*.java' -exec sed -i \
  -e 's/android\.support\.v4\.view\.ViewPager/androidx.viewpager.widget.ViewPager/g' \
  -e 's/android\.support\.v4\.view\.PagerAdapter/androidx.viewpager.widget.PagerAdapter/g' \
  -e 's/android\.support\.v4\.view\./androidx.core.view./g' \
  -e 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' {} +
extra=$(IFS=:; echo "${pkgs[*]}")
echo "aapt: ${#res[@]} library res args, extra packages: $extra"
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --custom-package "$PKG" ${extra:+--extra-packages "$extra"} \
  -F "$T/resources.ap_"
# the app's Manifest.java (permission names) is a committed source: drop aapt's copy of it
rm -f "$T/generated-sources/r/${PKG//.//}/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
