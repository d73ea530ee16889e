/*
 * Decodes a fixed 24-byte record made of a 4-byte id, a 16-byte GUID and two 2-byte values, and
 * exposes them through getters.
 */
package protocol;

import jcifs.Decodable;
import jcifs.internal.util.SMBUtil;

public class FileInfoHeader implements Decodable {
    private int fileInfoStorageId;
    private byte[] guid = new byte[16];
    private int contNumber;
    private int priority;

    @Override
    public int decode(byte[] buffer, int bufferIndex, int len) {
        int start = bufferIndex;
        this.fileInfoStorageId = SMBUtil.readInt4(buffer, bufferIndex);
        bufferIndex += 4;
        // Copies into the preallocated 16-byte array, so each decode reuses it.
        System.arraycopy(buffer, bufferIndex, this.guid, 0, 16);
        bufferIndex += 16;
        this.contNumber = SMBUtil.readInt2(buffer, bufferIndex);
        bufferIndex += 2;
        this.priority = SMBUtil.readInt2(buffer, bufferIndex);
        return (bufferIndex += 2) - start;
    }

    public int getIndex() {
        return fileInfoStorageId;
    }

    public int getSize() {
        // Returns the 2-byte value read at offset 22.
        return priority;
    }

    public int getFlags() {
        // Returns the 2-byte value read at offset 20.
        return contNumber;
    }

    public byte[] getGuid() {
        // Returns the internal array itself, so writes by the caller change this header.
        return guid;
    }
}
