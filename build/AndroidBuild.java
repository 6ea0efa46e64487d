/*
 * Prepares Android library classes and resources for a build with no Android toolchain of its own.
 * main runs in a fixed order: it unpacks the AARs, builds a stub apk of newer framework ids, runs
 * aapt over the app and library res folders to get R.java and resources.ap_, derives each
 * library's R from the app's R, and writes the properties file. The static target field is set
 * first in main and is read later by frameworkStub, so the steps only work in this order.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.*;

/**
 * The Android part of the Maven build (there is no Gradle and no Android SDK here):
 * unpacks the AARs that maven-dependency-plugin copied, onto the compile and test class paths,
 * makes the R classes and the compiled resources with Debian's aapt, and tells Robolectric
 * where they are.
 *
 * Arguments: project directory, android-all jar, framework-res.apk.
 */
public class AndroidBuild {
    /**
     * Used to locate the app's R.java under the generated sources and given to Robolectric as the
     * custom package; a library with this package gets no R of its own.
     */
    static final String APP_PACKAGE = "com.map.nicos.mymap";
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Inline aapt:attr elements are found by namespace and local name, so the prefix used in a
     * file does not matter.
     */
    static final String AAPT_NS = "http://schemas.android.com/aapt";

    /**
     * Set by main before frameworkStub reads it; calling frameworkStub on its own would resolve
     * against null.
     */
    static Path target;

