/*
 * Holds the header fields, target address and optional codec for one message kind; decode hands
 * received bytes to the codec, and encode builds a Frame whose payload the codec produces from
 * this envelope.
 */
package app.net.message;

import android.util.Pair;

import java.net.InetSocketAddress;

import com.jaltatia.tdp.codec.PayloadCodec;

import frame.Frame;

public class Envelope<T extends Payload> {

    private final byte messageType;
    private final short opcode;
    private final byte flags;
    private final InetSocketAddress address;
    private final PayloadCodec<T> codec;

    public Envelope(byte messageType, short opcode, byte flags,
                    String address, PayloadCodec<T> codec) {
        this(messageType, opcode, flags, address, 20002, codec);
    }

    public Envelope(byte messageType, short opcode, byte flags,
                    String address, int port, PayloadCodec<T> codec) {
        this.messageType = messageType;
        this.opcode = opcode;
        this.flags = flags;
        // Constructing InetSocketAddress from a host string attempts name resolution here.
        this.address = new InetSocketAddress(address, port);
        this.codec = codec;
    }

    public T decode(byte[] packet) {
        if (codec == null) {
            return null;
        } else {
            return codec.decode(this, packet);
        }
    }

    public Pair<String, byte[]> encode(boolean response) {
        int type;
        if (response) {
            type = 16;
        } else {
            type = 32;
        }

        // The third Frame byte is 1 | type, so 17 for a response and 33 otherwise; a null codec
        // leaves the payload null.
        Frame frame = new Frame(messageType, opcode,
                (byte) (1 | type),
                codec == null ? null : codec.encode(this),
                flags
        );

        // The key is the frame key followed by messageType in decimal, e.g. key 5 and type 3 give
        // "53".
        return new Pair<>(String.valueOf(frame.getKey()) + (int) messageType, frame.getBytes());
    }

    public InetSocketAddress getAddress() {
        return address;
    }

}
