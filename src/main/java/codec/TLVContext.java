package codec;

import com.jaltatia.libtputility.tlv.adapter.CollectionAdapterFactory;
import com.jaltatia.libtputility.tlv.adapter.ConstructorConstructor;
import com.jaltatia.libtputility.tlv.adapter.TLVAdapters;
import com.jaltatia.libtputility.tlv.adapter.TLVStructureAdapterFactory;
import com.jaltatia.libtputility.tlv.adapter.TypeAdapter;
import com.jaltatia.libtputility.tlv.adapter.TypeAdapterFactory;
import com.jaltatia.libtputility.tlv.adapter.TypeToken;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Picks the TLV adapter for a type: the value adapters first, then collections, then the reflective
 * adapter for classes whose fields carry TLVType. Adapters are made once per type.
 */
public class TLVContext {

    private final Map<TypeToken<?>, TypeAdapter<?>> adapters = new ConcurrentHashMap<>();
    private final List<TypeAdapterFactory> factories;
    private final short[] excludedTypes;

    /**
     * @param excludedTypes tags that are skipped when reading and left out when writing
     */
    public TLVContext(short... excludedTypes) {
        ConstructorConstructor constructors = new ConstructorConstructor();
        this.excludedTypes = excludedTypes;
        this.factories = Arrays.asList(
                TLVAdapters.stringFactory,
                TLVAdapters.integerFactory,
                TLVAdapters.booleanFactory,
                TLVAdapters.byteFactory,
                TLVAdapters.doubleFactory,
                TLVAdapters.floatFactory,
                TLVAdapters.longFactory,
                TLVAdapters.shortFactory,
                TLVAdapters.characterFactory,
                TLVAdapters.structFactory,
                new CollectionAdapterFactory(constructors),
                new TLVStructureAdapterFactory(constructors));
    }

    public short[] getExcludedTypes() {
        return excludedTypes;
    }

    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        TypeAdapter<?> cached = adapters.get(type);
        if (cached != null) {
            return (TypeAdapter<T>) cached;
        }
        for (TypeAdapterFactory factory : factories) {
            TypeAdapter<T> adapter = factory.create(this, type);
            if (adapter != null) {
                adapters.put(type, adapter);
                return adapter;
            }
        }
        throw new IllegalArgumentException("No TLV adapter for " + type);
    }
}
