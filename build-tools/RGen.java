/*
 * Generates and compiles one R class per AAR package. The app's R.txt is read first: plain symbols
 * go into a local map keyed type/name, styleable arrays and their index constants into the static
 * appArrays and appChildren, which render consults for each AAR. Each AAR directory, in sorted
 * order, contributes at most one R.java, named by its manifest's package attribute, and all
 * sources are compiled in a single javac run at the end.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Build tool: writes {package}.R for every unpacked AAR (AARS/name/R.txt and AndroidManifest.xml), holding the
 * symbols of the AAR's own R.txt with the values of the app's R.txt (APP_RTXT), and compiles them into CLASSES.
 * Styleable arrays are rebuilt from the app's table (some AARs ship placeholders, e.g. MapAttrs { 0 }); framework
 * attributes the app's table lacks (aapt dropped them) keep the library's id; each array is sorted and its index
 * constants renumbered. Packages in SKIP (comma separated) are left out.
 * Usage: java build-tools/RGen.java AARS APP_RTXT SRC_OUT CLASSES SKIP
 */
public class RGen {
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    /**
     * Styleable name to the attribute ids of the app's array, in the app's order.
     */
    static final Map<String, long[]> appArrays = new HashMap<>();
    /**
     * Styleable name to its child names and their indexes into the matching appArrays entry, in
     * R.txt order.
     */
    static final Map<String, Map<String, Integer>> appChildren = new HashMap<>();

