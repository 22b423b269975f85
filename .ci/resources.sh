#!/usr/bin/env bash
# Unpacks the aar dependencies and makes R and the resource table with Debian's aapt (see pom.xml).
set -euo pipefail
BD="$1"; ROOT="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$BD/classes" "$BD/generated-sources/r" "$BD/test-classes/com/android/tools"
RES=()
for aar in "$BD"/aar/*.aar; do
  x="$BD/aar-x/$(basename "$aar" .aar)"
  rm -rf "$x"; mkdir -p "$x"
  unzip -q -o "$aar" 'classes.jar' 'res/*' -d "$x" 2>/dev/null || true
  [ -f "$x/classes.jar" ] && unzip -q -o "$x/classes.jar" -d "$BD/classes"
  if [ -d "$x/res" ]; then
    find "$x/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/' \
      -e 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' {} +
    RES+=(-S "$x/res")
  fi
done
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${RES[@]}" \
  -A "$ROOT/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$BD/generated-sources/r" \
  --extra-packages com.torvotia.general:androidx.media:androidx.constraintlayout.widget:androidx.lifecycle.runtime:androidx.startup \
  -F "$BD/resources.ap_"
cat > "$BD/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$BD/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.stick.dismount.ragdoll.falling.master.game
P
