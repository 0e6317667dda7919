package com.elverel.file.transfer.filetransferservice.server;

import com.elverel.file.transfer.compressor.Compressor;
import com.elverel.file.transfer.endpoint.TransferInfo;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.apache.thrift.TException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handler that serves and receives files on this machine through the FileTransferServiceHandler.
 */
public class LocalFileTransferHandler implements IMultiplexedFileTransferHandler {

  private static final Logger LOGGER = LoggerFactory.getLogger(LocalFileTransferHandler.class);

  private static final String SERVICE_NAME = "LocalFile";

  private FileTransferServiceHandler m_fileTransferService;

  @Override
  public void requestFileFromServices(TransferInfo transferInfo, Set<String> services) throws TException {
    if (services.contains(SERVICE_NAME)) {
      requestFile(transferInfo);
    }
  }

  /**
   * Makes fileInfo.fileName readable under the transfer id. A directory is packed into this
   * transfer's own file first.
   */
  @Override
  public void requestFile(TransferInfo transferInfo) throws TException {
    File file = new File(transferInfo.fileInfo.fileName);
    String path = file.getPath();
    if (file.isDirectory()) {
      path = m_fileTransferService.getLocalFileName(transferInfo.transferId);
      try {
        Compressor.compress(file, path);
      } catch (IOException e) {
        LOGGER.error("requestFile", e);
        throw new TException(e);
      }
    }
    m_fileTransferService.addRequestedFile(transferInfo.transferId, path);
  }

  /**
   * Unpacks the uploaded archive of this transfer into fileInfo.fileName.
   */
  @Override
  public void processFile(TransferInfo transferInfo) throws TException {
    try {
      Compressor.uncompress(m_fileTransferService.getLocalFileName(transferInfo.transferId), transferInfo.fileInfo.fileName);
    } catch (IOException e) {
      LOGGER.error("processFile", e);
      throw new TException(e);
    }
  }

  @Override
  public void setFileTransferService(FileTransferServiceHandler fileTransferService) {
    m_fileTransferService = fileTransferService;
  }

  @Override
  public String getName() {
    return SERVICE_NAME;
  }

  // Only local files are handled, so the host and port are not needed.
  @Override
  public void setLocalHost(String host) {
  }

  @Override
  public void setLocalPort(int port) {
  }
}
