/*
 * Shared state for BinaryReader and BinaryWriter: the byte array, the cursor and a state byte that
 * is 1 while a header short awaits its value.
 */
package app.bytes;

public class BinaryBuffer {
    protected byte state;
    protected byte[] data;
    protected int position;

    public BinaryBuffer() {
        this.state = (byte) 0;
    }

    public byte[] getData() {
        return this.data;
    }
}
