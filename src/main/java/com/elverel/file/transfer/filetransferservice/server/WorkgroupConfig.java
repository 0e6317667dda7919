package com.elverel.file.transfer.filetransferservice.server;

import com.elverel.tabadmin.configuration.IConfigurationSettings;
import com.elverel.tabadmin.util.CryptoWorkgroupFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class WorkgroupConfig {
  private static final Logger LOGGER = LoggerFactory.getLogger(WorkgroupConfig.class);

  /**
   * Returns null when config cannot be listed, has no subdirectory starting with
   * "tabadminagent", or that subdirectory has no workgroup.yml. When several match, the first in
   * listFiles order wins, and that order is unspecified.
   */
  static IConfigurationSettings getWorkgroupConfig(Path dataTabsvcPath) throws IOException {
    Path configPath = dataTabsvcPath.resolve("config");

    Path tabAdminAgentConfigPath = null;
    File[] subFiles = configPath.toFile().listFiles();
    // listFiles returns null if the directory cannot be read
    if (subFiles != null) {
      for (File subFile : subFiles) {
        if (subFile.isDirectory() && subFile.getName().startsWith("tabadminagent")) {
          tabAdminAgentConfigPath = configPath.resolve(subFile.getName());
          break;
        }
      }
    }
    if (tabAdminAgentConfigPath == null) {
      LOGGER.debug("Couldn't find config/tabadminagent");
      return null;
    }

    Path workgroupYmlPath = tabAdminAgentConfigPath.resolve("workgroup.yml");
    if (!workgroupYmlPath.toFile().exists()) {
      LOGGER.debug("Couldn't find config/tabadminagent/workgroup.yml");
      return null;
    }

    return CryptoWorkgroupFile.load(workgroupYmlPath);
  }
}
