/*
 * Builds TLV readers for fields of collection type. create returns null for any type that is not a
 * Collection, so the context can ask other factories. Otherwise it pairs a constructor for the
 * collection with the context's adapter for the element type. The nested Adapter then gathers
 * consecutive entries that share one TLV type into a single collection.
 */
package com.jaltatia.tdp.tlv.adapter;

import com.jaltatia.tdp.tlv.annotation.TLVStructure;

import tlvcore.TLVContext;
import tlvio.TLVReader;

import java.lang.reflect.Type;
import java.util.Collection;

public class CollectionAdapterFactory implements TypeAdapterFactory {

    public ConstructorRegistry constructorRegistry;

    public CollectionAdapterFactory(ConstructorRegistry constructorRegistry) {
        this.constructorRegistry = constructorRegistry;
    }

    @Override
    public <T> TypeAdapter<T> create(TLVContext context, TypeToken<T> type) {
        boolean isCollection = Collection.class.isAssignableFrom(type.getRawType());

        if (!isCollection)
            return null;

        TypeAdapter adapter = null;
        // Only an element argument that is a plain Class is supported. A raw collection, a
        // wildcard, or a nested generic such as List<List<X>> leaves adapter null.
        Type elementType = type.getTypeArguments() != null && type.getTypeArguments().length >= 1 ? type.getTypeArguments()[0] : null;
        if (elementType instanceof Class) {
            TypeAdapter elementAdapter = context.getAdapter(new TypeToken<>(elementType));
            // The structure flag comes from the element class. The field's own class is the
            // collection, so the field binding does not unwrap elements, and this adapter must do
            // it.
            boolean isStructure = ((Class) elementType).isAnnotationPresent(TLVStructure.class);
            ObjectConstructor<?> creator = constructorRegistry.get(type);
            adapter = new Adapter(creator, elementAdapter, isStructure);
        }
        return adapter;
    }

    public static final class Adapter<E> extends TypeAdapter<Collection<E>> {
        public final ObjectConstructor<? extends Collection> collectionCreator;
        public final TypeAdapter<E> elementAdapter;
        public boolean isStructure;

        public Adapter(ObjectConstructor<? extends Collection> collectionCreator, TypeAdapter<E> elementAdapter, boolean isStructure) {
            this.collectionCreator = collectionCreator;
            this.elementAdapter = elementAdapter;
            this.isStructure = isStructure;
        }

        @Override
        public Collection<E> read(TLVReader reader) {
            // The do-while reads at least one element before checking anything. For entries typed
            // 0x07, 0x07, 0x07, 0x03 it collects three elements and stops before the 0x03 entry.
            Collection<E> collection = collectionCreator.construct();
            // keep reading while the following entries carry the same type
            do {
                E element;
                if (isStructure) {
                    // A structure element's value bytes go to their own reader, so the element's
                    // read loop stops at the end of that element and does not run on into its
                    // siblings.
                    TLVReader subReader = new TLVReader(reader.readValueBytes());
                    element = elementAdapter.read(subReader);
                } else {
                    element = elementAdapter.read(reader);
                }
                collection.add(element);
            } while (reader.hasNext() && reader.nextType() == reader.currentType());
            return collection;
        }
    }
}
