#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class path, res for aapt), makes R with Debian's aapt for the
# app and for every R package the code or a library names, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools
# the sources that compile: src/main/java less build/excluded.txt
rm -rf $T/src-main && mkdir -p $T/src-main
(cd src/main/java && find . -type f | sed 's#^\./##' | grep -vxFf ../../../build/excluded.txt | tar -cf - -T -) | tar -C $T/src-main -xf -
res_dirs=()
packages=()
for aar in $T/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qq -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'; fi
    for jar in "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qq -o "$jar" -d $T/classes -x 'META-INF/*'; fi
    done
    # Debian's aapt knows <item type="id" name=".."/> but not <id name=".."/>, wants @+id for an
    # id not yet seen, and takes no new format for a framework attribute
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i \
        -e 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' \
        -e 's#"@id/#"@+id/#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done
# part face: app/image/LegacyGlideLoader is written against Glide 3, which can't stand beside the
# served Glide 4 on one class path: it is compiled alone against Glide 3 (pom: target/glide3), as the
# app was; Glide 3's overloads name two support-library types, given to this compile only. At run
# time Glide 4 stands, so its calls throw, which ImageLoader catches and falls back on.
if [ -n "${ANDROID_ALL_JAR:-}" ] && [ -f $T/glide3/glide-3.8.0.jar ] && [ ! -f $T/classes/app/image/LegacyGlideLoader.class ]; then
  mkdir -p $T/glide3/src/android/support/v4/app $T/glide3/out
  echo 'package android.support.v4.app; public class Fragment {}' > $T/glide3/src/android/support/v4/app/Fragment.java
  echo 'package android.support.v4.app; public class FragmentActivity extends android.app.Activity {}' > $T/glide3/src/android/support/v4/app/FragmentActivity.java
  javac -nowarn -Xlint:none -encoding UTF-8 -d $T/glide3/out -cp "$ANDROID_ALL_JAR:$T/glide3/glide-3.8.0.jar" \
    $T/glide3/src/android/support/v4/app/*.java src/main/java/app/image/LegacyGlideLoader.java
  mkdir -p $T/classes/app/image && cp $T/glide3/out/app/image/LegacyGlideLoader.class $T/classes/app/image/
fi
# R packages that the app's own code imports
while read -r pkg; do [ -n "$pkg" ] && packages+=("$pkg"); done < build/r-packages.txt
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.garmetro.garvilix$' | sort -u | paste -sd: -)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I $FRAMEWORK --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.garmetro.garvilix
PROPS
