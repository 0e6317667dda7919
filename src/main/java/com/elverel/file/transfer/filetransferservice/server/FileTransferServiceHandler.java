package com.elverel.file.transfer.filetransferservice.server;

import com.google.common.collect.EvictingQueue;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.elverel.file.transfer.compressor.Compressor;
import com.elverel.file.transfer.endpoint.CleanupResponse;
import com.elverel.file.transfer.endpoint.FileInfo;
import com.elverel.file.transfer.endpoint.FileTransferService;
import com.elverel.file.transfer.endpoint.PreflightCheckThriftException;
import com.elverel.file.transfer.endpoint.PreflightChecksResponse;
import com.elverel.file.transfer.endpoint.RemoteFileChunk;
import com.elverel.file.transfer.endpoint.TransferInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.thrift.TException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler for the FileTransferService
 *
 */
public class FileTransferServiceHandler implements FileTransferService.Iface, IMultiplexedFileTransferService {
  
  private static final Logger LOGGER = LoggerFactory.getLogger(FileTransferServiceHandler.class);

  private static final String SERVICE_NAME = "FileTransfer";
  
  // Map of transfer uuid to TransferInfo.
  private final ConcurrentMap<String, TransferInfo> m_transfers;
  
  /**
   * Pairs of transfer id and file path that receiveFileChunk reads from. The queue holds at most
   * 100 pairs and evicts the oldest first, so an id added more than 100 additions ago can no
   * longer be read.
   */
  private final EvictingQueue<ImmutablePair<String, String>> m_requestedFiles;
  
  // Directory where transfer files will be written and read.
  private final Path m_transfersDir;

  private String m_localHost;
  private int m_localPort;

  private ScheduledExecutorService m_cleanupExecutor;
  
  /**
   * Whole seconds, because Duration.getSeconds truncates: 1500 ms becomes 1. Anything under one
   * second becomes 0, which scheduleAtFixedRate rejects.
   */
  private long m_cleanupInterval;

  /**
   * Stays null until startCleanupTask first runs. setCleanupInterval reschedules only once this is
   * set.
   */
  private ScheduledFuture<?> m_cleanupHandle = null;
  private final BooleanSupplier m_isSingleNode;
  private final CleanupServiceHandler m_cleaner;
  private final PreflightCheckServiceHandler m_preflightCheckHandler;
  
