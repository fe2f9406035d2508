#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aars, puts their classes on the class path and
# compiles the app's and the aars' resources with Debian's aapt (v1) into R classes and
# target/resources.ap_. Argument: the framework-res.apk to compile against.
set -e
t=target
rm -rf $t/aar $t/generated-sources/aapt
mkdir -p $t/classes $t/test-classes $t/generated-sources/aapt $t/tmp
res=()
for f in $t/aars/main/*.aar $t/aars/test/*.aar; do
  n=$(basename "$f" .aar); d=$t/aar/$n
  mkdir -p $d; unzip -qo "$f" -d $d
  case $f in */test/*) out=$t/test-classes;; *) out=$t/classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $out -x 'META-INF/*'; fi
  done
  case $f in */main/*) if [ -d $d/res ]; then res+=(-S $d/res); fi;; esac
done
# aapt v1 wants ids as items and does not know android:lStar (API 31): it becomes a local attr.
find $t/aar -path '*/res/*' -name '*.xml' -exec sed -i \
  -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
  -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' {} +
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$1" \
  -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages androidx.activity:androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.customview.poolingcontainer:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.startup \
  -J $t/generated-sources/aapt -F $t/resources.ap_
