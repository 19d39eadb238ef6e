#!/usr/bin/env python3
"""Resolve AndroidX (Gradle-published) dependencies the way Gradle would
(Gradle module metadata, highest version wins, dependency constraints),
and print a flat Maven <dependency> list with exclusions, so that Maven
needs no transitive resolution for them (their POMs have [x,x] ranges and
missing <type>aar</type> that make Maven's resolver fail).

Usage: resolve-android-deps.py g:a:v [g:a:v ...] > deps.xml
Run only when the root set or a version changes; commit the output.
"""
import json, os, re, sys, urllib.request, xml.etree.ElementTree as ET

CENTRAL = "https://repo.maven.apache.org/maven2"
CACHE = os.path.join(os.path.dirname(os.path.abspath(__file__)), ".resolve-cache")


def fetch(path):
    f = os.path.join(CACHE, path.replace("/", "_"))
    if os.path.exists(f):
        data = open(f, "rb").read()
        return None if data == b"__404__" else data
    os.makedirs(CACHE, exist_ok=True)
    try:
        data = urllib.request.urlopen(f"{CENTRAL}/{path}", timeout=60).read()
    except urllib.error.HTTPError as e:
        if e.code != 404:
            raise
        open(f, "wb").write(b"__404__")
        return None
    open(f, "wb").write(data)
    return data


def vkey(v):
    out = []
    for p in re.split(r"[.\-]", v):
        m = re.match(r"^([a-zA-Z]*)(\d*)$", p)
        if p.isdigit():
            out.append((3, int(p)))
        elif m:
            rank = {"alpha": 0, "beta": 1, "rc": 2}.get(m.group(1).lower(), 0)
            out.append((rank, int(m.group(2) or 0)))
        else:
            out.append((0, 0))
    out.append((2.5, 0))  # release > pre-release of same numbers
    return out


def base(g, a, v):
    return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}"


PLATFORM_PREF = {"androidJvm": 0, "jvm": 1, None: 2}


def pick_variant(mod):
    cands = []
    for var in mod.get("variants", []):
        at = var.get("attributes", {})
        if at.get("org.gradle.category", "library") != "library":
            continue
        if at.get("org.gradle.usage") not in ("java-runtime", "java-api"):
            continue
        plat = at.get("org.jetbrains.kotlin.platform.type")
        if plat not in PLATFORM_PREF:
            continue
        usage = 0 if at.get("org.gradle.usage") == "java-runtime" else 1
        cands.append((PLATFORM_PREF[plat], usage, var))
    if not cands:
        return None
    cands.sort(key=lambda c: (c[0], c[1]))
    return cands[0][2]


def ver_of(d):
    v = d.get("version", {})
    return v.get("strictly") or v.get("requires") or v.get("prefers")


def describe(g, a, v):
    """-> (real (g,a,v) after redirects, ext, deps[(g,a,v)], constraints[(g,a,v)])"""
    data = fetch(base(g, a, v) + ".module")
    if data:
        mod = json.loads(data)
        var = pick_variant(mod)
        if var is not None:
            if "available-at" in var:
                r = var["available-at"]
                return describe(r["group"], r["module"], r["version"])
            deps = [(d["group"], d["module"], ver_of(d)) for d in var.get("dependencies", []) if ver_of(d)]
            cons = [(d["group"], d["module"], ver_of(d)) for d in var.get("dependencyConstraints", []) if ver_of(d)]
            files = var.get("files", [])
            ext = None
            for f in files:
                if f["url"].endswith(".aar"):
                    ext = "aar"
                elif f["url"].endswith(".jar") and ext is None:
                    ext = "jar"
            return (g, a, v), ext, deps, cons
    pom = fetch(base(g, a, v) + ".pom")
    if pom is None:
        raise SystemExit(f"not found: {g}:{a}:{v}")
    ns = {"m": "http://maven.apache.org/POM/4.0.0"}
    root = ET.fromstring(pom)
    pk = root.findtext("m:packaging", "jar", ns)
    deps = []
    for d in root.findall("m:dependencies/m:dependency", ns):
        if d.findtext("m:scope", "compile", ns) not in ("compile", "runtime"):
            continue
        if d.findtext("m:optional", "false", ns) == "true":
            continue
        ver = d.findtext("m:version", None, ns)
        if not ver or "$" in ver:
            continue
        deps.append((d.findtext("m:groupId", None, ns), d.findtext("m:artifactId", None, ns), ver.strip("[]")))
    ext = "aar" if pk == "aar" else ("jar" if pk in ("jar", "bundle") else None)
    return (g, a, v), ext, deps, []


def resolve(roots):
    selected = {}
    for r in roots:
        g, a, v = r.split(":")
        selected[(g, a)] = v
    for _ in range(30):
        requested = {}
        info = {}
        seen = set()
        stack = [tuple(r.split(":")[:2]) for r in roots]
        while stack:
            ga = stack.pop()
            if ga in seen:
                continue
            seen.add(ga)
            real, ext, deps, cons = describe(ga[0], ga[1], selected[ga])
            info[ga] = (real, ext)
            for (g, a, v) in deps + cons:
                requested.setdefault((g, a), []).append(v)
            for (g, a, v) in deps:
                if (g, a) not in selected or vkey(v) > vkey(selected[(g, a)]):
                    selected[(g, a)] = v
                stack.append((g, a))
        changed = False
        for ga, vs in requested.items():
            best = max(vs + ([selected[ga]] if ga in selected else []), key=vkey)
            if ga in seen and best != selected[ga]:
                selected[ga] = best
                changed = True
        if not changed:
            break
    out = {}
    for ga, (real, ext) in info.items():
        if ext:
            k = (real[0], real[1])
            if k not in out or vkey(real[2]) > vkey(out[k][0]):
                out[k] = (real[2], ext)
    return out


if __name__ == "__main__":
    res = resolve(sys.argv[1:])
    for (g, a), (v, ext) in sorted(res.items()):
        t = "<type>aar</type>" if ext == "aar" else ""
        print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}"
              f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
