#!/usr/bin/env python3
"""Moves into the build the files of src/main/java and stubs/ that compile now.

usage: python3 tools/join.py [--dry-run]   (after `mvn -B -q compile`, which writes target/classes and R)
Files that the README names under "Files that stay out of the build" stay out. Compiles every file (those in the pom's BUILD-IN includes and those still out), drops the files that have errors
and compiles again, until a round has none; what is left is the build: the pom's BUILD-IN list is written anew
(a file of the build that no longer compiles leaves it, and is named).
"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
pom = open('pom.xml').read()
block = re.search(r'<!-- BUILD-IN:[^>]*-->\n(.*?)\s*<!-- /BUILD-IN -->', pom, re.S)
inside = set(re.findall(r'<include>([^<*]+)</include>', block.group(1)))
roots = {'src/main/java/': [], 'stubs/': []}
for root in roots:
    roots[root] = sorted(os.path.relpath(os.path.join(d, f), root) for d, _, fs in os.walk(root)
                         for f in fs if f.endswith('.java'))
path = {f: root + f for root, fs in roots.items() for f in fs}
piece = re.compile(r'\.\d+\.java$')
pieces = {piece.sub('.java', f) for f in path if piece.search(f)}
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                '-Dmdep.includeScope=test'], check=True, stdout=subprocess.DEVNULL)
# target/classes holds the AARs' classes and the last build's own classes: the own ones must not stand in for sources
libs = 'target/join-classes'
subprocess.run(['rm', '-rf', libs], check=True)
subprocess.run(['cp', '-al', 'target/classes', libs], check=True)
for d, _, fs in os.walk(libs):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), libs)
        top = rel.split('$')[0].removesuffix('.class')
        if f.endswith('.class') and (top + '.java' in path or os.path.exists('target/generated-sources/r/' + top + '.java')):
            os.remove(os.path.join(d, f))
cp = libs + ':' + open('target/cp.txt').read().strip()
# the one annotation processor the sources use (Lombok), as maven-compiler-plugin runs it
lombok = ''.join(j for j in cp.split(':') if '/lombok-' in j)
rfiles = [os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/r') for f in fs if f.endswith('.java')]
readme = open('README.md').read().split('## Files that stay out of the build')[-1]
kept_out = set(re.findall(r'^- `(?:src/main/java/)?([^`]+\.java)`', readme, re.M))
cand = [f for f in path if not piece.search(f) and f not in pieces and f not in kept_out]
while cand:
    with tempfile.TemporaryDirectory() as tmp:
        args = os.path.join(tmp, 'args')
        open(args, 'w').write('\n'.join([path[f] for f in cand] + rfiles))
        os.mkdir(os.path.join(tmp, 'empty'))
        r = subprocess.run(['javac', '-nowarn', '-XDshould-stop.ifError=FLOW', '-processorpath', lombok, '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-d', tmp,
                            '-cp', cp, '-sourcepath', os.path.join(tmp, 'empty'), '@' + args],
                           capture_output=True, text=True)
    bad = set()
    for m in re.findall(r'^(\S+\.java):\d+: error:', r.stderr, re.M):
        for root in roots:
            if m.startswith(root):
                bad.add(m[len(root):])
    if r.returncode == 0 and not bad:
        break
    if not bad & set(cand):
        sys.exit('these files do not compile:\n' + r.stderr[:3000])
    cand = [f for f in cand if f not in bad]
    print(f'round: {len(bad)} files with errors, {len(cand)} candidates left', flush=True)
joined = sorted(set(cand) - inside)
dropped = sorted(inside - set(cand))
print(f'{len(joined)} files join the build')
for f in joined:
    print('  ' + path[f])
for f in dropped:
    print('  leaves (does not compile now): ' + f)
if '--dry-run' not in sys.argv:
    lines = sorted(cand)
    new = '\n'.join(['            <include>**/R.java</include>'] + [f'            <include>{f}</include>' for f in lines])
    pom = open('pom.xml').read()  # read again: the file may have changed while the compiles ran
    block = re.search(r'<!-- BUILD-IN:[^>]*-->\n(.*?)\s*<!-- /BUILD-IN -->', pom, re.S)
    pom = pom[:block.start(1)] + new + pom[block.end(1):]
    open('pom.xml', 'w').write(pom)
