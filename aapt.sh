#!/usr/bin/env bash
# Build step that Maven runs before compiling (see pom.xml): Maven puts no AAR on a class path,
# so this unpacks each AAR's jars into target/classes (test-scope AARs into target/test-classes),
# then links the app's resources with those of the AARs through aapt into R.java and
# target/resources.ap_, the apk that Robolectric reads.
# Arguments: the main AARs, then the test AARs, each list colon-joined in resolution order.
set -euo pipefail
main=$1 test=$2
res=() packages=()
i=0
for aar in ${test//:/ }; do
  out=target/aar/$((i++))
  rm -rf "$out"; mkdir -p "$out"; unzip -qo "$aar" -d "$out"
  case ":$main:" in
    *":$aar:"*) dest=target/classes
      [ -d "$out/res" ] && res+=(-S "$out/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml")") ;;
    *) dest=target/test-classes ;;
  esac
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
echo "android_resource_apk=$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
