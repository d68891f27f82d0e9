/*
 * Builds what JVM tests need from a folder of AARs: their classes unpacked into the class output,
 * one resource-packaging run, and a properties file naming the results. Each AAR is opened once;
 * its jars are unpacked, its res files copied aside and its package noted, while the command list
 * gains a -S per AAR that had resources. Extra packages, assets and output flags are appended only
 * after that loop, then the tool runs once.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (see pom.xml), in place of the Android Gradle plugin:
 * expands the classes of every AAR in target/aars onto target/classes, runs Debian's aapt over the
 * app's res/ and the AARs' res/ (R sources and the resource apk), and writes the test_config
 * properties that tell Robolectric where the manifest and the resources are.
 * Arguments: project dir, target dir, aapt command, framework-res.apk.
 */
public class AndroidBuild {

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        Path classes = target.resolve("classes"), aarRes = target.resolve("aar-res");
        Files.createDirectories(classes);
        // The app's manifest and res go first, so every AAR directory added later follows them in
        // the command.
        List<String> command = new ArrayList<>(Arrays.asList(args[2], "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[3],
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting fixes the unpack order, so a class present in two AARs ends up as the copy from
        // the later file name.
        Arrays.sort(aars);
        for (File aar : aars) {
            String name = aar.getName().replaceAll("\\.aar$", "");
            Path res = aarRes.resolve(name);
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Only classes.jar and jars under libs/ are unpacked; entries other than these
                    // and res/ files are ignored.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        expandJar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        // Entries keep their res/ prefix, which is why the directory passed to
                        // aapt is aar-res/{name}/res.
                        copy(zip.getInputStream(e), res.resolve(n));
                    }
                }
                String rTxt = read(zip, "R.txt"), manifest = read(zip, "AndroidManifest.xml");
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                // A library counts only with a non-empty R.txt and a package in its manifest;
                // packages a.b and c.d become --extra-packages a.b:c.d.
                if (!rTxt.trim().isEmpty() && m.find()) packages.add(m.group(1));
            }
            if (Files.isDirectory(res.resolve("res"))) {
                command.add("-S");
                command.add(res.resolve("res").toString());
            }
        }
        Path rDir = target.resolve("generated-sources/r"), apk = target.resolve("resources.ap_");
        Files.createDirectories(rDir);
        if (!packages.isEmpty()) {
            command.add("--extra-packages");
            command.add(String.join(":", packages));
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            command.add("-A");
            command.add(base.resolve("src/main/assets").toString());
        }
        command.addAll(Arrays.asList("-J", rDir.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(command).inheritIO().start();
        // A nonzero exit stops here, before the properties below are written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + command);

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Properties properties = new Properties();
        properties.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        properties.setProperty("android_resource_apk", apk.toString());
        properties.setProperty("android_custom_package", "com.example.retygu");
        try (OutputStream out = Files.newOutputStream(config)) {
            properties.store(out, "Written by tools/AndroidBuild.java");
        }
    }

    private static void expandJar(InputStream in, Path into) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // Manifests and signatures under META-INF/ are skipped; other entries land at their
            // own path, replacing earlier copies.
            if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) copy(jar, into.resolve(e.getName()));
        }
    }

    private static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }

    private static String read(ZipFile zip, String name) throws IOException {
        ZipEntry e = zip.getEntry(name);
        // A missing entry reads as empty, which the R.txt check treats as a library without
        // resources.
        if (e == null) return "";
        try (InputStream in = zip.getInputStream(e)) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
