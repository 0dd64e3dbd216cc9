#!/usr/bin/env python3
"""The build's resource step, run by Maven before compilation.

1. Each AAR in <target>/aars is opened: its classes.jar (and libs/*.jar) go into <target>/classes,
   its res folder and manifest package join the app's resources. The AARs that only the tests use
   (<target>/test-aars) give their classes to <target>/test-classes.
2. Each bundle, a folder under --bundles holding AndroidManifest.xml, res/ and bundle.properties
   (id=0x25: the package id of its resources), is a resource package of its own; aapt builds it
   into <target>/assets/bundles/<package>.apk.
3. aapt builds the app's resource apk (<target>/resources.apk) from the manifest, res, the AARs' res
   and the assets, and writes the R classes of the app, of --extra-packages and of every AAR package
   to <target>/generated-sources/r.
4. aapt always gives a built package the id 0x7f; the package id of every apk built here is then
   rewritten to the one asked for (rewrite_apk), and so are the R sources.
5. <target>/test-classes/com/android/tools/test_config.properties tells Robolectric where the apk
   and the manifest are.
The step fails when aapt fails.
"""
import argparse
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'

RES_TABLE_TYPE = 0x0002
RES_XML_TYPE = 0x0003
RES_PACKAGE_TYPE = 0x0200
RES_TYPE_TYPE = 0x0201
RES_XML_RESOURCE_MAP_TYPE = 0x0180
RES_XML_START_ELEMENT_TYPE = 0x0102
RES_XML_CDATA_TYPE = 0x0104
REFERENCE_TYPES = (0x01, 0x02, 0x07, 0x08)
FLAG_COMPLEX = 0x0001


def fix_id(buf, pos, new_id):
    """Rewrites the 32-bit id at pos when its package byte is 0x7f."""
    value = struct.unpack_from('<I', buf, pos)[0]
    if value >> 24 == 0x7f:
        struct.pack_into('<I', buf, pos, (new_id << 24) | (value & 0xffffff))


def fix_value(buf, pos, new_id):
    """pos is a Res_value: size u16, res0 u8, dataType u8, data u32."""
    if buf[pos + 3] in REFERENCE_TYPES:
        fix_id(buf, pos + 4, new_id)


def rewrite_type_chunk(buf, start, new_id):
    header_size, = struct.unpack_from('<H', buf, start + 2)
    entry_count, entries_start = struct.unpack_from('<II', buf, start + 12)
    offsets = struct.unpack_from('<%dI' % entry_count, buf, start + header_size)
    for offset in offsets:
        if offset == 0xffffffff:
            continue
        entry = start + entries_start + offset
        size, flags = struct.unpack_from('<HH', buf, entry)
        if flags & FLAG_COMPLEX:
            fix_id(buf, entry + 8, new_id)  # parent
            count, = struct.unpack_from('<I', buf, entry + 12)
            pos = entry + size
            for _ in range(count):
                fix_id(buf, pos, new_id)  # name (an attribute)
                fix_value(buf, pos + 4, new_id)
                pos += 12
        else:
            fix_value(buf, entry + size, new_id)


def rewrite_arsc(data, new_id):
    buf = bytearray(data)
    chunk_type, header_size, size = struct.unpack_from('<HHI', buf, 0)
    assert chunk_type == RES_TABLE_TYPE
    pos = header_size
    while pos < size:
        c_type, c_header, c_size = struct.unpack_from('<HHI', buf, pos)
        if c_type == RES_PACKAGE_TYPE:
            struct.pack_into('<I', buf, pos + 8, new_id)
            inner = pos + c_header
            while inner < pos + c_size:
                t, h, s = struct.unpack_from('<HHI', buf, inner)
                if t == RES_TYPE_TYPE:
                    rewrite_type_chunk(buf, inner, new_id)
                inner += s
        pos += c_size
    return bytes(buf)


def rewrite_xml(data, new_id):
    buf = bytearray(data)
    chunk_type, header_size, size = struct.unpack_from('<HHI', buf, 0)
    if chunk_type != RES_XML_TYPE:
        return data
    pos = header_size
    while pos < size:
        c_type, c_header, c_size = struct.unpack_from('<HHI', buf, pos)
        if c_type == RES_XML_RESOURCE_MAP_TYPE:
            for p in range(pos + c_header, pos + c_size, 4):
                fix_id(buf, p, new_id)
        elif c_type == RES_XML_START_ELEMENT_TYPE:
            ext = pos + c_header
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                fix_value(buf, ext + attr_start + i * attr_size + 12, new_id)
        elif c_type == RES_XML_CDATA_TYPE:
            fix_value(buf, pos + c_header + 4, new_id)
        pos += c_size
    return bytes(buf)


