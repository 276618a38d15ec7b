#!/usr/bin/env python3
"""Copies the app's res/ to OUT and drops each <public> entry whose resource no res folder defines yet
(every id the code uses is pinned, but not every resource is written yet). Prints how many wait.
usage: pin-filter.py SRC_RES OUT_RES LIB_RES..."""
import os, re, shutil, sys
src, out, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
shutil.rmtree(out, ignore_errors=True)
shutil.copytree(src, out)
defined = set()
value_ids = set()  # aapt 1 only takes a pinned id that a values file declares, not one made by @+id
VALUE_TAGS = {'string', 'color', 'dimen', 'style', 'attr', 'bool', 'integer', 'array', 'string-array',
              'integer-array', 'plurals', 'declare-styleable', 'fraction'}
for root in [src] + libs:
    for d in os.listdir(root):
        full = os.path.join(root, d)
        if not os.path.isdir(full):
            continue
        rtype = d.split('-')[0]
        for f in os.listdir(full):
            path = os.path.join(full, f)
            text = open(path, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
            for m in re.finditer(r'@\+id/([\w.]+)', text):
                defined.add(('id', m.group(1)))
            if rtype != 'values':
                defined.add((rtype, f.split('.')[0]))
                continue
            for m in re.finditer(r'<(\w[\w-]*)\s[^>]*?name="([^"]+)"(?:[^>]*?type="(\w+)")?', text):
                tag, name, typ = m.groups()
                if tag == 'item':
                    typ = typ or re.search(r'type="(\w+)"', m.group(0)) and re.search(r'type="(\w+)"', m.group(0)).group(1)
                    if typ:
                        defined.add((typ, name))
                        value_ids.add((typ, name))
                elif tag in VALUE_TAGS:
                    t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                    defined.add((t, name.replace('.', '_') if t == 'style' else name))
                    defined.add((t, name))
                    if tag == 'declare-styleable':
                        for a in re.findall(r'<attr\s+name="([\w:]+)"', text[m.end():text.find('</declare-styleable>', m.end())]):
                            if ':' not in a:
                                defined.add(('attr', a))
waiting = 0
layout_ids = set()
pub = re.compile(r'\s*<public\s+type="(\w+)"\s+name="([^"]+)"[^>]*/>')
for d in os.listdir(out):
    if not d.startswith('values'):
        continue
    for f in os.listdir(os.path.join(out, d)):
        path = os.path.join(out, d, f)
        text = open(path, encoding='utf-8').read()
        if '<public' not in text:
            continue
        def keep(m):
            global waiting
            if (m.group(1), m.group(2)) in defined:
                if m.group(1) == 'id' and (m.group(1), m.group(2)) not in value_ids:
                    layout_ids.add(m.group(2))
                return m.group(0)
            waiting += 1
            return ''
        open(path, 'w', encoding='utf-8').write(pub.sub(keep, text))
with open(os.path.join(out, 'values', 'pin_ids.xml'), 'w', encoding='utf-8') as f:
    f.write('<resources>\n' + ''.join(f'    <item type="id" name="{n}"/>\n' for n in sorted(layout_ids)) + '</resources>\n')
print(f'pin-filter: {waiting} pinned resources not defined yet (their <public> entries left out)')
