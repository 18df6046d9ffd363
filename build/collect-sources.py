#!/usr/bin/env python3
"""Links the files listed in build/sources/*.txt (or the lists folder given third) into one source folder that kotlinc and javac compile.

Each line of a list is a path from the project's root: a file, `folder/**` (all files below it) or
`folder/*` (the files in it); `!path` (same forms) leaves files out again; `#` starts a comment.
Paths under src/main/java/ and stubs/ are laid out by package, so both trees compile as one.
"""
import glob, os, shutil, sys

base, out = sys.argv[1], sys.argv[2]
lists = sys.argv[3] if len(sys.argv) > 3 else os.path.join(base, "build", "sources")
roots = ("src/main/java/", "stubs/")


def expand(pattern):
    path = os.path.join(base, pattern)
    if pattern.endswith("/**"):
        files = glob.glob(os.path.join(path[:-3], "**", "*"), recursive=True)
    elif pattern.endswith("/*"):
        files = glob.glob(path)
    else:
        files = [path] if os.path.isfile(path) else []
    if not files:
        sys.exit(f"collect-sources: nothing matches {pattern}")
    return {os.path.relpath(f, base) for f in files
            if os.path.isfile(f) and f.endswith((".java", ".kt"))}


chosen = set()
for lst in sorted(glob.glob(os.path.join(lists, "*.txt"))):
    keep, drop = set(), set()
    with open(lst, encoding="utf-8") as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line.startswith("!"):
                drop |= expand(line[1:].strip())
            elif line:
                keep |= expand(line)
    chosen |= keep - drop

shutil.rmtree(out, ignore_errors=True)
placed = {}
for rel in sorted(chosen):
    root = next((r for r in roots if rel.startswith(r)), None)
    if root is None:
        sys.exit(f"collect-sources: {rel} is under neither src/main/java nor stubs")
    pkg_path = rel[len(root):]
    if pkg_path in placed:
        sys.exit(f"collect-sources: {rel} and {placed[pkg_path]} stand at the same place")
    placed[pkg_path] = rel
    dest = os.path.join(out, pkg_path)
    os.makedirs(os.path.dirname(dest), exist_ok=True)
    os.symlink(os.path.join(base, rel), dest)
if not placed:  # kotlinc and javac need at least one source
    os.makedirs(os.path.join(out, "build"), exist_ok=True)
    with open(os.path.join(out, "build", "Empty.java"), "w") as f:
        f.write("package build;\nclass Empty {}\n")
print(f"collect-sources: {len(placed)} files")
