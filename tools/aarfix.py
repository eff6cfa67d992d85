#!/usr/bin/env python3
"""Makes an unpacked AAR's res/ readable by Debian's aapt (v1) against the API 29 framework:
<id name=".."/> in its long form, <macro> values put in place of @macro/ names, 30% dimens as items,
no format on android: attrs, @id/ in layouts as @+id/ (aapt v1 wants ids defined before use), no
resources for API 30 and up (they name framework resources that API 29 lacks), no android:lStar (API 31).
usage: aarfix.py RES_DIR..."""
import os, re, shutil, sys
ID = re.compile(r'<id name="([^"]+)"\s*/>')
MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>\s*\n?')
ANDROID_FMT = re.compile(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>|<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>')
def files(res):
    for dp, _, fs in os.walk(res):
        for f in fs:
            if f.endswith('.xml'): yield os.path.join(dp, f)
VDIR = re.compile(r'-v(\d+)(?:-|$)')
for res in sys.argv[1:]:
    # resources for API 30 and up name framework resources that API 29 lacks
    for d in os.listdir(res):
        m = VDIR.search(d)
        if m and int(m.group(1)) >= 30: shutil.rmtree(os.path.join(res, d))
    macros = {}
    for p in files(res):
        t = open(p, encoding='utf-8').read()
        for m in MACRO.finditer(t): macros[m.group(1)] = m.group(2).strip()
    for p in files(res):
        t = open(p, encoding='utf-8').read(); o = t
        t = ID.sub(r'<item type="id" name="\1"/>', t)
        t = MACRO.sub('', t)
        # android:lStar is API 31: the styleable keeps the library's own lStar (android.sh aliases its R index)
        t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
        t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
        for _ in range(3):
            t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
        t = ANDROID_FMT.sub(lambda m: '<attr name="%s"/>' % (m.group(1) or m.group(2)), t)
        if os.path.basename(os.path.dirname(p)).startswith('layout'):
            t = re.sub(r'"@id/', '"@+id/', t)
        if t != o: open(p, 'w', encoding='utf-8').write(t)
