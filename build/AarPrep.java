// Build step run by Maven (exec-maven-plugin) before compiling: Maven puts no AAR on a class path and
// has no Android resource step, so this unpacks the AARs' classes into the output folders, makes the R
// classes and the resource APK with Debian's aapt, and tells Robolectric where they are.
// Arguments: project dir, build dir, framework-res.apk.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarPrep {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String frameworkRes = args[2];
        List<String> mainAars = list(target.resolve("aars-main.txt"));
        List<String> testAars = list(target.resolve("aars-test.txt"));
        testAars.removeAll(mainAars);
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : mainAars) {
            Path out = target.resolve("aars").resolve(Paths.get(aar).getFileName().toString());
            unpack(aar, out, classes);
            Path res = out.resolve("res");
            boolean hasRes = Files.isDirectory(res) && Files.list(res).findAny().isPresent();
            if (hasRes || Files.exists(out.resolve("R.txt"))) {
                packages.add(manifestPackage(out.resolve("AndroidManifest.xml")));
            }
            if (hasRes) {
                resDirs.add(res.toString());
            }
        }
        for (String aar : testAars) {
            unpack(aar, target.resolve("aars").resolve(Paths.get(aar).getFileName().toString()), testClasses);
        }
        Path gen = Files.createDirectories(target.resolve("generated-sources/r"));
        Path apk = target.resolve("resources.apk");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes, "-J", gen.toString(), "-F", apk.toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        packages.remove("com.garnovik.gametool");
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        Path config = Files.createDirectories(target.resolve("generated-test-resources/com/android/tools"));
        Files.writeString(config.resolve("test_config.properties"),
                "android_merged_manifest=" + manifest + "\n"
                        + "android_resource_apk=" + apk + "\n"
                        + "android_custom_package=com.garnovik.gametool\n");
    }

    private static List<String> list(Path file) throws IOException {
        String text = Files.exists(file) ? Files.readString(file).trim() : "";
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split(File.pathSeparator)));
    }

    /** Unpacks an AAR into out (once) and its jars' classes into classes. */
    private static void unpack(String aar, Path out, Path classes) throws IOException {
        Path stamp = out.resolve(".done");
        if (Files.exists(stamp) && Files.exists(classes.resolve(".aar-" + out.getFileName()))) {
            return;
        }
        extract(new FileInputStream(aar), out, name -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) {
            jars.add(out.resolve("classes.jar"));
        }
        if (Files.isDirectory(out.resolve("libs"))) {
            try (DirectoryStream<Path> libs = Files.newDirectoryStream(out.resolve("libs"), "*.jar")) {
                libs.forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            extract(Files.newInputStream(jar), classes, name -> !name.startsWith("META-INF/"));
        }
        Files.writeString(stamp, "");
        Files.writeString(classes.resolve(".aar-" + out.getFileName()), "");
    }

    private static void extract(InputStream in, Path out, java.util.function.Predicate<String> wanted) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path dest = out.resolve(e.getName()).normalize();
                if (!dest.startsWith(out) || !wanted.test(e.getName())) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(dest);
                } else {
                    Files.createDirectories(dest.getParent());
                    Files.copy(zip, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }
}
