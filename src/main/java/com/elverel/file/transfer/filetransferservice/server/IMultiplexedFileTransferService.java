/*
 * Gives each service a name and lets the host and port it reports be set later.
 */
package com.elverel.file.transfer.filetransferservice.server;

public interface IMultiplexedFileTransferService {

  String getName();
  void setLocalPort(int port);
  void setLocalHost(String host);

}
