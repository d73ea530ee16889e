package frame;

import java.nio.ByteBuffer;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

/**
 * One TDP datagram: a 16-byte header, then the payload. Header, big-endian: version (1), reserved
 * (1), opcode (2), payload length (2), flags (1), result (1), serial number (4), CRC32 of the whole
 * datagram with this field zero (4). An answer carries the version and serial number of the request
 * it answers, which together are the key that pairs them.
 */
public class Frame {

    private static final int HEADER_LENGTH = 16;
    private static final AtomicInteger SERIAL = new AtomicInteger(new Random().nextInt());

    private final byte version;
    private final short opcode;
    private final byte flags;
    private final byte[] payload;
    private final byte result;
    private final int serial;

    public Frame(byte version, short opcode, byte flags, byte[] payload, byte result) {
        this(version, opcode, flags, payload, result, SERIAL.incrementAndGet());
    }

    public Frame(byte version, short opcode, byte flags, byte[] payload, byte result, int serial) {
        this.version = version;
        this.opcode = opcode;
        this.flags = flags;
        this.payload = payload == null ? new byte[0] : payload;
        this.result = result;
        this.serial = serial;
    }

    /**
     * The frame read from a datagram, or null when it is too short, its length field disagrees or its
     * checksum is wrong.
     */
    public static Frame parse(byte[] data, int length) {
        if (length < HEADER_LENGTH) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, 0, length);
        byte version = buffer.get();
        buffer.get();
        short opcode = buffer.getShort();
        int payloadLength = buffer.getShort() & 0xFFFF;
        byte flags = buffer.get();
        byte result = buffer.get();
        int serial = buffer.getInt();
        int checksum = buffer.getInt();
        if (payloadLength != length - HEADER_LENGTH) {
            return null;
        }
        byte[] payload = new byte[payloadLength];
        buffer.get(payload);
        Frame frame = new Frame(version, opcode, flags, payload, result, serial);
        return frame.checksum() == checksum ? frame : null;
    }

    public int getKey() {
        return serial;
    }

    public byte getVersion() {
        return version;
    }

    public short getOpcode() {
        return opcode;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getBytes() {
        byte[] bytes = header(0);
        ByteBuffer.wrap(bytes, 12, 4).putInt(checksum());
        return bytes;
    }

    private byte[] header(int checksum) {
        return ByteBuffer.allocate(HEADER_LENGTH + payload.length)
                .put(version).put((byte) 0).putShort(opcode).putShort((short) payload.length)
                .put(flags).put(result).putInt(serial).putInt(checksum).put(payload)
                .array();
    }

    private int checksum() {
        CRC32 crc = new CRC32();
        crc.update(header(0));
        return (int) crc.getValue();
    }
}
