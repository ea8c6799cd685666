// Stand-in for the Minecraft 1.8.8 server (its Bukkit API), not the real server: only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Reads and writes a configuration as YAML; an ItemStack is written as a map marked "==". */
public class YamlConfiguration extends FileConfiguration {

    /** An empty configuration where the file is missing or can't be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                // Broken YAML makes SnakeYAML throw a runtime exception that leaves this method,
                // whereas Bukkit logs such an error and returns an empty configuration; a failed
                // read is only printed to standard error here, not logged.
                configuration.load(reader);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return configuration;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration configuration = new YamlConfiguration();
        configuration.load(reader);
        return configuration;
    }

    @SuppressWarnings("unchecked")
    public void load(Reader reader) {
        Object data = fromYaml(new Yaml().load(reader));
        values = data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<String, Object>();
    }

    @Override
    public void save(File file) throws IOException {
        Map<String, Object> data = toYaml(values);
        if (options.copyDefaults) {
            copyMissing(toYaml(defaults), data);
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(dumperOptions).dump(data, writer);
        }
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> into) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object own = into.get(entry.getKey());
            if (own == null) {
                into.put(entry.getKey(), entry.getValue());
            } else if (own instanceof Map && entry.getValue() instanceof Map) {
                copyMissing((Map<String, Object>) entry.getValue(), (Map<String, Object>) own);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T toYaml(Object value) {
        if (value instanceof ItemStack) {
            return toYaml(((ItemStack) value).serialize());
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toYaml(entry.getValue()));
            }
            return (T) map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<Object>();
            for (Object item : (List<?>) value) {
                list.add(toYaml(item));
            }
            return (T) list;
        }
        return (T) value;
    }

    private static Object fromYaml(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), fromYaml(entry.getValue()));
            }
            // Any map with a "==" key becomes an ItemStack here, whereas Bukkit builds whatever
            // registered serializable class that key names.
            return map.containsKey("==") ? ItemStack.deserialize(map) : map;
        }
        return value;
    }
}
