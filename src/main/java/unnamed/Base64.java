/*
 * Encodes a byte array to a String by sizing Base64Encoder's output array exactly in advance,
 * running the encoder and reading the bytes as US-ASCII.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        try {
            int length = data.length;
            Base64Encoder base64encoder = new Base64Encoder();
            // Each full 3-byte group makes 4 characters; with padding a partial tail adds a full
            // 4, without it adds 2 for one leftover byte and 3 for two. For 10 bytes: 12 plus 4
            // padded, or 12 plus 2 unpadded.
            int size = 4 * (length / 3);
            if (base64encoder.padding) {
                if (length % 3 > 0) {
                    size += 4;
                }
            } else {
                switch (length % 3) {
                    default:
                        break;

                    case 1:
                        size += 2;
                        break;

                    case 2:
                        size += 3;
                        break;
                }
            }
            // Room for the line breaks after every 57 input bytes.
            if (base64encoder.lineBreaks && length > 0) {
                // Ceiling of length/57: 57 bytes give 1 line and 58 give 2, each break taking 2
                // bytes for CRLF or 1 otherwise.
                int lines = 1 + (length - 1) / 57;
                int lineBreakSize;
                if (base64encoder.crlf) {
                    lineBreakSize = 2;
                } else {
                    lineBreakSize = 1;
                }
                size += lineBreakSize * lines;
            }
            base64encoder.output = new byte[size];
            base64encoder.encode(data, length);
            // When assertions are enabled, the precomputed size must equal what the encoder wrote.
            assert base64encoder.outputLength == size;
            return new String(base64encoder.output, "US-ASCII");
        } catch (UnsupportedEncodingException unsupportedencodingexception) {
            // US-ASCII is a charset every Java platform must support, so this branch is not
            // expected to run.
            throw new AssertionError(unsupportedencodingexception);
        }
    }
}
