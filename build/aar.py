#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (exec-maven-plugin).

Maven puts no AAR on a class path. This script
1. unpacks each AAR that dependency:copy-dependencies left in target/aars (and target/aars-test):
   its classes.jar and libs/*.jar go into target/classes (target/test-classes for the test AARs),
   its res/ and manifest package are collected;
2. runs Debian's aapt to make R for the app and for every AAR package, and the resource APK
   (target/resources.ap_) that Robolectric loads;
3. writes com/android/tools/test_config.properties for Robolectric on the test class path.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, target = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.startswith("META-INF/"):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(name))


def unpack_aars(folder, classes):
    res_dirs, packages = [], []
    if not os.path.isdir(folder):
        return res_dirs, packages
    for aar in sorted(os.listdir(folder)):
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        res_out = os.path.join(target, "aar-res", name)
        with zipfile.ZipFile(os.path.join(folder, aar)) as z:
            names = z.namelist()
            for entry in names:
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    unpack_jar(z.read(entry), classes)
            if any(n.startswith("res/") and not n.endswith("/") for n in names):
                shutil.rmtree(res_out, ignore_errors=True)
                for entry in names:
                    if entry.startswith("res/") and not entry.endswith("/"):
                        out = os.path.join(res_out, entry)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, "wb") as f:
                            f.write(z.read(entry))
                res_dirs.append(os.path.join(res_out, "res"))
                manifest = z.read("AndroidManifest.xml").decode("utf-8")
                packages.append(re.search(r'package\s*=\s*"([^"]+)"', manifest).group(1))
    return res_dirs, packages


classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
res_dirs, packages = unpack_aars(os.path.join(target, "aars"), classes)
unpack_aars(os.path.join(target, "aars-test"), test_classes)

main = os.path.join(base, "src", "main")
manifest = os.path.join(main, "AndroidManifest.xml")
r_dir = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "resources.ap_")
os.makedirs(r_dir, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
       "-S", os.path.join(main, "res")]
for d in res_dirs:
    cmd += ["-S", d]
if os.path.isdir(os.path.join(main, "assets")):
    cmd += ["-A", os.path.join(main, "assets")]
cmd += ["-I", FRAMEWORK, "--extra-packages", ":".join(sorted(set(packages))), "-J", r_dir, "-F", apk]
subprocess.run(cmd, check=True)

config_dir = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(config_dir, exist_ok=True)
with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\n" % (os.path.abspath(apk), os.path.abspath(manifest)))
