/*
 * Negotiate context carrying 2-byte algorithm IDs, written as a 2-byte count followed by the IDs;
 * getType returns 0x0002 for the header NegotiateRequest writes around it.
 */
package app.smb.negotiate;

import jcifs.Configuration;
import jcifs.internal.util.SMBUtil;

public class CompressionContext implements NegotiateContext, TypedContext {

    private int[] algorithms;

    /**
     * config is not used; the array is stored by reference, not copied.
     */
    public CompressionContext(Configuration config, int[] algorithms) {
        this.algorithms = algorithms;

    }


    /**
     * Leaves algorithms null until decode fills them.
     */
    public CompressionContext() {}


    @Override
    public int getType() {
        return 0x0002;
    }


    @Override
    public int decode(byte[] buffer, int bufferIndex, int len) {
        int start = bufferIndex;

        if (len < 2 || bufferIndex < 0 || bufferIndex + 2 > buffer.length) {
            throw new IllegalArgumentException("Compression context too short");
        }
        int algorithmCount = SMBUtil.readInt2(buffer, bufferIndex);
        bufferIndex += 2;

        // The count is checked against both len and the buffer before allocating: a count of 3
        // needs 2 + 6 = 8 bytes, so len 6 throws.
        int required = 2 + 2 * algorithmCount;
        if (required > len || start + required > buffer.length) {
            throw new IllegalArgumentException("Compression algorithm count exceeds context length");
        }

        this.algorithms = new int[algorithmCount];
        for (int i = 0; i < algorithmCount; i++) {
            this.algorithms[i] = SMBUtil.readInt2(buffer, bufferIndex);
            bufferIndex += 2;
        }

        return bufferIndex - start;
    }


    public int[] getAlgorithms() {
        return algorithms;
    }


    @Override
    public int encode(byte[] buffer, int bufferIndex) {
        int start = bufferIndex;

        // A null list is written as count 0 with no IDs, so encoding {2, 1} returns 6 and null
        // returns 2.
        SMBUtil.writeInt2((this.algorithms != null) ? this.algorithms.length : 0, buffer, bufferIndex);
        bufferIndex += 2;
        if (this.algorithms != null) {
            for (int algorithm : this.algorithms) {
                SMBUtil.writeInt2(algorithm, buffer, bufferIndex);
                bufferIndex += 2;
            }
        }

        return bufferIndex - start;
    }

    @Override
    public int size() {
        return 4 + ((this.algorithms != null) ? (2 * this.algorithms.length) : 0);
    }
}
