/*
 * Round-trips a directory through Compressor.compress and Compressor.uncompress with both values
 * of the skip-compression flag. It also checks the failure cases: a missing source, an empty
 * archive and an entry that leaves the destination. A helper writes a small uncompressed tar by
 * hand so that entry names and modes are set exactly. Each test works in its own JUnit temporary
 * directory, and the permission assertions need a file system with POSIX attributes.
 */
package com.elverel.file.transfer.compressor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.List;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class CompressorTest {
    @TempDir
    Path root;

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void roundTripKeepsContentsAndPermissionBits(boolean skipCompression) throws Exception {
        Path source = Files.createDirectories(root.resolve("source/a/b"));
        Files.writeString(source.resolve("run.sh"), "run");
        // An executable mode and a read-only one show that added and removed bits both survive,
        // not just a default mode.
        Files.setPosixFilePermissions(source.resolve("run.sh"), PosixFilePermissions.fromString("rwxr-x---"));
        Files.writeString(root.resolve("source/a/read.txt"), "read");
        Files.setPosixFilePermissions(root.resolve("source/a/read.txt"), PosixFilePermissions.fromString("r--r--r--"));
        String archive = root.resolve("archive").toString();

        // Each run passes the same flag to both calls.
        Compressor.compress(root.resolve("source").toFile(), archive, skipCompression);
        Compressor.uncompress(archive, root.resolve("target").toString(), skipCompression);

        Path run = root.resolve("target/a/b/run.sh");
        Path read = root.resolve("target/a/read.txt");
        assertEquals("run", Files.readString(run));
        assertEquals("read", Files.readString(read));
        assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(run)));
        assertEquals("r--r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(read)));
    }

    @Test
    void compressOfAMissingSourceLeavesNoArchive() {
        Path archive = root.resolve("archive");

        // Besides throwing, compress must leave no partial archive at the destination path.
        assertThrows(FileNotFoundException.class, () -> Compressor.compress(root.resolve("missing").toFile(), archive.toString()));
        assertFalse(Files.exists(archive));
    }

    @Test
    void uncompressOfAnEmptyArchiveFails() throws Exception {
        // A zero-length file holds no archive; uncompress with the default flag throws an
        // unchecked exception and leaves no target directory.
        Path archive = Files.createFile(root.resolve("archive"));

        assertThrows(RuntimeException.class, () -> Compressor.uncompress(archive.toString(), root.resolve("target").toString()));
        assertFalse(Files.exists(root.resolve("target")));
    }

    /**
     * An uncompressed archive of one-byte entries with the mode that the name-only constructor
     * gives, 0100644, file-type bits included.
     */
    private Path archiveOf(String... names) throws IOException {
        // The helper always writes root/archive, truncating it, so a test calls it once.
        Path archive = root.resolve("archive");
        try (OutputStream out = Files.newOutputStream(archive); TarArchiveOutputStream tar = new TarArchiveOutputStream(out)) {
            for (String name : names) {
                TarArchiveEntry entry = new TarArchiveEntry(name);
                // Each entry declares one byte and writes exactly one, because the tar stream
                // checks the written count against the declared size when the entry is closed.
                entry.setSize(1);
                tar.putArchiveEntry(entry);
                tar.write('x');
                tar.closeArchiveEntry();
            }
        }
        return archive;
    }

    @Test
    void uncompressAppliesOnlyThePermissionBitsOfAnEntryMode() throws Exception {
        // The file-type bits must be dropped: 0100644 & 0777 = 0644, which is rw-r--r--. Two
        // entries show that every entry gets this mode, not only the first.
        Path archive = archiveOf("first", "second");

        Compressor.uncompress(archive.toString(), root.resolve("target").toString(), true);

        for (String name : List.of("first", "second")) {
            assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(root.resolve("target").resolve(name))));
        }
    }

    @Test
    void uncompressRejectsAnEntryOutsideTheDestination() throws Exception {
        // With target as the destination, ../escaped would land at root/escaped, one level above
        // it.
        Path archive = archiveOf("../escaped");

        assertThrows(IOException.class, () -> Compressor.uncompress(archive.toString(), root.resolve("target").toString(), true));
        assertFalse(Files.exists(root.resolve("escaped")));
    }

    @Test
    void modeAbove0777IsRejected() {
        // 01000 is 512, the first value above 0777.
        assertThrows(IllegalArgumentException.class, () -> new PosixModeConverter().intModeToPosix(01000));
    }
}
