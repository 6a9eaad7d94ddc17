#!/usr/bin/env python3
"""The Android part of the Maven build (run in generate-sources).

Maven puts no AAR on a class path, and no Android Gradle plugin runs here. So this script:
1. unpacks classes.jar and libs/*.jar of every AAR that maven-dependency-plugin listed (target/aar-runtime.txt,
   target/aar-test.txt) into target/classes (test-only AARs into target/test-classes);
2. copies each AAR's res/, patched for Debian's aapt v1 (it links against the API 29 framework), and runs aapt
   on the app's manifest, res/ and assets/ with them: R.java for the app and each library package, and the
   resource APK that Robolectric loads;
3. writes com/android/tools/test_config.properties for Robolectric.
It does nothing when none of its inputs changed.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'net.garvolia.android'


def read_list(path):
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p.endswith('.aar')] if text else []


def unpack_classes(aar, into):
    os.makedirs(into, exist_ok=True)
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                tmp = os.path.join(into, '.jar.tmp')
                with open(tmp, 'wb') as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(tmp) as jar:
                    for entry in jar.namelist():
                        if entry.endswith('.class') and not entry.startswith('META-INF/'):
                            jar.extract(entry, into)
                        elif entry.startswith('META-INF/') and entry.endswith('.kotlin_module'):
                            jar.extract(entry, into)
                os.remove(tmp)


def patch_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')

    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr\b[^>]*\bname="([^"]+)"', line)
            if a:
                if a.group(1) in seen and '/>' in line:
                    continue
                seen.add(a.group(1))
                if a.group(1).startswith('android:'):
                    line = re.sub(r'\s+format="[^"]*"', '', line)
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def patch_res(src, dst):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith('values'):
            for name in os.listdir(os.path.join(src, folder)):
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(src, folder, name), encoding='utf-8').read()))
    for folder in sorted(os.listdir(src)):
        v = re.search(r'-v(\d+)(-|$)', folder)
        if v and int(v.group(1)) >= 30:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if not name.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], open(s, encoding='utf-8').read())
            if folder.startswith('values'):
                text = patch_values(text)
            else:
                text = text.replace('"@id/', '"@+id/')
                if 'android:lStar=' in text:
                    text = text.replace('android:lStar=', 'app:lStar=')
                    if 'xmlns:app=' not in text:
                        text = re.sub(r'(<selector\b)', r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', text, 1)
            open(d, 'w', encoding='utf-8').write(text)


def stamp_of(paths):
    h = hashlib.sha1()
    for top in paths:
        if os.path.isfile(top):
            h.update(('%s %s\n' % (top, os.path.getmtime(top))).encode())
        for root, dirs, files in os.walk(top):
            dirs.sort()
            for f in sorted(files):
                p = os.path.join(root, f)
                h.update(('%s %s\n' % (p, os.path.getmtime(p))).encode())
    return h.hexdigest()


def main(base):
    target = os.path.join(base, 'target')
    classes, test_classes = os.path.join(target, 'classes'), os.path.join(target, 'test-classes')
    runtime = read_list(os.path.join(target, 'aar-runtime.txt'))
    test_only = [a for a in read_list(os.path.join(target, 'aar-test.txt')) if a not in runtime]
    main_dir = os.path.join(base, 'src', 'main')
    manifest, res, assets = (os.path.join(main_dir, n) for n in ('AndroidManifest.xml', 'res', 'assets'))
    gen = os.path.join(target, 'generated-sources', 'r')
    apk = os.path.join(target, 'resources.ap_')

    aar_stamp = hashlib.sha1('\n'.join(runtime + ['--'] + test_only).encode()).hexdigest()
    aar_stamp_file = os.path.join(target, 'aar.stamp')
    if not os.path.exists(aar_stamp_file) or open(aar_stamp_file).read() != aar_stamp:
        for d in (classes, test_classes, os.path.join(target, 'aar'), gen):
            shutil.rmtree(d, ignore_errors=True)
        if os.path.exists(os.path.join(target, 'res.stamp')):
            os.remove(os.path.join(target, 'res.stamp'))
        for aar in runtime:
            unpack_classes(aar, classes)
        for aar in test_only:
            unpack_classes(aar, test_classes)
        packages, res_dirs, asset_dirs = [], [], []
        for aar in runtime:
            out = os.path.join(target, 'aar', os.path.basename(aar)[:-4])
            with zipfile.ZipFile(aar) as z:
                names = z.namelist()
                z.extractall(out, [n for n in names if n.startswith(('res/', 'assets/')) or n in ('AndroidManifest.xml', 'R.txt')])
            if os.path.isdir(os.path.join(out, 'res')):
                patch_res(os.path.join(out, 'res'), os.path.join(out, 'patched-res'))
                if os.path.isdir(os.path.join(out, 'patched-res')):
                    res_dirs.append(os.path.join(out, 'patched-res'))
            if os.path.isdir(os.path.join(out, 'assets')):
                asset_dirs.append(os.path.join(out, 'assets'))
            rtxt = os.path.join(out, 'R.txt')
            if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
                pkg = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
                if pkg not in packages and pkg != APP_PACKAGE:
                    packages.append(pkg)
        with open(os.path.join(target, 'aar-res.txt'), 'w') as f:
            f.write('\n'.join([':'.join(packages)] + res_dirs + ['--'] + asset_dirs))
        open(aar_stamp_file, 'w').write(aar_stamp)

    lines = open(os.path.join(target, 'aar-res.txt')).read().split('\n')
    packages, rest = lines[0], lines[1:]
    res_dirs, asset_dirs = rest[:rest.index('--')], rest[rest.index('--') + 1:]

    stamp = stamp_of([manifest, res, assets, __file__]) + aar_stamp
    stamp_file = os.path.join(target, 'res.stamp')
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp and os.path.exists(apk):
        print('android_res: resources unchanged')
        return
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest]
    if os.path.isdir(res):
        cmd += ['-S', res]
    for d in res_dirs:
        cmd += ['-S', d]
    for d in ([assets] if os.path.isdir(assets) else []) + asset_dirs:
        cmd += ['-A', d]
    cmd += ['-I', FRAMEWORK, '-J', gen, '--custom-package', APP_PACKAGE, '--output-text-symbols', target, '-F', apk]
    if packages:
        cmd += ['--extra-packages', packages]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('android_res: aapt failed')

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
                'android_custom_package=%s\n' % (apk, manifest, assets, APP_PACKAGE))
    open(stamp_file, 'w').write(stamp)
    print('android_res: R and %s written' % apk)


if __name__ == '__main__':
    main(os.path.abspath(sys.argv[1]))
