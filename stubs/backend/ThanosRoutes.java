package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The Weex page SDK's update server in the backend stand-in. It holds the modules of the folder
 * that the setting garvilix.thanos.modules names: each subfolder one module, as its info.conf
 * gives it (moduleName, thanosIdentifier); without the setting it holds none. /api/thanos/update
 * compares the app's modules (its "modules", {name: version}) with them: each held module the
 * app lacks or has in another version is answered with its version and the address of its zip,
 * /api/thanos/module/NAME (the subfolder's files); repeat_key is the key of the modules held.
 */
final class ThanosRoutes {
    private ThanosRoutes() {
    }

    static void install(Map<String, StandInServer.Handler> routes) {
        routes.put("/api/thanos/update", c -> {
            Map<?, ?> has = StandInServer.GSON.fromJson(c.param("modules"), Map.class);
            Map<String, String> versions = new TreeMap<>();
            List<Object> data = new ArrayList<>();
            held().forEach((name, dir) -> {
                String version = conf(dir).get("thanosIdentifier").getAsString();
                versions.put(name, version);
                if (has == null || !version.equals(has.get(name))) {
                    data.add(StandInServer.map("module_code", name, "bundle_version", version,
                            "url", StandInServer.base() + "/api/thanos/module/" + name));
                }
            });
            return StandInServer.ok("code", 0, "repeat_key", Integer.toHexString(versions.toString().hashCode()), "data", data);
        });
        routes.put("/api/thanos/module/*", c -> zip(held().get(c.path.substring(c.path.lastIndexOf('/') + 1))));
    }

    /** The modules held, by name: each subfolder with an info.conf that names its module. */
    private static Map<String, File> held() {
        Map<String, File> modules = new TreeMap<>();
        File[] dirs = new File(System.getProperty("garvilix.thanos.modules", "")).listFiles(File::isDirectory);
        for (int i = 0; dirs != null && i < dirs.length; i++) {
            JsonObject conf = conf(dirs[i]);
            if (conf != null && conf.has("moduleName")) {
                modules.put(conf.get("moduleName").getAsString(), dirs[i]);
            }
        }
        return modules;
    }

    private static JsonObject conf(File dir) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "info.conf").toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** A module's folder as a zip, its files at their paths in the folder. */
    private static byte[] zip(File dir) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out); Stream<Path> files = Files.walk(dir.toPath())) {
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                zip.putNextEntry(new ZipEntry(dir.toPath().relativize(p).toString().replace(File.separatorChar, '/')));
                Files.copy(p, zip);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
