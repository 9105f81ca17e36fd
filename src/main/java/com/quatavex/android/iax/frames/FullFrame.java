package com.quatavex.android.iax.frames;

import com.quatavex.android.util.BitCodec;
import com.quatavex.android.util.Logger;
import com.quatavex.android.iax.frames.control.ControlFrame;
import com.quatavex.android.iax.frames.iax.IaxFrame;

/**
 * A FullFrame is a frame that describes all relavant data.  
 * This is a WHOLE packet.
 *
 */
public class FullFrame extends BaseFrame {
        
	/**
	 * Serialized as header bit 16. It is set through incrementRetries and parse.
	 */
	private boolean retransmitted = false;  // whether this frame was re-sent

	private short destinationCallNumber = (short)0;
	private short oSeqNo = (short)0; // outgoing 8-bit sequence number
	private short iSeqNo = (short)0; // next incoming 8-bit sequence number
        private FrameType frameType = null;
        /**
         * Values up to 127 go into 7 bits as they are. Larger values are encoded, and subclasses
         * reuse this field for the digit or the format.
         */
        private long frameTimestamp = 0l;  // written in the header's last byte

	/**
	 * Construct a full frame. Only for use by subclasses.
	 * 
	 * @param sourceCallNumber - this endpoint's call id
	 */
        protected FullFrame(short sourceCallNumber) {
                super(true, sourceCallNumber);
        }

	/**
	 * Set whether this frame is being re-transmitted
	 */
        private void setRetransmitted (boolean retransmitted) {
                if (retransmitted != this.retransmitted) {
                        invalidateCache();
                }
                this.retransmitted = retransmitted;
        }

	/**
	 * update retransmit count
	 */
        final public void incrementRetries () {
                super.incrementRetries();
                // Retries is always positive after the increment, so the first call sets the flag.
                // This clears the cache so the next toBytes emits the bit.
                if (getRetries() > 0) setRetransmitted(true);
        }

	/**
	 * @return the ID used to refer to this call by the other
	 *         endpoint in this call.
	 */
        final public short getDestinationCallNumber () { 
		return destinationCallNumber; 
	}

	/**
	 * Set the ID used to refer to this call by the other 
	 * endpoint in this call.
	 * 
	 * @param n - desitination call ID
	 */
        final public void setDestinationCallNumber (short n) {
                if (n != this.destinationCallNumber) invalidateCache();
                this.destinationCallNumber = n;
        }

	/**
	 * @return the outgoing sequence number
	 */
        final public short getOSeqNo () { 
		return this.oSeqNo; 
	}

	/**
	 * Set the outgoing sequence number
	 * 
	 * @param oSeqNo - the outgoing sequence number
	 */
        final public void setOSeqNo (short oSeqNo) { 
                if (oSeqNo != this.oSeqNo) invalidateCache();
                this.oSeqNo = oSeqNo; 
	}

	/**
	 * @return the next incoming sequence number
	 */
        final public short getISeqNo () { 
		return this.iSeqNo; 
	}

	/**
	 * Set the next incoming sequence number
	 * 
	 * @param iSeqNo - the next incoming sequence number
	 */
        final public void setISeqNo (short iSeqNo) { 
                if (iSeqNo != this.iSeqNo) this.invalidateCache();
                this.iSeqNo = iSeqNo; 
        }

	/** 
	 * @return this frame's type
	 */
        final public FrameType getFrameType () { 
		return this.frameType; 
	}

	/**
	 * Set this frame's type
	 * 
	 * @param frameType - the frame's type
	 */
        final public void setFrameType (FrameType frameType) { 
                if (frameType != this.frameType) invalidateCache();
                this.frameType = frameType; 
        }

	/**
	 * @return - the time-stamp
	 */
        final public long getFrameTimestamp () { 
		return this.frameTimestamp; 
	}

	/**
	 * Set the frame time-stamp
	 * 
	 * @param timestamp - frame time-stamp
	 */
        public void setFrameTimestamp (long timestamp) { 
                if (timestamp != this.frameTimestamp) invalidateCache();
                this.frameTimestamp = timestamp; 
        }

	/**
	 * @return true
	 */
        public boolean isReliable () {
                return true;
        }

	/**
	 * @returns this frame's byte representation
	 */
        public byte[] serialize() {
                // The header is 12 bytes: 16 + 1 + 15 + 32 + 8 + 8 + 8 + 1 + 7 = 96 bits.
                byte[] data = new byte[this.getData() != null ? this.getData().length + 12 : 12];
                int pos = super.writeHeader(data);
                if(this.retransmitted) {
                        // Only a set flag is written; a clear bit relies on the freshly zeroed
                        // array.
                        BitCodec.writeBit(data, pos);
		}
                // The flag bit is skipped whether or not it was written.
                pos++;
                pos = BitCodec.writeBits((long)this.destinationCallNumber,15, 
				data,pos);
                pos = super.writeTimestamp(32,data,pos);
                pos = BitCodec.writeBits((long)this.oSeqNo,8,data,pos);
                pos = BitCodec.writeBits((long)this.iSeqNo,8,data,pos);
                // frameType must be set before serializing, or this throws NullPointerException.
                pos = BitCodec.writeBits(this.frameType.getValue(),8,data,pos);
		boolean longTimestamp = false;
		byte  timestamp = (byte)0;
                // Above 127, the high bit of the last byte marks the value as encoded by
                // BitCodec.encodeTimestamp.
                if( frameTimestamp > 127l ) {
                        longTimestamp = true;
                        timestamp = (byte)BitCodec.encodeTimestamp(frameTimestamp);
                } else {
                        timestamp = (byte)frameTimestamp;
		}
                if(longTimestamp) {
                        BitCodec.writeBit(data,pos);
                }
                // pos+1 steps over the flag bit at pos, so the result should be 96.
                pos = BitCodec.writeBits((long)timestamp,7,data,pos+1);
                // A header size mismatch is only logged; the payload is still written at pos.
                if(pos != 96) {
                        Logger.getInstance().log(this.getClass().getSimpleName()+".writeFrame(): pos="+pos+", header=96");
                }
                super.writePayload(data,pos);
                return data;
        }

