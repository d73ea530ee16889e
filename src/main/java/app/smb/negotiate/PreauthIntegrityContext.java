/*
 * Negotiate context carrying 2-byte algorithm IDs and a salt, laid out as algorithm count, salt
 * length, the IDs, then the salt bytes; getType returns 0x0001 and size equals the byte count
 * encode writes.
 */
package app.smb.negotiate;

import jcifs.Configuration;
import jcifs.internal.util.SMBUtil;

public class PreauthIntegrityContext implements NegotiateContext, TypedContext {

    private int[] algorithms;
    private byte[] salt;


    /**
     * config is not used; both arrays are kept by reference, and NegotiateRequest passes a salt it
     * also keeps.
     */
    public PreauthIntegrityContext(Configuration config, int[] algorithms, byte[] salt) {
        this.algorithms = algorithms;
        this.salt = salt;
    }


    public PreauthIntegrityContext() {}


    @Override
    public int getType() {
        return 0x0001;
    }


    @Override
    public int decode(byte[] buffer, int bufferIndex, int len) {
        int start = bufferIndex;

        if (len < 4 || bufferIndex < 0 || bufferIndex + 4 > buffer.length) {
            throw new IllegalArgumentException("Preauth integrity context too short");
        }
        int algorithmCount = SMBUtil.readInt2(buffer, bufferIndex);
        int saltSize = SMBUtil.readInt2(buffer, bufferIndex + 2);
        bufferIndex += 4;

        // Both counts are checked before allocating: one algorithm and a 32-byte salt need 4 + 2 +
        // 32 = 38 bytes, which must fit in len and in the buffer from start.
        int required = 4 + 2 * algorithmCount + saltSize;
        if (required > len || start + required > buffer.length) {
            throw new IllegalArgumentException("Preauth integrity algorithm count or salt size exceeds context length");
        }

        this.algorithms = new int[algorithmCount];
        for (int i = 0; i < algorithmCount; i++) {
            this.algorithms[i] = SMBUtil.readInt2(buffer, bufferIndex);
            bufferIndex += 2;
        }

        // The salt is copied out, so the decoded context does not share the input buffer.
        this.salt = new byte[saltSize];
        System.arraycopy(buffer, bufferIndex, this.salt, 0, saltSize);
        bufferIndex += saltSize;

        return bufferIndex - start;
    }


    public int[] getAlgorithms() {
        return algorithms;
    }


    @Override
    public int encode(byte[] buffer, int bufferIndex) {
        int start = bufferIndex;

        // Null arrays are written as length 0 with no data.
        SMBUtil.writeInt2((this.algorithms != null) ? this.algorithms.length : 0, buffer, bufferIndex);
        SMBUtil.writeInt2((this.salt != null) ? this.salt.length : 0, buffer, bufferIndex + 2);
        bufferIndex += 4;
        if (this.algorithms != null) {
            for (int algorithm : this.algorithms) {
                SMBUtil.writeInt2(algorithm, buffer, bufferIndex);
                bufferIndex += 2;
            }
        }
        if (this.salt != null) {
            System.arraycopy(this.salt, 0, buffer, bufferIndex, this.salt.length);
            bufferIndex += this.salt.length;
        }

        return bufferIndex - start;
    }

    @Override
    public int size() {
        return 4 + ((this.algorithms != null) ? (2 * this.algorithms.length) : 0) +
                ((this.salt != null) ? this.salt.length : 0);
    }
}
