#!/usr/bin/env python3
"""The app's resources and those of the served AAR libraries -> Debian's aapt (API 29 framework resources) ->
R for the app and for each library package, and the resource package that Robolectric loads.

aapt 1 can't read some of what AGP's aapt 2 writes into the libraries, so their copies are made plain first:
<id> tags become <item type="id">, <macro>s are expanded, a styleable's android: attribute loses the format that
redefines it, percentages in <dimen> become fractions, and resources only for API 30 and newer (whose android:
names API 29 lacks) are left out, with android:lStar (API 31); the libraries' code still reads a styleable's
android_lStar index, so R gives it the index of the compat attribute lStar that stands beside it.
usage: resources.py AAPT FRAMEWORK_RES MANIFEST RES AAR_DIR WORK_DIR R_DIR APK
"""
import glob, os, re, shutil, subprocess, sys, zipfile

aapt, framework, manifest, app_res, aar_dir, work, r_dir, apk = sys.argv[1:9]

shutil.rmtree(work, ignore_errors=True)
packages, res_dirs = [], []
for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if not names:
            continue
        out = os.path.join(work, os.path.basename(aar)[:-4])
        z.extractall(out, names + ['AndroidManifest.xml'])
    packages.append(re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1))
    res_dirs.append(os.path.join(out, 'res'))
    for d in glob.glob(os.path.join(out, 'res', '*-v3[0-9]*')):
        shutil.rmtree(d)

macros = {}
for p in glob.glob(os.path.join(work, '*', 'res', 'values*', '*.xml')):
    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(p).read()))

for p in glob.glob(os.path.join(work, '*', 'res', '*', '*.xml')):
    s = t = open(p).read()
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    while '@macro/' in s:
        s = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], s)
    s = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"/>', r'<attr name="\1"/>', s)
    s = re.sub(r'<dimen name="([^"]*)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    s = s.replace('<attr name="android:lStar"/>', '')
    if os.sep + 'layout' in p:
        s = s.replace('"@id/', '"@+id/')
    if s != t:
        open(p, 'w').write(s)

os.makedirs(r_dir, exist_ok=True)
cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '-J', r_dir, '-M', manifest, '-S', app_res]
for d in res_dirs:
    cmd += ['-S', d]
cmd += ['--extra-packages', ':'.join(packages), '-I', framework, '-F', apk]
p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
print('\n'.join(l for l in p.stdout.splitlines() if l.strip() and 'nothing matches overlay' not in l))
for r in glob.glob(os.path.join(r_dir, '**', 'R.java'), recursive=True) if p.returncode == 0 else []:
    s = open(r).read()
    t = re.sub(r'\n(\s*)public static final int (\w+)_lStar = (\d+);', r'\g<0>\n\1public static final int \2_android_lStar = \3;', s)
    if t != s:
        open(r, 'w').write(t)
sys.exit(p.returncode)
