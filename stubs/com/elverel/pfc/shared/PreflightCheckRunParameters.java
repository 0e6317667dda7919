// Stand-in for the preflight-check framework's run parameters: check name -> parameter name -> value.
package com.elverel.pfc.shared;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("serial")
public class PreflightCheckRunParameters extends HashMap<String, Map<String, String>> {
}
