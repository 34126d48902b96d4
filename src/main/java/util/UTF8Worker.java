/*
 * Converts between UTF-8 bytes and Java strings by hand. The decoder reads the lead byte's high
 * bits to pick a one- to four-byte sequence and assembles the code point, splitting four-byte ones
 * into surrogate pairs. The encoder maps each char by its value to one, two or three bytes.
 */
package util;

import java.io.ByteArrayOutputStream;

public class UTF8Worker {

    public static String UTF8Decode(byte[] in, int offset, int length) {
        StringBuffer buff = new StringBuffer();
        char c = 0;
        int max = offset + length;
        // Continuation bytes are consumed by position without checking their 10xxxxxx marker, so
        // the range must hold whole sequences.
        for (int i = offset; i < max; i++) {
            c = 0;
            if ((in[i] & 0x80) == 0) {
                c = (char) (in[i]);
            } else if ((in[i] & 0xE0) == 0xC0) {
                // Example: 0xD0 0x9F gives (0x10 << 6) | 0x1F = 0x41F.
                c |= ((in[i] & 0x1F) << 6);
                i++;
                c |= ((in[i] & 0x3F) << 0);
            } else if ((in[i] & 0xF0) == 0xE0) {
                c |= ((in[i] & 0x0F) << 12);
                i++;
                c |= ((in[i] & 0x3F) << 6);
                i++;
                c |= ((in[i] & 0x3F) << 0);
            } else if ((in[i] & 0xF8) == 0xF0) {
                // A code point above 0xFFFF does not fit a char: the high surrogate is appended
                // here and the low one below.
                int cp = ((in[i] & 0x07) << 18);
                i++;
                cp |= ((in[i] & 0x3F) << 12);
                i++;
                cp |= ((in[i] & 0x3F) << 6);
                i++;
                cp |= ((in[i] & 0x3F) << 0);
                // Example: 0xF0 0x9F 0x98 0x80 gives 0x1F600, which becomes 0xD83D here and 0xDE00
                // below.
                buff.append((char) (0xD800 + ((cp - 0x10000) >> 10)));
                c = (char) (0xDC00 + ((cp - 0x10000) & 0x3FF));
            } else {
                // A stray continuation byte or an invalid lead byte becomes a single '?'.
                c = '?';
            }
            buff.append(c);
        }
        return buff.toString();
    }

    public static byte[] UTF8Encode(String str) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // A null string throws inside the try and yields an empty array.
            int strlen = str.length();
            int t = 0, c = 0;

            for (int i = 0; i < strlen; i++) {
                // Each half of a surrogate pair is encoded on its own as a three-byte sequence.
                t = str.charAt(i);
                c = 0;
                c |= (t & 0xffff);
                if ((c >= 0x0000) && (c < 0x0080)) {
                    bos.write((byte) (c & 0xFF));
                } else if ((c > 0x007F) && (c < 0x0800)) {
                    // Example: 0xE9 gives 0xC3 then 0xA9.
                    bos.write((byte) (((c >>> 6) & 0x1F) | 0xC0));
                    bos.write((byte) (((c >>> 0) & 0x3F) | 0x80));
                } else if ((c > 0x07FF) && (c < 0x10000)) {
                    bos.write((byte) (((c >>> 12) & 0x0F) | 0xE0));
                    bos.write((byte) (((c >>> 6) & 0x3F) | 0x80));
                    bos.write((byte) (((c >>> 0) & 0x3F) | 0x80));
                } else if ((c > 0xFFFF) && (c < 0x0010FFFF)) {
                    bos.write((byte) (((c >>> 18) & 0x07) | 0xf0));
                    bos.write((byte) (((c >>> 12) & 0x3F) | 0x80));
                    bos.write((byte) (((c >>> 6) & 0x3F) | 0x80));
                    bos.write((byte) (((c >>> 0) & 0x3F) | 0x80));
                }
            }
            bos.flush();
        } catch (Exception e) {
        }
        return bos.toByteArray();
    }
}
