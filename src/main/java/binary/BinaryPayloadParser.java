package binary;

import com.jaltatia.libtputility.tlv.adapter.TypeToken;

import app.bytes.BinaryReader;
import codec.TLVContext;

/**
 * Reads a binary (TLV) payload into an object of the given class.
 */
public class BinaryPayloadParser {

    private final TLVContext context = new TLVContext();

    public <T> T parse(byte[] bytes, Class<T> clazz) {
        return context.getAdapter(new TypeToken<T>(clazz)).read(new BinaryReader(bytes));
    }
}
