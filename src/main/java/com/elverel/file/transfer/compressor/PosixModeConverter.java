/*
 * Converts between nine-bit integer file modes and sets of POSIX permissions, so the compressor
 * can store permissions in tar entries and restore them on extraction. Both directions rely on the
 * enum's declared order (owner read first, others execute last), mapping the first constant to the
 * highest bit.
 */
package com.elverel.file.transfer.compressor;

import com.google.common.base.Preconditions;

import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumSet;
import java.util.Set;

public class PosixModeConverter
{

   private static final PosixFilePermission[] PERMISSIONS = PosixFilePermission.values();
   /**
    * With the nine permission constants this is 511, octal 0777.
    */
   private static final int INT_MODE_MAX = (1 << PERMISSIONS.length) - 1;

   /**
    * Converts integer mode to POSIX permissions.
    *
    * @param intMode number between 0 and 2**9 - 1.
    * @return POSIX permissions.
    */
   public Set<PosixFilePermission> intModeToPosix(int intMode)
   {
      // Rejects negative modes and any bit above the ninth, such as 01000.
      Preconditions.checkArgument((intMode & INT_MODE_MAX) == intMode, "Invalid mode value.");

      final Set<PosixFilePermission> result = EnumSet.noneOf(PosixFilePermission.class);
      for (int i = 0; i < PERMISSIONS.length; i++)
      {
         if ((intMode & 0b1) == 0b1)
         {
            // Bits are read lowest first, so bit 0 maps to the last constant; 0644 yields owner
            // read and write, group read and others read.
            result.add(PERMISSIONS[PERMISSIONS.length - i - 1]);
         }
         intMode >>= 1;
      }
      return result;
   }

   /**
    * Converts POSIX permissions to integer mode.
    *
    * @param permissions POSIX permissions.
    * @return integer mode.
    */
   public int posixToIntMode(final Set<PosixFilePermission> permissions)
   {
      Preconditions.checkNotNull(permissions);
      int result = 0;

      for (int i = 0; i < PERMISSIONS.length; i++)
      {
         // Shifting before adding leaves the first constant in the highest bit; an empty set gives
         // 0.
         result <<= 1;
         if (permissions.contains(PERMISSIONS[i]))
         {
            result += 0b1;
         }
      }

      return result;
   }

}
