package com.quatavex.android.iax.frames;

import com.quatavex.android.util.BitCodec;

/**
 * A BaseFrame is either a FullFrame or a MiniFrame.
 * FullFrames carry the complete header information.
 * MiniFrames carry only the source call number, a time-stamp
 * and the payload.
 */
public abstract class BaseFrame {
        
        private boolean       checksum = true;  // first header bit
        private short sourceCallNumber = (short)0;

        private long   timestamp = 0l;          // timestamp information
        private byte[] data      = null;        // the payload

        private int    retries   = 0;           // number of retransmissions
        private long   sendTime  = 0l;          // the last time it was sent
        private boolean pending = false;        // whether this frame is pending

        /**
         * Any setter that changes serialized content must null this, or toBytes returns stale
         * bytes. Retries, send time and pending are not serialized here, so their setters leave it
         * alone.
         */
        private byte[] cache; // toBytes caches the serialized output
    
        /**
         * parseFrame returns this one object for every mini frame. Each parse overwrites the
         * previous result, so callers must copy what they need before the next parse.
         */
        private static MiniFrame miniFrame = new MiniFrame(); // shared miniframe
							// instance used for parsing

	/**
	 * Construct a base frame.
	 * 
	 * @param checksum - whether the first header bit is set
	 * @param sourceCallNumber - this endpoint's call number
	 */
        public BaseFrame (boolean checksum, short sourceCallNumber) {
                this.checksum         = checksum;
                this.sourceCallNumber = sourceCallNumber;
        }

	/**
	 * @return true if the first header bit is set, else false
	 */
        final public boolean getChecksum () {
                return checksum;
        }

	/**
	 * @return the ID used to refer to this endpoint's call.
	 */
        final public short getSourceCallNumber () {
                return sourceCallNumber;
        }
      
	/**
	 * Set the timestamp for this frame.
	 * 
	 * @param timestamp - the frame timestamp
	 */
        public void setTimestamp (long timestamp) {
                // The cache is cleared only on a real change, so setting the same timestamp again
                // keeps the cached bytes.
                if (timestamp != this.timestamp) {
                        this.cache = null;
                }
                this.timestamp = timestamp;
        }
        
	/**
	 * @return this frame's timestamp
	 */
        final public long getTimestamp () {
                return this.timestamp;
        }

	/**
	 * Set this frame's payload.
	 * 
	 * @param data - the frame payload
	 */
        public void setData (byte[] data) {
                // This always invalidates, because the same array reference may hold different
                // contents.
                this.cache = null;
                this.data  = data;
        }

	/**
	 * @return this frame's payload
	 */
        final public byte[] getData () {
                return this.data;
        }

	/**
	 * @return a boolean indicating whether this is a FullFrame
	 */
        public boolean isFullFrame () {
                // Defaults to true; MiniFrame overrides it to return false.
                return true;
        }

	/**
	 * @return the number of times this frame was re-transmitted
	 *         by this source endpoint.
	 */
        final public int getRetries () {
                return this.retries;
        }

        public void incrementRetries () {
                this.retries++;
        }

        final public void setSendTime (long sendTime) {
                this.sendTime = sendTime;
        }

        final public long getSendTime () {
                return this.sendTime;
        }

        public void setPending (boolean pending) {
                this.pending = pending;
        }

        final public boolean isPending () {
                return this.pending;
        }

	/**
	 * Write the frame header.
	 *
	 * @return the bit position after the source call number
	 */
        final protected int writeHeader (byte[] data) {
                // A false flag writes nothing, so the buffer must already be zero at bit 0. The
                // call number fills bits 1-15, so this returns 1 + 15 = 16.
                if (this.checksum) BitCodec.writeBit(data,0);
                return BitCodec.writeBits(sourceCallNumber,15,data,1);
        }

	/**
	 * Read the source call number from the header.
	 *
	 * @return the bit position after the header
	 */
        final protected int readHeader (byte[] data) {
                // Bit 0 is not read back, so checksum keeps its constructor value. The header is
                // always 16 bits.
                short sourceCallNumber =BitCodec.readBits(data,1,15);
                if ( sourceCallNumber != this.sourceCallNumber ) {
                        this.cache = null; // invalidate the cache
		}
                this.sourceCallNumber = sourceCallNumber;
                return 16;
        }

        final protected int writeTimestamp (int numBits, byte[] data, int pos) {
                return BitCodec.writeBits(this.timestamp, numBits, data, pos);
        }

        final protected int readTimestamp (byte[] data, int pos, int numBits) {
                // This goes through setTimestamp so a changed value clears the cache, and any
                // subclass override also applies.
                this.setTimestamp(BitCodec.readLong(data,pos,numBits));
                return pos+numBits;
        }

        final protected void writePayload (byte[] data, int pos) {
                if (this.data == null) return;
                // The payload starts at byte pos/8, so pos must be byte aligned (32 or 96 here).
                // The target needs room for data.length bytes after that index.
                int index = pos / 8;
		System.arraycopy(this.data,0,data,index,this.data.length);
        }

	/**
	 * @return the bit position after the payload
	 */
        protected int readPayload (byte[] data, int pos) {
                    int index = pos / 8;
		byte[] trim = null;

		// When no bytes remain, the payload becomes null rather than an empty array. For a 20-byte
		// array at pos 96 this copies 8 bytes and returns (20-12)*8+96 = 160.
		if ( data.length-index > 0 ) {
			trim = new byte[data.length-index];
			System.arraycopy(data,index,trim,0,trim.length);
                }
                this.setData(trim);
                return (data.length-index)*8+pos;
        }

	/**
	 * @return this frame's byte array representation
	 */
        final public byte[] toBytes () {
                // The cached array itself is returned, so changing it changes every later toBytes
                // result.
                if (this.cache == null) {
                        this.cache = this.serialize();
                }
                return this.cache;
        }
        
        final public void invalidateCache () {
                this.cache = null;
        }

        public static BaseFrame parseFrame(byte[] data) {
                BaseFrame baseFrame = null;
                // Four bytes is the mini frame size. Full frames need 12, and createFrame2 returns
                // null when they are shorter.
                if (data == null || data.length < 4) {
                        return null;
                }
                // Only full frames are built with the first header bit set.
                if (BitCodec.readBit(data,0) == 1) {
                        baseFrame = FullFrame.createFrame2(data);
                } else {
                        baseFrame = miniFrame;
                        miniFrame.parse(data);
                }

                return baseFrame;
        }

        public abstract void parse (byte[] data);

        public abstract byte[] serialize ();

	/**
	 * @return the string describing this frame's type
	 */
        public String getTypeName () {
                return this.getClass().getSimpleName();
        }

	/**
	 * @return the stringified version of this frame
	 */
        public String toString () {
                StringBuffer sb = new StringBuffer();
                sb.append(this.getClass().getSimpleName()).append("\n");
                sb.append("\t retries=")          .append(retries)
						.append("\n");
                sb.append("\t sourceCallNumber=") .append(sourceCallNumber)
						.append("\n");
                sb.append("\t timestamp=")         .append(timestamp)
						.append("\n");
                return sb.toString();
        }


}
