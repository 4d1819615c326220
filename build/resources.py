#!/usr/bin/env python3
"""The resource build, run by Maven in generate-sources.

Unpacks the AARs copied to target/aars (their classes into target/classes, test AARs into
target/test-classes, their res/ for aapt), makes the library resources readable by Debian's aapt (v1),
pins every resource of the checked-in R classes to its id (public.xml), packages the resources with
aapt, moves the anim type to the id the checked-in R gives it, checks the ids against the checked-in
R classes, writes the R classes of the other packages, and points Robolectric at the result.
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
SRC = os.path.join(BASE, 'src', 'main')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.daldanix.beem'
CHECKED_IN = {'com.daldanix.beem': 'com/daldanix/beem/R.java', 'com.dortero.cornedbeef': 'com/dortero/cornedbeef/R.java',
              'androidx.cardview': 'androidx/cardview/R.java'}
# Packages the code names whose R classes no AAR here supplies: only the ids it uses.
EXTRA_R = {'androidx.media': [('id', 'title'), ('id', 'icon')], 'com.airbnb.paris': [('id', 'search_button')]}
# Type ids for the types that the checked-in R does not name (the order of the build it came from).
SPARE_TYPES = {'animator': 0x02, 'array': 0x03, 'interpolator': 0x0c, 'menu': 0x0e, 'plurals': 0x10, 'transition': 0x14}
ANIM_BUILD_TYPE = 0x16  # anim is built here, then moved to its real id 0x01 (aapt v1 wants attr or nothing at 0x01)


def unpack_aars():
    libres = []
    for scope, classes in (('main', 'classes'), ('test', 'test-classes')):
        for aar in sorted(glob.glob(os.path.join(T, 'aars', scope, '*.aar'))):
            name = os.path.basename(aar)[:-4]
            out = os.path.join(T, 'aar', name)
            if not os.path.isdir(out):
                with zipfile.ZipFile(aar) as z:
                    z.extractall(out)
                for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                    if os.path.exists(jar):
                        with zipfile.ZipFile(jar) as z:
                            z.extractall(os.path.join(T, classes))
            if scope == 'main' and os.path.isdir(os.path.join(out, 'res')):
                libres.append(out)
    return libres


def framework_names():
    """(type, name) of every resource in the framework aapt compiles against."""
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:(\w+)/([\w.]+)', dump))


def newer_framework(lib_dirs, known, android_jar):
    """A package "android" for a second -I of aapt: the framework names the library res refers to that
    framework-res (API 29) lacks (the system colours of API 31+), at their real ids, read from android.R
    in the android-all jar of the host."""
    refs = set()
    for d in lib_dirs:
        for f in glob.glob(os.path.join(d, '*', '*.xml')):
            refs.update(re.findall(r'[@?]android:(\w+)/([\w.]+)', open(f, encoding='utf-8', errors='replace').read()))
    out = os.path.join(T, 'android-newer')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(os.path.join(out, 'res', 'values'))
    lines = ['<resources>']
    for rtype in sorted({t for t, _ in refs - known}):
        javap = subprocess.run(['javap', '-constants', '-cp', android_jar, 'android.R$' + rtype],
                               capture_output=True, text=True, check=True).stdout
        ids = dict(re.findall(r' (\w+) = (\d+);', javap))
        for name in sorted(n for t, n in refs - known if t == rtype):
            lines.append('  <attr name="%s"/>' % name if rtype == 'attr' else
                         '  <item type="%s" name="%s">@null</item>' % (rtype, name))
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (rtype, name, int(ids[name.replace('.', '_')])))
    open(os.path.join(out, 'res', 'values', 'values.xml'), 'w').write('\n'.join(lines + ['</resources>']) + '\n')
    open(os.path.join(out, 'AndroidManifest.xml'), 'w').write('<manifest package="android"/>\n')
    apk = os.path.join(out, 'android.apk')
    r = subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(out, 'AndroidManifest.xml'),
                        '-S', os.path.join(out, 'res'), '-F', apk], capture_output=True, text=True)
    if r.returncode:
        sys.exit('aapt failed on the newer framework names:\n' + r.stderr[:5000])
    return apk


def fix_library_res(aar_dir, known):
    """Copies an AAR's res/ with the aapt2-only syntax aapt v1 can't read turned plain, and the attributes
    newer than its framework left out."""
    src, dst = os.path.join(aar_dir, 'res'), os.path.join(aar_dir, 'res-aapt1')
    shutil.rmtree(dst, ignore_errors=True)
    os.makedirs(dst)
    macros = {}
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
    for d in os.listdir(src):
        os.makedirs(os.path.join(dst, d))
        for f in os.listdir(os.path.join(src, d)):
            text = open(os.path.join(src, d, f), encoding='utf-8', errors='surrogateescape').read() \
                if f.endswith('.xml') else None
            if text is None:
                shutil.copy(os.path.join(src, d, f), os.path.join(dst, d, f))
                continue
            text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = re.sub(r'<attr ([^>]*)>', lambda m: '<attr %s>' % re.sub(r'\s*format="[^"]*"', '', m.group(1))
                          if 'name="android:' in m.group(1) else m.group(0), text)
            # attributes newer than the framework aapt compiles against
            new = lambda m: m.group(0) if ('attr', m.group(1)) in known else ''
            text = re.sub(r'\s+android:(\w+)="[^"]*"', new, text)
            text = re.sub(r'<item name="android:(\w+)">[^<]*</item>', new, text)
            text = re.sub(r'<attr name="android:(\w+)"[^>]*/>', new, text)
            open(os.path.join(dst, d, f), 'w', encoding='utf-8', errors='surrogateescape').write(text)
    return dst


def read_r_java(path):
    """(type, name) -> id of a checked-in R class (arrays of styleables left out)."""
    src = open(os.path.join(SRC, 'java', path), encoding='utf-8').read()
    ids = {}
    for m in re.finditer(r'class (\w+) \{(.*?)\n    \}', src, re.S):
        for f in re.finditer(r'int (\w+) = (\d+);', m.group(2)):
            if m.group(1) != 'styleable':
                ids[(m.group(1), f.group(1))] = int(f.group(2))
    return ids


def defined_resources(res_dirs):
    """(type, name in R) -> name, of every resource the res folders define."""
    found = {}
    for res in res_dirs:
        for d in os.listdir(res):
            rtype = d.split('-')[0]
            for f in os.listdir(os.path.join(res, d)):
                path = os.path.join(res, d, f)
                if rtype == 'values':
                    text = open(path, encoding='utf-8', errors='replace').read()
                    text = re.sub(r'<declare-styleable.*?</declare-styleable>',
                                  lambda m: re.sub(r'<attr name="android:[^"]*"[^>]*>', '', m.group(0)), text, flags=re.S)
                    for m in re.finditer(r'<(\w[\w-]*)\s+([^>]*?)name="([^"]+)"', text):
                        tag, attrs, name = m.groups()
                        t = re.search(r'type="(\w+)"', attrs)
                        tag = t.group(1) if tag == 'item' and t else tag
                        tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None,
                               'eat-comment': None, 'skip': None, 'public': None, 'item': None}.get(tag, tag)
                        if tag in ('enum', 'flag'):
                            found[('id', name)] = name
                        elif tag:
                            found[(tag, name.replace('.', '_'))] = name
                else:
                    found[(rtype, f.split('.')[0])] = f.split('.')[0]
                    if f.endswith('.xml'):
                        for m in re.finditer(r'@\+id/([\w.]+)', open(path, encoding='utf-8', errors='replace').read()):
                            found[('id', m.group(1))] = m.group(1)
    return found


def write_public(pinned, defined, out):
    ids = {}
    for r in pinned.values():
        ids.update(r)
    used = {}
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    lines += ['  <item type="id" name="%s"/>' % n for t, n in sorted(defined) if t == 'id' and ('id', n) not in ids]
    for (rtype, name), rid in sorted(ids.items()):
        if rtype == 'id':
            lines.append('  <item type="id" name="%s"/>' % name)
        elif (rtype, name) not in defined:
            continue
        if rtype == 'anim':
            rid = (rid & 0xff00ffff) | (ANIM_BUILD_TYPE << 16)
        used.setdefault(rtype, set()).add(rid & 0xffff)
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (rtype, defined.get((rtype, name), name), rid))
    # Every other type gets its id pinned too, so that nothing takes a slot the checked-in R gives.
    type_ids = {t: rid >> 16 & 0xff for (t, _), rid in ids.items()}
    type_ids.update(SPARE_TYPES, anim=ANIM_BUILD_TYPE)
    for rtype in sorted({t for t, _ in defined} - set(used)):
        if rtype not in type_ids:
            type_ids[rtype] = max(type_ids.values()) + 1
        index = min(set(range(len(used.get(rtype, ())) + 1)) - used.get(rtype, set()))
        name = sorted(defined[k] for k in defined if k[0] == rtype)[0]
        lines.append('  <public type="%s" name="%s" id="0x7f%02x%04x"/>' % (rtype, name, type_ids[rtype], index))
    lines.append('</resources>')
    os.makedirs(os.path.join(out, 'values'), exist_ok=True)
    open(os.path.join(out, 'values', 'public.xml'), 'w').write('\n'.join(lines) + '\n')


# ---- moving a type id in the built resources -------------------------------------------------------

def move_type(data, old, new, is_table):
    """Rewrites type id old to new: in the package's type chunks and type strings (table), and in every
    reference value 0x7fOLDxxxx (table entries, bags, binary XML attributes)."""
    data = bytearray(data)

    def fix_value(off):  # Res_value: size u16, res0 u8, dataType u8, data u32
        if data[off + 3] in (0x01, 0x07):
            v = struct.unpack_from('<I', data, off + 4)[0]
            if v >> 16 == 0x7f00 | old:
                struct.pack_into('<I', data, off + 4, (v & 0xffff) | (0x7f00 | new) << 16)

    def walk(start, end):
        off = start
        while off < end:
            ctype, hsize, size = struct.unpack_from('<HHI', data, off)
            if ctype == 0x0002:  # table
                walk(off + hsize, off + size)
            elif ctype == 0x0200:  # package
                walk(off + hsize, off + size)
            elif ctype == 0x0202:  # type spec
                if data[off + 8] == old:
                    data[off + 8] = new
            elif ctype == 0x0201:  # type
                if data[off + 8] == old:
                    data[off + 8] = new
                count, entries_start = struct.unpack_from('<II', data, off + 12)
                flags = data[off + 9]
                for i in range(count):
                    if flags & 0x01:  # sparse
                        idx16, eoff16 = struct.unpack_from('<HH', data, off + hsize + 4 * i)
                        eoff = eoff16 * 4
                    else:
                        eoff = struct.unpack_from('<I', data, off + hsize + 4 * i)[0]
                        if eoff == 0xffffffff:
                            continue
                    e = off + entries_start + eoff
                    esize, eflags = struct.unpack_from('<HH', data, e)
                    if eflags & 0x0001:  # complex: parent, count, then (name, Res_value) pairs
                        parent, n = struct.unpack_from('<II', data, e + 8)
                        if parent >> 16 == 0x7f00 | old:
                            struct.pack_into('<I', data, e + 8, (parent & 0xffff) | (0x7f00 | new) << 16)
                        for k in range(n):
                            fix_value(e + esize + k * 12 + 4)
                    else:
                        fix_value(e + esize)
            elif ctype == 0x0003:  # XML
                walk(off + hsize, off + size)
            elif ctype == 0x0102:  # XML start element
                attr_start, attr_size, attr_count = struct.unpack_from('<HHH', data, off + hsize + 8)
                for k in range(attr_count):
                    fix_value(off + hsize + attr_start + k * attr_size + 12)
            off += size

    walk(0, len(data))
    if is_table:
        move_type_string(data, old, new)
    return bytes(data)


def move_type_string(data, old, new):
    """Swaps the names of the two type slots in the package's type string pool (their offsets)."""
    pkg = 12 + struct.unpack_from('<I', data, 12 + 4)[0]  # after the global string pool
    pool = pkg + struct.unpack_from('<I', data, pkg + 268)[0]
    hsize = struct.unpack_from('<H', data, pool + 2)[0]
    a, b = pool + hsize + 4 * (old - 1), pool + hsize + 4 * (new - 1)
    data[a:a + 4], data[b:b + 4] = data[b:b + 4], data[a:a + 4]


