#!/usr/bin/env bash
# Unpacks the support library's AARs (classes into the class path, res/ into aapt) and makes the
# resource package and the R classes with Debian's aapt. Maven calls it with the build folder.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
classes=$out/classes
testclasses=$out/test-classes
mkdir -p "$classes" "$testclasses" "$out/generated-sources/r" "$out/aars"
resdirs=()
packages=(com.pelmenex.clothesforever.base com.cyvonor.pelmenex.exp)
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aars/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
  fi
  case "$name" in
    androidx.test*) dest=$testclasses ;;
    *) dest=$classes ;;
  esac
  [ -f "$dir/classes.jar" ] && (cd "$dest" && unzip -qo "$dir/classes.jar" -x 'META-INF/*')
  if [ -d "$dir/res" ] && [ "$dest" = "$classes" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
[ -d "$root/stubs/res" ] && resdirs=(-S "$root/stubs/res" "${resdirs[@]}")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
mkdir -p "$testclasses/com/android/tools"
cat > "$testclasses/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.synovia.dropbox.android
PROPS
