/*
 * Builds adapters that read and write a Collection as a run of element values, each encoded by the
 * adapter the TLVContext supplies for the element class. The factory accepts only collections
 * whose first type argument is a plain class, and it builds the empty collection through
 * ConstructorConstructor. Elements whose class carries TLVStructure are flagged so that each is
 * framed as its own byte block.
 */
package com.jaltatia.libtputility.tlv.adapter;

import com.jaltatia.libtputility.tlv.annotation.TLVStructure;

import java.lang.reflect.Type;
import java.util.Collection;

import codec.TLVContext;
import app.bytes.BinaryReader;
import app.bytes.BinaryWriter;

/**
 * com.jaltatia.libtputility.tlv.adapter.CollectionAdapterFactory
 */

public class CollectionAdapterFactory implements TypeAdapterFactory {

    private final ConstructorConstructor constructors;

    public CollectionAdapterFactory(ConstructorConstructor constructors) {
        this.constructors = constructors;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(TLVContext context, TypeToken<T> type) {
        // Returns null, leaving the type to other factories, for non-collections and for element
        // types that are not plain classes: List<String> is accepted, while List<List<String>> or
        // a raw List is not.
        Class<? super T> rawType = type.getRawType();
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }
        Type[] actualTypes = type.getTypeArgs();
        if (actualTypes == null || actualTypes.length < 1) {
            return null;
        }
        Type rowType = actualTypes[0];
        if (!(rowType instanceof Class<?>)) {
            return null;
        }
        TypeAdapter<?> adapter = context.getAdapter(new TypeToken<>(rowType));
        boolean structure = ((Class<?>) rowType).isAnnotationPresent(TLVStructure.class);
        return (TypeAdapter<T>) new Adapter(constructors.getConstructor(type), adapter, structure);
    }

    static final class Adapter<E> extends TypeAdapter<Collection<E>> {

        private final ObjectConstructor<? extends Collection> constructor;
        private final TypeAdapter<E> elementAdapter;
        private boolean isStructure;

        Adapter(ObjectConstructor<? extends Collection> constructor, TypeAdapter<E> elementAdapter, boolean isStructure) {
            this.constructor = constructor;
            this.elementAdapter = elementAdapter;
            this.isStructure = isStructure;
        }

        @Override
        public Collection<E> read(BinaryReader reader) {
            Collection<E> collection = constructor.construct();
            do {
                if (isStructure) {
                    BinaryReader nestedReader = new BinaryReader(reader.readBytes());
                    collection.add(elementAdapter.read(nestedReader));
                } else {
                    collection.add(elementAdapter.read(reader));
                }
            } while (reader.hasRemaining() && reader.peekShort() == reader.getLastValue());
            return collection;
        }

        @Override
        public void write(BinaryWriter writer, Collection<E> entity) {
            if (entity == null) {
                return;
            }
            for (E e : entity) {
                if (isStructure) {
                    BinaryWriter nestedWriter = new BinaryWriter();
                    elementAdapter.write(nestedWriter, e);
                    writer.writeBytes(nestedWriter.getData());
                } else {
                    elementAdapter.write(writer, e);
                }
            }
        }
    }
}
