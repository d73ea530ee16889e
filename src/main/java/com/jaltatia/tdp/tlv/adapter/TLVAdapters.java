/*
 * Supplies the built-in scalar adapters and the factories that hand them to a TLVContext. Each
 * adapter passes straight through to a single TLVReader read method. singleTypeFactory matches one
 * exact class. pairTypeFactory matches a primitive and its wrapper, so fields declared int or
 * Integer both get INTEGER_ADAPTER. Every factory returns null for types it does not handle, which
 * lets the context move on to another factory. OBJECT_FACTORY handles TLVObject by consuming the
 * value and discarding it.
 */
package com.jaltatia.tdp.tlv.adapter;

import tlvcore.TLVContext;
import tlvcore.TLVObject;
import tlvio.TLVReader;

public class TLVAdapters {
     public static final TypeAdapter<String> STRING_ADAPTER = new TypeAdapter<String>() {
        @Override
        public String read(TLVReader reader) {
            return reader.readString();
        }
    };
     /**
      * This line must stay below STRING_ADAPTER. Static fields are initialised in textual order,
      * so a factory declared above its adapter would capture null. The same rule applies to every
      * adapter and factory pair below.
      */
     public static final TypeAdapterFactory STRING_FACTORY = singleTypeFactory(String.class, STRING_ADAPTER);

     public static  final TypeAdapter<Integer> INTEGER_ADAPTER = new TypeAdapter<Integer>() {
        @Override
        public Integer read(TLVReader reader) {
            return reader.readInt();
        }


    };
     /**
      * Integer.TYPE is the primitive int class, so this single factory serves both primitive and
      * boxed int fields.
      */
     public static final TypeAdapterFactory INTEGER_FACTORY = pairTypeFactory(Integer.TYPE, Integer.class, INTEGER_ADAPTER);

     public static  final TypeAdapter<Boolean> BOOLEAN_ADAPTER = new TypeAdapter<Boolean>() {
        @Override
        public Boolean read(TLVReader reader) {
            return reader.readBoolean();
        }
    };
     public static  final TypeAdapterFactory BOOLEAN_FACTORY = pairTypeFactory(Boolean.TYPE, Boolean.class, BOOLEAN_ADAPTER);


     public static final TypeAdapter<Byte> BYTE_ADAPTER = new TypeAdapter<Byte>() {
        @Override
        public Byte read(TLVReader reader) {
            return reader.readByte();
        }
    };
     public static  final TypeAdapterFactory BYTE_FACTORY = pairTypeFactory(Byte.TYPE, Byte.class, BYTE_ADAPTER);

     public static final TypeAdapter<Double> DOUBLE_ADAPTER = new TypeAdapter<Double>() {
        @Override
        public Double read(TLVReader reader) {
            return reader.readDouble();
        }
    };
     public static final TypeAdapterFactory DOUBLE_FACTORY = pairTypeFactory(Double.TYPE, Double.class, DOUBLE_ADAPTER);


     public static final TypeAdapter<Float> FLOAT_ADAPTER = new TypeAdapter<Float>() {
        @Override
        public Float read(TLVReader reader) {
            return reader.readFloat();
        }
    };
     public static final TypeAdapterFactory FLOAT_FACTORY = pairTypeFactory(Float.TYPE, Float.class, FLOAT_ADAPTER);


     public static final TypeAdapter<Long> LONG_ADAPTER = new TypeAdapter<Long>() {
        @Override
        public Long read(TLVReader reader) {
            return reader.readLong();
        }
    };
     public static final TypeAdapterFactory LONG_FACTORY = pairTypeFactory(Long.TYPE, Long.class, LONG_ADAPTER);


     public static final TypeAdapter<Short> SHORT_ADAPTER = new TypeAdapter<Short>() {
        @Override
        public Short read(TLVReader reader) {
            return reader.readShort();
        }
    };
     public static final TypeAdapterFactory SHORT_FACTORY = pairTypeFactory(Short.TYPE, Short.class, SHORT_ADAPTER);


     public static final TypeAdapter<Character> CHARACTER_ADAPTER = new TypeAdapter<Character>() {
        @Override
        public Character read(TLVReader reader) {
            return reader.readChar();
        }
    };
     public static final TypeAdapterFactory CHARACTER_FACTORY = pairTypeFactory(Character.TYPE, Character.class, CHARACTER_ADAPTER);


     public static final TypeAdapter<TLVObject> OBJECT_ADAPTER = new TypeAdapter<TLVObject>() {
        @Override
        public TLVObject read(TLVReader reader) {
            // The value bytes are read so that the reader moves past this entry. Without that
            // read, the next readType would land inside this object's data.
            reader.readValueBytes(); // skip this object
            return new TLVObject();
        }
    };
     public static final TypeAdapterFactory OBJECT_FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(TLVContext context, TypeToken<T> type) {
            // The check uses isAssignableFrom, so TLVObject and any subtype match. The adapter
            // still always returns a fresh plain TLVObject.
            return TLVObject.class.isAssignableFrom(type.getRawType()) ?
                    (TypeAdapter<T>) getObjectAdapter() :
                    null;
        }
    };

    public static TypeAdapter getObjectAdapter() {
        return OBJECT_ADAPTER;
    }

     public static <TT> TypeAdapterFactory singleTypeFactory(final Class<TT> klass, final TypeAdapter<TT> adapter) {
        return new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(TLVContext context, TypeToken<T> type) {
                 // This compares classes by identity. Subclasses do not match, and neither does
                 // the primitive or boxed counterpart of the class. The cast is unchecked and
                 // depends on the matched class being TT.
                 return ((type.getRawType() == klass)) ?
                        (TypeAdapter<T>) adapter :
                        null;
            }
        };
    }

     public static <TT> TypeAdapterFactory pairTypeFactory(final Class<TT> primitiveClass, final Class<TT> boxedClass, final TypeAdapter<TT> adapter) {
        return new TypeAdapterFactory() {
            @Override
            public <T> TypeAdapter<T> create(TLVContext context, TypeToken<T> type) {
                Class<? super T> klass = type.getRawType();
                // Either form matches. For example, with Integer.TYPE and Integer.class a field of
                // type int or Integer receives the same adapter instance.
                return (klass == primitiveClass || klass == boxedClass) ?
                        (TypeAdapter<T>) adapter :
                        null;
            }
        };
    }
}
