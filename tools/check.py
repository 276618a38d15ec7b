#!/usr/bin/env python3
"""Check command: compiles every source (src/main/java less R$*.java, and stubs/java), in or out of the build,
and prints the error count for each part of shared/parts/README.md and for each file. Never fails.
  python3 tools/check.py                 errors per part, then per file
  python3 tools/check.py --part base     also print that part's error lines (--part all: every line)
  python3 tools/check.py --files a b     also print the error lines of the files whose path contains a or b
  python3 tools/check.py --select        rewrite build/excluded-sources.txt: the build keeps the files that
                                         compile together (repeats until the kept set compiles clean)
  python3 tools/check.py --why A B       also list, for each file matching A, B, the files with errors that it
                                         reaches through imports and same-package names (what keeps it out)
Needs one `mvn -q compile` first (libraries under target/libs). Safe to run several at once (own temp dir)."""
import glob, os, re, shutil, subprocess, sys, tempfile
from collections import Counter, defaultdict

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
STUBS = os.path.join(ROOT, 'stubs/java')
LIBS = os.path.join(ROOT, 'target/libs')
M2 = os.path.expanduser('~/.m2/repository')

PARTS = [('base', 'com/belmevel/baselib com/belmevel/personinfolibrary personinfo json util glide hms defaults ui tagcloud androidx'),
         ('screens', 'com/belmevel/quatetor/ui'),
         ('fragments', 'com/belmevel/quatetor/ui/fragments com/belmevel/quatetor/ui/guide com/belmevel/quatetor/ui/guideabtest com/belmevel/quatetor/ui/test'),
         ('appkit', 'com/belmevel/quatetor/pop com/belmevel/quatetor/widgets com/belmevel/quatetor/manage com/belmevel/quatetor/viewmodel com/belmevel/quatetor/utils com/belmevel/quatetor/historystate com/belmevel/quatetor/wxapi'),
         ('imgvideo', 'com/belmevel/libimgvideo imgvideo com/belmevel/libaiexvideo dispatch'),
         ('music-bless-ppt', 'com/belmevel/libaimusic com/belmevel/libaibless lorbevik bless com/lorvozo'),
         ('photo-features', 'com/belmevel/libpicdance com/belmevel/libaipicmosaic com/belmevel/libaipicenhance com/belmevel/libaimuscle com/privatro lorvebex pelvinor selreren com/coder'),
         ('app-ui', 'app/ui app/adapter app/binding app/viewholder app/tabs'),
         ('app-flows', 'app/guide app/personalcenter app/photoselect app/lifecycle app/dispatch app/dispatch2 app/callback app/base app/async app/http app/task app/timer app/proxy app/order app/renewal app/viewmodel app/viewmodel2 app/lorrotor app/quatetor app/sqltime app/overlay app/sheet app/planet'),
         ('app-features', 'app')]
FOLDERS = sorted(((f, p) for p, fs in PARTS for f in fs.split()), key=lambda x: -len(x[0]))


def part_of(rel):
    if rel.startswith('stubs/'):
        return 'stubs'
    for f, p in FOLDERS:
        if rel.startswith(f + '/'):
            return p
    return 'other'


def newest(pattern):
    found = sorted(glob.glob(os.path.join(M2, pattern)))
    return found[-1] if found else None


def sources():
    out = []
    for base, prefix in ((SRC, ''), (STUBS, 'stubs/java/')):
        for dp, _, fs in os.walk(base):
            for f in fs:
                if (f.endswith('.java') or f.endswith('.kt')) and not f.startswith('R$'):
                    full = os.path.join(dp, f)
                    out.append((prefix + os.path.relpath(full, base), full))
    return sorted(out)


def classpath():
    jars = [j for j in open(os.path.join(LIBS, 'classpath.txt')).read().strip().split(':') if j.endswith('.jar')]
    return jars + [os.path.join(LIBS, 'aar-classes')]


def make_r(tmp):
    out, gen = os.path.join(tmp, 'android'), os.path.join(tmp, 'r')
    p = subprocess.run(['bash', os.path.join(ROOT, 'build/android-r.sh'), out, gen], cwd=ROOT,
                       capture_output=True, text=True, env=dict(os.environ, BASEDIR=ROOT, TARGET=os.path.join(ROOT, 'target')))
    if p.returncode != 0:
        print('aapt FAILED (resources): R is missing, so R.* errors follow\n' + '\n'.join(
            l for l in (p.stdout + p.stderr).splitlines() if 'error' in l.lower() or 'aapt' in l.lower())[-3000:])
    return gen