	/**
	 * Parse this frame.
	 * 
	 * @param data - the data to parse and populate this frame from
	 */
        public final void parse (byte[] data) {
                super.readHeader(data);
                // Fixed offsets: retransmit at bit 16, destination in bits 17-31, timestamp in
                // bits 32-63.
                this.setRetransmitted(BitCodec.readBit(data,16)==1);
                this.setDestinationCallNumber(BitCodec.readBits(data,17,15));
                int pos = super.readTimestamp(data, 32, 32);
                this.setOSeqNo(BitCodec.readBits(data,pos,8));
                pos+=8;
                this.setISeqNo(BitCodec.readBits(data,pos,8));
                pos+=8;
                // decodeTimestamp reads bits 88-95 itself. The 8+8 skips the type byte, which
                // createFrame2 already used, plus this byte. The setter is virtual, and VoiceFrame
                // maps the value to a format.
                this.setFrameTimestamp(decodeTimestamp(data));
                pos+=8+8;
                if(pos != 96) {
                        Logger.getInstance().log(this.getClass().getSimpleName()+".writeFrame(): pos="+pos+", header=96");
                }
                super.readPayload(data,pos);
        }

	/**
	 * This method turns the frame timestamp data into
	 * the appropriate long value.
	 */
        public static long decodeTimestamp(byte[] data) {
                // With the flag set the value is a power of two, for example 3 gives 1 << 3 = 8,
                // and 127 is taken as 255. Without the flag the 7 bits are the value.
                boolean longTimestamp = BitCodec.readBit(data,88)==1;
                byte timestamp = (byte)BitCodec.readBits(data, 89,7);
                if(longTimestamp) {
                        if(timestamp == 127) {
                                return (long)255;
                        } else {
                                return (long)(1 << timestamp);
			}
                } else {
                        return (long)timestamp;
		}
        }
        
	/**
	 * Create a frame from the given data.  The factory is responsible
	 * for examining the bytes and returning the appropriate
	 * FullFrame object.
	 * 
	 * @param data - the array to create a frame from
	 */
        public static FullFrame createFrame2 (byte[] data) {
                FullFrame frame = null;

                // Anything under the 12-byte header is rejected and logged.
                if (data == null || data.length < 12) {
                        Logger.getInstance().log(FullFrame.class.getSimpleName()+
                                ".createFrame(): frame shorter than header=96");
                        return null;
                }

                // The type byte at bits 80-87 is matched by linear search. An unknown code logs
                // and returns null.
                short frameType = BitCodec.readBits(data, 80, 8);
                FrameType type = null;
                FrameType[] types = FrameType.values();
                int i = 0;
                int num = types.length;

                for ( ; i < num ; i++ ) {
                        if (frameType == types[i].getValue()) {
                                type = types[i];
                                break;
			}
                }

		if (type != null) {

			switch(type) {
				case VOICE:   { frame = new VoiceFrame();   break; }
				// The byte argument is ignored by TextFrame.
				case TEXT:    { frame = new TextFrame((byte)0); break; }
				case DTMF:    { frame = new DtmfFrame();    break; }
				// The IaxFrame built from the bytes is still parsed again below like the others.
				case IAX:     { frame = IaxFrame.fromBytes(data); break; }
				case CONTROL: { frame = new ControlFrame(); break; }
				default:      { break; }
			}

			// Types not listed in the switch fall through to here, are logged, and yield null.
			if ( frame  == null ) {
				Logger.getInstance().log(FullFrame.class.getSimpleName() +
					".createFrame(): frameType "+type.getName()+
					" is not supported.");
			} else frame.parse(data);
			
		} else {
			Logger.getInstance().log(FullFrame.class.getSimpleName()+
				".createFrame(): cannot find frametype with value "+
				frameType);
		}
                
                return frame;
        }
        
	public String getTypeName () {
                StringBuffer sb = new StringBuffer();
		sb.append(super.getTypeName()).append(", ");
                if (this.frameType != null) {
                        sb.append(this.frameType.getName());
                }
                if (getRetries() > 0) {
                        sb.append(" (retries=").append(getRetries()).append(")");
		}
                return sb.toString();
        }

	public String toString () {
                StringBuffer sb = new StringBuffer();
                sb.append(super.toString());
                sb.append("\t isRetransmitted=")       .append(retransmitted).append("\n");
                sb.append("\t destinationCallNumber=").append(destinationCallNumber).append("\n");
                sb.append("\t oSeqNo=")               .append(oSeqNo)   .append("\n");
                sb.append("\t iSeqNo=")               .append(iSeqNo)   .append("\n");
                sb.append("\t ");
                if (this.frameType != null) {
                        sb.append(this.frameType.toString());
                } else {
                        sb.append("frametype=null");
		}
                sb.append("\n");
                return sb.toString();
        }

}
