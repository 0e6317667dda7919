package com.elverel.file.transfer.compressor;

import com.github.luben.zstd.ZstdInputStream;
import com.github.luben.zstd.ZstdOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.utils.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Packs a directory tree into a tar stream, zstd-compressed unless skipped, and unpacks such
 * archives. POSIX permission bits travel in the entry mode when the file system exposes them.
 */
public class Compressor
{
   private static Logger s_logger = LoggerFactory.getLogger(Compressor.class);

   private static final int BUFFER_SIZE_BYTES = 1_000_000;

   private static final PosixModeConverter CONVERTER = new PosixModeConverter();

   /**
    * Update TarArchiveOutputStream modes for handling large files and Unicode characters.
    * @param tarOutputStream TarArchiveOutputStream to update.
    */
   private static void setTarArchiveOutputStreamModes(final TarArchiveOutputStream tarOutputStream)
   {
      s_logger.debug("Setting TarArchiveOutputStream modes");
      // Useful for handling large files.
      tarOutputStream.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_STAR);
      // BIGNUMBER_STAR above lifts the 8 GiB size limit of the octal header field, and
      // LONGFILE_POSIX stores names over 100 characters in PAX headers.
      tarOutputStream.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
      // Useful for handling Unicode characters.
      tarOutputStream.setAddPaxHeadersForNonAsciiNames(true);
   }

   /**
    * Compress a file into a tar file.
    * @param fileToCompress File to compress.
    * @param tarName Name of tar file.
    * @throws IOException If compressing the file fails.
    */
   public static void compress(final File fileToCompress, final String tarName) throws IOException
   {
      compress(fileToCompress, tarName, false);
   }

   /**
    * Compress a file into a tar file.
    * @param fileToCompress File to compress.
    * @param tarName Name of tar file.
    * @param skipCompression Should compression be skipped. TarArchiveOutputStream is always used.
    * @throws IOException If compressing the file fails.
    */
   public static void compress(final File fileToCompress, final String tarName, final boolean skipCompression)
      throws IOException
   {
      // Checked before the output file is opened, so a missing source leaves no empty archive
      // behind.
      if (!fileToCompress.exists())
      {
         throw new FileNotFoundException(fileToCompress.toString());
      }

      final String basePathUrl = fileToCompress.getAbsolutePath();

      final File tarFile = new File(tarName);

      // Pre-order listing of everything below the source, without the source directory itself.
      final List<File> files = recurseDirectory(fileToCompress);

      final OutputStream bufferedOut = new BufferedOutputStream(new FileOutputStream(tarFile));
      // The zstd stream, or bufferedOut itself when compression is skipped, is closed through the
      // tar stream below, which also makes zstd write its final frame.
      @SuppressWarnings("resource")
      final OutputStream compressionStream = skipCompression ? bufferedOut : new ZstdOutputStream(bufferedOut);

      try (TarArchiveOutputStream tarOutputStream = new TarArchiveOutputStream(compressionStream))
      {
         setTarArchiveOutputStreamModes(tarOutputStream);

         for (final File file : files)
         {
            // A disk location can not be an entry in a tar.
            // However, the url of the file we pass in is a disk location, we need to parse out its relative path.
            // "+1" to account for the extra "/".
            final String relativePath = file.getAbsolutePath().substring(basePathUrl.length() + 1);

            s_logger.debug("Relative path for compression is {}", relativePath);

            if (file.isDirectory())
            {
               final TarArchiveEntry tarArchiveEntry = new TarArchiveEntry(file, relativePath);

               tarOutputStream.putArchiveEntry(tarArchiveEntry);
            }
            else
            {
               try (FileInputStream fileInputStream = new FileInputStream(file))
               {
                  final TarArchiveEntry tarArchiveEntry = new TarArchiveEntry(file, relativePath);
      
                  // Replaces the constructor's default mode with only the nine permission bits.
                  setFileMode(tarArchiveEntry, file);
      
                  tarOutputStream.putArchiveEntry(tarArchiveEntry);
      
                  IOUtils.copy(fileInputStream, tarOutputStream, BUFFER_SIZE_BYTES);
               }
            }
            // Both branches open an entry, so each one is closed here, directories included.
            tarOutputStream.closeArchiveEntry();
         }
      }
   }

   /**
    * Uncompresses a tar file.
    * @param tarName Name of tar file.
    * @param destination Destination to uncompress tar file.
    * @throws IOException If uncompressing the tar file fails.
    */
   public static void uncompress(final String tarName, final String destination) throws IOException
   {
      uncompress(tarName, destination, false);
   }

   /**
    * Uncompresses a tar file.
    * @param tarName Name of tar file.
    * @param destination Destination to uncompress tar file.
    * @param skipCompression Should decompression be skipped. TarArchiveInputStream is always used.
    * @throws IOException If uncompressing the tar file fails.
    */
   public static void uncompress(final String tarName, final String destination, final boolean skipCompression)
      throws IOException
   {
      final File tarInFile = new File(tarName);

      // A missing or empty archive fails here with an unchecked exception, before any stream or
      // destination directory is created.
      if (!tarInFile.exists() || tarInFile.length() == 0L)
      {
         throw new RuntimeException("Input archive is not a valid file: " + tarInFile);
      }

      final InputStream bufferedIn = new BufferedInputStream(new FileInputStream(tarInFile));
      @SuppressWarnings("resource")
      final InputStream decompressionStream = skipCompression ? bufferedIn : new ZstdInputStream(bufferedIn);

      try (TarArchiveInputStream tarIn = new TarArchiveInputStream(decompressionStream))
      {
         File destinationDirectory = new File(destination);

         if (!destinationDirectory.exists())
         {
            destinationDirectory.mkdirs();
         }

         // Absolute and normalized so it is compared with entry paths in the same form.
         final Path destinationRoot = Paths.get(destination).toAbsolutePath().normalize();

         TarArchiveEntry tarEntry = tarIn.getNextTarEntry();

         while (tarEntry != null)
         { 

            s_logger.debug("Uncompressing {}. Mode {}", tarEntry.getName(), tarEntry.getMode());

            final Path destPath = destinationRoot.resolve(tarEntry.getName()).normalize();

            // Path.startsWith matches whole name elements. With root "/out", the entry "../etc/x"
            // normalizes to "/etc/x" and is rejected, and "/out2/x" does not count as inside
            // "/out".
            if (!destPath.startsWith(destinationRoot))
            {
               throw new IOException("Tar entry is outside of the destination directory: " + tarEntry.getName());
            }

            if (tarEntry.isDirectory())
            {
               Files.createDirectories(destPath);
            }
            else
            {
               // Parent directories are not created here. They exist only because directory
               // entries come before their contents in archives written by compress. An existing
               // file is truncated.
               try (OutputStream out = new BufferedOutputStream(new FileOutputStream(destPath.toFile(), false)))
               {
                  IOUtils.copy(tarIn, out, BUFFER_SIZE_BYTES);
               }
               // Applied after the stream is closed, so a read-only mode cannot block writing the
               // contents. Directories keep their default permissions.
               applyFilePermissions(tarEntry, destPath);
            }
            tarEntry = tarIn.getNextTarEntry();
         }
      }
   }

   /**
    * Sets mode of file/directory. No effect on windows.
    * @param tarEntry TarEntry saved in tar file.
    * @param destPath Path to file.
    * @throws IOException Can fail for invalid permissions.
    */
   private static void applyFilePermissions(final TarArchiveEntry tarEntry, final Path destPath)
      throws IOException
   {
      // Null when the file system has no POSIX attributes, as on Windows. The entry mode is then
      // ignored.
      final PosixFileAttributeView attributeView =
         Files.getFileAttributeView(destPath, PosixFileAttributeView.class);

      if (attributeView == null)
      {
         return;
      }
      // Only the nine permission bits are applied. File-type and special bits, as in the
      // default mode 0100644 of an entry packed without a POSIX view, are dropped.
      final int fileMode = tarEntry.getMode() & 0777;

      final Set<PosixFilePermission> permissionsToApply = CONVERTER.intModeToPosix(fileMode);

      s_logger.debug("Applying {} permissions on {}.", PosixFilePermissions.toString(permissionsToApply),
                     destPath.toString());

      attributeView.setPermissions(permissionsToApply);
   }

   /**
    * Saves POSIX file/directory permissions. No effect on windows.
    * @param tarArchiveEntry Tar entry for the file permissions to be applied to.
    * @param file File to be read for POSIX file/directory permissions.
    * @throws IOException IOException
    */
   private static void setFileMode(final TarArchiveEntry tarArchiveEntry, final File file) throws IOException
   {
      // Without a POSIX view, the entry keeps the mode TarArchiveEntry gave it.
      final PosixFileAttributeView attributeView = Files.getFileAttributeView(file.toPath(), PosixFileAttributeView.class);

      if (attributeView == null)
      {
         return;
      }

      final Set<PosixFilePermission> permissions = attributeView.readAttributes().permissions();
      final int mode = CONVERTER.posixToIntMode(permissions);

      tarArchiveEntry.setMode(mode);
   }

   /**
    * Returns all descendants but not the starting directory. A null or non-directory argument
    * gives an empty list.
    */
   private static List<File> recurseDirectory(final File directory)
   {
      final List<File> files = new ArrayList<>();

      if (directory != null && directory.isDirectory())
      {
         for (final File file : directory.listFiles())
         {
            // A directory is listed before its contents, which uncompress relies on to create
            // parents first.
            if (file.isDirectory())
            {
               files.add(file);
               files.addAll(recurseDirectory(file));
            }
            else
            {
               files.add(file);
            }
         }
      }

      return files;
   }
}
