/*
 * Joins FileTransferHandler.Iface with the name and host/port setters, plus a setter for the
 * FileTransferServiceHandler it uses.
 */
package com.elverel.file.transfer.filetransferservice.server;

import com.elverel.file.transfer.endpoint.FileTransferHandler;

public interface IMultiplexedFileTransferHandler extends FileTransferHandler.Iface, IMultiplexedFileTransferService {
  void setFileTransferService(FileTransferServiceHandler fileTransferService);
}
