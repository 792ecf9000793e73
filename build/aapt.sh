#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the main (or test) classpath, and compiles src/main/res together with their res/ through
# Debian's aapt into R sources for the app and each library package, and the resource package that
# Robolectric loads. Patches the few things in the libraries' res/ that this aapt refuses.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar/x" "$t/generated-sources/r"
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
sources=(-S src/main/res)
packages=()
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  out="$t/classes"
  if [[ $aar == */test/* ]]; then
    [[ -f $t/aar/main/$name.aar ]] && continue
    out="$t/test-classes"
  fi
  dir="$t/aar/x/$name"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$out"
  done
  [[ $out == "$t/classes" && -d $dir/res ]] || continue
  [[ -n $(ls -A "$dir/res") ]] || continue
  # Folders for API 30 and newer use android: attributes that framework-res of API 29 lacks.
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
  find "$dir/res" -name '*.xml' -exec perl -0pi -e '
    s/<id name=("[^"]*")\s*\/>/<item type="id" name=$1\/>/g;
    s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g;
    s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
    s/<dimen name=("[^"]*")>([^<]*%)<\/dimen>/<item type="dimen" name=$1>$2<\/item>/g;
    s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
  ' {} +
  find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  sources+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${sources[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.lab.under
PROPS
