/*
 * Reads the record layout that BinaryWriter writes: a 2-byte header short, then for each value a
 * 2-byte length, the payload and padding. The state byte tracks a header read without its value.
 * readBytes reads a header first when none is pending, while readShortHeader and hasRemaining
 * first read and drop a pending value. The typed readers decode the payload with ByteCodec and
 * return zero, '\0' or "" when it is too short.
 */
package app.bytes;

import java.io.UnsupportedEncodingException;

public class BinaryReader extends BinaryBuffer {
    private short lastValue;
    private int limit;

    public BinaryReader(final byte[] data) {
        this.limit = -1;
        this.data = data;
        // limit is the last valid index, so hasRemaining is true only while position < length - 1;
        // empty data gives -1, and a null array throws here.
        this.limit = data.length - 1;
    }

    private void checkAvailable(final int n) {
        // The subtraction keeps position + n from overflowing; with length 10 and position 8, n =
        // 2 passes and n = 3 throws.
        if (n < 0 || this.position < 0 || n > this.data.length - this.position) {
            throw new IndexOutOfBoundsException("Invalid length " + n + " at offset " + this.position);
        }
    }

    private short readRawShort() {
        this.checkAvailable(2);
        final byte[] array = new byte[2];
        System.arraycopy(this.data, this.position, array, 0, 2);
        this.position += 2;
        // Used only for length fields: it leaves lastValue and state untouched.
        return this.toShort(array);
    }

    private boolean toBoolean(final byte[] array) {
        // Only a first byte of exactly 1 is true; 0, 2 or -1 give false, and an empty payload
        // gives false.
        return this.toByte(array) == 1;
    }

    private byte toByte(final byte[] array) {
        if (array != null && array.length >= 1) {
            return array[0];
        }
        return 0;
    }

    private char toChar(final byte[] array) {
        if (array != null && array.length >= 2) {
            // ByteCodec is called only when there are enough bytes; a shorter payload yields '\0'
            // instead of throwing, and the other to* methods below follow the same rule.
            return ByteCodec.toChar(array);
        }
        return '\0';
    }

    private double toDouble(final byte[] array) {
        if (array != null && array.length >= 8) {
            return ByteCodec.toDouble(array);
        }
        return 0.0;
    }

    private float toFloat(final byte[] array) {
        if (array != null && array.length >= 4) {
            return ByteCodec.toFloat(array);
        }
        return 0.0f;
    }

    private int toInt(final byte[] array) {
        if (array != null && array.length >= 4) {
            return ByteCodec.toInt(array);
        }
        return 0;
    }

    private long toLong(final byte[] array) {
        if (array != null && array.length >= 8) {
            return ByteCodec.toLong(array);
        }
        return 0L;
    }

    private short toShort(final byte[] array) {
        if (array != null && array.length >= 2) {
            return ByteCodec.toShort(array);
        }
        return 0;
    }

    private String toText(final byte[] array) {
        if (array != null) {
            try {
                return new String(array, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    // Values are padded with 1 to 4 bytes after the payload.
    private void skipPadding(final int n) {
        // For n = 5, 5 & 3 = 1, so 3 bytes are skipped; for n = 4 the result is 4, never 0. There
        // is no bounds check here, so an overrun fails at the next checkAvailable.
        this.position += 4 - (n & 0x3);
    }

    public short peekShort() {
        this.checkAvailable(2);
        final byte[] array = new byte[2];
        System.arraycopy(this.data, this.position, array, 0, 2);
        // Same read as readRawShort but the cursor stays put and state is unchanged.
        return this.toShort(array);
    }

    public boolean hasRemaining() {
        // This has a side effect: a pending header's value is read and discarded before the
        // position check.
        if (this.state == 1) {
            this.readBytes();
        }
        return this.position < this.limit;
    }

    public short getLastValue() {
        // The most recent header read by readShortHeader, or 0 before the first one.
        return this.lastValue;
    }

    public Boolean readBoolean() {
        // Each typed read goes through readBytes, so a bare readInteger with no pending header
        // consumes a header and its value.
        return this.toBoolean(this.readBytes());
    }

    public Byte readByte() {
        return this.toByte(this.readBytes());
    }

    public Character readChar() {
        return this.toChar(this.readBytes());
    }

    public Double readDouble() {
        return this.toDouble(this.readBytes());
    }

    public Float readFloat() {
        return this.toFloat(this.readBytes());
    }

    public Integer readInteger() {
        return this.toInt(this.readBytes());
    }

    public Long readLong() {
        return this.toLong(this.readBytes());
    }

    public Short readShortValue() {
        return this.toShort(this.readBytes());
    }

    public String readString() {
        return this.toText(this.readBytes());
    }

    public short readShortHeader() {
        // A pending header's value is read and dropped first, so the new header is read from a
        // record boundary.
        if (this.state == 1) {
            this.readBytes();
        }
        this.checkAvailable(2);
        final byte[] array = new byte[2];
        System.arraycopy(this.data, this.position, array, 0, 2);
        this.position += 2;
        this.state = 1;
        // The header is stored as lastValue and returned, and state 1 marks that its value has not
        // been read yet.
        return this.lastValue = this.toShort(array);
    }

    public byte[] readBytes() {
        // State 0 means no header is pending, so one is read and stored in lastValue before the
        // value.
        if (this.state == 0) {
            this.readShortHeader();
        }
        // The mask treats the length as unsigned, so raw 0xFFFF gives 65535 instead of -1.
        final int rawShort = this.readRawShort() & 0xFFFF;
        // An oversized length throws IndexOutOfBoundsException before any array is allocated.
        this.checkAvailable(rawShort);
        final byte[] array = new byte[rawShort];
        if (rawShort != 0) {
            System.arraycopy(this.data, this.position, array, 0, rawShort);
            this.position += rawShort;
        }
        this.skipPadding(rawShort);
        // Resetting to 0 makes the next readBytes expect a new header.
        this.state = 0;
        return array;
    }
}
