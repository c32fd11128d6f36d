#!/usr/bin/env python3
"""Developer tool: prints one <dependency> per line of closure.txt (groupId:artifactId:version:type), each with a
wildcard exclusion, for the BEGIN/END generated block of pom.xml.
Usage: python3 build-tools/gen-deps.py closure.txt"""
import sys

for line in open(sys.argv[1]):
    g, a, v, t = line.strip().split(":")
    kind = "<type>aar</type>" if t == "aar" else ""
    print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{kind}"
          f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
