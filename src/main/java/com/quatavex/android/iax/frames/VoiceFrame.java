/*
 * Voice frame whose frame-timestamp field holds a media format's value. Setting a format writes
 * its value into that field, and setting the field, as parsing does, maps the value back to a
 * format through formatForValue.
 */
package com.quatavex.android.iax.frames;

import com.quatavex.android.codec.MediaFormat;

/**
 * A FullFrame that carries voice data.
 * The media format value is stored in the frame timestamp field.
 *
 */
public final class VoiceFrame extends FullFrame {

        private MediaFormat format = null;
        
        public VoiceFrame(short sourceCallNumber, MediaFormat format) {
                super(sourceCallNumber);
                super.setFrameType(FrameType.VOICE);
                this.setFormat(format);
        }

        /**
         * Used by FullFrame.createFrame2 before parse; with a null format the frame timestamp
         * stays 0.
         */
        protected VoiceFrame() {
		this((short)0,null); 
	}

        /**
         * A value matching no format sets format to null and leaves the previous frame timestamp
         * unchanged.
         */
        public final void setFrameTimestamp(long ts) {
                this.setFormat(VoiceFrame.formatForValue(ts));
        }

        private void setFormat(MediaFormat format) {
                this.format = format;
                if(format != null) {
                        super.setFrameTimestamp(format.getValue());
		}
        }
        
        /**
         * Linear scan of MediaFormat.values(); returns the first format with an equal value, or
         * null if none matches.
         */
        public final static MediaFormat formatForValue(long value) {
                MediaFormat codec = null;

                MediaFormat[] formats = MediaFormat.values();

                int i  = 0;
                int ii = formats.length;

                for (; i < ii; i++) {
                        if (value == formats[i].getValue()) {
                                codec = formats[i]; 
                                break;
			}
		}

                return codec;
        }
}
