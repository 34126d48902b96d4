/*
 * Parses key=value text into a Hashtable: load buffers the whole stream, skips a UTF-8 byte order
 * mark, decodes the rest with UTF8Worker and tokenizes it on CR and LF.
 */
package util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Properties extends Hashtable {

    private static final int BUF_LEN = 8192;

    public void load(InputStream is) throws IOException {
        byte b = 0x01;
        int length = 0;
        byte[] t_buff = new byte[BUF_LEN];
        while ((b = (byte) is.read()) != -1) {
            // A full buffer is doubled, so files larger than BUF_LEN load whole.
            if (length == t_buff.length) {
                // Capacity doubles, for example from 8192 to 16384 when byte 8193 arrives.
                byte[] grown = new byte[length * 2];
                System.arraycopy(t_buff, 0, grown, 0, length);
                t_buff = grown;
            }
            t_buff[length++] = b;
        }
        is.close();
        int rt = 0;
        // skip UTF-8 byte order mark
        if (t_buff[0] == (byte) 0xEF && t_buff[1] == (byte) 0xBB && t_buff[2] == (byte) 0xBF) {
            rt = 3;
        }
        StringTokenizer stz = new StringTokenizer(UTF8Worker.UTF8Decode(t_buff, rt, length - rt), "\r\n");
        while (stz.hasMoreTokens()) {
            String token = stz.nextToken();
            int del = token.indexOf('=');
            if (del != -1) {
                // Splits at the first '=' only, so "a=b=c" gives key "a" and value "b=c"; lines
                // without '=' are dropped and a repeated key keeps its last value.
                put(token.substring(0, del), token.substring(del + 1));
            }
        }
    }

    public String getProperty(String ident, String ident1) {
        Object ds = get(ident);
        if (ds != null) {
            return (String) ds;
        } else {
            return ident1;
        }
    }
}
