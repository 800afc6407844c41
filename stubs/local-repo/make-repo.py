#!/usr/bin/env python3
"""Local package repository for the app (a stand-in for the remote repositories this machine can't reach).

Turns a small JSON description of a few apps into the files a repository serves in the index-v2 layout
the app reads: entry.jar (entry.json signed with the JDK's keytool + jarsigner), entry.json,
index-v2.json, diff/<old timestamp>.json for every earlier run into the same folder, tiny APK-like files,
icons and screenshots.

    python3 make-repo.py DESCRIPTION.json OUT_DIR [--address URL] [--keystore FILE]
                         [--digestalg SHA-256] [--unsigned]

Serve it on this machine with:  python3 -m http.server 8000 --bind 127.0.0.1 --directory OUT_DIR
and add http://127.0.0.1:8000 as a repository (trust mode InsecureHttp, since it is plain http).
The SHA-256 fingerprint of the signing certificate is printed on the last line.

Description: {"name": "...", "description": "...", "timestamp": ms, "apps": [{"packageName": "...",
  "name": "..." or {"en-US": "...", "de": "..."}, "summary": ..., "description": ..., "license": "...",
  "authorName": "...", "categories": [...], "added": ms, "lastUpdated": ms, "screenshots": 1,
  "antiFeatures": ["Ads"], "versions": [{"versionCode": 1, "versionName": "1.0", "minSdk": 21,
  "nativecode": ["arm64-v8a"], "size": bytes, "antiFeatures": [...], "whatsNew": ..., "releaseChannels": [...]}]}]}
"""
import argparse, hashlib, io, json, os, shutil, subprocess, sys, zipfile

# One blue pixel.
PNG = bytes.fromhex("89504e470d0a1a0a0000000d4948445200000001000000010802000000907753de"
                    "0000000c4944415478da6350ccba060002110162bf97ce4d0000000049454e44ae426082")
STOREPASS = "localrepo"


def localized(value):
    return value if isinstance(value, dict) else {"en-US": value}


def write(path, data):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)
    return {"name": "/" + os.path.relpath(path, OUT).replace(os.sep, "/"),
            "sha256": hashlib.sha256(data).hexdigest(), "size": len(data)}


def apk_bytes(pkg, version, size):
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w") as z:
        # Fixed dates keep a file's bytes, and so its hash, the same from one run to the next.
        z.writestr(zipfile.ZipInfo("AndroidManifest.txt", (2024, 1, 1, 0, 0, 0)),
                   "package=%s versionCode=%d versionName=%s\n"
                   % (pkg, version["versionCode"], version.get("versionName", "")))
        if size:
            z.writestr(zipfile.ZipInfo("padding.bin", (2024, 1, 1, 0, 0, 0)), b"\0" * size)
    return buf.getvalue()


def package(app):
    pkg = app["packageName"]
    meta = {k: app[k] for k in ("license", "authorName", "webSite", "sourceCode", "categories",
                                "added", "lastUpdated") if k in app}
    for k in ("name", "summary", "description"):
        if k in app:
            meta[k] = localized(app[k])
    meta["icon"] = {"en-US": write(os.path.join(OUT, pkg, "en-US", "icon.png"), PNG)}
    shots = [write(os.path.join(OUT, pkg, "en-US", "phoneScreenshots", "%d.png" % i), PNG)
             for i in range(1, app.get("screenshots", 0) + 1)]
    if shots:
        meta["screenshots"] = {"phone": {"en-US": shots}}
    versions = {}
    for v in app.get("versions", []):
        file = write(os.path.join(OUT, "%s_%d.apk" % (pkg, v["versionCode"])),
                     apk_bytes(pkg, v, v.get("size", 0)))
        manifest = {"versionName": v.get("versionName", str(v["versionCode"])), "versionCode": v["versionCode"],
                    "usesSdk": {"minSdkVersion": v.get("minSdk", 21), "targetSdkVersion": 34}}
        if v.get("nativecode"):
            manifest["nativecode"] = v["nativecode"]
        entry = {"added": v.get("added", app.get("lastUpdated", 0)), "file": file, "manifest": manifest}
        features = v.get("antiFeatures", app.get("antiFeatures"))
        if features:
            entry["antiFeatures"] = {f: {} for f in features}
        if "whatsNew" in v:
            entry["whatsNew"] = localized(v["whatsNew"])
        if v.get("releaseChannels"):
            entry["releaseChannels"] = v["releaseChannels"]
        versions[file["sha256"]] = entry
    return {"metadata": meta, "versions": versions}


