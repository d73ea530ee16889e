#!/usr/bin/env python3
"""Rewrites the few forms of newer AAR resource XML that Debian's aapt (v1) rejects, in place in
the unpacked copies: <id name=".."/> items in values, an attr listed twice in one
declare-styleable, a format given to a framework attr, and ids used in a layout before its @+id."""
import glob, re, sys

for path in glob.glob(sys.argv[1] + "/*/res/values*/*.xml"):
    text = open(path, encoding="utf-8").read()
    new = re.sub(r"<id (name=\"[^\"]*\")\s*/>", r'<item type="id" \1/>', text)

    def dedupe(match):
        seen = set()

        def keep(attr):
            name = re.search(r'name="([^"]*)"', attr.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            return attr.group(0)
        body = re.sub(r"<attr [^>]*?(/>|>.*?</attr>)", keep, match.group(0), flags=re.S)
        return re.sub(r'<attr format="[^"]*" (name="android:[^"]*")/>', r"<attr \1/>", body)

    new = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, new, flags=re.S)
    if new != text:
        open(path, "w", encoding="utf-8").write(new)

for path in glob.glob(sys.argv[1] + "/*/res/layout*/*.xml"):
    text = open(path, encoding="utf-8").read()
    new = text.replace('"@id/', '"@+id/')
    if new != text:
        open(path, "w", encoding="utf-8").write(new)