    /**
     * Strips braces and decodes each comma-separated value, so hex is accepted: "{ 0x0101, 0x7f04
     * }" gives [0x101, 0x7f04] and "{ }" gives an empty array.
     */
    static long[] ids(String text) {
        String body = text.replace("{", "").replace("}", "").trim();
        return body.isEmpty() ? new long[0] : Arrays.stream(body.split(",")).map(String::trim).mapToLong(Long::decode).toArray();
    }

    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]), srcOut = Paths.get(args[2]), classes = Paths.get(args[3]);
        Set<String> skip = new HashSet<>(Arrays.asList(args.length > 4 ? args[4].split(",") : new String[0]));
        Map<String, Long> app = new HashMap<>();
        String array = null;
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            // Limit 4 keeps an int[] brace list whole in p[3]; the fields are type, resource type,
            // name, value.
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            if (p[0].equals("int[]")) {
                // Remembered so the styleable index lines that follow are filed under this array;
                // only lines starting with its name and an underscore are kept.
                array = p[2];
                appArrays.put(array, ids(p[3]));
            } else if (p[1].equals("styleable")) {
                if (array != null && p[2].startsWith(array + "_"))
                    appChildren.computeIfAbsent(array, k -> new LinkedHashMap<>()).put(p[2].substring(array.length() + 1), Integer.parseInt(p[3]));
            } else app.put(p[1] + "/" + p[2], Long.decode(p[3]));
        }
        List<Path> aarDirs;
        try (Stream<Path> s = Files.list(aars)) {
            aarDirs = s.filter(d -> Files.exists(d.resolve("R.txt")) && Files.exists(d.resolve("AndroidManifest.xml")))
                    .sorted().collect(Collectors.toList());
        }
        // Seeded with SKIP, so skipped packages and packages already written by an earlier AAR are
        // both passed over.
        Set<String> done = new HashSet<>(skip);
        List<String> sources = new ArrayList<>();
        for (Path dir : aarDirs) {
            Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8));
            if (!m.find() || !done.add(m.group(1))) continue;
            List<String> lines = Files.readAllLines(dir.resolve("R.txt"));
            // An empty R.txt writes nothing, but its package is already marked done.
            if (lines.isEmpty()) continue;
            String pkg = m.group(1);
            Path out = srcOut.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, render(pkg, lines, app).getBytes(StandardCharsets.UTF_8));
            sources.add(out.toString());
        }
        if (sources.isEmpty()) return;
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        List<String> opts = new ArrayList<>(Arrays.asList("--release", "8", "-nowarn", "-d", classes.toString()));
        opts.addAll(sources);
        // A nonzero javac exit code stops the build.
        if (javac.run(null, null, null, opts.toArray(new String[0])) != 0) throw new IllegalStateException("javac failed");
    }

    static String render(String pkg, List<String> lines, Map<String, Long> app) {
        // TreeMap orders the nested classes by resource type name.
        Map<String, List<String>> byType = new TreeMap<>();
        Map<String, long[]> arrays = new LinkedHashMap<>();
        Map<String, Map<Integer, String>> children = new HashMap<>();
        for (String line : lines) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            if (p[0].equals("int[]")) {
                arrays.put(p[2], ids(p[3]));
            } else if (p[1].equals("styleable")) {
                String parent = null;
                // The longest matching prefix wins, since one styleable's name can start
                // another's: for Foo_Bar_baz with arrays Foo and Foo_Bar, the parent is Foo_Bar.
                for (String a : arrays.keySet()) {
                    if (p[2].startsWith(a + "_") && (parent == null || a.length() > parent.length())) parent = a;
                }
                if (parent != null) children.computeIfAbsent(parent, k -> new HashMap<>()).put(Integer.parseInt(p[3]), p[2].substring(parent.length() + 1));
            } else {
                // Every non-styleable symbol takes the app's value; one the app lacks becomes 0x0.
                long v = app.getOrDefault(p[1] + "/" + p[2], 0L);
                byType.computeIfAbsent(p[1], k -> new ArrayList<>())
                        .add("public static int " + p[2] + " = 0x" + Long.toHexString(v) + ";");
            }
        }
        List<String> styleable = new ArrayList<>();
        for (Map.Entry<String, long[]> e : arrays.entrySet()) {
            long[] ids = e.getValue();
            Map<Integer, String> names = children.getOrDefault(e.getKey(), new HashMap<>());
            List<long[]> entries = new ArrayList<>();
            List<String> entryNames = new ArrayList<>();
            Map<String, Integer> appNames = appChildren.get(e.getKey());
            // When the app has this array, its entries and ids come first, each paired with its
            // position in entryNames.
            if (appNames != null) {
                long[] appIds = appArrays.get(e.getKey());
                for (Map.Entry<String, Integer> c : appNames.entrySet()) {
                    entries.add(new long[]{appIds[c.getValue()], entryNames.size()});
                    entryNames.add(c.getKey());
                }
            }
            for (int i = 0; i < ids.length; i++) {
                String name = names.getOrDefault(i, "");
                // With the app's array present, the library adds only framework ids (top byte
                // 0x01) whose name the app lacks.
                if (appNames != null && (ids[i] >>> 24 != 1 || appNames.containsKey(name))) continue;
                // Without the app's array, framework ids are kept and others are looked up as
                // attr/name in the app's table, 0 if absent.
                long id = ids[i] >>> 24 == 1 ? ids[i] : app.getOrDefault("attr/" + name, 0L);
                entries.add(new long[]{id, entryNames.size()});
                entryNames.add(name);
            }
            // Ascending ids set both the array order and the renumbered constants: b=0x7f040001
            // and a=0x010100d4 give { 0x10100d4, 0x7f040001 } with _a = 0 and _b = 1.
            entries.sort((a, b) -> Long.compare(a[0], b[0]));
            StringBuilder arr = new StringBuilder();
            for (int i = 0; i < entries.size(); i++) {
                arr.append(i == 0 ? "" : ", ").append("0x").append(Long.toHexString(entries.get(i)[0]));
                String name = entryNames.get((int) entries.get(i)[1]);
                // An entry with no name keeps its slot in the array but gets no index constant.
                if (!name.isEmpty()) styleable.add("public static int " + e.getKey() + "_" + name + " = " + i + ";");
            }
            styleable.add("public static int[] " + e.getKey() + " = { " + arr + " };");
        }
        // Styleable lines never reach byType above, so this is its only styleable list, added only
        // when some array exists.
        if (!styleable.isEmpty()) byType.put("styleable", styleable);
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            for (String f : e.getValue()) sb.append("    ").append(f).append('\n');
            sb.append("  }\n");
        }
        return sb.append("}\n").toString();
    }
}
