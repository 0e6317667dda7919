namespace java com.elverel.file.transfer.endpoint

struct FileInfo {
  1: string fileName,
  2: string buildVersion
}

struct TransferInfo {
  1: string transferId,
  2: string processorName,
  3: FileInfo fileInfo,
  4: string receiverHost,
  5: i32 receiverPort
}

struct CleanupResponse {
  1: list<string> successMessages,
  2: list<string> failureMessages
}

exception PreflightCheckThriftException {
  1: string message
}

exception TabadminAgentFileTransferError {
  1: string message
}
