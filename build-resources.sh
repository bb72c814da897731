#!/usr/bin/env bash
# Does for Maven what the Android Gradle plugin would: unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class paths, and links
# the app's and the libraries' resources with Debian's aapt into target/resources.apk and R.java.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-libs" "$T/generated-sources/r"
RES=(-S src/main/res)
PKGS=()
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar)
  d="$T/aar/$n"
  unzip -qo "$f" -d "$d"
  dest="$T/classes"
  case "$n" in monitor-*|espresso-*) dest="$T/test-libs" ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt refuses a framework attr re-declared with a format inside a declare-styleable.
    sed -i -E -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' "$d"/res/values*/*.xml
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${RES[@]}" \
  -A src/main/assets -J "$T/generated-sources/r" -F "$T/resources.apk" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
