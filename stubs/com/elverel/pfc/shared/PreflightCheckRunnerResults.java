// Stand-in for the preflight-check framework's results of one run.
package com.elverel.pfc.shared;

import java.util.HashSet;
import java.util.Set;

public class PreflightCheckRunnerResults {
  private int m_checksRun;
  private final Set<String> m_checksFailed = new HashSet<>();
  private final Set<String> m_checksWarned = new HashSet<>();

  public int getChecksRun() {
    return m_checksRun;
  }

  public Set<String> getChecksFailed() {
    return m_checksFailed;
  }

  public Set<String> getChecksWarned() {
    return m_checksWarned;
  }

  public void addCheckRun() {
    m_checksRun++;
  }
}
