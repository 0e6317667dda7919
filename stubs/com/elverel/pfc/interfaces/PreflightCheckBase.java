// Stand-in for the preflight-check framework's check base: only the callback that checks report to.
package com.elverel.pfc.interfaces;

public abstract class PreflightCheckBase {
  public interface ICallback {
    void error(String checkName, String message);

    void errorRollup(String checkName, String message);

    void verbose(String checkName, String message);

    void success(String checkName, String message);
  }
}
