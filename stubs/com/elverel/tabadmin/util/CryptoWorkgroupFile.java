// Stand-in for the agent's reader of workgroup.yml. It reads the file as plain YAML with flat keys
// (service.log.timezone: UTC) and returns the values as written; it decrypts nothing.
package com.elverel.tabadmin.util;

import com.elverel.tabadmin.configuration.IConfigurationSettings;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class CryptoWorkgroupFile {
  /**
   * @throws IOException if the file cannot be read, e.g. when it does not exist.
   */
  public static IConfigurationSettings load(Path path) throws IOException {
    Map<String, Object> values;
    try (Reader reader = Files.newBufferedReader(path)) {
      values = new Yaml().load(reader);
    }
    return key -> {
      Object value = values.get(key);
      return value == null ? null : value.toString();
    };
  }
}
