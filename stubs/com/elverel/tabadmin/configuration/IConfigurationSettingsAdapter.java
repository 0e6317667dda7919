// Stand-in for the agent's adapter from configuration settings to IConfiguration.
package com.elverel.tabadmin.configuration;

import com.elverel.tabadmin.agent.util.configuration.IConfiguration;

public class IConfigurationSettingsAdapter implements IConfiguration {
  private final IConfigurationSettings m_settings;

  public IConfigurationSettingsAdapter(IConfigurationSettings settings) {
    m_settings = settings;
  }

  @Override
  public String getString(String key) {
    return m_settings.getString(key);
  }
}
