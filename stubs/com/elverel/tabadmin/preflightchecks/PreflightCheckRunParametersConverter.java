// Stand-in for the agent's converter of the parameters that a client sends to run parameters.
package com.elverel.tabadmin.preflightchecks;

import com.elverel.pfc.shared.PreflightCheckRunParameters;

import java.util.HashMap;
import java.util.Map;

public class PreflightCheckRunParametersConverter {
  /**
   * Copies the parameters per check name; null gives no parameters.
   */
  public static PreflightCheckRunParameters toPreflightCheckRunParameters(Map<String, Map<String, String>> parameters) {
    PreflightCheckRunParameters result = new PreflightCheckRunParameters();
    if (parameters != null) {
      parameters.forEach((checkName, values) -> result.put(checkName, new HashMap<>(values)));
    }
    return result;
  }
}