def merge_patch(old, new):
    """RFC 7386 merge patch turning old into new (null removes a key)."""
    patch = {}
    for k in old:
        if k not in new:
            patch[k] = None
    for k, v in new.items():
        if k in old and isinstance(v, dict) and isinstance(old[k], dict):
            sub = merge_patch(old[k], v)
            if sub:
                patch[k] = sub
        elif k not in old or old[k] != v:
            patch[k] = v
    return patch


def dump(obj):
    return json.dumps(obj, ensure_ascii=False, sort_keys=True).encode()


def keystore_fingerprint(keystore):
    if not os.path.exists(keystore):
        subprocess.run(["keytool", "-genkeypair", "-keystore", keystore, "-storetype", "PKCS12",
                        "-storepass", STOREPASS, "-alias", "repo", "-keyalg", "RSA", "-keysize", "2048",
                        "-validity", "10000", "-dname", "CN=Local repository"], check=True, capture_output=True)
    der = subprocess.run(["keytool", "-exportcert", "-keystore", keystore, "-storepass", STOREPASS,
                          "-alias", "repo"], check=True, capture_output=True).stdout
    return hashlib.sha256(der).hexdigest()


def main():
    global OUT
    p = argparse.ArgumentParser(description="Make a local index-v2 repository from a description.")
    p.add_argument("description")
    p.add_argument("out")
    p.add_argument("--address", default="http://127.0.0.1:8000")
    p.add_argument("--keystore", help="PKCS12 keystore (made when absent); default: beside OUT_DIR")
    p.add_argument("--digestalg", default="SHA-256")
    p.add_argument("--unsigned", action="store_true")
    a = p.parse_args()
    OUT = os.path.abspath(a.out)
    keystore = a.keystore or OUT.rstrip(os.sep) + ".p12"
    with open(a.description, encoding="utf-8") as f:
        desc = json.load(f)
    history = os.path.join(OUT + ".history")
    old_indexes = sorted(os.listdir(history)) if os.path.isdir(history) else []
    if os.path.isdir(OUT):
        shutil.rmtree(OUT)
    os.makedirs(OUT)

    ts = desc.get("timestamp", 1700000000000)
    index = {"repo": {"name": localized(desc.get("name", "Local repository")),
                      "description": localized(desc.get("description", "")),
                      "address": a.address, "timestamp": ts,
                      "mirrors": [{"url": a.address, "isPrimary": True}] + [{"url": m} for m in desc.get("mirrors", [])]},
             "packages": {app["packageName"]: package(app) for app in desc.get("apps", [])}}
    entry = {"timestamp": ts, "version": 20002,
             "index": dict(write(os.path.join(OUT, "index-v2.json"), dump(index)), numPackages=len(index["packages"])),
             "diffs": {}}
    for name in old_indexes:
        old_ts = name[:-len(".json")]
        if int(old_ts) >= ts:
            continue
        with open(os.path.join(history, name), encoding="utf-8") as f:
            old = json.load(f)
        patch = merge_patch(old, index)
        entry["diffs"][old_ts] = dict(write(os.path.join(OUT, "diff", name), dump(patch)),
                                      numPackages=len(patch.get("packages", {})))
    os.makedirs(history, exist_ok=True)
    with open(os.path.join(history, "%d.json" % ts), "wb") as f:
        f.write(dump(index))

    entry_json = dump(entry)
    write(os.path.join(OUT, "entry.json"), entry_json)
    jar = os.path.join(OUT, "entry.jar")
    with zipfile.ZipFile(jar, "w") as z:
        z.writestr("entry.json", entry_json)
    fingerprint = keystore_fingerprint(keystore)
    if not a.unsigned:
        subprocess.run(["jarsigner", "-keystore", keystore, "-storepass", STOREPASS, "-digestalg", a.digestalg,
                        "-sigalg", "SHA256withRSA", jar, "repo"], check=True, capture_output=True)
    print(fingerprint)


if __name__ == "__main__":
    main()
