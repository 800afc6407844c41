#!/usr/bin/env python3
"""Plexus scores on this machine (a stand-in for the Plexus service, whose address the code doesn't name).

Turns a description of app ratings into the files the app reads from PlexusRepository.baseUrl
(http://127.0.0.1:8766 by default): api/v1/apps/<package> holds the app's scores as JSON, apps/<package>/
is the page the dialog's open button shows.

    python3 make-scores.py DESCRIPTION.json OUT_DIR
    python3 -m http.server 8766 --bind 127.0.0.1 --directory OUT_DIR

Description: {"<package>": {"name": "...", "native": [ratings...], "micro_g": [ratings...]}}, each rating
0 to 4. A score is the mean of its ratings over 4; a family without ratings is left out.
"""
import html, json, os, sys


def score(ratings, family):
    return {"numerator": round(sum(ratings) / len(ratings), 2), "denominator": 4,
            "total_count": len(ratings), "rating_type": family}


def main(description, out):
    apps = json.load(open(description))
    for package, app in apps.items():
        scores = {f: score(app[f], f) for f in ("native", "micro_g") if app.get(f)}
        body = {"package": package, "name": app.get("name", package), "scores": scores}
        os.makedirs(os.path.join(out, "api/v1/apps"), exist_ok=True)
        with open(os.path.join(out, "api/v1/apps", package), "w") as f:
            json.dump(body, f)
        page = os.path.join(out, "apps", package)
        os.makedirs(page, exist_ok=True)
        rows = "".join(f"<li>{f}: {s['numerator']} / 4 ({s['total_count']} ratings)</li>" for f, s in scores.items())
        with open(os.path.join(page, "index.html"), "w") as f:
            f.write(f"<!doctype html><title>{html.escape(body['name'])}</title><h1>{html.escape(body['name'])}</h1><ul>{rows}</ul>")
        print(package, {f: s["numerator"] for f, s in scores.items()})


if __name__ == "__main__":
    if len(sys.argv) != 3:
        sys.exit(__doc__)
    main(sys.argv[1], sys.argv[2])
