#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that the build copied into target/aar
# (target/aar-test for test-only ones), puts their classes into target/classes (test-classes),
# and makes R and the packaged resources (target/app.ap_) with Debian's aapt.
set -euo pipefail
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
first=() res=() pkgs=()
for f in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
  d="$t/aar-x/$(basename "$f" .aar)"
  [ -d "$d" ] && continue
  unzip -qo "$f" -d "$d"
  out="$t/classes"; [[ "$f" == */aar-test/* ]] && out="$t/test-classes"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  [ -d "$d/res" ] || continue
  # aapt v1 takes no <id name="..."/>.
  find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
  case "$f" in */material-*|*/appcompat-1*) first+=(-S "$d/res") ;; *) res+=(-S "$d/res") ;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -s "$d/R.txt" ] && [ "$pkg" != androidx.cardview ] && pkgs+=("$pkg")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${first[@]}" "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/app.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
