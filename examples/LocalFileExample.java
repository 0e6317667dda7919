import com.elverel.file.transfer.compressor.Compressor;
import com.elverel.file.transfer.endpoint.FileInfo;
import com.elverel.file.transfer.endpoint.TransferInfo;
import com.elverel.file.transfer.filetransferservice.client.FileTransferClient;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Uploads a directory to the server, then downloads a file and a directory from it.
 * Usage: LocalFileExample <host> <port> <local-dir> <server-dest-dir> <server-file> <server-dir>
 */
public class LocalFileExample {
    public static void main(String[] args) throws Exception {
        try (FileTransferClient client = new FileTransferClient(args[0], Integer.parseInt(args[1]), "LocalFile")) {
            Path work = Files.createTempDirectory("example");

            // Upload: pack the directory, send it, and have the server unpack it.
            File archive = work.resolve("upload.tar.zst").toFile();
            Compressor.compress(new File(args[2]), archive.getPath());
            TransferInfo upload = client.initTransfer("LocalFile", new FileInfo().setFileName(args[3]));
            client.send(upload, archive);
            client.processFile(upload);
            client.deleteTransfer(upload);
            System.out.println("Uploaded " + args[2] + " to " + args[3]);

            // Download a file: receive creates the local file, or replaces its contents.
            File file = work.resolve("downloaded-file").toFile();
            TransferInfo fileDownload = client.initTransfer("LocalFile", new FileInfo().setFileName(args[4]));
            client.requestFile(fileDownload);
            client.receive(fileDownload, file);
            client.deleteTransfer(fileDownload);
            System.out.println("Downloaded " + args[4] + " to " + file + " (" + file.length() + " bytes)");

            // Download a directory: it arrives packed and is unpacked here.
            File packed = work.resolve("downloaded-dir.tar.zst").toFile();
            TransferInfo dirDownload = client.initTransfer("LocalFile", new FileInfo().setFileName(args[5]));
            client.requestFile(dirDownload);
            client.receive(dirDownload, packed);
            client.deleteTransfer(dirDownload);
            Path dir = work.resolve("downloaded-dir");
            Compressor.uncompress(packed.getPath(), dir.toString());
            System.out.println("Downloaded " + args[5] + " to " + dir + ":");
            try (var paths = Files.walk(dir)) {
                paths.skip(1).forEach(p -> System.out.println("  " + dir.relativize(p)));
            }
        }
    }
}
