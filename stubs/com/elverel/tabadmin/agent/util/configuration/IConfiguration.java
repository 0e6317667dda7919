// Stand-in for the agent's configuration interface: only what this project and the other stand-ins
// call.
package com.elverel.tabadmin.agent.util.configuration;

public interface IConfiguration {
  /**
   * Returns the value of the key, or null when the key is absent.
   */
  String getString(String key);
}
