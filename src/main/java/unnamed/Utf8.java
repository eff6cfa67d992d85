/*
 * Computes UTF-8 byte lengths for strings and packs the leading bytes of an unfinished multi-byte
 * sequence into one int. The shared processor uses strategy 1 only when Unsafe is available, the
 * platform is little-endian and the runtime check is absent.
 */
package unnamed;

public abstract class Utf8 {
   public static final Utf8Strategy processor = PlatformInfo.hasUnsafe && PlatformInfo.isLittleEndian && !RuntimeCheck.isPresent()
         ? new Utf8Strategy(1) : new Utf8Strategy(0);

   /**
    * Starts from the char count and adds the extra bytes each char needs. For example "aé€" gives
    * 3, plus 1 for é and 2 for €, for 6 bytes.
    */
   public static int encodedLength(String text) {
      int length = text.length();
      int index;
      for (index = 0; index < length && text.charAt(index) < '\u0080'; index++) {
      }
      int encoded = length;
      while (index < length) {
         char current = text.charAt(index);
         if (current < '\u0800') {
            // (127 - c) >>> 31 is 1 exactly when c is above 127, so chars from 0x80 to 0x7FF add
            // one byte without a branch.
            encoded += 127 - current >>> 31;
            index++;
            continue;
         }
         int total = text.length();
         int extra = 0;
         for (; index < total; index++) {
            char next = text.charAt(index);
            if (next < '\u0800') {
               extra += 127 - next >>> 31;
            } else {
               extra += 2;
               // A valid surrogate pair adds 2 for the high half and skips the low half, giving 4
               // bytes. A lone surrogate makes codePointAt return a value below 65536, so the
               // method throws.
               if ('\ud800' <= next && next <= '\udfff') {
                  if (Character.codePointAt(text, index) < 65536) {
                     throw new UnpairedSurrogateException(index, total);
                  }
                  index++;
               }
            }
         }
         encoded += extra;
         break;
      }
      // A sum below the char count means the int wrapped, so adding 2^32 recovers the true length
      // for the error message.
      if (encoded >= length) {
         return encoded;
      }
      ThrowHelper.throwIllegalArgumentWith(encoded + 4294967296L, "UTF-8 length does not fit in int: ");
      return 0;
   }

   public static int incompleteStateFor(int byte1, int byte2) {
      // Continuation bytes are 0x80 to 0xBF (-128 to -65 signed), and a lead byte must be at most
      // 0xF4 (-12). Anything else returns -1.
      if (byte1 <= -12 && byte2 <= -65) {
         return byte1 ^ byte2 << 8;
      }
      return -1;
   }

   public static int incompleteStateFor(int byte1, int byte2, int byte3) {
      if (byte1 <= -12 && byte2 <= -65 && byte3 <= -65) {
         return byte1 ^ byte2 << 8 ^ byte3 << 16;
      }
      return -1;
   }

   /**
    * Uses the bytes left from index - 1 to limit. A lone lead byte is returned as itself, 2 or 3
    * bytes are packed by the overloads above, and more than 3 is unreachable.
    */
   public static int incompleteStateFor(int index, int limit, byte[] bytes) {
      byte first = bytes[index - 1];
      int remaining = limit - index;
      if (remaining != 0) {
         if (remaining != 1) {
            if (remaining == 2) {
               return incompleteStateFor(first, bytes[index], bytes[index + 1]);
            }
            Checks.checkUnreachable();
            return 0;
         }
         return incompleteStateFor(first, bytes[index]);
      }
      if (first > -12) {
         return -1;
      }
      return first;
   }
}
