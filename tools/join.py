#!/usr/bin/env python3
"""Moves into the build the files of src/main/java that compile now.

usage: python3 tools/join.py [--dry-run]   (after `mvn -B -q compile`, which writes target/classes and R)
Compiles the files in the build with every file still out (the pom's BUILD-OUT excludes), drops the files that
have errors and compiles again, until a round has none; what is left joins: its excludes leave the pom.
"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
pom = open('pom.xml').read()
block = re.search(r'<!-- BUILD-OUT[^>]*-->\n(.*?)\s*<!-- /BUILD-OUT -->', pom, re.S)
out = re.findall(r'<exclude>([^<]+)</exclude>', block.group(1))
src = 'src/main/java/'
all_java = [os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs if f.endswith('.java')]
outset = set(out)
inside = [f for f in all_java if f not in outset]
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                '-Dmdep.includeScope=test'], check=True, stdout=subprocess.DEVNULL)
cp = 'target/classes:' + open('target/cp.txt').read().strip()
stubs = [os.path.join(d, f) for d, _, fs in os.walk('stubs') for f in fs if f.endswith('.java')]
rfiles = [os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/r') for f in fs if f.endswith('.java')]
cand = [f for f in out if os.path.exists(src + f) and not re.search(r'\.\d+\.java$', f)]
while cand:
    with tempfile.TemporaryDirectory() as tmp:
        args = os.path.join(tmp, 'args')
        open(args, 'w').write('\n'.join([src + f for f in inside + cand] + stubs + rfiles))
        r = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-d', tmp,
                            '-cp', cp, '-sourcepath', 'stubs', '@' + args], capture_output=True, text=True)
    bad = {m.split(src)[-1] for m in re.findall(r'^(\S+\.java):\d+: error:', r.stderr, re.M)}
    if r.returncode == 0 and not bad:
        break
    if not bad & set(cand):
        sys.exit('files in the build do not compile:\n' + r.stderr[:3000])
    cand = [f for f in cand if f not in bad]
    print(f'round: {len(bad)} files with errors, {len(cand)} candidates left', flush=True)
print(f'{len(cand)} files join the build')
for f in cand:
    print('  ' + f)
if cand and '--dry-run' not in sys.argv:
    for f in cand:
        pom = pom.replace(f'            <exclude>{f}</exclude>\n', '')
    open('pom.xml', 'w').write(pom)
