/*
 * Wraps one Thrift socket to a remote host and exposes two multiplexed service clients over it.
 * Calls tagged "FileTransfer" go to the transfer service: init, chunked send and receive, delete,
 * cleanup and preflight checks. Calls tagged with the handler name given at construction go to
 * that processing handler to request or process files. The constructor opens the connection at
 * once, so each method assumes a live socket until close() releases it. Most calls take a
 * TransferInfo, the type initTransfer returns.
 */
package com.elverel.file.transfer.filetransferservice.client;

import com.elverel.file.transfer.endpoint.CleanupResponse;
import com.elverel.file.transfer.endpoint.FileInfo;
import com.elverel.file.transfer.endpoint.FileTransferHandler;
import com.elverel.file.transfer.endpoint.FileTransferService;
import com.elverel.file.transfer.endpoint.PreflightChecksResponse;
import com.elverel.file.transfer.endpoint.RemoteFileChunk;
import com.elverel.file.transfer.endpoint.TabadminAgentFileTransferError;
import com.elverel.file.transfer.endpoint.TransferInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMultiplexedProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileTransferClient implements AutoCloseable {
    // TODO: consider making configurable.
    private static final int SEND_BUFFER_SIZE = 1024 * 1024 * 2;
    /**
     * Set by connectToHost; close() checks for null before closing it.
     */
    private TTransport m_transport = null;
    private final String m_host;
    private final int m_port;
    /**
     * Shares m_transport with m_handlerClient, so both clients' calls travel over the same socket.
     */
    private FileTransferService.Client m_transferClient;

    private static final String FILETRANSFER_HANDLER = "FileTransfer";
    /**
     * Tag the server uses to route the handler calls; it is fixed for the life of the connection.
     */
    private final String m_processingHandlerName;
    private FileTransferHandler.Client m_handlerClient;

    private static Logger s_logger = LoggerFactory.getLogger(FileTransferClient.class);

    /**
     * Connects eagerly, so the constructor fails with TTransportException if the socket cannot be
     * opened.
     */
    public FileTransferClient(String remoteHost, int remotePort, String handlerName) throws TTransportException {
        m_host = remoteHost;
        m_port = remotePort;
        m_processingHandlerName = handlerName;
        connectToHost();
    }

    @Override
    public void close() {
        if (m_transport != null) {
            m_transport.close();
        }
    }

    private void connectToHost() throws TTransportException {
        m_transport = new TSocket(m_host, m_port);
        m_transport.open();
        // One binary protocol over the single socket is wrapped twice. Each TMultiplexedProtocol
        // prefixes outgoing call names with its service name, so the server's multiplexed
        // processor can dispatch to the matching service.
        TProtocol protocol = new TBinaryProtocol(m_transport);
        TMultiplexedProtocol ftProtocol = new TMultiplexedProtocol(protocol, FILETRANSFER_HANDLER);
        m_transferClient = new FileTransferService.Client(ftProtocol);
        TMultiplexedProtocol handlerProtocol = new TMultiplexedProtocol(protocol, m_processingHandlerName);
        m_handlerClient = new FileTransferHandler.Client(handlerProtocol);
    }

    public TransferInfo initTransfer(String processorName, FileInfo fileInfo) throws TException {
        s_logger.debug("Initializing transfer for file name {}, version {}", fileInfo.fileName, fileInfo.buildVersion);
        return m_transferClient.initTransfer(processorName, fileInfo);
    }

    /**
     * Uploads the file in pieces of up to SEND_BUFFER_SIZE. Each RemoteFileChunk carries its start
     * offset and the bytes still left after it. A 5,242,880-byte file goes as (offset 0, 2,097,152
     * bytes, left 3,145,728), (2,097,152, 2,097,152, left 1,048,576), then (4,194,304, 1,048,576,
     * left 0).
     */
    public void send(TransferInfo transferInfo, File file) throws FileNotFoundException, IOException, TException {
        try {
            try (RandomAccessFile fileToRead = new RandomAccessFile(file, "r")) {
                byte[] bufferToUseForUpload = new byte[SEND_BUFFER_SIZE];
                // One chunk object is reused and its fields are overwritten on each pass.
                RemoteFileChunk chunkToSend = new RemoteFileChunk();
                chunkToSend.transferInfo = transferInfo;
                chunkToSend.locationInFile = 0;
                // For an empty file bytesLeft starts at 0, so the loop never runs and no chunk is
                // sent.
                chunkToSend.bytesLeft = fileToRead.length();

                s_logger.debug("Sending file {}, bytes: {}", file.toString(), chunkToSend.bytesLeft);

                while (chunkToSend.bytesLeft != 0) {
                    chunkToSend.bytesInBuffer = fileToRead.read(bufferToUseForUpload);
                    chunkToSend.bytesLeft -= chunkToSend.bytesInBuffer;

                    // A short read gets a trimmed copy, so the wrapped buffer holds exactly
                    // bytesInBuffer bytes. A full read wraps the shared array without copying, and
                    // the next pass refills that array after sendFileChunk returns.
                    if (chunkToSend.bytesInBuffer < bufferToUseForUpload.length) {
                        // Lastish
                        byte[] smallerBuffer = new byte[chunkToSend.bytesInBuffer];
                        System.arraycopy(bufferToUseForUpload, 0, smallerBuffer, 0, chunkToSend.bytesInBuffer);
                        chunkToSend.dataBuffer = ByteBuffer.wrap(smallerBuffer);
                    } else {
                        chunkToSend.dataBuffer = ByteBuffer.wrap(bufferToUseForUpload);
                    }

                    m_transferClient.sendFileChunk(chunkToSend);

                    // Advanced only after sending, so each chunk's locationInFile is the offset
                    // where its data starts.
                    chunkToSend.locationInFile += chunkToSend.bytesInBuffer;
                }
            }
        } catch (TException te) {
            // Thrift failures are logged with the host and rethrown as
            // TabadminAgentFileTransferError carrying only the message text. IOExceptions from
            // reading the file pass through unchanged.
            s_logger.error("Failed to send file to remote host " + m_host, te);
            TabadminAgentFileTransferError re = new TabadminAgentFileTransferError();
            re.setMessage(te.getMessage());
            throw re;
        }
    }

    /**
     * Synchronously receive the file from the transfer service
     * 
     * @param transferInfo
     *            - the transfer info.
     * 
     * @param file
     *            - the destination file.
     * 
     * @throws FileNotFoundException
     *             - if the file cannot be written.
     * 
     * @throws IOException
     *             - if any errors writing to the file.
     */
    public void receive(TransferInfo transferInfo, File file) throws FileNotFoundException, IOException, TException {
        // write out any retrieved data to the file, created if missing and truncated if not.
        try (OutputStream out = new BufferedOutputStream(Files.newOutputStream(file.toPath()))) {
            // initially receiving from the 0 location
            long locationInFile = 0;

            // Kept outside the loop because the loop condition reads the last chunk's bytesLeft.
            RemoteFileChunk chunk = null;

            // The do-while makes at least one request, so the destination file is created or
            // truncated even when the remote file is empty.
            do {
                // Asks for up to SEND_BUFFER_SIZE bytes starting at locationInFile. For a
                // 3,145,728-byte remote file that returns 2,097,152 bytes with 1,048,576 left, the
                // next request starts at offset 2,097,152.
                chunk = m_transferClient.receiveFileChunk(transferInfo, locationInFile, SEND_BUFFER_SIZE);

                out.write(chunk.getDataBuffer(), 0, chunk.getBytesInBuffer());

                // advance the location in the file.
                locationInFile += chunk.getBytesInBuffer();

                // continue if not at the end of the file.
            } while (chunk.bytesLeft > 0);
        }
    }

    public void deleteTransfer(TransferInfo transferInfo) throws TException {
        m_transferClient.deleteTransfer(transferInfo);
    }

    public String getLocalFileName(String transferId) throws TException {
        return m_transferClient.getLocalFileName(transferId);
    }

    /**
     * Routed through the handler client, not the transfer client, like requestFile and processFile
     * below.
     */
    public void requestFileFromServices(TransferInfo transferInfo, Set<String> services) throws TException {
        m_handlerClient.requestFileFromServices(transferInfo, services);
    }

    public void requestFile(TransferInfo transferInfo) throws TException {
        m_handlerClient.requestFile(transferInfo);
    }

    public void processFile(TransferInfo transferInfo) throws TException {
        m_handlerClient.processFile(transferInfo);
    }

    /**
     * Retention is in seconds; the server deletes log files older than that.
     */
    public CleanupResponse cleanupLogFiles(long retentionPeriodSeconds) throws TException {
        return m_transferClient.cleanupLogFiles(retentionPeriodSeconds);
    }

    public CleanupResponse cleanupTempFiles(Set<String> servicesRunningOnThisNode, Set<String> servicesNotRunningOnThisNode) throws TException {
        return m_transferClient.cleanupTempFiles(servicesRunningOnThisNode, servicesNotRunningOnThisNode);
    }

    public PreflightChecksResponse preflightChecks(Set<String> checksToRun, boolean verbose, Map<String, Map<String, String>> parameters) throws TException {
        return m_transferClient.preflightChecks(checksToRun, verbose, parameters);
    }

}