def move_anim(apk):
    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                data = move_type(data, ANIM_BUILD_TYPE, 0x01, True)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                data = move_type(data, ANIM_BUILD_TYPE, 0x01, False)
            zout.writestr(info, data)
    os.replace(tmp, apk)


# ---- R classes -------------------------------------------------------------------------------------

def read_r_txt(path):
    """R.txt lines: (class, type, name) -> value text."""
    symbols = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r_class(package, names, app):
    out = os.path.join(T, 'generated-sources', 'r', *package.split('.'))
    os.makedirs(out, exist_ok=True)
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted({t for t, _ in names}):
        lines.append('  public static final class %s {' % rtype)
        for t, name in sorted(names):
            twin = (t, name.replace('_android_', '_'))
            if t == 'styleable' and (t, name) not in app and twin in app:
                # an android: attribute newer than aapt's framework was dropped: read its library twin
                app[(t, name)] = app[twin]
            if t == rtype and (t, name) in app:
                jtype, value = app[(t, name)]
                lines.append('    public static %s %s = %s;' % (jtype.replace('[]', '[]'), name, value))
        lines.append('  }')
    lines.append('}')
    open(os.path.join(out, 'R.java'), 'w').write('\n'.join(lines) + '\n')


def main():
    libres = unpack_aars()
    known = framework_names()
    lib_dirs = [fix_library_res(d, known) for d in libres]
    # material first, then appcompat, then the rest: the first -S that defines a resource wins
    order = lambda d: (0 if '/material-' in d else 1 if '/appcompat-' in d else 2, d)
    lib_dirs.sort(key=order)
    app_res = os.path.join(SRC, 'res')
    res_dirs = [d for d in [app_res] if os.path.isdir(d)] + lib_dirs
    pinned = {p: read_r_java(f) for p, f in CHECKED_IN.items()}
    defined = defined_resources(res_dirs)
    pub = os.path.join(T, 'res-public')
    shutil.rmtree(pub, ignore_errors=True)
    write_public(pinned, defined, pub)

    gen = os.path.join(T, 'aapt-r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(SRC, 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-I', newer_framework(lib_dirs, known, sys.argv[1]),
           '-J', gen, '--output-text-symbols', gen, '-F', apk]
    for d in [pub] + res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(SRC, 'assets')):
        cmd += ['-A', os.path.join(SRC, 'assets')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('aapt failed:\n' + r.stderr[:5000])
    move_anim(apk)

    app = read_r_txt(os.path.join(gen, 'R.txt'))
    for key, (jtype, value) in list(app.items()):
        if key[0] == 'anim':
            app[key] = (jtype, '0x7f01' + value[6:])
    differ = []
    for package, ids in pinned.items():
        for (rtype, name), rid in sorted(ids.items()):
            if (rtype, name) in app and int(app[(rtype, name)][1], 16) != rid:
                differ.append('%s.R.%s.%s: checked in 0x%08x, built %s' % (package, rtype, name, rid, app[(rtype, name)][1]))
    if differ:
        sys.exit('resource ids differ from the checked-in R classes:\n' + '\n'.join(differ))
    print('resource ids: no difference from the checked-in R classes')

    shutil.rmtree(os.path.join(T, 'generated-sources', 'r'), ignore_errors=True)
    packages = dict((p, [(t, n) for t, n in names]) for p, names in EXTRA_R.items())
    for d in libres:
        manifest = open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()
        m = re.search(r'package="([^"]+)"', manifest)
        if m and m.group(1) not in CHECKED_IN and os.path.exists(os.path.join(d, 'R.txt')):
            packages.setdefault(m.group(1), []).extend(read_r_txt(os.path.join(d, 'R.txt')).keys())
    for package, names in packages.items():
        write_r_class(package, set(names), app)

    conf = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    open(os.path.join(conf, 'test_config.properties'), 'w').write(
        'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
        % (os.path.join(SRC, 'AndroidManifest.xml'), apk, APP_PACKAGE))


if __name__ == '__main__':
    main()
