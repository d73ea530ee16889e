#!/bin/bash
# Unpacks each AAR that android-deps copied (resources stay per AAR for aapt) and puts the
# classes of its classes.jar and libs/*.jar into this module's classes.
set -e
target="$1"
mkdir -p "$target/aars" "$target/classes"
for f in "$target"/aar-files/*.aar; do
  d="$target/aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$target/classes"
    done
  fi
done
python3 "$(dirname "$0")/fix-aar-res.py" "$target/aars"
exit 0