    public static void main(String[] args) throws Exception {
        // Exactly three arguments are expected; fewer throw ArrayIndexOutOfBoundsException before
        // anything is written.
        Path project = Paths.get(args[0]).toAbsolutePath();
        Path androidAll = Paths.get(args[1]);
        Path frameworkRes = Paths.get(args[2]);
        target = project.resolve("target");
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));
        Path libRes = target.resolve("aar-res");

        // Library packages, in dependency order, with the res folder and R.txt of each
        Map<String, Path> libraries = new LinkedHashMap<>();
        // The stamp marks a finished unpack. The AARs are unpacked again only when it is missing
        // or older than pom.xml, so a dependency change reruns the unpack while other builds reuse
        // aar-res.
        Path stamp = target.resolve("aars.unpacked");
        boolean fresh = !Files.exists(stamp)
                || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(project.resolve("pom.xml"))) < 0;
        if (fresh) {
            // Old library folders are removed so that a dropped dependency leaves no res behind;
            // class files already extracted into classes stay.
            deleteTree(libRes);
        }
        // Runs on every build because the library map is rebuilt from the unpacked folders each
        // time. list sorts by path, so libraries and their -S folders follow file-name order.
        for (Path aar : list(target.resolve("aars"), ".aar")) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path out = libRes.resolve(name);
            if (fresh) {
                unpackAar(aar, classes, out);
            }
            Path manifest = out.resolve("AndroidManifest.xml");
            // An AAR without a res folder or manifest adds classes only. A second AAR with the
            // same package replaces the first one's folder but keeps the first one's position in
            // the LinkedHashMap.
            if (Files.exists(manifest) && Files.isDirectory(out.resolve("res"))) {
                libraries.put(packageOf(manifest), out);
            }
        }
        if (fresh) {
            // Test-only AARs add classes to test-classes and nothing else, since resOut is null.
            // One also present in aars is skipped because its classes are already on the main
            // path.
            for (Path aar : list(target.resolve("test-aars"), ".aar")) {
                if (!Files.exists(target.resolve("aars").resolve(aar.getFileName()))) {
                    unpackAar(aar, testClasses, null);
                }
            }
            // Written last, so an unpack that fails midway leaves no stamp and runs again next
            // time.
            Files.writeString(stamp, "");
        }

        // The stub has to exist before aapt links, since it is one of the -I includes.
        Path stubApk = frameworkStub(androidAll, frameworkRes);

        Path rDir = target.resolve("generated-sources/r");
        // Cleared every run so that the R of a library that is no longer present does not linger
        // among the generated sources.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path resources = target.resolve("resources.ap_");
        // -m writes R.java into package folders under -J. --auto-add-overlay lets the later res
        // folders add names the first lacks. The app's res comes first, so aapt keeps the app's
        // value for a name that is defined in both.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", project.resolve("src/main/res").toString()));
        for (Path lib : libraries.values()) {
            aapt.add("-S");
            aapt.add(lib.resolve("res").toString());
        }
        // --extra-packages app writes a second R.java under package app with the same ids; -F
        // writes the compiled resources that Robolectric is pointed at.
        aapt.addAll(List.of("-I", stubApk.toString(), "-I", frameworkRes.toString(), "-J", rDir.toString(),
                "-F", resources.toString(), "--extra-packages", "app"));
        // run throws on a nonzero exit, so a link error stops main before any library R or config
        // is written.
        run(aapt);

        // Each library reads its own R: the app's values, cut down to the names in the library's R.txt
        Map<String, Map<String, String>> appR = parseR(rDir.resolve(APP_PACKAGE.replace('.', '/') + "/R.java"));
        // R.txt only chooses which names each library's R holds; every value comes from the app's
        // R, so the app and its libraries agree on every id.
        for (Map.Entry<String, Path> lib : libraries.entrySet()) {
            writeLibraryR(lib.getKey(), lib.getValue().resolve("R.txt"), appR, rDir);
        }

        Properties config = new Properties();
        config.setProperty("android_merged_manifest", project.resolve("src/main/AndroidManifest.xml").toString());
        config.setProperty("android_resource_apk", resources.toString());
        config.setProperty("android_custom_package", APP_PACKAGE);
        // Robolectric looks for com/android/tools/test_config.properties on the test class path,
        // hence this folder under test-classes.
        Path configFile = Files.createDirectories(testClasses.resolve("com/android/tools")).resolve("test_config.properties");
        try (Writer w = Files.newBufferedWriter(configFile)) {
            // Properties.store escapes backslashes and colons, so paths read back unchanged.
            config.store(w, null);
        }
    }

    // ---- AARs ----

    static void unpackAar(Path aar, Path classesDir, Path resOut) throws Exception {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String name = entry.getName();
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(entry))) {
                        extractJar(jar, classesDir);
                    }
                } else if (resOut != null && !entry.isDirectory()
                        && (name.startsWith("res/") || name.equals("R.txt") || name.equals("AndroidManifest.xml"))) {
                    // The entry path is kept, so res/values/values.xml lands at
                    // out/res/values/values.xml.
                    Path out = resOut.resolve(name);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        // The rewrite only happens right after unpacking, so each file is rewritten once per fresh
        // unpack.
        if (resOut != null && Files.isDirectory(resOut.resolve("res"))) {
            rewriteRes(resOut.resolve("res"));
        }
    }

    static void extractJar(ZipInputStream jar, Path dir) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String name = e.getName();
            // Each jar's manifest and signature files would collide with every other jar's in the
            // shared tree; module-info and the versioned classes are left out, keeping only the
            // base classes.
            if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")
                    || name.equals("module-info.class") || name.startsWith("META-INF/versions/")) {
                continue;
            }
            Path out = dir.resolve(name);
            Files.createDirectories(out.getParent());
            // Files.copy reads only to the end of the current entry, so the loop can go on with
            // getNextEntry.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String packageOf(Path manifest) throws IOException {
        // A plain regex over the text, so the first package="..." anywhere in the file wins.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) {
            throw new IOException("no package in " + manifest);
        }
        return m.group(1);
    }

    // ---- rewrites of newer resource syntax that aapt 1 rejects ----

    static void rewriteRes(Path res) throws Exception {
        // Macros are gathered from every file before any file changes, so a macro defined in one
        // values file resolves in a layout elsewhere.
        Map<String, String> macros = new HashMap<>();
        // Matches only macros with a plain-text body, and the trailing whitespace is consumed so
        // that removing a macro leaves no blank line.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) {
                macros.put(m.group(1), m.group(2));
            }
        }
        for (Path f : files) {
            String text = Files.readString(f);
            String before = text;
            // The folder name picks the rewrites to apply: values and values-night both count as
            // values folders.
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            text = macro.matcher(text).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) {
                // A reference is replaced only where it ends an attribute or text, so @macro/size
                // does not match inside @macro/size_large; android:text="@macro/title", with title
                // defined as Hello, becomes android:text="Hello".
                text = text.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                        .replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            }
            if (values) {
                // An id element, in either its self-closing or empty form, becomes an id item. A
                // dimen ending in %, such as <dimen name="w">50%</dimen>, becomes a fraction item
                // with the same name and value.
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // A format before or after an android: name is dropped: <attr format="color"
                // name="android:textColor" becomes <attr name="android:textColor".
                text = Pattern.compile("<attr( format=\"[^\"]*\")? name=\"(android:[^\"]+)\"( format=\"[^\"]*\")?")
                        .matcher(text).replaceAll("<attr name=\"$2\"");
            } else {
                // An @id/x reference becomes @+id/x, which declares x if no file does; the leading
                // quote limits this to values that start an attribute.
                text = text.replace("\"@id/", "\"@+id/");
            }
            // Only changed files are written, so untouched files keep their timestamps.
            if (!text.equals(before)) {
                Files.writeString(f, text);
            }
            // extractInlineResources parses the file from disk, so it sees the text that was just
            // rewritten.
            if (!values && text.contains("aapt:attr")) {
                extractInlineResources(f);
            }
        }
    }

    /** Moves each inline aapt:attr resource into a file of its own and points the attribute at it. */
    static void extractInlineResources(Path file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(file.toFile());
        String folder = file.getParent().getFileName().toString();
        // Everything from the first dash counts as qualifiers: drawable-v24 gives -v24 and
        // drawable gives none, so extracted files keep their source's qualifiers.
        String qualifiers = folder.contains("-") ? folder.substring(folder.indexOf('-')) : "";
        String base = file.getFileName().toString().replaceAll("\\.xml$", "");
        int count = 0;
        NodeList inline;
        // The list is fetched again on each pass because each pass removes one aapt:attr; the loop
        // ends when none are left.
        while ((inline = doc.getElementsByTagNameNS(AAPT_NS, "attr")).getLength() > 0) {
            Element attr = (Element) inline.item(0);
            Element parent = (Element) attr.getParentNode();
            Element content = null;
            // The first child element is the inline resource; text and comments around it are
            // skipped.
            for (Node n = attr.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    content = (Element) n;
                    break;
                }
            }
            // The root tag chooses the folder: objectAnimator goes to animator, pathInterpolator
            // to interpolator, and vector or anything else to drawable.
            String type = switch (content.getLocalName()) {
                case "objectAnimator", "animator", "set", "propertyValuesHolder" -> "animator";
                case "pathInterpolator", "linearInterpolator", "accelerateInterpolator",
                        "decelerateInterpolator", "accelerateDecelerateInterpolator" -> "interpolator";
                default -> "drawable";
            };
            // Inline resources of avd.xml become avd__0, avd__1 and so on, in document order.
            String name = base + "__" + (count++);
            Document own = factory.newDocumentBuilder().newDocument();
            Element copy = (Element) own.importNode(content, true);
            // The new root declares the android prefix that its copied attributes use.
            copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
            own.appendChild(copy);
            // From res/drawable-v24/avd.xml, an objectAnimator goes to
            // res/animator-v24/avd__0.xml.
            Path dir = Files.createDirectories(file.getParent().getParent().resolve(type + qualifiers));
            writeXml(own, dir.resolve(name + ".xml"));
            String attrName = attr.getAttribute("name");
            // An android: name is set in the android namespace; any other name, such as an app
            // attribute, is set as a plain attribute that carries the prefix in its name.
            if (attrName.startsWith("android:")) {
                parent.setAttributeNS(ANDROID_NS, attrName, "@" + type + "/" + name);
            } else {
                parent.setAttribute(attrName, "@" + type + "/" + name);
            }
            parent.removeChild(attr);
        }
        // The parent file is saved once, after all extractions; a failure partway leaves it as it
        // was, with some extracted files already written.
        writeXml(doc, file);
    }

    static void writeXml(Document doc, Path file) throws Exception {
        var transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream out = Files.newOutputStream(file)) {
            transformer.transform(new DOMSource(doc), new StreamResult(out));
        }
    }

    // ---- framework stub ----

    /**
     * framework-res.apk is API 29; the libraries use newer public framework resources. This apk
     * (package android) declares those at their real ids so that aapt can link against them. It
     * holds nothing else: an entry at an id that framework-res has would hide that attribute's
     * format (aapt would then keep enum values such as "match_parent" as plain strings).
     */
    static Path frameworkStub(Path androidAll, Path frameworkRes) throws Exception {
        Path dir = target.resolve("framework-stub");
        Path apk = dir.resolve("stub.apk");
        // Once stub.apk exists it is reused, even if android-all or framework-res changes;
        // deleting framework-stub forces a rebuild.
        if (Files.exists(apk)) {
            return apk;
        }
        Map<String, Set<String>> present = new HashMap<>();
        // A line such as spec resource 0x01010000 android:attr/theme: yields type attr and name
        // theme, and only package 0x01 ids count.
        Pattern spec = Pattern.compile("spec resource 0x01[0-9a-f]{6} android:([a-z]+)/(\\S+):");
        for (String line : capture(List.of("aapt", "dump", "resources", frameworkRes.toString())).split("\n")) {
            Matcher m = spec.matcher(line);
            if (m.find()) {
                present.computeIfAbsent(m.group(1), k -> new HashSet<>()).add(m.group(2));
            }
        }
        StringBuilder publics = new StringBuilder();
        StringBuilder values = new StringBuilder();
        Map<String, Integer> typeIds = new HashMap<>();
        // A null parent limits the loader to android-all and the boot classes, so android.R cannot
        // come from the build's own class path.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "id", "style", "string", "color", "dimen", "integer", "bool", "array", "drawable")) {
                Class<?> holder;
                try {
                    holder = Class.forName("android.R$" + type, false, loader);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                for (Field field : holder.getFields()) {
                    // Only final int fields count, which excludes int[] styleables; names that
                    // framework-res already has are skipped.
                    if (field.getType() != int.class || !Modifier.isFinal(field.getModifiers())
                            || present.getOrDefault(type, Set.of()).contains(field.getName())) {
                        continue;
                    }
                    int id = field.getInt(null);
                    // Ids read 0xPPTTEEEE; 0x0101061a, for example, has package byte 1 and type
                    // byte 1.
                    int typeId = (id >> 16) & 0xff;
                    // ids behind feature flags are not constants of their type's range
                    if ((id >>> 24) != 1 || typeIds.getOrDefault(type, typeId) != typeId || typeId > 0x20) {
                        continue;
                    }
                    typeIds.put(type, typeId);
                    // %08x keeps all eight hex digits, so the public entry pins the exact id.
                    publics.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, field.getName(), id));
                    // Each public name also gets a body, because aapt rejects a public entry whose
                    // resource is not defined.
                    values.append(definition(type, field.getName()));
                }
            }
        }
        Path valuesDir = Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(valuesDir.resolve("public.xml"), "<resources>\n" + publics + "</resources>\n");
        Files.writeString(valuesDir.resolve("values.xml"), "<resources>\n" + values + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"android\"/>\n");
        // -x keeps the ids in package 0x01 rather than the app range, so they match the ids in
        // public.xml.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /**
     * Gives each type a minimal body aapt accepts: a string holds its own name, colors and
     * drawables hold opaque black, numbers are zero and bools false. array, the only listed type
     * left, falls to default.
     */
    static String definition(String type, String name) {
        return switch (type) {
            case "attr" -> "  <attr name=\"" + name + "\"/>\n";
            case "style" -> "  <style name=\"" + name + "\" parent=\"\"/>\n";
            case "id" -> "  <item type=\"id\" name=\"" + name + "\"/>\n";
            case "string" -> "  <string name=\"" + name + "\">" + name + "</string>\n";
            case "color", "drawable" -> "  <item type=\"" + type + "\" name=\"" + name + "\">#ff000000</item>\n";
            case "dimen" -> "  <dimen name=\"" + name + "\">0dp</dimen>\n";
            case "integer" -> "  <integer name=\"" + name + "\">0</integer>\n";
            case "bool" -> "  <bool name=\"" + name + "\">false</bool>\n";
            default -> "  <array name=\"" + name + "\"/>\n";
        };
    }

    // ---- R classes ----

    /** type -> field name -> declaration (the text after the field name) of the app's R.java. */
    static Map<String, Map<String, String>> parseR(Path rJava) throws IOException {
        Map<String, Map<String, String>> r = new HashMap<>();
        Pattern clazz = Pattern.compile("public static final class (\\w+) \\{");
        // An int[] initializer is matched from { to the first }, and DOTALL lets it span lines:
        // int[] Foo = {0x7f010000,\n 0x7f010001} is stored under Foo with the newline collapsed to
        // a space.
        Pattern field = Pattern.compile("public static final (int(?:\\[\\])?) (\\w+)\\s*=\\s*(\\{[^}]*\\}|[^;]+);", Pattern.DOTALL);
        String text = Files.readString(rJava);
        Matcher c = clazz.matcher(text);
        List<int[]> bounds = new ArrayList<>();
        List<String> names = new ArrayList<>();
        while (c.find()) {
            names.add(c.group(1));
            // Only the start of each class body is recorded here; the end is worked out in the
            // next loop.
            bounds.add(new int[] {c.end()});
        }
        for (int i = 0; i < names.size(); i++) {
            // A class ends at the last } before the next class's opening brace, which is the
            // previous class's closing brace; the last class runs to the file end.
            int end = i + 1 < names.size() ? text.lastIndexOf("}", bounds.get(i + 1)[0]) : text.length();
            Matcher f = field.matcher(text.substring(bounds.get(i)[0], end));
            // A class name seen twice adds to the same map; LinkedHashMap keeps R.java's field
            // order for writeLibraryR.
            Map<String, String> fields = r.computeIfAbsent(names.get(i), k -> new LinkedHashMap<>());
            while (f.find()) {
                fields.put(f.group(2), f.group(1) + " " + f.group(2) + " = " + f.group(3).replaceAll("\\s+", " "));
            }
        }
        return r;
    }

    static void writeLibraryR(String pkg, Path rTxt, Map<String, Map<String, String>> appR, Path rDir) throws IOException {
        // aapt already wrote the R for the app's package and for app; a library without R.txt gets
        // none.
        if (pkg.equals(APP_PACKAGE) || pkg.equals("app") || !Files.exists(rTxt)) {
            return;
        }
        // TreeMap writes the nested classes in type-name order; within a type, the R.txt line
        // order is kept.
        Map<String, List<String>> byType = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // Lines read like int string title 0x7f0e001b; parts[1] is the type, parts[2] the
            // name, and the limit of 4 keeps the rest intact.
            String[] parts = line.split(" ", 4);
            if (parts.length < 3) {
                continue;
            }
            // Names in R.txt that the app's R lacks are dropped silently.
            String declaration = appR.getOrDefault(parts[1], Map.of()).get(parts[2]);
            if (declaration != null) {
                byType.computeIfAbsent(parts[1], k -> new ArrayList<>()).add(declaration);
            }
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> type : byType.entrySet()) {
            out.append("  public static final class ").append(type.getKey()).append(" {\n");
            for (String declaration : type.getValue()) {
                out.append("    public static final ").append(declaration).append(";\n");
            }
            out.append("  }\n");
        }
        out.append("}\n");
        Path file = Files.createDirectories(rDir.resolve(pkg.replace('.', '/'))).resolve("R.java");
        Files.writeString(file, out);
    }

    // ---- helpers ----

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting makes the unpack order independent of the directory listing; a missing
            // folder gives an empty list, so a build with no AARs still runs.
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                // Reverse path order puts every entry before its parent, so each folder is empty
                // by the time it is deleted.
                for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(p);
                }
            }
        }
    }

    static String capture(List<String> command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waiting, so a full pipe cannot stall the child. The exit code
        // is ignored: a failed dump returns its error text, which the spec pattern does not match.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    static void run(List<String> command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // aapt warns about every library string that is not in every language
        String shown = Arrays.stream(out.split("\n"))
                .filter(l -> !l.isBlank() && !l.contains("ResourceType") && !l.contains("warning:"))
                .collect(Collectors.joining("\n"));
        if (p.waitFor() != 0) {
            // The message names only the first two words, such as aapt package, followed by the
            // output that is still shown.
            throw new IOException(String.join(" ", command.subList(0, 2)) + " failed:\n" + shown);
        }
        if (!shown.isBlank()) {
            System.out.println(shown);
        }
    }
}
