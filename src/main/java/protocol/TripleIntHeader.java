/*
 * Decodes a 12-byte header holding a sequence number, a length and flags, each a 4-byte integer,
 * and always reports 12 bytes consumed.
 */
package protocol;

import jcifs.Decodable;
import jcifs.internal.util.SMBUtil;

public class TripleIntHeader implements Decodable {
    private int sequenceNumber;
    private int length;
    private int flags;

    @Override
    public int decode(byte[] src, int srcIndex, int bufLen) {
        int start = srcIndex;
        this.sequenceNumber = SMBUtil.readInt4(src, srcIndex);
        srcIndex += 4;
        this.length = SMBUtil.readInt4(src, srcIndex);
        this.flags = SMBUtil.readInt4(src, srcIndex + 4);
        // srcIndex was advanced only past the first field, so 8 more bytes reach the end of the
        // header.
        return (srcIndex + 8) - start;
    }
}