def rewrite_apk(path, new_id):
    """Rewrites the package id of a built resource apk from 0x7f to new_id, in place."""
    tmp = path + '.tmp'
    with zipfile.ZipFile(path) as src, zipfile.ZipFile(tmp, 'w') as dst:
        for info in src.infolist():
            data = src.read(info.filename)
            if info.filename == 'resources.arsc':
                data = rewrite_arsc(data, new_id)
            elif info.filename.endswith('.xml') and not info.filename.startswith('assets/'):
                data = rewrite_xml(data, new_id)
            dst.writestr(info, data)
    os.replace(tmp, path)


def rewrite_r_sources(folder, new_id):
    for root, _, files in os.walk(folder):
        for name in files:
            if name.endswith('.java'):
                path = os.path.join(root, name)
                with open(path) as f:
                    text = f.read()
                text = re.sub(r'0x7f([0-9a-fA-F]{6})', lambda m: '0x%02x%s' % (new_id, m.group(1)), text)
                with open(path, 'w') as f:
                    f.write(text)


def manifest_package(path):
    with open(path, encoding='utf-8') as f:
        return re.search(r'package\s*=\s*"([^"]+)"', f.read()).group(1)


def aapt(manifest, res_dirs, assets, apk, r_dir, extra_packages):
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-F', apk, '-J', r_dir]
    for res in res_dirs:
        cmd += ['-S', res]
    if assets:
        cmd += ['-A', assets]
    if extra_packages:
        cmd += ['--extra-packages', ':'.join(extra_packages)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed for ' + manifest)


def unpack_aars(target, folder, classes_folder, skip=()):
    """Returns [(package, res folder)] of the AARs in target/folder; their classes go into
    target/classes_folder."""
    aars = os.path.join(target, folder)
    classes = os.path.join(target, classes_folder)
    found = []
    for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not name.endswith('.aar') or name in skip:
            continue
        out = os.path.join(aars, name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(out)
        for root, _, files in os.walk(out):
            for jar in files:
                if jar.endswith('.jar'):
                    with zipfile.ZipFile(os.path.join(root, jar)) as z:
                        for entry in z.namelist():
                            if not entry.startswith('META-INF/'):
                                z.extract(entry, classes)
        res = os.path.join(out, 'res')
        package = manifest_package(os.path.join(out, 'AndroidManifest.xml'))
        found.append((package, res if os.path.isdir(res) and os.listdir(res) else None))
    return found


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument('--target', required=True)
    parser.add_argument('--manifest', required=True)
    parser.add_argument('--res', required=True)
    parser.add_argument('--assets')
    parser.add_argument('--package-id', required=True)
    parser.add_argument('--extra-packages', default='')
    parser.add_argument('--bundles', help='folder of bundle folders')
    args = parser.parse_args()

    target = os.path.abspath(args.target)
    r_dir = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    os.makedirs(os.path.join(target, 'classes'), exist_ok=True)
    aars = unpack_aars(target, 'aars', 'classes')
    main_aars = os.listdir(os.path.join(target, 'aars')) if aars else []
    unpack_aars(target, 'test-aars', 'test-classes', main_aars)

    assets = os.path.join(target, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    if args.assets and os.path.isdir(args.assets):
        shutil.copytree(args.assets, assets)
    os.makedirs(os.path.join(assets, 'bundles'), exist_ok=True)
    bundles = args.bundles if args.bundles and os.path.isdir(args.bundles) else None
    for name in sorted(os.listdir(bundles)) if bundles else []:
        folder = os.path.join(bundles, name)
        if not os.path.isfile(os.path.join(folder, 'bundle.properties')):
            continue
        with open(os.path.join(folder, 'bundle.properties')) as f:
            bundle_id = re.search(r'^id\s*=\s*(\S+)', f.read(), re.M).group(1)
        manifest = os.path.join(folder, 'AndroidManifest.xml')
        apk = os.path.join(assets, 'bundles', manifest_package(manifest) + '.apk')
        bundle_r = os.path.join(target, 'generated-sources', 'bundle-r')
        os.makedirs(bundle_r, exist_ok=True)
        aapt(manifest, [os.path.join(folder, 'res')], None, apk, bundle_r, [])
        rewrite_apk(apk, int(bundle_id, 16))

    package_id = int(args.package_id, 16)
    apk = os.path.join(target, 'resources.apk')
    extra = [p for p in args.extra_packages.split(':') if p] + [p for p, _ in aars]
    res_dirs = [args.res] + [res for _, res in aars if res]
    aapt(args.manifest, res_dirs, assets, apk, r_dir, extra)
    rewrite_apk(apk, package_id)
    rewrite_r_sources(r_dir, package_id)

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % os.path.abspath(args.manifest))
        f.write('android_custom_package=%s\n' % manifest_package(args.manifest))


if __name__ == '__main__':
    main()
