/*
 * Runs the requested preflight checks for a service call: workgroup settings are loaded from under
 * the given directory, run parameters are built from the caller's map plus a permissions check
 * taken from those settings, and the runner's counts are returned together with the messages a
 * per-call callback collected by check name. Any exception is logged and turned into
 * PreflightCheckThriftException.
 */
package com.elverel.file.transfer.filetransferservice.server;

import com.google.common.collect.Maps;
import com.elverel.file.transfer.endpoint.PreflightCheckThriftException;
import com.elverel.file.transfer.endpoint.PreflightChecksResponse;
import com.elverel.pfc.framework.PreflightCheckRunner;
import com.elverel.pfc.interfaces.PreflightCheckBase;
import com.elverel.pfc.shared.PreflightCheckRunnerResults;
import com.elverel.tabadmin.agent.util.configuration.IConfiguration;
import com.elverel.tabadmin.configuration.IConfigurationSettingsAdapter;
import com.elverel.tabadmin.preflightchecks.PreflightCheckRunParametersBuilder;
import com.elverel.tabadmin.preflightchecks.PreflightCheckRunParametersConverter;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreflightCheckServiceHandler {

  private static final String INSTALL_DIR    = "install.dir";
  private static final String DATA_DIR       = "data.dir";
  private static final String SERVICE_RUNAS_USERNAME = "service.runas.username";
  private static final String PERMISSIONS    = "permissions";

  private static Logger s_logger = LoggerFactory.getLogger(PreflightCheckServiceHandler.class);
  private final Path m_dataTabsvcPath;


  public PreflightCheckServiceHandler(Path dataTabsvcPath) {
    m_dataTabsvcPath = dataTabsvcPath;
  }

  public PreflightChecksResponse preflightChecks(Set<String> checksToRun,
                                                 boolean verbose,
                                                 Map<String, Map<String,String>> parameters) throws PreflightCheckThriftException {
    try {
      // Settings are loaded on every call, so a changed workgroup.yml is seen by the next run;
      // when no file is found, getWorkgroupConfig returns null and that null goes to the adapter
      // unchanged.
      IConfiguration configuration = new IConfigurationSettingsAdapter(WorkgroupConfig.getWorkgroupConfig(m_dataTabsvcPath));
      // A fresh callback per call keeps the messages of separate runs apart; its maps are read
      // straight into the response once the runner returns.
      ICallbackImpl callback = new ICallbackImpl();
      PreflightCheckRunParametersBuilder builder = PreflightCheckRunParametersBuilder.newInstance();
      builder.withExistingPreflightCheckRunParameters(PreflightCheckRunParametersConverter.toPreflightCheckRunParameters(parameters));
      // Caller parameters are set first and the permissions check from configuration second,
      // before build() produces the run parameters.
      builder.withPermissionsCheckFromConfiguration(configuration);
      PreflightCheckRunner runner = new PreflightCheckRunner();

      PreflightCheckRunnerResults results = runner.performPreflightChecks(checksToRun, builder.build(), callback);
      return new PreflightChecksResponse(results.getChecksRun(),
                                         results.getChecksFailed(),
                                         results.getChecksWarned(),
                                         callback.m_successMessages,
                                         callback.m_errorMessages,
                                         callback.m_errorRollupMessages);
    } catch(Exception e) {
      s_logger.error("Error executing preflight checks", e);
      // Only the exception's toString text reaches the caller; the stack trace stays in this log.
      throw new PreflightCheckThriftException(e.toString());
    }
  }




  /**
   * Collects messages per check name; a list is created on a check's first message and keeps later
   * ones in arrival order, duplicates included. Verbose messages are not stored.
   */
  private class ICallbackImpl implements PreflightCheckBase.ICallback {
    private Map<String, List<String>> m_errorMessages = Maps.newHashMap();
    private Map<String, List<String>> m_errorRollupMessages = Maps.newHashMap();
    private Map<String, List<String>> m_successMessages = Maps.newHashMap();

    @Override
    public void error(String checkName, String message) {
      m_errorMessages.computeIfAbsent(checkName, k -> Lists.newArrayList()).add(message);

    }

    @Override
    public void errorRollup(String checkName, String message) {
      m_errorRollupMessages.computeIfAbsent(checkName, k -> Lists.newArrayList()).add(message);

    }

    @Override
    public void verbose(String checkName, String message) {

    }

    @Override
    public void success(String checkName, String message) {
      m_successMessages.computeIfAbsent(checkName, k -> Lists.newArrayList()).add(message);
    }
  }
}
