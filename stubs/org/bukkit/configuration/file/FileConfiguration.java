// Stand-in for the Bukkit API: values in nested sections, reached by dotted paths such as "Bob.Sound Enabled".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
    protected final Map<String, Object> root = new LinkedHashMap<String, Object>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();
    private FileConfiguration defaults;

    public FileConfigurationOptions options() {
        return options;
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    /** The value's text, else the default's, else null; a section has no text. */
    public String getString(String path) {
        Object value = get(root, path);
        // A section gives null or the default here, whereas Bukkit returns the section's text.
        if (value != null && !(value instanceof Map)) {
            return String.valueOf(value);
        }
        return defaults == null ? null : defaults.getString(path);
    }

    /** As getString(path), but def where that is null. */
    public String getString(String path, String def) {
        String value = getString(path);
        return value == null ? def : value;
    }

    public void set(String path, Object value) {
        Map<String, Object> section = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = cast(child);
        }
        // A null value is kept as a null entry, whereas Bukkit removes the key.
        section.put(keys[keys.length - 1], value);
    }

    /** Writes the values, and with copyDefaults also the defaults that they lack. */
    public void save(File file) throws IOException {
        if (options.copyDefaults() && defaults != null) {
            copyMissing(defaults.root, "");
        }
        write(file);
    }

    protected abstract void write(File file) throws IOException;

    private void copyMissing(Map<String, Object> from, String prefix) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            String path = prefix + entry.getKey();
            if (entry.getValue() instanceof Map) {
                copyMissing(cast(entry.getValue()), path + ".");
            } else if (get(root, path) == null) {
                set(path, entry.getValue());
            }
        }
    }

    private static Object get(Map<String, Object> section, String path) {
        Object value = section;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object section) {
        return (Map<String, Object>) section;
    }
}