def compile_all(files, tmp, gen):
    """files: [(rel, full)]; returns {rel: [error lines]}"""
    errors = defaultdict(list)
    full2rel = {full: rel for rel, full in files}
    cp = classpath()
    kt = [full for rel, full in files if full.endswith('.kt')]
    java = [full for rel, full in files if full.endswith('.java')]
    rjava = [os.path.join(dp, f) for dp, _, fs in os.walk(gen) for f in fs if f.endswith('.java')]
    kout = os.path.join(tmp, 'kclasses')
    os.makedirs(kout, exist_ok=True)
    if kt:
        kcp = [newest(p) for p in ('org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/*.jar',
                                     'org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar',
                                     'org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/*.jar',
                                     'org/jetbrains/kotlin/kotlin-reflect/*/*.jar',
                                     'org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/*.jar',
                                     'org/jetbrains/intellij/deps/trove4j/*/*.jar',
                                     'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/*.jar',
                                     'org/jetbrains/annotations/13.0/*.jar')]
        # kotlinc writes nothing when any file fails: report the first pass's errors, then compile the .kt files
        # that had none, so that the Java files see the Kotlin classes that do compile
        todo = list(kt)
        for attempt in range(8):
            argfile = os.path.join(tmp, 'kargs')
            with open(argfile, 'w') as a:
                a.write('-no-stdlib -no-reflect -jvm-target 17 -Xnullability-annotations=@android.annotation:warn -nowarn\n')
                a.write('-classpath ' + ':'.join(cp + [newest('org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar')]) + '\n')
                a.write('-d ' + kout + '\n')
                for f in todo + java + rjava:
                    if os.path.exists(f):
                        a.write(f + '\n')
            p = subprocess.run(['java', '-Xmx4g', '-cp', ':'.join(x for x in kcp if x),
                                'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + argfile], capture_output=True, text=True)
            failed = set()
            for line in (p.stdout + p.stderr).splitlines():
                m = re.match(r'(?:e: )?(?:file://)?(\S+?\.kt):(\d+):(\d+):? error: (.*)', line)
                if m and os.path.abspath(m.group(1)) in full2rel:
                    failed.add(os.path.abspath(m.group(1)))
                    errors[full2rel[os.path.abspath(m.group(1))]].append(f'{m.group(2)}: {m.group(4)}')
            if p.returncode == 0 or not failed:
                if p.returncode != 0 and attempt == 0:
                    print('kotlinc failed:', (p.stdout + p.stderr)[-2000:])
                break
            todo = [f for f in todo if f not in failed]
            if not todo:
                break
    if java:
        argfile = os.path.join(tmp, 'jargs')
        with open(argfile, 'w') as a:
            a.write('-proc:none -nowarn -encoding UTF-8 -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW -implicit:none\n')
            a.write('-cp ' + ':'.join(cp + [kout, newest('org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar')]) + '\n')
            a.write('-d ' + os.path.join(tmp, 'jclasses') + '\n')
            for f in java + rjava:
                if os.path.exists(f):  # a file deleted since the list was made would stop javac at once
                    a.write(f + '\n')
        p = subprocess.run(['javac', '-J-Xmx6g', '@' + argfile], capture_output=True, text=True)
        if p.returncode != 0 and ': error: ' not in p.stderr:
            print('javac failed:', p.stderr[-2000:])
        lines = p.stderr.splitlines()
        for i, line in enumerate(lines):
            m = re.match(r'(/\S+?\.java):(\d+): error: (.*)', line)
            if m and m.group(1) in full2rel:
                sym = [l.strip() for l in lines[i + 3:i + 5] if l.strip().startswith(('symbol:', 'location:'))]
                errors[full2rel[m.group(1)]].append(f'{m.group(2)}: {m.group(3)} ' + ' '.join(sym))
    return errors


def why(files, errs, wanted):
    by_class, text = {}, {}
    for rel, full in files:
        name = rel[len('stubs/java/'):] if rel.startswith('stubs/') else rel
        by_class[re.sub(r'\.(java|kt)$', '', name).replace('/', '.')] = rel
        text[rel] = open(full, encoding='utf-8', errors='replace').read()
    def refs(rel):
        pkg = '.'.join(c for c in [k for k, v in by_class.items() if v == rel][0].split('.')[:-1])
        out = {by_class[m] for m in re.findall(r'^import\s+(?:static\s+)?([\w.]+?)(?:\.\w+)?\s*;?\s*$', text[rel], re.M) if m in by_class}
        out |= {by_class[m] for m in re.findall(r'^import\s+([\w.]+)', text[rel], re.M) if m in by_class}
        out |= {by_class[m] for m in re.findall(r'\b((?:[a-z]\w*\.)+[A-Z]\w*)', text[rel]) if m in by_class}
        words = set(re.findall(r'\b[A-Z]\w*', text[rel]))
        out |= {by_class[pkg + '.' + w] for w in words if pkg + '.' + w in by_class}
        return out - {rel}
    for rel, _ in files:
        if not any(w in rel for w in wanted):
            continue
        seen, todo = {rel}, [rel]
        while todo:
            for r in refs(todo.pop()):
                if r not in seen:
                    seen.add(r)
                    todo.append(r)
        bad = sorted(r for r in seen if errs.get(r) and not r.endswith('LeftOut.java'))  # LeftOut: nothing uses them
        print(f'\n{rel} reaches {len(seen)} files, {len(bad)} with errors ({sum(len(errs[r]) for r in bad)} errors):')
        for r in bad:
            print(f'{len(errs[r]):6} {part_of(r):16} {r}')


def main():
    args = sys.argv[1:]
    note = os.path.join(ROOT, 'target/lead-note.txt')  # messages from the lead to the helpers
    if os.path.exists(note):
        print(open(note).read())
    if not os.path.exists(os.path.join(LIBS, 'classpath.txt')):
        subprocess.run(['mvn', '-B', '-ntp', '-q', 'generate-sources'], cwd=ROOT)
    os.makedirs(os.path.join(ROOT, 'target/check-runs'), exist_ok=True)
    tmp = tempfile.mkdtemp(dir=os.path.join(ROOT, 'target/check-runs'))
    try:
        gen = make_r(tmp)
        files = sources()
        if '--select' in args:
            keep = files
            while True:
                errs = compile_all(keep, tmp, gen)
                bad = {rel for rel in errs if errs[rel]}
                print(f'select: {len(keep)} files, {len(bad)} with errors')
                if not bad:
                    break
                keep = [f for f in keep if f[0] not in bad]
                shutil.rmtree(os.path.join(tmp, 'kclasses'), ignore_errors=True)
                shutil.rmtree(os.path.join(tmp, 'jclasses'), ignore_errors=True)
            kept = {rel for rel, _ in keep}
            out = [rel for rel, _ in files if rel not in kept and not rel.startswith('stubs/')]
            with open(os.path.join(ROOT, 'build/excluded-sources.txt'), 'w') as f:
                f.write('# Sources left out of the build because they do not compile yet (written by tools/check.py --select)\n')
                f.write(''.join(r + '\n' for r in out))
            print(f'build keeps {len(kept)} sources; {len(out)} left out (build/excluded-sources.txt)')
            return
        errs = compile_all(files, tmp, gen)
        per_part, files_part = Counter(), Counter()
        for rel, _ in files:
            files_part[part_of(rel)] += 1
        for rel, e in errs.items():
            per_part[part_of(rel)] += len(e)
        print(f'{"part":18} {"errors":>8} {"files with errors":>18} {"files":>6}')
        for p in [p for p, _ in PARTS] + ['stubs', 'other']:
            nbad = sum(1 for rel in errs if errs[rel] and part_of(rel) == p)
            print(f'{p:18} {per_part[p]:>8} {nbad:>18} {files_part[p]:>6}')
        print(f'{"total":18} {sum(per_part.values()):>8}')
        want_part = args[args.index('--part') + 1] if '--part' in args else None
        want_files = args[args.index('--files') + 1:] if '--files' in args else []
        print('\nerrors per file:')
        for rel in sorted(errs, key=lambda r: (part_of(r), r)):
            print(f'{len(errs[rel]):6} {part_of(rel):16} {rel}')
        if '--why' in args:
            why(files, errs, args[args.index('--why') + 1:])
        for rel in sorted(errs):
            if want_part in ('all', part_of(rel)) or any(w in rel for w in want_files):
                for e in errs[rel]:
                    print(f'{rel}:{e}')
    finally:
        shutil.rmtree(tmp, ignore_errors=True)


if __name__ == '__main__':
    try:
        main()
    except Exception as e:  # the check never fails
        print('check: could not finish:', e)
