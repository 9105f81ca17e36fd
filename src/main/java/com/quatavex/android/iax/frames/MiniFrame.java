package com.quatavex.android.iax.frames;

import com.quatavex.android.util.Logger;

/**
 * A MiniFrame is a small packet carrying the source call number,
 * a 16-bit time-stamp and the payload.
 */
public final class MiniFrame extends BaseFrame {

        /**
         * Reused across serialize calls, so a previously returned array is overwritten whenever
         * the size stays the same.
         */
        private byte[] buffer;

        protected MiniFrame () {
                this((short)0);
        }

	/**
	 * Create a MiniFrame.
	 *
	 * @param scn - the call number used by this endpoint
	 */
        public MiniFrame ( short scn ) {
                super(false, scn);
        }

	/**
	 * @return false, a MiniFrame is not a FullFrame
	 */
        public final boolean isFullFrame()  {
                return false;
        }

        public final void setTimestamp (long ts)  {
                super.setTimestamp(ts);
        }

	/**
	 * @return this Miniframe's byte array representation
	 */
        public final byte[] serialize()  {
                // The 4 bytes are a 16-bit header plus a 16-bit timestamp, for example a 160-byte
                // payload gives 164.
                int size = 4; // header + 16-bit time-stamp
                if (this.getData() != null) {
                        size = this.getData().length + 4;
                }

                if (buffer == null || buffer.length != size) {
                        buffer = new byte[size];
                } else {
                        // Zeroing is required because bits are only ever set. A leftover bit 0
                        // would make parseFrame read a full frame.
                        for (int i = 0; i < buffer.length; i++) {
                                buffer[i] = 0;
			}
                }

                int pos = super.writeHeader(buffer);
                // Only 16 bits of the timestamp are written.
                pos = super.writeTimestamp(16,buffer,pos);
                if (pos != 32) {
                        Logger.getInstance().log(this.getClass().getSimpleName()+".writeFrame(): pos="+pos+", header=32");
                }
                super.writePayload(buffer,pos);
                return buffer;
        }

	/**
	 * Utility to read the payload of this frame.
	 *
	 * @param data - the byte array to read
	 * @param pos - the bit position of the payload
	 *
	 * @return the bit position after the payload
	 */
        protected final int readPayload (byte[] data, int pos) {
                int    index = pos / 8;
		int    size = data.length - index;
                // The current payload array is reused when its size matches, so arrays returned
                // earlier by getData are overwritten. An empty payload becomes a zero-length
                // array, not null.
                byte[] trim = getData();

                if (trim == null || trim.length != size) {
                        trim = new byte[size];
                }

		if ( size > 0 ) System.arraycopy(data,index,trim,0,size);

		setData(trim);

		return (data.length-index)*8+pos;
        }

	/**
	 * Parse a MiniFrame from the given bytes.
	 * 
	 * @param data - the byte array to read
	 */
        public final void parse (byte[] data)  { 
                super.readHeader(data);
                // The timestamp occupies bits 16-31, straight after the header.
                int pos = super.readTimestamp(data,16,16);
                if (pos != 32) {
                        Logger.getInstance().log(this.getClass().getSimpleName()+".writeFrame(): pos="+pos+", header=32");
                }
                this.readPayload(data,pos);
        }
}
