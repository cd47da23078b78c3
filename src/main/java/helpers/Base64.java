/*
 * Encodes bytes or strings to Base64 text with the standard alphabet and decodes such text back to
 * bytes. encode packs each three input bytes into four alphabet characters, pads a short final
 * group with "=", and inserts a newline after every 72 input bytes. decode strips those newlines
 * and reverses the packing.
 */
package helpers;

public class Base64 {
    static String charSet
            = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    static byte[] encodeData = new byte[64];

    static {
        int i;
        for (i = 0; i < 64; i++) {
            byte c = (byte) charSet.charAt(i);
            encodeData[i] = c;
        }
    }

    private Base64() {
    }

    public static String encode(String s) {
        return encode(s.getBytes());
    }

    public static String encode(byte[] src) {
        return encode(src, 0, src.length);
    }

    public static String encode(byte[] src, int start, int length) {
        // The buffer holds four characters per started three-byte group plus one newline per 72
        // input bytes; for 5 bytes that is 8 characters and no newline.
        byte[] dst = new byte[(length + 2) / 3 * 4 + length / 72];

        int x = 0;
        int dstIndex = 0;
        int state = 0;    // which char in pattern
        int old = 0;    // previous byte
        int len = 0;    // length decoded so far
        int srcIndex;

        for (srcIndex = start; srcIndex < length + start; srcIndex++) {
            // Bytes are signed, so each shift is masked to keep only the wanted bits.
            x = src[srcIndex];

            switch (++state) {
                case 1:
                    dst[dstIndex++] = encodeData[(x >> 2) & 0x3f];
                    break;

                case 2:
                    dst[dstIndex++] = encodeData[((old << 4) & 0x30)
                            | ((x >> 4) & 0xf)];
                    break;

                case 3:
                    dst[dstIndex++] = encodeData[((old << 2) & 0x3c)
                            | ((x >> 6) & 3)];
                    dst[dstIndex++] = encodeData[x & 0x3f];

                    state = 0;
                    break;
            }

            old = x;

            len++;

            // The line count uses input bytes, so a full line holds 96 output characters.
            if (len >= 72) {
                dst[dstIndex++] = '\n';
                len = 0;
            }
        }

        // State 1 means one trailing byte is left, emitted as two characters plus "=="; state 2
        // means two bytes, emitted as three characters plus "=". For 4 input bytes this gives 4 +
        // 4 = 8 characters.
        switch (state) {
            case 1:
                dst[dstIndex++] = encodeData[(old << 4) & 0x30];
                dst[dstIndex++] = '=';
                dst[dstIndex++] = '=';
                break;

            case 2:
                dst[dstIndex++] = encodeData[(old << 2) & 0x3c];
                dst[dstIndex++] = '=';
                break;
        }

        return new String(dst);
    }

    public static byte[] decode(String s) {
        // encode breaks its output into lines; the breaks carry no data.
        s = s.replace("\n", "");
        int end = 0;

        if (s.endsWith("=")) {
            end++;
        }

        if (s.endsWith("==")) {
            end++;
        }

        // Each four characters give three bytes, minus one per "="; eight characters ending in
        // "==" give 6 - 2 = 4 bytes.
        int len = (s.length() + 3) / 4 * 3 - end;

        byte[] result = new byte[len];

        try {
            int dst = 0;

            int src = 0;
            while (src < s.length()) {
                int code = charSet.indexOf(s.charAt(src));

                // The "=" padding is outside the alphabet, so decoding ends there; any other
                // foreign character also ends it and leaves the remaining bytes zero.
                if (code == -1) {
                    return result;
                }

                // The position in the four-character group decides how the six bits split between
                // the current and the next output byte.
                switch (src % 4) {
                    case 0:
                        result[dst] = (byte) (code << 2);
                        break;

                    case 1:
                        // The last write of a padded group points one past the sized array;
                        // catching that ends decoding with the array already full.
                        try {
                            result[dst++] |= (byte) ((code >> 4) & 3);
                            result[dst] = (byte) (code << 4);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            return result;
                        }
                        break;

                    case 2:
                        try {
                            result[dst++] |= (byte) ((code >> 2) & 0xf);
                            result[dst] = (byte) (code << 6);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            return result;
                        }
                        break;

                    case 3:
                        try {
                            result[dst++] |= (byte) (code & 0x3f);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            return result;
                        }
                        break;
                }

                src++;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        return result;
    }
}
