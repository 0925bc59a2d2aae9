// The build's Android steps, JDK only, run by exec-maven-plugin as a single-file program:
//   unpack-aars AARS CLASSES_OUT AAR_OUT  classes of each AAR into CLASSES_OUT, its res/ (rewritten
//                                          for Debian's aapt v1), R.txt and manifest into AAR_OUT/NAME
//   sources SRC EXCLUDES OUT               copies SRC to OUT, less the files listed in EXCLUDES
//   resources MAIN AAR_DIR FRAMEWORK TARGET aapt packages MAIN's manifest, res/ and assets with every
//                                          AAR's res/, then writes the R classes of each package
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The three commands share only the static helpers and the frameworkAttrs cache. Each run is one
 * main call, so that cache is filled at most once and serves only that command.
 */
public class AndroidBuild {
    /** Packages whose R the app's sources import besides the manifest's own; each gets the app's R. */
    static final List<String> APP_R_ALIASES = List.of(
            "app", "com.synerix.android.player2", "com.synerix.android.filebrowser", "com.synerix.android.basead3");
    /** The newest API whose attributes framework-res.apk (Debian's) knows. */
    static final int FRAMEWORK_API = 29;

    /**
     * args[0] picks the command and the rest are its arguments, in the order the header gives. A
     * missing argument throws ArrayIndexOutOfBoundsException, and an unknown command throws
     * IllegalArgumentException naming it.
     */
    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "unpack-aars" -> unpackAars(args[1], Path.of(args[2]), Path.of(args[3]));
            case "sources" -> sources(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
            case "resources" -> resources(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]), Path.of(args[4]));
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    // ---- unpack-aars ----------------------------------------------------------------------------

    static void unpackAars(String aars, Path classesOut, Path aarOut) throws IOException {
        // AAR_OUT is emptied first, so folders of AARs no longer on the list don't survive.
        // CLASSES_OUT is not emptied, so classes from an earlier run stay unless a jar overwrites
        // them.
        deleteTree(aarOut);
        Files.createDirectories(classesOut);
        // AARS is a single string joined with the platform path separator (':' on Unix). Empty
        // pieces, such as those left by a trailing separator, are skipped.
        for (String aar : aars.split(File.pathSeparator)) {
            if (aar.isBlank()) continue;
            Path file = Path.of(aar);
            // The file name minus .aar names the AAR's folder: core-1.9.0.aar goes to
            // AAR_OUT/core-1.9.0. Two AARs with the same file name therefore share one folder.
            String name = file.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = aarOut.resolve(name);
            try (ZipFile zip = new ZipFile(file.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(e), classesOut);
                    } else if (n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        copy(zip.getInputStream(e), dir.resolve(n));
                    } else if (n.startsWith("res/")) {
                        // The folder is the text between res/ and the last slash. For
                        // res/values-v31/values.xml that is values-v31, which keepFolder then
                        // drops.
                        String folder = n.substring(4, n.lastIndexOf('/'));
                        if (!keepFolder(folder)) continue;
                        copy(zip.getInputStream(e), dir.resolve(n));
                    }
                }
            }
            // The rewrite runs once per AAR, after all its entries are out. Macros and percent
            // dimens are gathered across all of that AAR's XML files before any file is changed.
            if (Files.isDirectory(dir.resolve("res"))) rewriteRes(dir.resolve("res"));
        }
    }

    static void unpackJar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Jar manifests and signature files are left out because every jar carries them under
            // the same names and they would land in the one shared CLASSES_OUT.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
            // Entry names containing .. are skipped, so no entry resolves outside out.
            if (n.contains("..")) continue;
            // Files.copy reads zin only up to the end of the current entry, so the next
            // getNextEntry carries on from there.
            copy(zin, out.resolve(n));
        }
    }

    /** Drops folders aapt v1 can't read: -vNN qualifiers above the framework's API. */
    static boolean keepFolder(String folder) {
        // The first -vNN followed by a dash or the end of the name is taken. values-v31 gives 31
        // and is dropped, while layout-v21 and values-night-v29 are kept. A folder without a -vNN
        // is always kept.
        Matcher m = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
        return !m.find() || Integer.parseInt(m.group(1)) <= FRAMEWORK_API;
    }

    /**
     * Framework attribute names, null until frameworkAttrs() first fills them from aapt. The field
     * is static, so one dump serves every AAR of the run.
     */
    static Set<String> frameworkAttrs;

    /** Rewrites the parts of newer AAR resources that aapt v1 rejects. */
    static void rewriteRes(Path res) throws IOException {
        List<Path> xmls;
        try (Stream<Path> s = Files.walk(res)) {
            xmls = s.filter(p -> p.toString().endsWith(".xml")).toList();
        }
        // First pass: every <macro name="a">@string/b</macro> in this AAR's values* folders maps a
        // to @string/b. If a name appears twice, the later file wins.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path p : xmls) {
            if (!p.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = macro.matcher(read(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> fractions = new HashSet<>();
        // Collects the names of dimens whose value ends in %, such as <dimen name="w">50%</dimen>.
        // All files are searched as one joined text, because a use may sit in a different file
        // from its declaration.
        Matcher fm = Pattern.compile("<dimen name=\"([^\"]+)\">[^<]*%</dimen>").matcher(
                xmls.stream().map(p -> { try { return read(p); } catch (IOException e) { throw new UncheckedIOException(e); } })
                        .collect(Collectors.joining()));
        while (fm.find()) fractions.add(fm.group(1));
        // Second pass: each file goes through the rewrites in this fixed order and is written back
        // only if its text changed.
        for (Path p : xmls) {
            String s = read(p), t = s;
            // Macro declarations are removed. Each @macro/NAME use, whether element text or a
            // whole quoted attribute value, becomes its collected value. Uses of names that were
            // not collected stay as they are.
            t = macro.matcher(t).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet())
                t = t.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
            // Both the self-closing <id name="x"/> and an empty <id> element become <item
            // type="id" name="x"/>.
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Inside any <attr> opening tag that names an android: attribute, format="..." is
            // removed and the rest of the tag kept. quoteReplacement keeps any $ or \ in the tag
            // literal.
            t = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(t)
                    .replaceAll(r -> Matcher.quoteReplacement(r.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            // Every "@id/ reference becomes "@+id/, so an id that is used but never declared gets
            // created.
            t = t.replace("\"@id/", "\"@+id/");
            // A percent dimen is redeclared as a fraction: <dimen name="w">50%</dimen> becomes
            // <item name="w" type="fraction">50%</item>.
            t = t.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"fraction\">$2</item>");
            // A use is renamed only when it is followed by < or a quote, so renaming @dimen/w
            // leaves @dimen/w_big untouched.
            for (String f : fractions) t = t.replace("@dimen/" + f + "<", "@fraction/" + f + "<").replace("@dimen/" + f + "\"", "@fraction/" + f + "\"");
            // The matches are lazy, so each overlayable or staging-public-group block is removed
            // only up to its own closing tag. The self-closing staging form goes too.
            t = t.replaceAll("(?s)<overlayable.*?</overlayable>", "").replaceAll("(?s)<staging-public-group.*?</staging-public-group>", "")
                    .replaceAll("<staging-public-group[^>]*/>", "");
            t = rewriteNewAndroidAttrs(t);
            if (!t.equals(s)) Files.writeString(p, t);
        }
    }

    /** Attributes the framework (API 29) lacks: declarations become private attrs, uses are dropped. */
    static String rewriteNewAndroidAttrs(String t) {
        // Finds android:NAME wherever it appears: attribute uses, <item name> and <attr name>
        // alike. The names the framework dump lacks are collected.
        Matcher m = Pattern.compile("android:([A-Za-z_]+)").matcher(t);
        StringBuilder out = new StringBuilder();
        Set<String> unknown = new HashSet<>();
        while (m.find()) if (!frameworkAttrs().contains(m.group(1))) unknown.add(m.group(1));
        // Text that needs no change comes back as the same string, so rewriteRes's equals check
        // skips writing the file.
        if (unknown.isEmpty()) return t;
        for (String a : unknown) {
            // Only the exact form <attr name="android:x" is matched, with name as the first
            // attribute. It becomes a private attr android_x that accepts every format.
            t = t.replace("<attr name=\"android:" + a + "\"", "<attr name=\"android_" + a + "\" format=\"reference|string|integer|float|color|boolean|dimension|fraction|enum|flags\"");
            // Style items that set the attribute are dropped, value included, up to the first
            // </item> after them.
            t = t.replaceAll("(?s)<item name=\"android:" + a + "\">.*?</item>", "");
            // Uses inside tags, such as android:x="1", are removed together with the whitespace
            // before them. Names contain only letters and underscores, so pasting them into the
            // regex adds no operators.
            t = t.replaceAll("\\s+android:" + a + "=\"[^\"]*\"", "");
        }
        return t;
    }

    static Set<String> frameworkAttrs() {
        if (frameworkAttrs != null) return frameworkAttrs;
        frameworkAttrs = new HashSet<>();
        // The apk comes from the framework.res system property, set by resources or by
        // -Dframework.res on the command line, and falls back to the fixed path otherwise.
        String fw = System.getProperty("framework.res", "/usr/share/android-framework-res/framework-res.apk");
        try {
            // stderr is merged into stdout so that reading one stream cannot stall while the other
            // fills its pipe.
            Process p = new ProcessBuilder("aapt", "dump", "resources", fw).redirectErrorStream(true).start();
            // The output is read to its end before waitFor, so aapt never blocks on a full pipe.
            // Every android:attr/NAME in the dump adds NAME.
            Matcher m = Pattern.compile("android:attr/([A-Za-z_]+)").matcher(new String(p.getInputStream().readAllBytes()));
            while (m.find()) frameworkAttrs.add(m.group(1));
            // A non-zero exit fails the build even if some names were already read.
            if (p.waitFor() != 0) throw new IllegalStateException("aapt dump resources failed for " + fw);
        } catch (Exception e) {
            // Wraps every failure unchecked, so the string rewriters that call this need no throws
            // clause.
            throw new RuntimeException(e);
        }
        return frameworkAttrs;
    }

    // ---- sources --------------------------------------------------------------------------------

    static void sources(Path src, Path excludes, Path out) throws IOException {
        // Classes of sources that left the set must not satisfy the compile: start from none.
        deleteTree(out.getParent().resolve("classes"));
        Set<String> skip = new HashSet<>();
        // EXCLUDES is optional: if the file is missing, nothing is excluded.
        if (Files.exists(excludes))
            for (String line : Files.readAllLines(excludes)) {
                line = line.replaceFirst("#.*", "").strip(); // "path  # why it stays out"
                if (!line.isEmpty()) skip.add(line);
            }
        Set<Path> wanted = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).toList()) {
                // The path relative to SRC, with / on every platform, so it can match EXCLUDES
                // lines exactly. SRC/a/B.kt gives a/B.kt. A directory named in EXCLUDES matches no
                // file.
                String rel = src.relativize(p).toString().replace('\\', '/');
                if (skip.contains(rel)) continue;
                Path to = out.resolve(rel);
                wanted.add(to);
                // A file is not copied again when the target already has the same modification
                // time and size. COPY_ATTRIBUTES below carries the time over, so an unchanged
                // source matches on the next run.
                if (Files.exists(to) && Files.getLastModifiedTime(to).equals(Files.getLastModifiedTime(p))
                        && Files.size(to) == Files.size(p)) continue;
                Files.createDirectories(to.getParent());
                Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        // Files in OUT that this run did not produce, such as removed or newly excluded sources,
        // are deleted. Emptied folders stay.
        if (Files.isDirectory(out))
            try (Stream<Path> s = Files.walk(out)) {
                for (Path p : s.filter(Files::isRegularFile).toList()) if (!wanted.contains(p)) Files.delete(p);
            }
    }

    // ---- resources ------------------------------------------------------------------------------

    static void resources(Path main, Path aarDir, Path framework, Path target) throws Exception {
        System.setProperty("framework.res", framework.toString());
        Path gen = target.resolve("generated-sources/r");
        Path symbols = target.resolve("r-txt");
        // gen is cleared each run, so R classes of AARs that are gone don't linger. aapt
        // overwrites R.txt in r-txt.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        Files.createDirectories(target.resolve("tmp")); // java.io.tmpdir of the tests and the start
        List<Path> libs;
        try (Stream<Path> s = Files.list(aarDir)) {
            // AAR folders are taken in name order, so the -S order, and which AAR gets to write a
            // shared package's R, are the same on every run.
            libs = s.filter(Files::isDirectory).sorted().toList();
        }
        // --auto-add-overlay lets later -S folders add names the earlier ones lack. aapt gives the
        // earlier -S priority, so the app's res overrides the AARs'.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-crunch",
                "-M", main.resolve("AndroidManifest.xml").toString(), "-I", framework.toString()));
        if (Files.isDirectory(main.resolve("res"))) cmd.addAll(List.of("-S", main.resolve("res").toString()));
        for (Path lib : libs) if (Files.isDirectory(lib.resolve("res"))) cmd.addAll(List.of("-S", lib.resolve("res").toString()));
        if (Files.isDirectory(main.resolve("assets"))) cmd.addAll(List.of("-A", main.resolve("assets").toString()));
        // -m with -J writes the app package's R.java into gen under package folders.
        // --output-text-symbols writes r-txt/R.txt, from which every other R below is built. -F
        // writes the packaged resources.
        cmd.addAll(List.of("--min-sdk-version", "21", "-m", "-J", gen.toString(),
                "--output-text-symbols", symbols.toString(), "-F", target.resolve("app-resources.ap_").toString()));
        // aapt's output goes straight to the build log. A non-zero exit stops the build before any
        // extra R is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> values = new HashMap<>(); // "type name" -> value (ints and int[]s)
        List<String[]> appSymbols = readSymbols(symbols.resolve("R.txt"));
        // Values are keyed by type and name, such as "string app_name", taken from the app's final
        // table. An AAR's R.txt holds its own ids, which don't match the app's.
        for (String[] s : appSymbols) values.put(s[1] + " " + s[2], s[3]);
        String appPackage = manifestPackage(main.resolve("AndroidManifest.xml"));
        // The app package is seeded as already written because aapt wrote its R.java with -J. A
        // false return from add also skips an alias equal to it or listed twice.
        Set<String> written = new HashSet<>(Set.of(appPackage));
        // Each alias gets every symbol of the app, under its own package.
        for (String alias : APP_R_ALIASES) if (written.add(alias)) writeR(gen, alias, appSymbols, values);
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt");
            // An AAR folder without both an R.txt and a manifest gets no R.
            if (!Files.exists(rtxt) || !Files.exists(lib.resolve("AndroidManifest.xml"))) continue;
            String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
            // An AAR's R lists only the names in its own R.txt, with the app's values. If two AARs
            // share a package, the first in name order writes it.
            if (written.add(pkg)) writeR(gen, pkg, readSymbols(rtxt), values);
        }
    }

    /** R.txt rows: {int|int[], type, name, value}. */
    static List<String[]> readSymbols(Path rtxt) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(rtxt)) {
            // The line is split into at most four fields, so an array value with spaces stays
            // whole. "int[] styleable V { 0x1, 0x2 }" gives int[], styleable, V and "{ 0x1, 0x2
            // }". Shorter lines are dropped.
            String[] f = line.split(" ", 4);
            if (f.length == 4) rows.add(f);
        }
        return rows;
    }

    static void writeR(Path gen, String pkg, List<String[]> symbols, Map<String, String> values) throws IOException {
        // The TreeMap orders the nested classes by type name, so the file reads the same on every
        // run. Fields keep their R.txt order.
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String[] s : symbols) {
            String value = values.get(s[1] + " " + s[2]);
            // A name the app's table lacks gets 0 or an empty array, so the R class still
            // compiles.
            if (value == null) value = s[0].equals("int[]") ? "{ }" : "0";
            // Braces are stripped and added back around the trimmed list: "{ 0x1, 0x2 }" stays "{
            // 0x1, 0x2 }" and "{ }" stays "{ }".
            if (s[0].equals("int[]")) value = "{ " + value.replaceAll("[{}]", "").strip() + " }";
            types.computeIfAbsent(s[1], k -> new StringBuilder())
                    .append("    public static final ").append(s[0]).append(' ').append(s[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            java.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        java.append("}\n");
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, java);
    }

    static String manifestPackage(Path manifest) throws IOException {
        // The first package="..." anywhere in the file is taken. A manifest without one stops the
        // build.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    // ---- helpers --------------------------------------------------------------------------------

    static String read(Path p) throws IOException {
        return Files.readString(p, StandardCharsets.UTF_8);
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        // An existing file is replaced. The stream is left open for the caller, and when that is a
        // ZipInputStream it is read only to the end of its current entry.
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Reverse path order puts each child before its parent, so every directory is already empty
     * when it is deleted. A missing dir is a no-op.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
