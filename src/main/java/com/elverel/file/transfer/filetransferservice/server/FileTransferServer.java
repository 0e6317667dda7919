package com.elverel.file.transfer.filetransferservice.server;

import com.elverel.file.transfer.endpoint.FileTransferHandler;
import com.elverel.file.transfer.endpoint.FileTransferService;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.thrift.TMultiplexedProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Thrift server hosting the file transfer service together with the registered multiplexed handlers
 */
public class FileTransferServer implements Runnable {
    private final FileTransferServiceHandler m_handler;
    private ArrayList<IMultiplexedFileTransferService> m_multiplexedServices;
    private final TMultiplexedProcessor m_processor;
    private volatile TServer m_server;
    private int m_port;

    /**
     * Creates the file transfer server
     * 
     * @param host
     *            host name
     * @param port
     *            listening port
     * @param cleanupInterval
     *            Deletes orphaned temporary files and old log files with this period
     * @param transfersDir
     *            directory to hold the files
     */
    public FileTransferServer(String host, int port, Duration cleanupInterval, Path transfersDir, List<IMultiplexedFileTransferHandler> handlers,
                              BooleanSupplier isSingleNode) {
        m_port = port;
        m_processor = new TMultiplexedProcessor();

        // create our convenience handler
        m_handler = new FileTransferServiceHandler(transfersDir, host, port, cleanupInterval, isSingleNode);

        m_multiplexedServices = new ArrayList<IMultiplexedFileTransferService>();
        m_multiplexedServices.add(m_handler);

        // register our FileTransfer handler
        m_processor.registerProcessor(m_handler.getName(), new FileTransferService.Processor<FileTransferService.Iface>(m_handler));

        handlers.forEach(h -> {
            // register the handler
            registerHandler(h.getName(), h);

            // initialize the handler
            h.setLocalHost(host);
            h.setLocalPort(port);
            h.setFileTransferService(m_handler);

            // add to our list so the host/port gets editted when invoked in the setters
            m_multiplexedServices.add(h);
        });
    }

    /**
     * Starts the server on this host with the LocalFile handler.
     * Arguments: port, transfers directory, and the cleanup interval in seconds (default 3600).
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("Usage: FileTransferServer <port> <transfers-dir> [<cleanup-interval-seconds>]");
            System.exit(1);
        }
        Path transfersDir = Files.createDirectories(Paths.get(args[1]).toAbsolutePath());
        Duration cleanupInterval = Duration.ofSeconds(args.length > 2 ? Long.parseLong(args[2]) : 3600);
        String host = InetAddress.getLocalHost().getHostName();
        new FileTransferServer(host, Integer.parseInt(args[0]), cleanupInterval, transfersDir, List.of(new LocalFileTransferHandler()), () -> true).run();
    }

    private void registerHandler(String name, FileTransferHandler.Iface handler) {
        String reservedName = m_handler.getName();
        if (name.equals(reservedName)) {
            throw new IllegalArgumentException("Service name conflicts with File Transfer Service: " + name);
        }
        m_processor.registerProcessor(name, new FileTransferHandler.Processor<FileTransferHandler.Iface>(handler));
    }

    @Override
    public void run() {
        m_handler.startScheduledTasks();

        TServerTransport serverTransport = null;
        try {
            serverTransport = new TServerSocket(m_port);
        } catch (TTransportException e) {
            throw new RuntimeException(e);
        }

        // init with the port and processor.
        m_server = new TThreadPoolServer(new TThreadPoolServer.Args(serverTransport).processor(m_processor).inputProtocolFactory(new TBinaryProtocol.Factory(true, true)));

        // Start up the service.
        m_server.serve();
    }

    /**
     * stops the server.
     */
    public void stop() {
        m_handler.stopScheduledTasks();

        if (m_server != null) {
            m_server.stop();
            m_server = null;
        }
    }

    public boolean isServing() {
        // Read once, as stop() may set the field to null meanwhile.
        TServer server = m_server;
        return server != null && server.isServing();
    }

    /**
     * sets the local host
     * 
     * @param host
     *            local host
     */
    public void setLocalHost(String host) {
        m_multiplexedServices.forEach(h -> h.setLocalHost(host));
    }

    /**
     * sets the local port
     * 
     * @param port
     *            local port
     */
    public void setLocalPort(int port) throws TTransportException {
        m_port = port;

        m_multiplexedServices.forEach(h -> h.setLocalPort(port));
    }

    /**
     * Update the interval of the service's cleanup task.
     *
     * @param interval
     *            interval duration
     */
    public void setCleanupInterval(Duration interval) {
        m_handler.setCleanupInterval(interval);
    }
}
