// Stand-in for the preflight-check framework's runner. It knows one check, "permissions": each of
// install.dir and data.dir must exist and be owned by service.runas.username.
package com.elverel.pfc.framework;

import com.elverel.pfc.interfaces.PreflightCheckBase;
import com.elverel.pfc.shared.PreflightCheckRunParameters;
import com.elverel.pfc.shared.PreflightCheckRunnerResults;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreflightCheckRunner {
  private static final String PERMISSIONS = "permissions";
  private static final List<String> PERMISSIONS_DIRECTORIES = List.of("install.dir", "data.dir");

  public PreflightCheckRunnerResults performPreflightChecks(Set<String> checksToRun,
                                                            PreflightCheckRunParameters parameters,
                                                            PreflightCheckBase.ICallback callback) {
    PreflightCheckRunnerResults results = new PreflightCheckRunnerResults();
    for (String checkName : checksToRun) {
      if (!PERMISSIONS.equals(checkName)) {
        callback.error(checkName, "Unknown preflight check " + checkName);
        results.getChecksFailed().add(checkName);
        continue;
      }
      results.addCheckRun();
      if (!checkPermissions(parameters.getOrDefault(PERMISSIONS, Map.of()), callback)) {
        callback.errorRollup(PERMISSIONS, "Directories are missing or not owned by the service user");
        results.getChecksFailed().add(PERMISSIONS);
      }
    }
    return results;
  }

  private static boolean checkPermissions(Map<String, String> parameters, PreflightCheckBase.ICallback callback) {
    String user = parameters.get("service.runas.username");
    boolean passed = true;
    for (String key : PERMISSIONS_DIRECTORIES) {
      String directory = parameters.get(key);
      String problem;
      try {
        String owner = Files.getOwner(Paths.get(String.valueOf(directory))).getName();
        problem = owner.equals(user) ? null : " is owned by " + owner + ", not by " + user;
      } catch (NoSuchFileException e) {
        problem = " does not exist";
      } catch (IOException e) {
        problem = " cannot be read: " + e;
      }
      if (problem == null) {
        callback.success(PERMISSIONS, key + " " + directory + " is owned by " + user);
      } else {
        callback.error(PERMISSIONS, key + " " + directory + problem);
        passed = false;
      }
    }
    return passed;
  }
}
