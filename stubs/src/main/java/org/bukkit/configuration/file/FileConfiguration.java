// Stand-in for the Bukkit API (not served by any registry): a plug-in's config.yml, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values;

    public FileConfiguration(File file) throws IOException {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            Map<String, Object> read = new Yaml().load(in);
            this.values = read == null ? Map.of() : read;
        }
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(values.get(path));
    }
}
