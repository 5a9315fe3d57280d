#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) with: basedir, build directory, java.home, app package.
# Unpacks the AARs that maven-dependency-plugin copied, makes R.java and the resource apk with Debian's aapt,
# and writes the test_config.properties through which Robolectric finds the manifest and the resources.
set -euo pipefail

BASEDIR=${1:?basedir}
OUT=${2:?build directory}
JAVA_HOME_DIR=${3:?java.home}
APP_PACKAGE=${4:?app package}

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAR="$JAVA_HOME_DIR/bin/jar"
[ -x "$JAR" ] || JAR=jar

command -v "$AAPT" >/dev/null || { echo "ERROR: aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "ERROR: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

MAIN_AARS=$OUT/aar/main   # the app's AARs (runtime scope)
ALL_AARS=$OUT/aar/all     # and the test-only ones
EXPLODED=$OUT/aar-exploded
GEN=$OUT/generated-sources/r

rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

unpack() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}

res_args=()
packages=()
for aar in "$ALL_AARS"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$EXPLODED/$name
  unpack "$aar" "$dir"
  if [ -f "$MAIN_AARS/$name.aar" ]; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unpack "$j" "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  [ -f "$MAIN_AARS/$name.aar" ] || continue   # test-only AARs bring no resources

  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 rejects three aapt2-only forms: <id name=".."/>, a format on an android: attr, forward "@id/" references
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then   # a library with resources gets its own R class
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

# the app's resources come first, so they win
"$AAPT" package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" -F "$OUT/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
