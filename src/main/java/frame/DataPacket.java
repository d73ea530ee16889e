package frame;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

/**
 * The data block a request may carry after its payload: a 12-byte header, then the data. Header,
 * big-endian: checksum (2), code (1), data sign (1), data length (4), CRC32 of the data (4).
 */
public class DataPacket {

    private final short checksum;
    private final byte code;
    private final byte dataSign;
    private final byte[] data;

    public DataPacket(short checksum, byte code, byte dataSign, byte[] data) {
        this.checksum = checksum;
        this.code = code;
        this.dataSign = dataSign;
        this.data = data;
    }

    public byte[] build() {
        CRC32 crc = new CRC32();
        crc.update(data);
        return ByteBuffer.allocate(12 + data.length)
                .putShort(checksum).put(code).put(dataSign).putInt(data.length).putInt((int) crc.getValue()).put(data)
                .array();
    }
}
