// Stand-in for the agent's configuration settings: only what this project calls.
package com.elverel.tabadmin.configuration;

public interface IConfigurationSettings {
  /**
   * Returns the value of the key, or null when the key is absent.
   */
  String getString(String key);
}
