/*
 * Decodes a 28-byte response and keeps its first 24 bytes as the resume key.
 */
package protocol;

import jcifs.internal.SMBProtocolDecodingException;
import jcifs.Decodable;
import jcifs.internal.util.SMBUtil;

public class ResumeKeyResponse implements Decodable {
    private byte[] resumeKey;

    @Override
    public int decode(byte[] buffer, int bufferIndex, int len) throws SMBProtocolDecodingException {
        int start = bufferIndex;
        // A len below 28 is rejected with a decoding exception before anything is copied.
        if (len < 28) {
            throw new SMBProtocolDecodingException("Invalid resume key");
        }
        this.resumeKey = new byte[24];
        System.arraycopy(buffer, bufferIndex, this.resumeKey, 0, 24);
        SMBUtil.readInt4(buffer, bufferIndex + 24);
        // Each successful decode consumes exactly 28 bytes.
        return (bufferIndex + 28) - start;
    }
}
