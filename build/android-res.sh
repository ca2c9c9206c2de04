#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the Android resources with Debian's aapt:
# every AAR's classes.jar is unpacked into target/aar-classes and copied to target/classes; src/main/res and each AAR's res/ are
# linked under the manifest package com.esdk.support, which writes its R, epd.sea_v3_sdk.R and
# each AAR's own R into target/generated-sources/r, and the resource package target/resources.ap_
# that Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAR=target/aar
X=target/aar-x
GEN=target/generated-sources/r
rm -rf "$X" "$GEN" target/aar-classes
mkdir -p "$X" "$GEN" target/aar-classes target/classes
# R classes the project itself holds (they read com.esdk.support.R)
OWN_R="androidx.fragment androidx.lifecycle.extensions"
# the build tools' class path (the jetifier), and androidx.activity 1.2.4 (see below)
mvn -q -B -f build/tools/pom.xml dependency:build-classpath -Dmdep.outputFile="$PWD/target/jetifier-cp.txt" \
  dependency:copy -Dartifact=androidx.activity:activity:1.2.4:aar -DoutputDirectory="$PWD/target/tools"
# the VK SDK is built against the old support library: convert it to androidx, once per copy of it
vk=$(ls "$AAR"/androidsdk-*.aar 2>/dev/null | head -1)
VKX=target/vk-androidx.aar
if [ -n "$vk" ] && [ ! "$VKX" -nt "$vk" ]; then
  java -cp "$(cat target/jetifier-cp.txt)" build/tools/Jetify.java "$vk" "$VKX"
fi
res_args=(-S src/main/res)
packages=(epd.sea_v3_sdk)
for f in "$AAR"/*.aar; do
  [ -e "$f" ] || continue
  name=$(basename "$f" .aar)
  case "$name" in androidsdk-*) f=$VKX ;; esac
  d="$X/$name"
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/aar-classes
  # the old support library serves FileProvider alone; its resources clash with androidx.core's
  case "$name" in support-compat-*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case " $OWN_R " in *" $pkg "*) ;; *) [ -n "$pkg" ] && packages+=("$pkg") ;; esac
done
# Facebook SDK 16 calls androidx.activity.result (activity 1.2), while fragment 1.2.5, which the first
# commit's androidx R files fit, brings activity 1.1: add that one package from activity 1.2.4
mkdir -p target/tools/activity
unzip -q -o target/tools/activity-1.2.4.aar classes.jar -d target/tools/activity
unzip -q -o target/tools/activity/classes.jar 'androidx/activity/result/*' -d target/aar-classes
cp -r target/aar-classes/. target/classes/
# the compiler's incremental bookkeeping would delete AAR classes that share a name with a class it
# compiled before (a stand-in since replaced by the real library)
rm -rf target/maven-status/maven-compiler-plugin/compile
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$extra" -F target/resources.ap_
