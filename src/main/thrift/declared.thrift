// Declares, for services.thrift, the two structs whose Java classes are kept in src/main/java.
// The build does not generate this file.
namespace java com.elverel.file.transfer.endpoint

include "types.thrift"

struct RemoteFileChunk {
  1: required types.TransferInfo transferInfo,
  2: required i64 locationInFile,
  3: required i64 bytesLeft,
  4: required i32 bytesInBuffer,
  5: required binary dataBuffer
}

struct PreflightChecksResponse {
  1: i32 checksRun,
  2: set<string> checksFailed,
  3: set<string> checksWarned,
  4: map<string,list<string>> successMessages,
  5: map<string,list<string>> errorMessages,
  6: map<string,list<string>> errorRollupMessages
}
