/*
 * Stand-in for a class of the ad SDK's internals (package unnamed; the SDK is not served): the encoder unnamed.Base64
 * sizes and fills, with padding and a line break after every 57 input bytes; android.util.Base64 does the encoding.
 */
package unnamed;

public class Base64Encoder {
	public boolean padding = true;
	public boolean lineBreaks = true;
	public boolean crlf = false;
	public byte[] output;
	public int outputLength;

	public void encode(byte[] data, int length) {
		byte[] encoded = android.util.Base64.encode(data, 0, length, android.util.Base64.DEFAULT);
		System.arraycopy(encoded, 0, output, 0, encoded.length);
		outputLength = encoded.length;
	}
}
