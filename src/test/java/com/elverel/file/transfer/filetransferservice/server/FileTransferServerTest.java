/*
 * Runs a real FileTransferServer with a LocalFileTransferHandler on a free local port and drives
 * it through FileTransferClient. The tests cover uploads, downloads of files and packed
 * directories, deletion of transfers, log and temp cleanup, the permissions preflight check and
 * the sweep of stale transfer files. Each test gets a fresh tree laid out as data/tabsvc, with the
 * transfers directory below it. The server starts on its own thread before each test and stops
 * after it. Client and server share the machine, so tests read the server's transfer files
 * directly through getLocalFileName.
 */
package com.elverel.file.transfer.filetransferservice.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elverel.file.transfer.compressor.Compressor;
import com.elverel.file.transfer.endpoint.CleanupResponse;
import com.elverel.file.transfer.endpoint.FileInfo;
import com.elverel.file.transfer.endpoint.PreflightCheckThriftException;
import com.elverel.file.transfer.endpoint.PreflightChecksResponse;
import com.elverel.file.transfer.endpoint.TransferInfo;
import com.elverel.file.transfer.filetransferservice.client.FileTransferClient;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.thrift.TException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTransferServerTest {
    @TempDir
    Path root;
    private Path dataTabsvc;
    /**
     * This is the only directory given to the server, three levels below data/tabsvc; the cleanup
     * and preflight tests place their files by that layout.
     */
    private Path transfersDir;
    private FileTransferServer server;
    private FileTransferClient client;

    @BeforeEach
    void start() throws Exception {
        dataTabsvc = root.resolve("data/tabsvc");
        transfersDir = Files.createDirectories(dataTabsvc.resolve("tabadminagent/0/filetransfer"));
        int port;
        // Binding port 0 gets a free port from the system; the socket is closed at once so that
        // the server can bind that number.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The handler is named LocalFile, the name that the client and every initTransfer call
        // use.
        server = new FileTransferServer("localhost", port, Duration.ofHours(1), transfersDir, List.of(new LocalFileTransferHandler()), () -> true);
        serve();
        client = new FileTransferClient("localhost", port, "LocalFile");
    }

    private void serve() throws InterruptedException {
        // The loop polls every 10 ms and fails after 1000 polls, about 10 seconds, so the client's
        // first call does not race the server's start.
        new Thread(server).start();
        for (int i = 0; !server.isServing(); i++) {
            assertTrue(i < 1000, "server did not start");
            Thread.sleep(10);
        }
    }

    private static void awaitDeletion(Path file) throws InterruptedException {
        // The sweep deletes on the server's thread at its own time, so the test polls with the
        // same bound as serve.
        for (int i = 0; Files.exists(file); i++) {
            assertTrue(i < 1000, file + " was not deleted");
            Thread.sleep(10);
        }
    }

    @AfterEach
    void stop() {
        client.close();
        server.stop();
    }

    private TransferInfo initTransfer(Path file) throws TException {
        return client.initTransfer("LocalFile", new FileInfo().setFileName(file.toString()));
    }

    @Test
    void uploadWritesAllChunksToTheTransferFile() throws Exception {
        // 5 MiB plus 123 bytes is 5,243,003 bytes, so the last chunk is partial unless the chunk
        // size divides that. The fixed seed gives the same bytes on every run.
        byte[] data = new byte[5 * 1024 * 1024 + 123];
        new Random(1).nextBytes(data);
        Path source = Files.write(root.resolve("source.bin"), data);

        TransferInfo info = initTransfer(source);
        client.send(info, source.toFile());

        assertArrayEquals(data, Files.readAllBytes(Paths.get(client.getLocalFileName(info.transferId))));
    }

    @Test
    void deleteTransferRemovesTheTransferFile() throws Exception {
        Path source = Files.writeString(root.resolve("source.txt"), "contents");
        TransferInfo info = initTransfer(source);
        client.send(info, source.toFile());

        client.deleteTransfer(info);

        // getLocalFileName still gives the path for the id after deletion; only the file is gone.
        assertFalse(Files.exists(Paths.get(client.getLocalFileName(info.transferId))));
    }

    @Test
    void cleanupLogFilesDeletesOnlyOldLogs() throws Exception {
        Path logs = Files.createDirectories(dataTabsvc.resolve("logs/svc"));
        Path old = Files.writeString(logs.resolve("old.log"), "old");
        // old is backdated two days, and recent keeps the current time, so a one-day limit (86,400
        // seconds) splits them. setLastModified returns false on failure, hence the assertion.
        assertTrue(old.toFile().setLastModified(System.currentTimeMillis() - Duration.ofDays(2).toMillis()));
        Path recent = Files.writeString(logs.resolve("recent.log"), "recent");

        CleanupResponse response = client.cleanupLogFiles(Duration.ofDays(1).getSeconds());

        assertFalse(Files.exists(old));
        assertTrue(Files.exists(recent));
        assertEquals(List.of(old.toString()), response.successMessages);
        assertEquals(List.of(), response.failureMessages);
    }

    @Test
    void cleanupTempFilesKeepsRunningServicesAndEmptiesTheRest() throws Exception {
        Path temp = dataTabsvc.resolve("temp");
        // run is named in the first set, stop in the second, and gone in neither.
        Path running = Files.createDirectories(temp.resolve("run_0.a.1.2.3"));
        Path stopped = Files.createDirectories(temp.resolve("stop_0.a.1.2.3"));
        Path unknown = Files.createDirectories(temp.resolve("gone_0.a.1.2.3"));
        for (Path dir : List.of(running, stopped, unknown)) {
            Files.writeString(dir.resolve("file"), "x");
        }
        // root/temp lies outside data/tabsvc, yet it is cleaned too, as are httpd/temp and the
        // transfers directory.
        Path rootTemp = Files.createDirectories(root.resolve("temp")).resolve("file");
        Path httpdTemp = Files.createDirectories(dataTabsvc.resolve("httpd/temp")).resolve("file");
        Path transfer = transfersDir.resolve("file");
        for (Path file : List.of(rootTemp, httpdTemp, transfer)) {
            Files.writeString(file, "x");
        }

        // The directory in the first set keeps its file, the one in the second set is emptied but
        // kept, and a directory in neither set is removed whole.
        CleanupResponse response = client.cleanupTempFiles(Set.of(running.getFileName().toString()), Set.of(stopped.getFileName().toString()));

        assertTrue(Files.exists(running.resolve("file")));
        assertTrue(Files.isDirectory(stopped));
        assertFalse(Files.exists(stopped.resolve("file")));
        assertFalse(Files.exists(unknown));
        for (Path file : List.of(rootTemp, httpdTemp, transfer)) {
            assertFalse(Files.exists(file));
        }
        assertEquals(5, response.successMessages.size());
    }

    @Test
    void preflightChecksReportPermissionsFromTheWorkgroupFile() throws Exception {
        Path install = Files.createDirectories(root.resolve("install"));
        // The test's own user owns install and, having created it, dataTabsvc too, so naming that
        // owner makes both directory checks pass.
        String owner = Files.getOwner(install).getName();
        Path workgroupYml = Files.createDirectories(dataTabsvc.resolve("config/tabadminagent_0")).resolve("workgroup.yml");

        // With no workgroup.yml yet and null parameters, the call fails.
        assertThrows(PreflightCheckThriftException.class, () -> client.preflightChecks(Set.of("permissions"), false, null));

        String dirs = "install.dir: " + install + "\ndata.dir: " + dataTabsvc + "\n";
        Files.writeString(workgroupYml, dirs + "service.runas.username: " + owner + "\n");
        PreflightChecksResponse passed = client.preflightChecks(Set.of("permissions"), false, Map.of());
        assertEquals(1, passed.checksRun);
        assertEquals(Set.of(), passed.checksFailed);
        // Two success messages come back, one per checked directory, install.dir and data.dir.
        assertEquals(2, passed.successMessages.get("permissions").size());

        // Prefixing not- names a user that owns neither directory: this gives one error per
        // directory and one rollup for the failed check.
        Files.writeString(workgroupYml, dirs + "service.runas.username: not-" + owner + "\n");
        PreflightChecksResponse failed = client.preflightChecks(Set.of("permissions"), false, Map.of());
        assertEquals(Set.of("permissions"), failed.checksFailed);
        assertEquals(2, failed.errorMessages.get("permissions").size());
        assertEquals(1, failed.errorRollupMessages.get("permissions").size());
    }

    @Test
    void staleFileSweepDeletesOnlyUntrackedFiles() throws Exception {
        // This transfer is only initialized, never sent to, yet its file must survive the sweep;
        // root/any need not exist.
        TransferInfo tracked = initTransfer(root.resolve("any"));
        Path stale = Files.createFile(transfersDir.resolve("stale"));

        // A new interval reschedules the sweep to run at once.
        server.setCleanupInterval(Duration.ofSeconds(2));

        awaitDeletion(stale);
        assertTrue(Files.exists(Paths.get(client.getLocalFileName(tracked.transferId))));

        // An interval set while the server is stopped is taken up when it serves again.
        server.stop();
        server.setCleanupInterval(Duration.ofSeconds(3));
        // stale is recreated while the server is stopped, so only a sweep after serving resumes
        // can remove it.
        Files.createFile(stale);
        serve();
        awaitDeletion(stale);
    }

    @Test
    void downloadOfAFile() throws Exception {
        Path source = Files.writeString(root.resolve("source.txt"), "contents");
        File target = root.resolve("target.txt").toFile();

        TransferInfo info = initTransfer(source);
        // For a plain file, the handler registers the source path itself, so receive reads
        // source.txt directly.
        client.requestFile(info);
        // The first download creates the target, the second replaces its contents.
        client.receive(info, target);
        client.receive(info, target);

        assertEquals("contents", Files.readString(target.toPath()));
    }

    @Test
    void downloadOfADirectoryIsPackedAndDeletedWithTheTransfer() throws Exception {
        Path source = Files.createDirectories(root.resolve("source/sub"));
        Files.writeString(source.resolve("run.sh"), "#!/bin/sh");
        Files.setPosixFilePermissions(source.resolve("run.sh"), PosixFilePermissions.fromString("rwxr-x---"));
        File packed = Files.createFile(root.resolve("packed")).toFile();

        // source.getParent() is root/source, a directory, so the handler packs it into the
        // transfer's own file before registering it.
        TransferInfo info = initTransfer(source.getParent());
        client.requestFile(info);
        client.receive(info, packed);
        Path target = root.resolve("target");
        // The handler's compress and this uncompress both use the two-argument form, so their
        // defaults match.
        Compressor.uncompress(packed.getPath(), target.toString());

        Path received = target.resolve("sub/run.sh");
        assertEquals("#!/bin/sh", Files.readString(received));
        assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(received)));
        client.deleteTransfer(info);
        // The archive was written to the transfer's own file, so deleteTransfer removes it too.
        assertFalse(Files.exists(Paths.get(client.getLocalFileName(info.transferId))));
    }

    @Test
    void uploadOfAPackedDirectoryIsUnpackedByProcessFile() throws Exception {
        Path source = Files.createDirectories(root.resolve("source/sub"));
        Files.writeString(source.resolve("file.txt"), "contents");
        Path packed = root.resolve("packed");
        Compressor.compress(source.getParent().toFile(), packed.toString());
        Path target = root.resolve("target");

        // The transfer names root/target as the place where processFile unpacks the upload.
        TransferInfo info = initTransfer(target);
        client.send(info, packed.toFile());
        // processFile must follow send, because it unpacks the transfer's file that send fills.
        client.processFile(info);

        assertEquals("contents", Files.readString(target.resolve("sub/file.txt")));
    }

    @Test
    void requestFileFromServicesServesOnlyWhenNamed() throws Exception {
        Path source = Files.writeString(root.resolve("source.txt"), "contents");
        TransferInfo named = initTransfer(source);
        // Two transfers of the same file get separate ids, so registering one leaves the other
        // unregistered.
        TransferInfo notNamed = initTransfer(source);

        client.requestFileFromServices(named, Set.of("Other", "LocalFile"));
        // This set lacks LocalFile, so nothing is registered for notNamed, and receiving it then
        // throws TException.
        client.requestFileFromServices(notNamed, Set.of("Other"));

        File target = Files.createFile(root.resolve("target.txt")).toFile();
        client.receive(named, target);
        assertEquals("contents", Files.readString(target.toPath()));
        assertThrows(TException.class, () -> client.receive(notNamed, target));
    }

    @Test
    void handlerNamedFileTransferIsRefused() {
        // The subclass changes only the name, so the refusal rests on the name alone.
        LocalFileTransferHandler handler = new LocalFileTransferHandler() {
            @Override
            public String getName() {
                return "FileTransfer";
            }
        };

        assertThrows(IllegalArgumentException.class,
                     () -> new FileTransferServer("localhost", 0, Duration.ofHours(1), transfersDir, List.of(handler), () -> true));
    }
}
