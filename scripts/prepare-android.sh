#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): unpacks the AAR dependencies onto the
# class paths and runs Debian's aapt once to make R for the app and for every library package,
# plus target/resources.ap_ for Robolectric. Skipped when nothing it reads has changed.
set -euo pipefail
base=${1:?project dir}
target=${2:?build dir}
fw=/usr/share/android-framework-res/framework-res.apk
cd "$base"
stamp="$target/prepare.stamp"
sum=$( (cat pom.xml src/main/AndroidManifest.xml; find src/main/res src/main/assets -type f -printf '%p %s %T@\n' 2>/dev/null || true
         ls -l "$target"/aar/*/*.aar) | sort | md5sum | cut -d' ' -f1)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$sum" ] && [ -f "$target/resources.ap_" ]; then exit 0; fi

unpack() { # $1 = aar folder, $2 = class output
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"; rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -x 'META-INF/*' -d "$2" >/dev/null || [ $? -eq 11 ]
    done
  done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

# ViewPagerIndicator is served as an apklib (sources and res): only the indicator classes compile.
vpi="$target/apklib/vpi"; rm -rf "$vpi"; mkdir -p "$vpi" "$target/generated-sources/apklib/com/viewpagerindicator"
unzip -q -o "$target"/apklib/*.apklib -d "$vpi"
cp "$vpi"/src/com/viewpagerindicator/{PageIndicator,CirclePageIndicator}.java "$target/generated-sources/apklib/com/viewpagerindicator/"

args=(-S src/main/res); pkgs=()
for d in "$target"/aar/main/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
args+=(-S "$vpi/res"); pkgs+=(com.viewpagerindicator)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" "${args[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$target/generated-sources/r" -F "$target/resources.ap_"
echo "$sum" > "$stamp"