  public FileTransferServiceHandler(Path transfersDir, String host, int port, Duration cleanupInterval, BooleanSupplier isSingleNode) {
    m_transfersDir = transfersDir;
    m_transfers = new ConcurrentHashMap<>();
    m_requestedFiles = EvictingQueue.create(100);
    m_localHost = host;
    m_localPort = port;
    m_cleanupInterval = cleanupInterval.getSeconds();
    m_cleanupExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactoryBuilder().setNameFormat("FileTransferCleanupScheduler").setDaemon(true).build());
    m_isSingleNode = isSingleNode;
    // Cleanup and preflight checks are rooted three levels above the transfers directory.
    // transfersDir must have three ancestors, or getParent returns null and the constructor
    // throws.
    m_cleaner = new CleanupServiceHandler(transfersDir.getParent().getParent().getParent());
    m_preflightCheckHandler = new PreflightCheckServiceHandler(transfersDir.getParent().getParent().getParent());
  }
  
  /**
   * Cleans up any files in the transfers directory that do not match those in the
   * transfers map, which are our "currently running" / "expected" transfers.
   * These will need to be all files that represent currently running file transfers.
   * Very last clean - best clean:  If this has to find files in the transfers directory
   * that we're not tracking in the map, then something has gone wrong, not as expected.
   * Hopefully all transfers get explicitly deleted when they complete successfully.
   */
  private void cleanupStaleFiles() {
    LOGGER.debug("Performing stale transfer file cleanup in directory {}", m_transfersDir);

    try (DirectoryStream<Path> stream = Files.newDirectoryStream(m_transfersDir)) {

      for (Path entry : stream) {
        // File names in the transfers directory are transfer ids. Any entry whose name is not in
        // m_transfers is treated as stale.
        if (!isKnownTransfer(entry.getFileName().toString())) {
          LOGGER.debug("Deleting stale transfer file {}", entry.getFileName());

          try {
            entry.toFile().delete();
          } catch (Exception e) {

            // just log an error because we couldn't delete the file, not a failure
            if (entry.toFile().exists()) {
              LOGGER.error("Failed to delete stale transfer file {}", entry.getFileName(), e);
            }
          }
        }
      }
    } catch (IOException e) {
      LOGGER.error("Stale transfer file cleanup failed for directory {}", m_transfersDir, e);
    }
  }
  
  /**
   * Returns true if the the transfer id is known.  This means that it was previously handed out
   * by initTransfer.
   * @param transferId
   * @return true if the the transfer id is known, false if not.
   */
  private boolean isKnownTransfer(String transferId) {
    return m_transfers.containsKey(transferId);
  }

  /**
   * Start the scheduled tasks
   */
  public void startScheduledTasks() {
    // shutdownNow leaves an executor unusable, so restarting after stopScheduledTasks needs a
    // fresh one.
    if (m_cleanupExecutor.isShutdown()) {
      m_cleanupExecutor = Executors.newSingleThreadScheduledExecutor(
          new ThreadFactoryBuilder().setNameFormat("FileTransferCleanupScheduler").setDaemon(true).build());
    }
    LOGGER.debug("Starting scheduled tasks");
    startCleanupTask();
  }

  /**
   * Stop the scheduled tasks
   */
  public void stopScheduledTasks() {
    LOGGER.debug("Stopping scheduled tasks");
    // Interrupts a sweep in progress. m_cleanupHandle keeps its old value, so the next start
    // cancels it again first.
    m_cleanupExecutor.shutdownNow();
  }

  /**
   * Sets the cleanup interval. All currently-scheduled cleanup tasks will be immediately rescheduled at the new interval.
   *
   * @param interval the Duration value representing the new cleanup interval for this instance.
   */
  public void setCleanupInterval(Duration interval) {
    long intervalSeconds = interval.getSeconds();
    // Only whole seconds are compared, so a change below one second is ignored.
    if (intervalSeconds != m_cleanupInterval) {
      LOGGER.debug("Cleanup interval updated from {} to {} seconds", m_cleanupInterval, intervalSeconds);
      m_cleanupInterval = intervalSeconds;
      // If scheduled tasks were never started or are stopped, the new interval applies at the
      // next startScheduledTasks.
      if (m_cleanupHandle != null && !m_cleanupExecutor.isShutdown()) {
        startCleanupTask();
      }
    }
  }

  /**
   * Schedules a task to clean up any stale temporary files that are lying around.
   */
  private void startCleanupTask() {
    if (m_cleanupHandle != null) {
      // Cancelling with interruption keeps two sweeps from running on one schedule. The
      // replacement runs at once, with an initial delay of 0.
      m_cleanupHandle.cancel(true);
    }

    Runnable cleaner = this::cleanupStaleFiles;
    m_cleanupHandle = m_cleanupExecutor.scheduleAtFixedRate(cleaner, 0, m_cleanupInterval, TimeUnit.SECONDS);
  }

  @Override
  public TransferInfo initTransfer(String processorName, FileInfo fileInfo) throws TException {
    // The random UUID is both the transfer id and the file name under the transfers directory.
    String uuid = UUID.randomUUID().toString();
    TransferInfo transferInfo = new TransferInfo();
    transferInfo.setTransferId(uuid).setProcessorName(processorName).setFileInfo(fileInfo).setReceiverHost(m_localHost).setReceiverPort(m_localPort);
    
    // Get the intended location of the file.
    Path file = m_transfersDir.resolve(uuid);
    // The id is tracked before the file exists, so a sweep running at the same moment cannot
    // delete the new file. If creation fails, the id is removed again, so no id stays tracked
    // without a file.
    try {
      // Track this transfer first.
      m_transfers.put(transferInfo.transferId, transferInfo);

      // Create the empty file.  This is a good check to see if there was a permissions issue.
      Files.createFile(file);
      return transferInfo;

    } catch (IOException e) {
      LOGGER.error("initTransfer", e);
      // Untrack this thing.
      m_transfers.remove(transferInfo.transferId);
      throw new TException(e);
    }
  }
  
  @Override
  public void deleteTransfer(TransferInfo transferInfo) throws TException {
    // If the transfer id is not known, then we have no file to delete.
    if (!isKnownTransfer(transferInfo.transferId)) {
      LOGGER.warn("deleteTransfer: Unknown transfer id: {}, ignoring request", transferInfo.transferId);
      return;
    }

    // Remove this from the list of currently tracked transfers.
    m_transfers.remove(transferInfo.transferId);

    // The id is untracked before deletion. If deleteIfExists throws, the next stale-file sweep
    // removes the leftover file.
    Path file = m_transfersDir.resolve(transferInfo.transferId);
     
    try {
      Files.deleteIfExists(file);
    } catch (IOException e) {
      throw new TException(e);
    }
  }
  
  @Override
  public RemoteFileChunk receiveFileChunk(TransferInfo transferInfo, long locationInFile, int maxBytesToReturn) throws TException {
    RemoteFileChunk chunk = new RemoteFileChunk();
    chunk.transferInfo = transferInfo;

    // Reads from the path registered through addRequestedFile, not from the transfers directory.
    // An unregistered id surfaces as a TException.
    try(RandomAccessFile fileToRead = getFileHandle(getRequestedFile(transferInfo.transferId), "r")) {
      byte fileBuffer[] = null;
      fileToRead.seek(locationInFile);
      
      long remainingBytesInFile = fileToRead.length() - locationInFile;
      // The buffer is the smaller of maxBytesToReturn and the bytes remaining. A 10,000-byte file
      // read at 8,000 with a maximum of 4,096 gives a 2,000-byte buffer and bytesLeft 0.
      if (remainingBytesInFile >= maxBytesToReturn) {
        fileBuffer = new byte[maxBytesToReturn];
      } else {
        fileBuffer = new byte[(int)remainingBytesInFile];
      }
      
      // read may return fewer bytes than the buffer holds, so bytesInBuffer and bytesLeft use the
      // actual count.
      chunk.bytesInBuffer = fileToRead.read(fileBuffer);
      chunk.dataBuffer = ByteBuffer.wrap(fileBuffer);
      chunk.locationInFile = locationInFile;
      chunk.bytesLeft = fileToRead.length() - (chunk.bytesInBuffer + locationInFile);
      
      return chunk;
    } catch (IOException e) {
      LOGGER.error("receiveFileChunk", e);
      throw new TException(e);
    } catch (Exception ex) {
      LOGGER.error("receiveFileChunk", ex);
      throw new TException(ex);
    }
  }
  
  /**
   * Linear scan over at most 100 pairs; the oldest matching pair wins. Synchronized with
   * addRequestedFile, as requests arrive on several threads and the queue is not thread-safe.
   */
  private synchronized String getRequestedFile(String transferId) throws Exception {
    Optional<ImmutablePair<String, String>> file = 
      m_requestedFiles.stream()
        .filter(t -> t.getLeft().equals(transferId))
        .findFirst();
    if (file.isPresent()) return file.get().getRight();
    
    throw new Exception("No file path found for requested transfer id " + transferId);
  }
  
  public synchronized void addRequestedFile(String transferId, String path) {
    try {
      getRequestedFile(transferId);
      throw new Exception("transfer id already in the list of requested files: " + transferId);
    } catch(Exception e) {
      m_requestedFiles.add(new ImmutablePair<String, String>(transferId, path));
    }
  }
  
  /**
   * The directory is compressed into a new transfer's file, and the new TransferInfo is returned.
   * The given transferInfo only supplies the processor name and file info. The new transfer stays
   * tracked until deleteTransfer, or is deleted at once if compressing fails.
   */
  public TransferInfo prepareDirectoryForTransfer(TransferInfo transferInfo, File file) throws TException, IOException {
    // Generate a new transfer file to write the copy of the directory to
    TransferInfo tarInfo = initTransfer(transferInfo.processorName, transferInfo.fileInfo);
    String tarFile = getLocalFileName(tarInfo.transferId);
    try {
      Compressor.compress(file, tarFile);
    } catch (IOException e) {
      deleteTransfer(tarInfo);
      throw e;
    }
    return tarInfo;
  }

  @Override
  public void sendFileChunk(RemoteFileChunk fileChunk) throws TException {

    // Ignore the request if this is not a known transfer
    if (!isKnownTransfer(fileChunk.transferInfo.transferId)) {
      LOGGER.error("sendFileChunk: Unknown transfer id: {}, ignoring request", fileChunk.transferInfo.transferId);
      return;
    }
		// "rw" creates the file if missing. Each chunk is written at its own offset, so chunks may
		// arrive in any order, and a write past the end extends the file.
		try (RandomAccessFile fileToWrite = getFileHandle(getLocalFileName(fileChunk.transferInfo.transferId), "rw")) {
			fileToWrite.seek(fileChunk.locationInFile);
			fileToWrite.write(fileChunk.getDataBuffer(), 0, fileChunk.getBytesInBuffer());
		} catch (Throwable ex) {
			LOGGER.error("sendFileChunk", ex);
			throw new TException(ex);
		}
  }
  
  /**
   * Returns where the transfer file will be written locally.
   * @param transferId
   * @return Absolute path to the local file.
   */
  @Override
  public String getLocalFileName(String transferId) {
    return m_transfersDir.resolve(transferId).toString();
  }
  
  /**
   * Write modes create missing parent directories first. Mode "r" needs the file to exist,
   * otherwise opening throws.
   */
  private static RandomAccessFile getFileHandle(String fileName, String mode) throws IOException {
    File file = new File(fileName);
    
    // Create the parent directory if it does not exist.
    if (mode.contains("w") && !file.getParentFile().exists()) {
      FileUtils.forceMkdir(file.getParentFile());
    }

    return new RandomAccessFile(file, mode);
  }

  @Override
  public String getName() {
    return SERVICE_NAME;
  }

  @Override
  public void setLocalHost(String host) {
    m_localHost = host;
  }

  @Override
  public void setLocalPort(int port) {
    m_localPort = port;
  }

  @Override
  public CleanupResponse cleanupLogFiles(long retentionPeriodSeconds) {
    return m_cleaner.cleanupLogFiles(retentionPeriodSeconds);
  }

  @Override
  public CleanupResponse cleanupTempFiles(Set<String> servicesRunning, Set<String> servicesNotRunning) {
    return m_cleaner.cleanupTempFiles(servicesRunning, servicesNotRunning);
  }

  @Override
  public PreflightChecksResponse preflightChecks(Set<String> checksToRun, boolean verbose,
                                                 Map<String, Map<String, String>> parameters) throws PreflightCheckThriftException {
    return m_preflightCheckHandler.preflightChecks(checksToRun, verbose, parameters);
  }
}
