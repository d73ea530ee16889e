/*
 * Builds a byte array in the layout BinaryReader reads, growing it by the exact size of each
 * write. writeShortHeader appends a header and sets state to 1; writeBytes appends a length, the
 * payload and padding and resets state to 0. A writeBytes with no pending header first repeats
 * lastValue as its header, which is 0 initially. A writeShortHeader while a header is pending
 * first writes an empty value, so each header is followed by exactly one value.
 */
package app.bytes;

import java.nio.charset.StandardCharsets;

public class BinaryWriter extends BinaryBuffer {
    private static final byte[] PADDING;
    private short lastValue;

    public BinaryWriter() {
        this.data = new byte[0];
    }

    private void growBuffer(final int n) {
        final byte[] data = this.data;
        // Every write reallocates and copies the whole array, so the cost of each write grows with
        // the data already written.
        System.arraycopy(data, 0, this.data = new byte[data.length + n], 0, data.length);
    }

    public void writeBoolean(final Boolean b) {
        byte b2;
        // Unboxing a null Boolean throws NullPointerException, as the other boxed writers do.
        if (b) {
            b2 = 1;
        } else {
            b2 = 0;
        }
        this.writeByte(b2);
    }

    public void writeByte(final Byte b) {
        this.writeBytes(new byte[]{b});
    }

    // Writes a 2-byte length, the payload, then 1 to 4 padding bytes.
    public void writeBytes(final byte[] array) {
        if (this.state == 0) {
            this.writeShortHeader(this.lastValue);
        }
        final int n = array.length;
        // For n = 8, 8 & 3 = 0, so 4 padding bytes are written; for n = 2 the result is 2,
        // matching BinaryReader.skipPadding.
        final int n2 = 4 - (n & 3);
        this.growBuffer(n + 2 + n2);
        // The length fits 2 bytes; the reader masks it with 0xFFFF, so lengths 0 to 65535 read
        // back as written.
        System.arraycopy(ByteCodec.fromShort((short) n), 0, this.data, this.position, 2);
        this.position += 2;
        if (n != 0) {
            System.arraycopy(array, 0, this.data, this.position, n);
            this.position += n;
        }
        // The first n2 bytes of PADDING are written; the reader skips them without reading their
        // values.
        System.arraycopy(BinaryWriter.PADDING, 0, this.data, this.position, n2);
        this.position += n2;
        this.state = 0;
    }

    public void writeChar(final Character c) {
        this.writeBytes(ByteCodec.fromChar(c));
    }

    public void writeDouble(final Double n) {
        this.writeBytes(ByteCodec.fromDouble(n));
    }

    public void writeEmpty() {
        this.writeBytes(new byte[0]);
    }

    public void writeFloat(final Float n) {
        this.writeBytes(ByteCodec.fromFloat(n));
    }

    public void writeInt(final Integer n) {
        this.writeBytes(ByteCodec.fromInt(n));
    }

    public void writeLong(final Long n) {
        this.writeBytes(ByteCodec.fromLong(n));
    }

    public void writeShortValue(final Short n) {
        this.writeBytes(ByteCodec.fromShort(n));
    }

    public void writeString(final String s) {
        this.writeBytes(s.getBytes(StandardCharsets.UTF_8));
    }

    public void writeShortHeader(final short lastValue) {
        if (this.state == 1) {
            // An empty value closes the pending header so the stream stays aligned.
            this.writeEmpty();
        }
        this.growBuffer(2);
        System.arraycopy(ByteCodec.fromShort(lastValue), 0, this.data, this.position, 2);
        this.position += 2;
        // Remembered so that a writeBytes with no pending header can reuse it as its header.
        this.lastValue = lastValue;
        this.state = 1;
    }

    static {
        PADDING = new byte[]{-1, 0, 0, 0};
    }
}
