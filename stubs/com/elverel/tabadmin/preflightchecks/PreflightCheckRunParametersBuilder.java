// Stand-in for the agent's builder of preflight-check run parameters.
package com.elverel.tabadmin.preflightchecks;

import com.elverel.pfc.shared.PreflightCheckRunParameters;
import com.elverel.tabadmin.agent.util.configuration.IConfiguration;

import java.util.HashMap;
import java.util.List;

public class PreflightCheckRunParametersBuilder {
  private static final String PERMISSIONS = "permissions";
  private static final List<String> PERMISSIONS_KEYS = List.of("install.dir", "data.dir", "service.runas.username");

  private final PreflightCheckRunParameters m_parameters = new PreflightCheckRunParameters();

  public static PreflightCheckRunParametersBuilder newInstance() {
    return new PreflightCheckRunParametersBuilder();
  }

  public PreflightCheckRunParametersBuilder withExistingPreflightCheckRunParameters(PreflightCheckRunParameters parameters) {
    m_parameters.putAll(parameters);
    return this;
  }

  /**
   * Adds the directories and the service user that the permissions check needs from the
   * configuration; these replace values of the same names already given.
   */
  public PreflightCheckRunParametersBuilder withPermissionsCheckFromConfiguration(IConfiguration configuration) {
    for (String key : PERMISSIONS_KEYS) {
      m_parameters.computeIfAbsent(PERMISSIONS, k -> new HashMap<>()).put(key, configuration.getString(key));
    }
    return this;
  }

  public PreflightCheckRunParameters build() {
    return m_parameters;
  }
}
