#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# (target/classes; the test-only ones in target/test-classes) and links the app's resources with
# theirs through Debian's aapt into R classes and a resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OWN_PACKAGES="cn.jaldetor.freshmarket.module.base:cn.jaldetor.freshmarket.module.mine:cn.jaldetor.freshmarket.module.order:cn.jaldetor.freshmarket.module.position:cn.jaldetor.freshmarket.module.product:cn.jaldetor.freshmarket.module.share:cn.jaldetor.freshmarket.extension:cn.jaldetor.ui"
mkdir -p $T/classes $T/test-classes $T/aar-classes $T/aar-test-classes $T/aar-unpacked $T/generated-sources/r
packages=$OWN_PACKAGES
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  out=$T/aar-classes
  case $name in androidx.test.*) out=$T/aar-test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # status 11: a jar with nothing but META-INF
    [ -f "$jar" ] && { unzip -qqo "$jar" -d $out -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ]; }
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages=$packages:$pkg
  fi
done
cp -r $T/aar-classes/. $T/classes/
cp -r $T/aar-test-classes/. $T/test-classes/
aapt package -f -m --auto-add-overlay --non-constant-id \
  -J $T/generated-sources/r -F $T/resources.ap_ \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK --extra-packages "$packages"
