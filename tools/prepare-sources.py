#!/usr/bin/env python3
"""Copies src/main/java into the build's source folder, leaving out every path that
out-of-build.txt (or the list given second) names: a file or folder under src/main/java a line,
'#' starts a comment."""
import os, shutil, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, "src", "main", "java")
dest = sys.argv[1]
out = set()
with open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(root, "out-of-build.txt")) as f:
    for line in f:
        path = line.split("#", 1)[0].strip().rstrip("/")
        if path:
            out.add(path)


def left_out(rel):
    parts = rel.split("/")
    return any("/".join(parts[:i]) in out for i in range(1, len(parts) + 1))


shutil.rmtree(dest, ignore_errors=True)
for folder, _, files in os.walk(src):
    for name in files:
        rel = os.path.relpath(os.path.join(folder, name), src).replace(os.sep, "/")
        if not left_out(rel):
            target = os.path.join(dest, rel)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            shutil.copy2(os.path.join(folder, name), target)
