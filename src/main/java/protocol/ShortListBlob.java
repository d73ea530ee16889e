/*
 * Encodes a list of 2-byte indices behind a 24-byte prefix: a reserved word, a 16-byte GUID, flags
 * and an entry count. size predicts the number of bytes encode writes.
 */
package protocol;

import jcifs.Encodable;
import jcifs.internal.util.SMBUtil;

public class ShortListBlob implements Encodable {
    private int reserved;
    private byte[] guid;
    private int flags;
    private int[] indices;

    public ShortListBlob(int reserved, byte[] guid, int flags, int[] indices) {
        this.reserved = reserved;
        this.guid = guid;
        this.flags = flags;
        this.indices = indices;
    }

    @Override
    public int encode(byte[] dst, int dstIndex) {
        int start = dstIndex;
        SMBUtil.writeInt4(this.reserved, dst, dstIndex);
        dstIndex += 4;
        // guid must hold at least 16 bytes, and only its first 16 are written.
        System.arraycopy(this.guid, 0, dst, dstIndex, 16);
        int dstIndex2 = dstIndex + 16;
        SMBUtil.writeInt2(this.flags, dst, dstIndex2);
        dstIndex2 += 2;
        // The count comes before the entries so a reader knows how many 2-byte indices follow.
        SMBUtil.writeInt2(this.indices.length, dst, dstIndex2);
        dstIndex2 += 2;
        for (int i : this.indices) {
            SMBUtil.writeInt2(i, dst, dstIndex2);
            dstIndex2 += 2;
        }
        return dstIndex2 - start;
    }

    @Override
    public int size() {
        // 24 fixed bytes plus 2 per index; three indices give 24 + 6 = 30, which matches what
        // encode returns.
        return (this.indices.length * 2) + 24;
    }
}
