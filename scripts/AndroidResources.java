// Android resource step of the Maven build (no Gradle, no Android SDK).
// Run by exec-maven-plugin in generate-sources as: java scripts/AndroidResources.java <args>
// (JDK 11+ single-file source launcher; needs only the JDK, unzip-free).
//
//  1. unpacks the AARs that maven-dependency-plugin copied to target/aar-files/{main,all}
//     into target/aar/{main,test}/<groupId>.<artifactId>/
//  2. extracts every AAR's classes.jar (+ libs/*.jar) into one class directory
//  3. copies each main AAR's res/ to target/aar-res/<name>/, rewriting what Debian's
//     aapt v1 (Android 10) cannot read: aapt2-only <macro> (expanded inline),
//     <id name=".."/> shorthand (-> <item type="id">), fraction <dimen> values, duplicate
//     <attr> entries inside a <declare-styleable>, forward "@id/" references (-> "@+id/"),
//     resource directories qualified above API 29 (skipped), and references to framework
//     attributes newer than API 29 (see MISSING_FRAMEWORK_ATTRS)
//  4. runs aapt package: the app's R.java, R.txt, and the binary resource APK that
//     Robolectric loads (android_resource_apk)
//  5. writes each library's R class from its own R.txt, with the ids of the app's R.txt
//  6. writes the empty androidx.databinding.DataBindingComponent interface
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidResources {
  static Path build, manifest, appRes, framework, classesOut;
  static boolean verbose = Boolean.getBoolean("verbose");

  public static void main(String[] a) throws Exception {
    build = Paths.get(a[0]); manifest = Paths.get(a[1]); appRes = Paths.get(a[2]);
    framework = Paths.get(a[3]); classesOut = Paths.get(a[4]);
    String extraAaptArgs = a.length > 5 ? a[5] : "";
    if (!Files.isRegularFile(framework)) fail("missing " + framework + " (run scripts/setup.sh: apt-get install aapt android-framework-res)");
    long t0 = System.currentTimeMillis();
    List<Path> mainAars = unpackAars();
    extractClasses();
    List<Path> resDirs = new ArrayList<>();
    List<String> pkgs = new ArrayList<>();
    Map<String, List<Path>> libSymbols = new LinkedHashMap<>();
    Map<String, String> macros = collectMacros(mainAars);
    Path fixedRoot = build.resolve("aar-res");
    for (Path aar : mainAars) {
      Path res = aar.resolve("res");
      if (Files.isDirectory(res)) {
        Path fixed = fixedRoot.resolve(aar.getFileName());
        fixRes(res, fixed, macros);
        resDirs.add(fixed);
      }
      Path rtxt = aar.resolve("R.txt");
      if (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0) {
        String pkg = packageOf(aar.resolve("AndroidManifest.xml"));
        pkgs.add(pkg);
        libSymbols.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
      }
    }
    runAapt(resDirs, extraAaptArgs);
    writeLibraryRClasses(libSymbols);
    // The data binding annotation processor generates this (empty) interface in every app;
    // javac needs it to resolve ViewDataBinding's overloaded constructors.
    if (mainAars.stream().anyMatch(x -> x.getFileName().toString().equals("androidx.databinding.databinding-runtime"))) {
      Path dbc = build.resolve("generated-sources/aapt/androidx/databinding/DataBindingComponent.java");
      Files.createDirectories(dbc.getParent());
      Files.write(dbc, "package androidx.databinding;\n\n/** Generated stand-in for the data binding compiler's output. */\npublic interface DataBindingComponent {}\n".getBytes(StandardCharsets.UTF_8));
    }
    System.out.printf("[android-resources] %d AARs, %d res dirs, %d library R packages, %d ms%n",
        mainAars.size(), resDirs.size(), pkgs.size(), System.currentTimeMillis() - t0);
  }

  static void fail(String msg) { System.err.println("[android-resources] ERROR " + msg); System.exit(1); }

  // ---------------------------------------------------------------- 1. unpack
  static List<Path> unpackAars() throws IOException {
    Path all = build.resolve("aar-files/all"), main = build.resolve("aar-files/main");
    List<Path> mains = new ArrayList<>();
    if (!Files.isDirectory(all)) return mains;
    try (Stream<Path> s = Files.list(all)) {
      for (Path f : s.sorted().collect(Collectors.toList())) {
        String name = f.getFileName().toString().replaceFirst("\\.aar$", "");
        boolean isMain = Files.exists(main.resolve(f.getFileName()));
        Path dest = build.resolve("aar").resolve(isMain ? "main" : "test").resolve(name);
        Path stamp = dest.resolve(".stamp");
        if (!Files.exists(stamp) || Files.getLastModifiedTime(f).compareTo(Files.getLastModifiedTime(stamp)) > 0) {
          deleteTree(dest);
          unzip(f, dest, n -> true);
          Files.write(stamp, new byte[0]);
        }
        if (isMain) mains.add(dest);
      }
    }
    mains.sort(Comparator.comparingInt(AndroidResources::libraryRank).thenComparing(Path::toString));
    return mains;
  }

  // aapt overlay order: earlier -S wins, so a library must come before the libraries it
  // overrides (material before appcompat before core), like Gradle's merge order.
  static int libraryRank(Path p) {
    String n = p.getFileName().toString();
    String[] order = {"com.google.android.material", "androidx.constraintlayout", "androidx.appcompat.appcompat.", "androidx.appcompat"};
    for (int i = 0; i < order.length; i++) if (n.startsWith(order[i]) || n.equals(order[i])) return i;
    return order.length;
  }

  // ---------------------------------------------------------------- 2. classes
  static void extractClasses() throws IOException {
    Path stamp = classesOut.resolve(".aar-classes.stamp");
    List<Path> jars = new ArrayList<>();
    for (String scope : new String[] {"main", "test"}) {
      Path d = build.resolve("aar").resolve(scope);
      if (!Files.isDirectory(d)) continue;
      try (Stream<Path> s = Files.list(d)) {
        for (Path aar : s.sorted().collect(Collectors.toList())) {
          if (Files.isRegularFile(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
          Path libs = aar.resolve("libs");
          if (Files.isDirectory(libs)) try (Stream<Path> l = Files.list(libs)) { l.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        }
      }
    }
    boolean upToDate = Files.exists(stamp);
    for (Path j : jars) if (upToDate && Files.getLastModifiedTime(j).compareTo(Files.getLastModifiedTime(stamp)) > 0) upToDate = false;
    if (upToDate) return;
    for (Path j : jars)
      unzip(j, classesOut, n -> !n.equals("META-INF/MANIFEST.MF") && !n.endsWith("module-info.class") && !n.startsWith("META-INF/versions/"));
    Files.createDirectories(classesOut);
    Files.write(stamp, new byte[0]);
  }

  // ---------------------------------------------------------------- 3. res fixes
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  // Framework attributes newer than API 29 (the Debian framework-res.apk) that AAR resources
  // use. References are dropped: <item name="android:X"> in styles, android:X="" in xml
  // files, <attr name="android:X"/> in styleables (the R.styleable index field is then
  // aliased, see writeLibraryRClasses).
  static final Set<String> MISSING_FRAMEWORK_ATTRS = new TreeSet<>();
  static Set<String> frameworkAttrs;
  // Debian's framework-res.apk is Android 10 = API 29. Resource directories qualified for a
  // newer API (-v30, -v31, ...) can reference framework resources it lacks (e.g.
  // @android:color/system_neutral1_600); they are left out, so the default resources are used.
  static final int FRAMEWORK_API = 29;
  static final Set<String> SKIPPED_DIRS = new TreeSet<>();
  static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)(?:-|$)");
  static int apiOf(String dir) { Matcher m = API_QUALIFIER.matcher(dir); return m.find() ? Integer.parseInt(m.group(1)) : 0; }

  static Map<String, String> collectMacros(List<Path> aars) throws Exception {
    Map<String, String> m = new HashMap<>();
    for (Path aar : aars) {
      Path res = aar.resolve("res");
      if (!Files.isDirectory(res)) continue;
      for (Path f : valuesFiles(res)) {
        Document d = parse(f);
        NodeList nl = d.getElementsByTagName("macro");
        for (int i = 0; i < nl.getLength(); i++) {
          Element e = (Element) nl.item(i);
          m.put(e.getAttribute("name"), e.getTextContent().trim());
        }
      }
    }
    return m;
  }

  static List<Path> valuesFiles(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      return s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
    }
  }

  static String expandMacros(String text, Map<String, String> macros) {
    for (int guard = 0; guard < 10; guard++) {
      Matcher mm = MACRO_REF.matcher(text);
      if (!mm.find()) return text;
      StringBuffer sb = new StringBuffer();
      mm.reset();
      while (mm.find()) {
        String v = macros.get(mm.group(1));
        if (v == null) throw new IllegalStateException("unknown macro " + mm.group());
        mm.appendReplacement(sb, Matcher.quoteReplacement(v));
      }
      mm.appendTail(sb);
      text = sb.toString();
    }
    return text;
  }

  static void fixRes(Path res, Path out, Map<String, String> macros) throws Exception {
    Path stamp = out.resolveSibling(out.getFileName() + ".stamp");
    if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(res.getParent().resolve(".stamp"))) >= 0) return;
    deleteTree(out);
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      Path dest = out.resolve(res.relativize(f).toString());
      Files.createDirectories(dest.getParent());
      String dir = f.getParent().getFileName().toString();
      if (apiOf(dir) > FRAMEWORK_API) { SKIPPED_DIRS.add(dir); continue; }
      if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
      String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
      text = expandMacros(text, macros);
      if (dir.startsWith("values")) {
        Document d = parseString(text);
        fixValues(d);
        text = serialize(d);
      } else {
        text = stripMissingAttrsInXml(text);
        // aapt2 resolves @id/x against ids declared anywhere; aapt v1 needs @+id for forward refs
        text = text.replace("\"@id/", "\"@+id/");
      }
      Files.write(dest, text.getBytes(StandardCharsets.UTF_8));
    }
    Files.write(stamp, new byte[0]);
  }

  static void fixValues(Document d) {
    Element root = d.getDocumentElement();
    List<Element> kids = children(root);
    for (Element e : kids) {
      switch (e.getTagName()) {
        case "macro": root.removeChild(e); break;
        case "id": {
          Element item = d.createElement("item");
          item.setAttribute("type", "id");
          item.setAttribute("name", e.getAttribute("name"));
          root.replaceChild(item, e);
          break;
        }
        case "dimen": {
          // aapt2 accepts fractions (30%) in <dimen>; aapt v1 needs an explicit format
          String v = e.getTextContent().trim();
          if (v.endsWith("%") || v.endsWith("%p")) {
            Element item = d.createElement("item");
            item.setAttribute("type", "dimen");
            item.setAttribute("format", "fraction");
            item.setAttribute("name", e.getAttribute("name"));
            item.setTextContent(v);
            root.replaceChild(item, e);
          }
          break;
        }
        case "declare-styleable": {
          Set<String> seen = new HashSet<>();
          for (Element at : children(e)) {
            if (!at.getTagName().equals("attr")) continue;
            String n = at.getAttribute("name");
            if (!seen.add(n)) { e.removeChild(at); continue; }
            if (n.startsWith("android:") && !hasFrameworkAttr(n.substring(8))) { MISSING_FRAMEWORK_ATTRS.add(n); e.removeChild(at); continue; }
            // aapt2 tolerates re-declaring a framework attr's format inside a styleable; aapt v1 does not
            if (n.startsWith("android:")) { at.removeAttribute("format"); for (Element c : children(at)) at.removeChild(c); }
          }
          break;
        }
        case "style": {
          for (Element it : children(e)) {
            String n = it.getAttribute("name");
            if (n.startsWith("android:") && !hasFrameworkAttr(n.substring(8))) { MISSING_FRAMEWORK_ATTRS.add(n); e.removeChild(it); }
          }
          break;
        }
        default:
      }
    }
  }

  static final Pattern XML_ANDROID_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"");
  static String stripMissingAttrsInXml(String text) {
    Matcher m = XML_ANDROID_ATTR.matcher(text);
    StringBuffer sb = new StringBuffer();
    while (m.find()) {
      if (hasFrameworkAttr(m.group(1))) m.appendReplacement(sb, Matcher.quoteReplacement(m.group()));
      else { MISSING_FRAMEWORK_ATTRS.add("android:" + m.group(1)); m.appendReplacement(sb, ""); }
    }
    m.appendTail(sb);
    return sb.toString();
  }

  // The public attribute names of the API-29 framework, read once via `aapt dump resources`.
  static boolean hasFrameworkAttr(String name) {
    if (frameworkAttrs == null) {
      frameworkAttrs = new HashSet<>();
      try {
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework.toString()).redirectErrorStream(true).start();
        Pattern sp = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z0-9_]+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
          String line;
          while ((line = r.readLine()) != null) { Matcher m = sp.matcher(line); if (m.find()) frameworkAttrs.add(m.group(1)); }
        }
        p.waitFor();
      } catch (Exception ex) { throw new RuntimeException(ex); }
      if (frameworkAttrs.size() < 1000) fail("could not read framework attrs from " + framework + " (" + frameworkAttrs.size() + ")");
    }
    return frameworkAttrs.contains(name);
  }

  // ---------------------------------------------------------------- 4. aapt
  static void runAapt(List<Path> libRes, String extra) throws Exception {
    Path gen = build.resolve("generated-sources/aapt"), out = build.resolve("android");
    deleteTree(gen);
    Files.createDirectories(gen); Files.createDirectories(out);
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
        "-M", manifest.toString(), "-I", framework.toString(), "-S", appRes.toString()));
    for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
    Path assets = appRes.resolveSibling("assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    dropRedefinedAttrFormats(libRes);
    cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", out.toString(), "-F", out.resolve("resources.ap_").toString()));
    for (String x : extra.trim().split("\\s+")) if (!x.isEmpty()) cmd.add(x);
    Files.write(out.resolve("aapt-command.txt"), String.join(" ", cmd).getBytes(StandardCharsets.UTF_8));
    if (verbose) System.out.println(String.join(" ", cmd));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) fail("aapt failed (" + rc + "); command in " + out.resolve("aapt-command.txt"));
    if (!SKIPPED_DIRS.isEmpty()) System.out.println("[android-resources] skipped resource dirs above API " + FRAMEWORK_API + ": " + SKIPPED_DIRS);
    if (!MISSING_FRAMEWORK_ATTRS.isEmpty())
      System.out.println("[android-resources] dropped references to framework attrs missing from API 29: " + MISSING_FRAMEWORK_ATTRS);
  }

  // aapt2 merges an attr that two libraries define with different formats (material and
  // adyen-3ds2 both define dividerThickness); aapt v1 fails. The earlier -S keeps its format,
  // later definitions keep only the name (a top-level one is removed).
  static void dropRedefinedAttrFormats(List<Path> libRes) throws Exception {
    Set<String> defined = new HashSet<>();
    List<String> dropped = new ArrayList<>();
    for (Path res : libRes) {
      Set<String> mine = new HashSet<>();
      for (Path f : valuesFiles(res)) {
        Document d = parse(f);
        boolean changed = false;
        List<Element> attrs = new ArrayList<>();
        for (Element e : children(d.getDocumentElement())) {
          if (e.getTagName().equals("attr")) attrs.add(e);
          else if (e.getTagName().equals("declare-styleable")) for (Element at : children(e)) if (at.getTagName().equals("attr")) attrs.add(at);
        }
        for (Element at : attrs) {
          String n = at.getAttribute("name");
          boolean top = at.getParentNode() == d.getDocumentElement();
          if (n.startsWith("android:") || !(top || at.hasAttribute("format") || !children(at).isEmpty())) continue;
          if (defined.contains(n)) {
            if (top) at.getParentNode().removeChild(at);
            else { at.removeAttribute("format"); for (Element c : children(at)) at.removeChild(c); }
            changed = true; dropped.add(n);
          } else if (at.hasAttribute("format") || !children(at).isEmpty()) mine.add(n);
        }
        if (changed) Files.write(f, serialize(d).getBytes(StandardCharsets.UTF_8));
      }
      defined.addAll(mine);
    }
    if (!dropped.isEmpty()) System.out.println("[android-resources] attrs redefined by a later library, format dropped: " + new TreeSet<>(dropped));
  }

  // ---------------------------------------------------------------- 5. library R classes
  // aapt --extra-packages would write the full R (every resource, with javadoc) once per
  // library package: ~2.5 MB each, 66 MB for 27 packages. Instead, like the Android Gradle
  // plugin, write each library's R with only the symbols of its own R.txt, taking the ids
  // from the app's R.txt (the same aapt run, so they match resources.ap_).
  static void writeLibraryRClasses(Map<String, List<Path>> libSymbols) throws IOException {
    Map<String, String> values = new HashMap<>();   // "type name" -> value
    for (String line : Files.readAllLines(build.resolve("android/R.txt"))) {
      String[] t = line.split(" ", 4);
      if (t.length == 4) values.put(t[1] + " " + t[2], t[3]);
    }
    Path gen = build.resolve("generated-sources/aapt");
    String appPkg;
    try { appPkg = packageOf(manifest); } catch (Exception e) { throw new IOException(e); }
    List<String> aliased = new ArrayList<>();
    int[] skipped = {0};
    for (Map.Entry<String, List<Path>> e : libSymbols.entrySet()) {
      String pkg = e.getKey();
      if (pkg.equals(appPkg)) continue;
      TreeMap<String, TreeMap<String, String[]>> byType = new TreeMap<>();  // type -> name -> {javaType, value}
      for (Path rtxt : e.getValue()) {
        for (String line : Files.readAllLines(rtxt)) {
          String[] t = line.split(" ", 4);
          if (t.length < 3) continue;
          String key = t[1] + " " + t[2];
          String v = values.get(key);
          if (v == null && t[1].equals("styleable") && t[2].contains("_android_")) {
            // index of a framework attr that was dropped (newer than API 29, e.g. android:lStar):
            // point it at the same-named app attr of that styleable (ColorStateListItem_lStar)
            String alias = t[2].replace("_android_", "_");
            v = values.get("styleable " + alias);
            if (v != null) aliased.add(pkg + ".R.styleable." + t[2] + " -> " + alias);
          }
          // A library's R.txt also lists the symbols of the dependency versions it was built
          // against; ones that no longer exist (e.g. constraintlayout 2.0 attrs in material's
          // R.txt) are skipped, as the Android Gradle plugin does.
          if (v == null) { skipped[0]++; continue; }
          byType.computeIfAbsent(t[1], k -> new TreeMap<>()).put(t[2], new String[] {t[0], v});
        }
      }
      StringBuilder sb = new StringBuilder();
      sb.append("/* Generated by scripts/AndroidResources.java from ").append(pkg).append(" R.txt. */\n");
      sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, TreeMap<String, String[]>> te : byType.entrySet()) {
        sb.append("  public static final class ").append(te.getKey()).append(" {\n    private ").append(te.getKey()).append("() {}\n");
        for (Map.Entry<String, String[]> f : te.getValue().entrySet()) {
          String jt = f.getValue()[0], v = f.getValue()[1];
          if (jt.equals("int[]")) v = "{ " + v.replaceAll("^\\{\\s*|\\s*}$", "") + " }";
          sb.append("    public static final ").append(jt).append(' ').append(f.getKey()).append(" = ").append(v).append(";\n");
        }
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
    }
    if (!aliased.isEmpty()) System.out.println("[android-resources] aliased styleable indexes: " + aliased);
    System.out.println("[android-resources] library R classes: " + libSymbols.size() + " packages, " + skipped[0] + " stale R.txt symbols skipped");
  }

  // ---------------------------------------------------------------- util
  static String packageOf(Path manifestFile) throws Exception {
    return parse(manifestFile).getDocumentElement().getAttribute("package");
  }
  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
    return l;
  }
  static DocumentBuilder db() throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(false);
    return f.newDocumentBuilder();
  }
  static Document parse(Path p) throws Exception { return db().parse(p.toFile()); }
  static Document parseString(String s) throws Exception { return db().parse(new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8))); }
  static String serialize(Document d) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    StringWriter w = new StringWriter();
    t.transform(new DOMSource(d), new StreamResult(w));
    return w.toString();
  }
  interface NameFilter { boolean keep(String n); }
  static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      ZipEntry e;
      while ((e = in.getNextEntry()) != null) {
        if (e.isDirectory() || !filter.keep(e.getName())) continue;
        Path t = dest.resolve(e.getName()).normalize();
        if (!t.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        Files.createDirectories(t.getParent());
        Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }
}
