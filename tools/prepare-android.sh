#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unzips every AAR that copy-dependencies left in target/aars/<scope>/ and puts its classes
#     (classes.jar, libs/*.jar) into target/classes (test scope: target/test-classes);
#  2. links src/main/res with the AARs' res by Debian's aapt into R.java files and a resources APK;
#  3. writes Robolectric's test_config.properties;
#  4. copies the sources that are in the build (all of src/main/java less the not-yet-built list) to
#     target/built-src, which the compilers read. With the list empty every file is compiled.
set -euo pipefail
base=$1; notbuilt=${2:-}
t=$base/target; x=$t/aar-x; gen=$t/generated-sources/r
rm -rf "$x" "$gen" "$t/built-src"; mkdir -p "$x" "$gen" "$t/classes" "$t/test-classes/com/android/tools"
resargs=(); pkgs=ru.ekonika.app
for scope in compile runtime provided test; do
  [ -d "$t/aars/$scope" ] || continue
  out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
  for aar in "$t/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d=$x/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$out"; done
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
    # the old support library's res repeats androidx.core's with other formats: its classes only
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ "$p" != android.support.* ]]; then
      # aapt 10 can't read <id name=".."/> tags nor format= on android: attrs in a declare-styleable
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      resargs+=(-S "$d/res")
    fi
    [ -n "$p" ] && [ "$scope" != test ] && pkgs="$pkgs:$p"
  done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" \
  "${resargs[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$pkgs" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=ru.cynetro.ekonika
android_merged_assets=$base/src/main/assets
P
cp -r "$base/src/main/java" "$t/built-src"
# each line of the list: a path under src/main/java (file or folder), then its reason;
# a line "!path" puts that file back into the build from a folder that is left out
while read -r f _; do
  case "$f" in
    "") ;;
    !*) mkdir -p "$(dirname "$t/built-src/${f#!}")"; cp "$base/src/main/java/${f#!}" "$t/built-src/${f#!}";;
    *) rm -rf "${t:?}/built-src/$f";;
  esac
done <<< "$notbuilt"
