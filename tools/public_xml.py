#!/usr/bin/env python3
"""Pins the first commit's resource ids: writes OUT/values/public.xml (and OUT/values/ids.xml for
layout ids that must be declared to be pinned) for every resource that src/main/res defines and the
hand-written R files (R.java, R.2.java ... R.13.java, sdk/R.java) name, at the hand R's number.
Usage: python3 tools/public_xml.py OUT   (run from the project root; the build runs it before aapt)."""
import glob, os, re, sys
from xml.etree import ElementTree

JAVA = "src/main/java/com/jalrarix/"
RES = "src/main/res"


def hand_ids():
    ids = {}
    files = sorted(glob.glob(JAVA + "HouseMls/R*.java")) + [JAVA + "sdk/R.java"]
    for path in files:
        kind = None
        for line in open(path, encoding="utf-8"):
            m = re.search(r"class (\w+)", line)
            if m:
                kind = m.group(1)
            m = re.match(r"\s*public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
            if m and kind != "styleable":
                ids.setdefault((kind, m.group(1)), int(m.group(2), 0))
    return ids


def defined():
    """(type, R name) of every resource in res/, and the ids already declared in values."""
    found, declared = set(), set()
    for folder in glob.glob(RES + "/*/"):
        base = os.path.basename(folder.rstrip("/")).split("-")[0]
        for path in glob.glob(folder + "*"):
            name = os.path.basename(path).split(".")[0]
            if base != "values":
                found.add((base, name))
                if path.endswith(".xml"):
                    text = open(path, encoding="utf-8").read()
                    found.update(("id", i) for i in re.findall(r"@\+id/(\w+)", text))
                continue
            for el in ElementTree.parse(path).getroot():
                kind = el.get("type") if el.tag == "item" else el.tag
                kind = {"string-array": "array", "integer-array": "array", "declare-styleable": "styleable"}.get(kind, kind)
                name = el.get("name") or ""
                if kind == "styleable":
                    found.update(("attr", a.get("name")) for a in el.iter("attr") if ":" not in a.get("name"))
                    continue
                found.add((kind, name))
                if kind == "id":
                    declared.add(name)
    return found, declared


def main(out):
    ids = hand_ids()
    found, declared = defined()
    used, publics, extra_ids = set(), [], []
    for kind, name in sorted(found):
        number = ids.get((kind, name.replace(".", "_")))
        if number is None or number in used:
            continue
        used.add(number)
        publics.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, number))
        if kind == "id" and name not in declared:
            extra_ids.append('  <item type="id" name="%s"/>' % name)
    os.makedirs(out + "/values", exist_ok=True)
    for file_name, lines in (("public.xml", publics), ("ids.xml", extra_ids)):
        with open(os.path.join(out, "values", file_name), "w", encoding="utf-8") as f:
            f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n" % "\n".join(lines))


if __name__ == "__main__":
    main(sys.argv[1])
