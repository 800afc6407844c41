#!/usr/bin/env python3
"""Runs Debian's aapt over the app's res/ and the libraries' res/ (unpacked by aars.py).

It writes R.java for app.alnerio and each library package (non-constant ids), the binary resources
that Robolectric loads, and the test_config.properties that points Robolectric at them.
"""
import os
import subprocess
import sys

root, libs_target, target = sys.argv[1:4]
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
aar_dir = os.path.join(libs_target, "aar")
gen = os.path.join(target, "generated-sources/r")
apk = os.path.join(target, "resources.ap_")
os.makedirs(gen, exist_ok=True)

packages = [p for p in open(os.path.join(aar_dir, "packages.txt")).read().split() if p != "app.alnerio"]
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "--no-version-vectors",
       "-M", manifest, "-I", "/usr/share/android-framework-res/framework-res.apk",
       "-J", gen, "-F", apk, "--extra-packages", ":".join(packages),
       "-S", os.path.join(root, "src/main/res")]
for name in sorted(os.listdir(aar_dir)):
    res = os.path.join(aar_dir, name, "res")
    if os.path.isdir(res):
        cmd += ["-S", res]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes/com/android/tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=app.alnerio\n"
            % (apk, manifest))
