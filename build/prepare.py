#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml):
1. npm ci when node_modules lacks the Cordova packages;
2. the Cordova plugins' Java sources copied into target/generated-sources/plugins by their package lines;
3. each AAR's classes unpacked into target/classes (test AARs into target/test-classes), its resources
   rewritten for Debian's aapt 1 (API 29 framework);
4. aapt: R.java for the app and every AAR package, and target/resources.ap_ with the assets for Robolectric.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def npm():
    if not os.path.isdir(os.path.join(ROOT, "node_modules/cordova-android/framework/src")):
        subprocess.run(["npm", "ci", "--no-audit", "--no-fund"], cwd=ROOT, check=True)


def write_if_changed(path, data):
    if os.path.exists(path) and open(path, "rb").read() == data:
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)


def plugins():
    for src in glob.glob(os.path.join(ROOT, "node_modules/cordova-plugin-*/src/android/**/*.java"), recursive=True):
        data = open(src, "rb").read()
        pkg = re.search(rb"^\s*package\s+([\w.]+)\s*;", data, re.M).group(1).decode()
        write_if_changed(os.path.join(T, "generated-sources/plugins", pkg.replace(".", "/"), os.path.basename(src)), data)


def unpack_classes(aar, dest):
    stamp = os.path.join(dest, ".aar-" + os.path.basename(aar))
    if os.path.exists(stamp):
        return
    os.makedirs(dest, exist_ok=True)
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                tmp = os.path.join(T, "tmp.jar")
                with open(tmp, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(tmp) as j:
                    for e in j.namelist():
                        if e.endswith(".class") and not e.startswith("META-INF/"):
                            j.extract(e, dest)
                os.remove(tmp)
    open(stamp, "w").close()


def rewrite_values(text, macros):
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\">[^<]*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"(<attr name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", r"<attr \1", text)
    for name in re.findall(r"<dimen name=\"([^\"]+)\">[\d.]+%</dimen>", text):
        text = text.replace("@dimen/" + name + "<", "@fraction/" + name + "<")
    text = re.sub(r"<dimen name=\"([^\"]+)\">([\d.]+%)</dimen>", r'<item type="fraction" name="\1">\2</item>', text)
    text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>\s*", "", text)
    return text


def rewrite(text, macros):
    text = text.replace("android:lStar", "android_lStar")
    text = re.sub(r"\"@id/", "\"@+id/", text)
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    return text


def aar_resources(aar, out):
    """Unpacks an AAR's res/ into out, rewritten; returns its package if it has resources."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        pkg = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if not res:
            return None
        macros = {}
        for n in res:
            if n.startswith("res/values"):
                for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", z.read(n).decode("utf-8")):
                    macros[m.group(1)] = m.group(2).strip()
        for n in res:
            folder = n.split("/")[1]
            v = re.search(r"-v(\d+)", folder)
            if v and int(v.group(1)) >= 30:
                continue
            data = z.read(n)
            if n.endswith(".xml"):
                text = data.decode("utf-8")
                if folder.startswith("values"):
                    text = rewrite_values(text, macros)
                text = rewrite(text, macros)
                data = text.encode("utf-8")
            path = os.path.join(out, n)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)
    return pkg


def main():
    npm()
    plugins()
    aars = sorted(glob.glob(os.path.join(T, "aars/*.aar")))
    for aar in aars:
        unpack_classes(aar, os.path.join(T, "classes"))
    for aar in glob.glob(os.path.join(T, "test-aars/*.aar")):
        unpack_classes(aar, os.path.join(T, "test-classes"))
    resdirs, packages = [], []
    shutil.rmtree(os.path.join(T, "aar-res"), ignore_errors=True)
    for aar in aars:
        out = os.path.join(T, "aar-res", os.path.basename(aar)[:-4])
        pkg = aar_resources(aar, out)
        if pkg:
            resdirs += ["-S", os.path.join(out, "res")]
            packages.append(pkg)
    rdir = os.path.join(T, "r-tmp")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src/main/res")] + resdirs + [
           "-A", os.path.join(ROOT, "src/main/assets"), "-I", FRAMEWORK, "-J", rdir,
           "--extra-packages", ":".join(p for p in dict.fromkeys(packages)),
           "-F", os.path.join(T, "resources.ap_")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    for path in glob.glob(os.path.join(rdir, "**/R.java"), recursive=True):
        write_if_changed(os.path.join(T, "generated-sources/r", os.path.relpath(path, rdir)), open(path, "rb").read())


if __name__ == "__main__":
    main()
