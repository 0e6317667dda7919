package com.elverel.file.transfer.filetransferservice.server;

import com.google.common.annotations.VisibleForTesting;
import com.sun.jna.Platform;
import com.elverel.file.transfer.endpoint.CleanupResponse;
import com.elverel.tabadmin.configuration.IConfigurationSettings;

import java.io.File;
import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CleanupServiceHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(CleanupServiceHandler.class);

    /**
     * Only all-digit names such as "1" or "42" qualify as tabadminagent subdirectories.
     */
    private static final Pattern TABADMINAGENT_SUBDIR_PATTERN = Pattern.compile("\\d+");
    /**
     * Word.word followed by three dot-separated numbers of 1-2, 1-4 and 1-4 digits, e.g.
     * "svc.main.0.12.3". Subdirectories of temp/ with other names are left alone.
     */
    private static final Pattern TEMP_DIR_PATTERN = Pattern.compile("\\w+\\.\\w+\\.\\d{1,2}\\.\\d{1,4}\\.\\d{1,4}");
    private static final String ERROR_FINDING_LOG_FILES = "Error finding log files to delete";
    /**
     * Lowercase text searched for in the lowercased IOException message to spot a file held open.
     */
    private static final String WINDOWS_FILE_IS_OPEN = "it is being used by another process";
    /**
     * Each list ends up with at most 101 entries: 100 paths plus a trailing "...".
     */
    private static final int MAX_RETURN_MESSAGE_COUNT = 100;

    private final Path m_dataTabsvcPath;
    /**
     * An instance field whose time zone is reset on every getTimestamp call, so calls on one
     * handler share its state.
     */
    private final SimpleDateFormat m_dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public CleanupServiceHandler(Path dataTabsvcPath) {
        m_dataTabsvcPath = dataTabsvcPath;
    }

    public CleanupResponse cleanupLogFiles(long retentionPeriodSeconds) {
        CleanupResponse response = new CleanupResponse(new ArrayList<>(), new ArrayList<>());

        // Now is truncated to whole seconds before the retention is subtracted. At now = 10,500 ms
        // with a 3-second retention the cutoff is 10,000 - 3,000 = 7,000 ms.
        long maxTimestamp = roundDown(System.currentTimeMillis(), 1000) - retentionPeriodSeconds * 1000;
        LOGGER.info("Deleting log files older than {}", getTimestamp(maxTimestamp));

        Path logPath = m_dataTabsvcPath.resolve("logs");
        // Name count of logs/, used below to select only files exactly two levels beneath it.
        int logPathCount = logPath.getNameCount();

        // On other platforms the set is empty, and open files are recognised only when their
        // delete fails in deleteFile.
        Set<String> openLogFiles = Platform.isLinux() ? getOpenFiles(logPath.toFile().getAbsolutePath()) : new HashSet<>();

        // With logs/ at N names, logs/svc/a.log has N + 2 and is kept. A file directly in logs/
        // has N + 1 and is skipped, and maxDepth 2 stops the walk from going deeper.
        try (Stream<Path> stream = Files.find(logPath, 2, (path, attr) -> (path.getNameCount() - logPathCount == 2) && attr.isRegularFile())) {
            stream.forEach(path -> deleteFile(path.toFile(), openLogFiles, maxTimestamp, response));
        } catch (Exception e) {
            LOGGER.error(ERROR_FINDING_LOG_FILES, e);
            addFailureMessage(response, ERROR_FINDING_LOG_FILES);
        }

        return response;
    }

    /**
     * roundDown(10,500, 1000) = 10,500 - 500 = 10,000.
     */
    private static long roundDown(long value, long modulo) {
        return value - (value % modulo);
    }

    private String getTimestamp(long date) {
        m_dateFormat.setTimeZone(getTimeZone());
        return m_dateFormat.format(new Date(date));
    }

    /**
     * Falls back to GMT when the workgroup config is absent or cannot be read. The zone only
     * affects the logged cutoff text.
     */
    private TimeZone getTimeZone() {
        try {
            IConfigurationSettings workgroupConfig = WorkgroupConfig.getWorkgroupConfig(m_dataTabsvcPath);
            if (workgroupConfig == null)
                return TimeZone.getTimeZone("GMT");

            String timeZoneId = workgroupConfig.getString("service.log.timezone");
            return TimeZone.getTimeZone(timeZoneId);
        } catch (IOException e) {
            LOGGER.warn("Can't load time zone", e);
            return TimeZone.getTimeZone("GMT");
        }
    }

    /**
     * Lists each /proc entry and looks through its fd directory. Non-process entries drop out
     * because they are not directories or have no fd subdirectory. A missing or unlistable /proc
     * yields an empty set, so nothing is treated as open.
     */
    private static Set<String> getOpenFiles(String prefix) {
        Set<String> openFiles = new HashSet<>();

        File procDir = new File("/proc");
        if (!procDir.exists() || !procDir.isDirectory()) {
            return openFiles;
        }

        File[] procFiles = procDir.listFiles();
        if (procFiles == null) {
            return openFiles;
        }

        for (File procSubDir : procFiles) {
            readProcSubDir(procSubDir, prefix, openFiles);
        }

        return openFiles;
    }

    private static void readProcSubDir(File procSubDir, String prefix, Set<String> openFiles) {
        if (!procSubDir.isDirectory()) {
            return;
        }

        File fdDir = new File(procSubDir, "fd");
        if (!fdDir.exists() || !fdDir.isDirectory()) {
            return;
        }

        File[] fdFiles = fdDir.listFiles();
        // listFiles returns null for fd directories this process cannot read, such as those of
        // other users' processes; those are skipped.
        if (fdFiles == null) {
            return;
        }

        for (File fdFile : fdFiles) {
            readFdFile(fdFile, prefix, openFiles);
        }
    }

    /**
     * Each fd entry is a symbolic link to whatever the descriptor has open. Targets not starting
     * with the prefix, such as other files, sockets or pipes, are ignored.
     */
    private static void readFdFile(File fdFile, String prefix, Set<String> openFiles) {
        Path fdPath = fdFile.toPath();
        if (!Files.isSymbolicLink(fdPath)) {
            return;
        }

        Path fdTarget;
        try {
            // The link can vanish if the process exits during the scan; the error is logged and
            // the entry skipped.
            fdTarget = Files.readSymbolicLink(fdPath);
        } catch (IOException e) {
            LOGGER.error("Error reading symbolic link " + fdPath.toAbsolutePath(), e);
            return;
        }

        // Stored as an absolute path string so it can be matched against file.getAbsolutePath() in
        // deleteFile.
        String fdTargetStr = fdTarget.toAbsolutePath().toString();
        if (fdTargetStr.startsWith(prefix)) {
            openFiles.add(fdTargetStr);
        }
    }

    /**
     * Cleans the four locations in turn, each independently. A failure in one is recorded in the
     * response and does not stop the others.
     */
    public CleanupResponse cleanupTempFiles(Set<String> servicesRunning, Set<String> servicesNotRunning) {
        CleanupResponse response = new CleanupResponse(new ArrayList<>(), new ArrayList<>());

        LOGGER.info("Deleting files in data/tabsvc/temp for stopped services");
        Path dataTabsvcTempPath = m_dataTabsvcPath.resolve("temp");
        deleteTempSubdirs(dataTabsvcTempPath.toFile(), servicesRunning, servicesNotRunning, response);

        LOGGER.info("Deleting files in temp");
        // Requires the data path to have at least two parent components, since getParent() is
        // called twice.
        Path tempPath = m_dataTabsvcPath.getParent().getParent().resolve("temp");
        deleteTempDirContents(tempPath.toFile(), response);

        LOGGER.info("Deleting files in data/tabsvc/httpd/temp");
        Path dataTabsvcHttpdTempPath = m_dataTabsvcPath.resolve("httpd/temp");
        deleteTempDirContents(dataTabsvcHttpdTempPath.toFile(), response);

        LOGGER.info("Deleting files in data/tabsvc/tabadminagent/*/filetransfer");
        Path dataTabsvcTabadminagentPath = m_dataTabsvcPath.resolve("tabadminagent");
        File[] dataTabsvcTabadminagentFiles = dataTabsvcTabadminagentPath.toFile().listFiles();
        if (dataTabsvcTabadminagentFiles != null) {
            for (File dataTabsvcTabadminagentFile : dataTabsvcTabadminagentFiles) {
                // Only numerically named directories are searched, and only their filetransfer
                // subdirectory is emptied; that directory itself is kept.
                if (dataTabsvcTabadminagentFile.isDirectory() &&
                    TABADMINAGENT_SUBDIR_PATTERN.matcher(dataTabsvcTabadminagentFile.getName()).matches()) {

                    Path fileTransferPath = dataTabsvcTabadminagentFile.toPath().resolve("filetransfer");
                    deleteTempDirContents(fileTransferPath.toFile(), response);
                }
            }
        }

        return response;
    }

    private static void deleteTempSubdirs(File tempDir, Set<String> servicesRunning, Set<String> servicesNotRunning, CleanupResponse response) {
        // listFiles returns null when temp/ is missing or not a directory, and then nothing
        // happens.
        File[] tempFiles = tempDir.listFiles();
        if (tempFiles != null) {
            for (File tempFile : tempFiles) {
                deleteTempDir(tempFile, servicesRunning, servicesNotRunning, response);
            }
        }
    }

    @VisibleForTesting
    static void deleteFile(File file, Set<String> openFiles, long maxTimestamp, CleanupResponse response) {
        String filePath = file.getAbsolutePath();

        if (openFiles.contains(filePath)) {
            LOGGER.debug("File {} is open and won't be deleted", filePath);
            return;
        }

        // A file modified exactly at the cutoff is kept; only strictly older files are deleted.
        if (file.lastModified() >= maxTimestamp) {
            LOGGER.debug("File {} is too recent to be deleted", filePath);
            return;
        }

        try {
            Files.delete(file.toPath());
            LOGGER.info("File {} was deleted", filePath);
            addSuccessMessage(response, filePath);
        } catch (IOException e) {
            if ((Platform.isWindows() && e instanceof AccessDeniedException) ||
                e.getMessage().toLowerCase().contains(WINDOWS_FILE_IS_OPEN)) {
                
                LOGGER.debug("File {} is open and won't be deleted", filePath);
            } else {
                LOGGER.info("File " + filePath + " couldn't be deleted", e);
                addFailureMessage(response, filePath);
            }
        }
    }

    @VisibleForTesting
    static void deleteTempDir(File tempFile, Set<String> servicesRunning, Set<String> servicesNotRunning, CleanupResponse response) {
        String filePath = tempFile.getAbsolutePath();
        if (!tempFile.isDirectory() || !TEMP_DIR_PATTERN.matcher(tempFile.getName()).matches()) {
            // Do nothing
        } else if (servicesRunning.contains(tempFile.getName())) {
            LOGGER.debug("Directory {} belongs to a running service, not deleting", filePath);
        } else if (servicesNotRunning.contains(tempFile.getName())) {
            try {
                FileUtils.deleteDirectory(tempFile);
                tempFile.mkdir();
                LOGGER.info("Contents of directory {} were deleted", filePath);
                addSuccessMessage(response, filePath);
            } catch (IOException e) {
                LOGGER.info("Directory " + filePath + " couldn't be deleted", e);
                addFailureMessage(response, filePath);
            }
        } else {
            try {
                FileUtils.deleteDirectory(tempFile);
                LOGGER.info("Directory {} was deleted", filePath);
                addSuccessMessage(response, filePath);
            } catch (IOException e) {
                LOGGER.info("Directory " + filePath + " couldn't be deleted", e);
                addFailureMessage(response, filePath);
            }
        }
    }

    @VisibleForTesting
    static void deleteTempDirContents(File tempDir, CleanupResponse response) {
        File[] tempFiles = tempDir.listFiles();
        if (tempFiles != null) {
            for (File tempFile : tempFiles) {
                String filePath = tempFile.getAbsolutePath();
                if (tempFile.isDirectory()) {
                    try {
                        FileUtils.deleteDirectory(tempFile);
                        LOGGER.info("Directory {} was deleted", filePath);
                        addSuccessMessage(response, filePath);
                    } catch (IOException e) {
                        LOGGER.info("Directory " + filePath + " couldn't be deleted", e);
                        addFailureMessage(response, filePath);
                    }
                } else {
                    try {
                        Files.delete(tempFile.toPath());
                        LOGGER.info("File {} was deleted", filePath);
                        addSuccessMessage(response, filePath);
                    } catch (IOException e) {
                        if (Platform.isWindows() && e instanceof AccessDeniedException) {
                            LOGGER.debug("File {} is open and won't be deleted", filePath);
                        } else {
                            LOGGER.info("File " + filePath + " couldn't be deleted", e);
                            addFailureMessage(response, filePath);
                        }
                    }
                }
            }
        }
    }

    private static void addSuccessMessage(CleanupResponse response, String message) {
        addMessage(response.getSuccessMessages(), message);
    }

    private static void addFailureMessage(CleanupResponse response, String message) {
        addMessage(response.getFailureMessages(), message);
    }

    /**
     * Once a list holds 100 entries one "..." is appended, making 101; after that size never
     * equals 100 again, so later messages are dropped.
     */
    private static void addMessage(List<String> messages, String message) {
        if (messages.size() < MAX_RETURN_MESSAGE_COUNT) {
            messages.add(message);
        } else if (messages.size() == MAX_RETURN_MESSAGE_COUNT) {
            messages.add("...");
        }
    }

}
