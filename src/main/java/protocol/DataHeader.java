/*
 * Decodes a 16-byte header of four 4-byte integers (op, length, flags, reserved), followed by a
 * payload copied into its own array. Only the length field is exposed.
 */
package protocol;

import jcifs.Decodable;
import jcifs.internal.util.SMBUtil;

public class DataHeader implements Decodable {
    private int op;
    private int flags;
    private int length;
    private int reserved;
    private byte[] bytes;

    @Override
    public int decode(byte[] src, int srcIndex, int bufLen) {
        int start = srcIndex;
        this.op = SMBUtil.readInt4(src, srcIndex);
        this.length = SMBUtil.readInt4(src, srcIndex + 4);
        this.flags = SMBUtil.readInt4(src, srcIndex + 8);
        this.reserved = SMBUtil.readInt4(src, srcIndex + 12);
        srcIndex += 16;
        // The payload is bounded by bufLen minus the header and by the bytes left in src, and is
        // never negative. For example, a src of 40 bytes with srcIndex 4 and bufLen 30 gives
        // min(14, 20) = 14.
        int dataLen = Math.max(0, Math.min(bufLen - 16, src.length - srcIndex));
        this.bytes = new byte[dataLen];
        byte[] bArr = this.bytes;
        if (bArr.length > 0) {
            System.arraycopy(src, srcIndex, bArr, 0, bArr.length);
        }
        // Reports only the 16 header bytes as consumed, not the copied payload.
        return srcIndex - start;
    }

    public int getLength() {
        return this.length;
    }
}
