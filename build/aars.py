#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to <target>/aars.

Each AAR's classes.jar and libs/*.jar are merged into <target>/classes, so the module that depends
on this one gets them on its class path. Each AAR's res/ goes to <target>/aar/<name>/res, rewritten
for Debian's aapt (v1), and packages.txt lists the AARs' packages for R.
"""
import os
import re
import shutil
import sys
import zipfile

target = sys.argv[1]
aars = os.path.join(target, "aars")
out = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
os.makedirs(classes, exist_ok=True)
shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)

ID_TAG = re.compile(r'<id name="([^"]+)"\s*/>')
LSTAR = re.compile(r'\s*<attr name="android:lStar"\s*/>')
SYSTEM_COLOR = re.compile(r'@android:color/system_[a-z_0-9]+')


def merge_jar(data, owner):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if name.endswith(".kotlin_module"):
                # Kotlin finds top-level functions through these; each jar keeps its own.
                name = "META-INF/%s-%s" % (owner, os.path.basename(name))
            elif entry.is_dir() or name.startswith("META-INF/") and not name.startswith("META-INF/services/"):
                continue
            dest = os.path.join(classes, name)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(dest, "wb") as f:
                f.write(jar.read(entry))


packages = []
for file in sorted(os.listdir(aars)):
    if not file.endswith(".aar"):
        continue
    name = file[:-4]
    with zipfile.ZipFile(os.path.join(aars, file)) as aar:
        for entry in aar.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                merge_jar(aar.read(entry), name + "-" + os.path.basename(entry)[:-4])
        manifest = aar.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res_entries = [e for e in aar.namelist() if e.startswith("res/") and not e.endswith("/")]
        if res_entries or "R.txt" in aar.namelist():
            packages.append(package)
        for entry in res_entries:
            dest = os.path.join(out, name, entry)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            data = aar.read(entry)
            if entry.endswith(".xml"):
                text = data.decode("utf-8")
                text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
                text = LSTAR.sub("", text)
                text = SYSTEM_COLOR.sub("#FF808080", text)
                data = text.encode("utf-8")
            with open(dest, "wb") as f:
                f.write(data)

with open(os.path.join(out, "packages.txt"), "w") as f:
    f.write("\n".join(sorted(set(packages))) + "\n")
