/*
 * Copies each AAR's res tree in two passes over the sorted res directories. The first pass gathers
 * every macro definition from values folders into one map shared by all AARs, so a name defined
 * twice keeps the later value in path order. The second pass skips -v30+ folders, copies non-XML
 * files byte for byte and rewrites XML text with regex substitutions.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build tool: copies every unpacked AAR's res/ folder (IN/name/res) to OUT/name/res, rewritten so that
 * Debian's aapt (v1, API 29) accepts it: macros expanded, id tags as items, android: attr formats dropped,
 * fraction dimens as items, android:lStar removed, forward @id references as @+id, API 30+ folders skipped.
 * Usage: java build-tools/AarRes.java IN OUT
 */
public class AarRes {
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * Drops a format attribute placed before or after an android: name; the rest of the tag stays,
     * so <attr format="dimension" name="android:textSize"/> becomes <attr
     * name="android:textSize"/>.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("<attr\\s+(?:format=\"[^\"]*\"\\s+)?(name=\"android:[^\"]+\")(?:\\s+format=\"[^\"]*\")?");
    /**
     * Only a dimen whose value ends in % matches, e.g. <dimen name="w">50%</dimen>.
     */
    static final Pattern FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");
    static final Pattern LSTAR_ATTR = Pattern.compile("<attr\\s+name=\"android:lStar\"\\s*/>");
    static final Pattern LSTAR_USE = Pattern.compile("\\s+android:lStar=\"[^\"]*\"");
    static final Pattern LSTAR_ITEM = Pattern.compile("<item\\s+name=\"android:lStar\"\\s*>[^<]*</item>");
    /**
     * Takes the first -vN that ends the folder name or is followed by a hyphen: values-v31 gives
     * 31, values-night-v30 gives 30, drawable-v24 gives 24.
     */
    static final Pattern HIGH_API = Pattern.compile("-v(\\d+)(-|$)");

    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]), out = Paths.get(args[1]);
        List<Path> resDirs;
        try (Stream<Path> s = Files.list(in)) {
            // Sorting fixes which duplicate macro wins and the order of output.
            resDirs = s.map(p -> p.resolve("res")).filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        for (Path res : resDirs) {
            for (Path f : files(res)) {
                if (!f.getParent().getFileName().toString().startsWith("values")) continue;
                Matcher m = MACRO.matcher(read(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path res : resDirs) {
            Path target = out.resolve(in.relativize(res));
            for (Path f : files(res)) {
                String folder = f.getParent().getFileName().toString();
                Matcher api = HIGH_API.matcher(folder);
                // The whole file is skipped, XML or not.
                if (api.find() && Integer.parseInt(api.group(1)) >= 30) continue;
                Path dest = target.resolve(res.relativize(f));
                Files.createDirectories(dest.getParent());
                if (!f.toString().endsWith(".xml")) {
                    Files.copy(f, dest, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                String text = read(f);
                // Definitions are removed from the output because their values are expanded inline
                // below.
                text = MACRO.matcher(text).replaceAll("");
                // Up to five passes expand macros whose values name other macros; an unknown name
                // is kept as written, so @macro/ can remain after the last pass.
                for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                    // quoteReplacement keeps $ and \ in macro values literal.
                    StringBuffer sb = new StringBuffer();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
                    m.appendTail(sb);
                    text = sb.toString();
                }
                // Stripped from every folder, not only values.
                text = LSTAR_ATTR.matcher(text).replaceAll("");
                text = LSTAR_USE.matcher(text).replaceAll("");
                text = LSTAR_ITEM.matcher(text).replaceAll("");
                if (folder.startsWith("values")) {
                    text = ID_TAG.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    text = ANDROID_ATTR_FORMAT.matcher(text).replaceAll("<attr $1");
                    text = FRACTION.matcher(text).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                } else {
                    // Only a reference right after a double quote gains the +, so a forward
                    // reference declares the id.
                    text = text.replace("\"@id/", "\"@+id/");
                }
                Files.write(dest, text.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Recursive walk, regular files only, sorted for a stable order.
     */
    static List<Path> files(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }
}
