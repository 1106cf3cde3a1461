#!/usr/bin/env bash
# Needs: aapt, android-framework-res (Debian), unzip, perl, awk.
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin has copied
#   compile/runtime-scope AARs to target/aars/main/*.aar and
#   test-scope AARs         to target/aars/test/*.aar.
# It then
#   0. unzips each AAR into target/aars/{main,test}/<name>/;
#   1. unzips every main AAR's classes.jar (+ libs/*.jar) into target/classes,
#      and every test AAR's classes.jar into target/test-classes;
#   2. runs aapt (v1) over src/main/res + every AAR's res/ (after rewriting aapt2-only syntax),
#      writing the app's R.java, R.txt and the compiled resource apk (target/app-res.apk, for
#      Robolectric), then one slim R.java per AAR package from the AAR's R.txt (tools/lib-r.awk);
#   3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail

BASE=${1:-$(pwd)}
T=${2:-$BASE/target}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" \
         "$T/generated-test-resources/android/com/android/tools"

# ---- 0. explode AARs, make their res/ digestible for aapt v1 ----------------
# aapt2-only syntax found in AAR resources, rewritten for aapt v1:
#  * <id name="x"/>                          -> <item type="id" name="x"/>
#  * <attr name="android:foo" format="..."/>  -> <attr name="android:foo"/>   (re-declaring a framework attr's format)
#  * "@id/x" in layouts/xml (forward reference to an id declared later in the file) -> "@+id/x"
fix_res() { # res dir
  find "$1" -type f -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -0pi -e '
    s{<id(\s+name="[^"]*"\s*)/>}{<item type="id"$1/>}g;
    s{<id(\s+name="[^"]*"\s*)>\s*</id>}{<item type="id"$1/>}g;
    s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:[^"]*")}{$1$2}g;
    s{(<attr\b[^>]*?\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
  '
}
for d in "$T"/aars/main/*/ "$T"/aars/test/*/; do   # exploded AARs no longer in the pom
  [ -d "$d" ] && [ ! -f "${d%/}.aar" ] && rm -rf "$d"
done
for a in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  [ -f "$a" ] || continue
  d="${a%.aar}"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    [ -d "$d/res" ] && fix_res "$d/res"
    touch "$d"
  fi
done

# ---- 1. classes ------------------------------------------------------------
unjar() { # jar destdir
  # keep META-INF/*.kotlin_module (Kotlin needs them to see top-level/extension functions),
  # drop signatures and the manifest
  unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
}
# (re-)extract when an AAR changed or the output folder was wiped; the stamps live inside the outputs
for scope in main:classes test:test-classes; do
  src="$T/aars/${scope%%:*}"; dst="$T/${scope##*:}"; stamp="$dst/META-INF/.aar-classes.stamp"
  if [ ! -f "$stamp" ] || [ -n "$(find "$src" -maxdepth 1 -name '*.aar' -newer "$stamp" -print -quit)" ]; then
    for d in "$src"/*/; do
      [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$dst"
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$dst"; done
    done
    mkdir -p "$dst/META-INF"; touch "$stamp"
  fi
done

# ---- 2. aapt ---------------------------------------------------------------
manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

APP_MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_PKG=$(manifest_pkg "$APP_MANIFEST")

# app res is copied so the same aapt-v1 fixes can be applied without touching src/
rm -rf "$T/res-app"; cp -r "$BASE/src/main/res" "$T/res-app"; fix_res "$T/res-app"
res_args=(-S "$T/res-app")     # first -S wins on duplicates: app first
for d in "$T"/aars/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done

assets_args=()
[ -d "$BASE/src/main/assets" ] && assets_args=(-A "$BASE/src/main/assets")

R_DIR="$T/generated-sources/r"
rm -rf "$R_DIR"; mkdir -p "$R_DIR"
# ids are final constants (no --non-constant-id): library bytecode reads R fields with getstatic anyway,
# and app code may use them in switch statements
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$APP_MANIFEST" "${res_args[@]}" "${assets_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$R_DIR" --output-text-symbols "$T" \
  -F "$T/app-res.apk"

# one R class per AAR package, holding only the symbols listed in that AAR's R.txt
# (values from the app's R.txt). Cheaper to compile than aapt's --extra-packages, which copies
# every symbol of the app into every package.
for d in "$T"/aars/main/*/; do
  pkg=$(manifest_pkg "$d/AndroidManifest.xml")
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "$d/R.txt" ] || continue
  out="$R_DIR/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -f "$BASE/tools/lib-r.awk" "$T/R.txt" "$d/R.txt" > "$out"
  [ -s "$out" ] || rm -f "$out"
done

# ---- 3. Robolectric build-system config --------------------------------------
cat > "$T/generated-test-resources/android/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$APP_MANIFEST
android_resource_apk=$T/app-res.apk
android_custom_package=$APP_PKG
EOF
