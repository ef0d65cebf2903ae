#!/usr/bin/env bash
# Runs at Maven's generate-sources: unpacks the AARs onto the class path, makes R and the resource
# apk with Debian's aapt, and lays out the sources that the build compiles (src/main/java and the
# library stand-ins in stubs/lib, less the files named in excluded-sources.txt).
set -u
BD=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.galnenor.prayer_alarm
mkdir -p "$BD/classes" "$BD/aar" "$BD/generated-sources/r"

# 1. AARs: classes on the class path, res/ rewritten for aapt v1
RES_ARGS=()
LIB_PACKAGES=()
IFS=: read -ra AARS < "$BD/aars.txt" || true
for aar in "${AARS[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$BD/aar/$name"
  if [ ! -f "$dir/.done-km" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then
        unzip -q -o "$jar" -d "$BD/classes" -x 'META-INF/*' || true
        # Kotlin finds a library's top-level functions (findNavController, viewModels...) through these
        unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$BD/classes" 2>/dev/null || true
      fi
    done
    if [ -d "$dir/res" ]; then
      # what the API 29 framework and aapt v1 can't read
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)\(-.*\)?$' -exec rm -rf {} +
      find "$dir/res" -type f -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
        -e 's#<attr name="android:lStar"\s*/>##g' -e 's#\s+android:lStar="[^"]*"##g' -e 's#<item name="android:lStar">[^<]*</item>##g'
      find "$dir/res" -type f -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
      # material's macros: inline each @macro/x and drop the definitions
      if grep -rqs '<macro ' "$dir/res"; then
        grep -rhos '<macro name="[^"]*">[^<]*</macro>' "$dir/res" | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#\1\t\2#' > "$dir/macros.tsv"
        while IFS=$'\t' read -r m v; do
          grep -rlsF "@macro/$m\"" "$dir/res" | xargs -r sed -i "s#@macro/$m\"#$v\"#g"
          grep -rlsF "@macro/$m<" "$dir/res" | xargs -r sed -i "s#@macro/$m<#$v<#g"
        done < "$dir/macros.tsv"
        find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#<macro name="[^"]*">[^<]*</macro>##g'
      fi
    fi
    touch "$dir/.done-km"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ]; then LIB_PACKAGES+=("$pkg"); fi
done

# 2. R and the resource apk
GEN="$BD/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$BD/app.ap_" > "$BD/aapt.log" 2>&1 || { cat "$BD/aapt.log" >&2; exit 1; }
APP_R="$GEN/${APP_PACKAGE//.//}/R.java"
sed -i -e 's/public static final class/public static class/' "$APP_R"
# android:lStar (API 31) is stripped above; androidx.core reads ColorStateListItem_android_lStar, so it
# is pointed at the compat attribute lStar, which androidx.core reads when android:lStar is absent
sed -i -e "s/^\(\s*public static class styleable {\)$/\1\n        public static int ColorStateListItem_android_lStar = $APP_PACKAGE.R.styleable.ColorStateListItem_lStar;/" "$APP_R"
kinds=$(grep -o 'public static class [a-z_]*' "$APP_R" | awk '{print $4}')
for pkg in $(printf '%s\n' "${LIB_PACKAGES[@]}" | sort -u); do
  [ "$pkg" = "$APP_PACKAGE" ] && continue
  out="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$out")"
  { echo "package $pkg;"; echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $APP_PACKAGE.R.$k {}"; done
    echo "}"; } > "$out"
done

# 3. The sources that the build compiles
SRC="$BD/app-sources"
rm -rf "$SRC"; mkdir -p "$SRC"
cp -rs "$ROOT/src/main/java/." "$SRC/"
if [ -d "$ROOT/stubs/lib" ]; then cp -rs "$ROOT/stubs/lib/." "$SRC/"; fi
grep -v '^\s*#' "$ROOT/excluded-sources.txt" | cut -d'|' -f1 | sed 's/\s*$//' | while read -r f; do
  if [ -n "$f" ]; then rm -f "$SRC/$f"; fi
done
exit 0
