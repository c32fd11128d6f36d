#!/usr/bin/env python3
"""Developer tool: computes the flat dependency closure of deps.txt, Gradle-style (highest version wins),
with whole-group pins from pins.txt. POMs are fetched with `mvn dependency:resolve` only.
Usage: python3 build-tools/closure.py deps.txt pins.txt > closure.txt
Output lines: groupId:artifactId:version:type (type jar or aar)."""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

REPO = os.path.expanduser("~/.m2/repository")
DROP = {("org.jetbrains.kotlin", "kotlin-stdlib-common"), ("com.google.guava", "guava"),
        ("com.google.guava", "failureaccess"), ("com.google.guava", "listenablefuture"),
        ("io.insert-koin", "koin-core")}  # KMP root: koin-core-jvm is listed in deps.txt


def path(g, a, v, ext):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.{ext}")


def fetch(coords, ext="pom"):
    """Fetches artifacts into the local repository with one mvn call (one by one if the batch fails)."""
    coords = [c for c in coords if not os.path.exists(path(*c, ext))]
    if not coords:
        return

    def run(batch):
        deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                       f"<type>{ext}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                       f"</exclusion></exclusions></dependency>" for g, a, v in batch)
        with tempfile.TemporaryDirectory() as d:
            with open(os.path.join(d, "pom.xml"), "w") as f:
                f.write(f"<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>"
                        f"<version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>")
            return subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"],
                                  capture_output=True).returncode == 0

    if not run(coords) and len(coords) > 1:
        for c in coords:
            if not run([c]):
                print(f"WARN cannot fetch {':'.join(c)}.{ext}", file=sys.stderr)


def text(el, tag):
    x = el.find(tag)
    return x.text.strip() if x is not None and x.text else None


def strip_ns(root):
    for el in root.iter():
        el.tag = el.tag.split("}")[-1]
    return root


POMS = {}


def pom(g, a, v):
    key = (g, a, v)
    if key not in POMS:
        p = path(g, a, v, "pom")
        if not os.path.exists(p):
            fetch([key])
        POMS[key] = strip_ns(ET.parse(p).getroot()) if os.path.exists(p) else None
    return POMS[key]


def props(g, a, v):
    """Properties of a POM and its parents."""
    root = pom(g, a, v)
    if root is None:
        return {}
    out = {}
    parent = root.find("parent")
    if parent is not None:
        out.update(props(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version")))
    out.update({"project.version": v, "project.groupId": g, "version": v, "pom.version": v})
    pr = root.find("properties")
    if pr is not None:
        for el in pr:
            if el.text:
                out[el.tag] = el.text.strip()
    return out


def managed(g, a, v):
    root = pom(g, a, v)
    if root is None:
        return {}
    out = {}
    parent = root.find("parent")
    if parent is not None:
        out.update(managed(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version")))
    dm = root.find("dependencyManagement/dependencies")
    if dm is not None:
        for d in dm.findall("dependency"):
            out[(text(d, "groupId"), text(d, "artifactId"))] = text(d, "version")
    return out


def subst(s, p):
    for _ in range(5):
        s = re.sub(r"\$\{([^}]+)\}", lambda m: p.get(m.group(1), m.group(0)), s)
    return s


def clean_version(v):
    m = re.match(r"^[\[(]([^,\])]*)", v)
    return m.group(1) if m else v


def vkey(v):
    return [int(x) if x.isdigit() else -1 for x in re.split(r"[.\-]", v)]


def deps_of(g, a, v):
    root = pom(g, a, v)
    if root is None:
        return []
    p, mg = props(g, a, v), managed(g, a, v)
    out = []
    for d in root.findall("dependencies/dependency"):
        dg, da = subst(text(d, "groupId"), p), subst(text(d, "artifactId"), p)
        scope = text(d, "scope") or "compile"
        if scope not in ("compile", "runtime") or text(d, "optional") == "true":
            continue
        dv = text(d, "version") or mg.get((dg, da))
        if dv is None:
            print(f"WARN {g}:{a}:{v} -> {dg}:{da} no usable version", file=sys.stderr)
            continue
        dv = clean_version(subst(dv, p))
        if "${" in dv:
            print(f"WARN {g}:{a}:{v} -> {dg}:{da}:{dv} no usable version", file=sys.stderr)
            continue
        out.append((dg, da, dv))
    return out


def main():
    direct = [l.split(":") for l in open(sys.argv[1]).read().split("\n") if l.strip() and not l.startswith("#")]
    pins = dict(l.split() for l in open(sys.argv[2]).read().split("\n") if l.strip() and not l.startswith("#"))
    chosen = {}
    queue = [tuple(d) for d in direct]
    while queue:
        fetch(queue)
        nxt = []
        for g, a, v in queue:
            if (g, a) in DROP:
                continue
            v = pins.get(g, v)
            cur = chosen.get((g, a))
            if cur is not None and vkey(cur) >= vkey(v):
                continue
            chosen[(g, a)] = v
            nxt.extend((dg, da, pins.get(dg, dv)) for dg, da, dv in deps_of(g, a, v))
        queue = list(dict.fromkeys(nxt))
    for (g, a), v in sorted(chosen.items()):
        root = pom(g, a, v)
        packaging = (text(root, "packaging") if root is not None else None) or "jar"
        if packaging == "pom":
            continue
        print(f"{g}:{a}:{v}:{'aar' if packaging == 'aar' else 'jar'}")


if __name__ == "__main__":
    main()
