#!/usr/bin/env bash
# Called by the build (exec-maven-plugin, generate-sources): <basedir> <build dir>
# 1. Unpacks the AARs that maven-dependency-plugin copied to <build>/aar-files/<scope>/ and puts
#    their classes.jar and libs/*.jar into <build>/classes (test scope: <build>/test-classes).
# 2. Runs Debian's aapt: R.java for the app package, the packages the code also reads R from and
#    each AAR package with resources, and the resource apk Robolectric reads (resources.ap_).
set -euo pipefail
BASEDIR=$1
BUILD=$2
AARS="$BUILD/aars"
GEN="$BUILD/generated-sources/r"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_EXTRA_PACKAGES="acr.browser.lightning com.valrobex.appv2"

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "aapt-gen: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
  exit 1
fi

x() { # <zip> <dest dir>
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
for scope_dir in "$BUILD/aar-files"/*/; do
  case $(basename "$scope_dir") in
    test) classes="$BUILD/test-classes"; root="$BUILD/test-aars" ;;
    *)    classes="$BUILD/classes";      root="$AARS" ;;
  esac
  [ -d "$classes" ] || rm -rf "$root"   # a clean build unpacks everything again
  for aar in "$scope_dir"*.aar; do
    [ -f "$aar" ] || continue
    dir="$root/$(basename "$aar" .aar)"
    [ -f "$dir/.unpacked" ] && [ ! "$aar" -nt "$dir/.unpacked" ] && continue
    rm -rf "$dir"; mkdir -p "$dir" "$classes"
    x "$aar" "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && x "$j" "$classes"
    done
    rm -f "$classes/META-INF/MANIFEST.MF"
    touch "$dir/.unpacked"
  done
done

res_args=(-S "$BASEDIR/src/main/res")
asset_args=()
pkgs=($APP_EXTRA_PACKAGES)
for d in "$AARS"/*/; do
  d=${d%/}
  [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && asset_args+=(-A "$d/assets")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" -J "$GEN" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -F "$BUILD/resources.ap_"
