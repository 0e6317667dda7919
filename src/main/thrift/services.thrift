namespace java com.elverel.file.transfer.endpoint

include "types.thrift"
include "declared.thrift"

service FileTransferService {
  types.TransferInfo initTransfer(1: string processorName, 2: types.FileInfo fileInfo),
  void sendFileChunk(1: declared.RemoteFileChunk fileChunk),
  declared.RemoteFileChunk receiveFileChunk(1: types.TransferInfo transferInfo, 2: i64 locationInFile, 3: i32 maxBytesToReturn),
  void deleteTransfer(1: types.TransferInfo transferInfo),
  string getLocalFileName(1: string transferId),
  types.CleanupResponse cleanupLogFiles(1: i64 retentionPeriodSeconds),
  types.CleanupResponse cleanupTempFiles(1: set<string> servicesRunning, 2: set<string> servicesNotRunning),
  declared.PreflightChecksResponse preflightChecks(1: set<string> checksToRun, 2: bool verbose, 3: map<string,map<string,string>> parameters)
      throws (1: types.PreflightCheckThriftException e)
}

service FileTransferHandler {
  void requestFileFromServices(1: types.TransferInfo transferInfo, 2: set<string> services),
  void requestFile(1: types.TransferInfo transferInfo),
  void processFile(1: types.TransferInfo transferInfo)
}
