package com.jaltatia.libtputility.tlv.adapter;

import codec.EmptyValue;
import codec.TLVContext;
import app.bytes.BinaryReader;
import app.bytes.BinaryWriter;

/**
 * com.jaltatia.libtputility.tlv.adapter.TLVAdapters
 */

public class TLVAdapters {

    /**
     * String matches only String exactly, with no subclasses or primitives.
     */
    private static final TypeAdapter2<String> stringAdapter = new TypeAdapter2<String>() {

        @Override
        public String read(BinaryReader reader) {
            return reader.readString();
        }

        @Override
        public void write(BinaryWriter writer, String entity) {
            writer.writeString(entity);
        }
    };

    public static final TypeAdapterFactory stringFactory = exactFactory(String.class, stringAdapter);

    private static final TypeAdapter2<Integer> integerAdapter = new TypeAdapter2<Integer>() {

        @Override
        public void write(BinaryWriter writer, Integer entity) {
            writer.writeInt(entity);
        }

        @Override
        public Integer read(BinaryReader reader) {
            return reader.readInteger();
        }
    };

    /**
     * Each boxedFactory matches both the primitive class and its boxed class, so int and Integer
     * fields share one adapter.
     */
    public static final TypeAdapterFactory integerFactory = boxedFactory(int.class, Integer.class, integerAdapter);

    private static final TypeAdapter2<Boolean> booleanAdapter = new TypeAdapter2<Boolean>() {

        @Override
        public Boolean read(BinaryReader reader) {
            return reader.readBoolean();
        }

        @Override
        public void write(BinaryWriter writer, Boolean entity) {
            writer.writeBoolean(entity);
        }
    };

    public static final TypeAdapterFactory booleanFactory = boxedFactory(boolean.class, Boolean.class, booleanAdapter);

    private static final TypeAdapter2<Byte> byteAdapter = new TypeAdapter2<Byte>() {

        @Override
        public Byte read(BinaryReader reader) {
            return reader.readByte();
        }

        @Override
        public void write(BinaryWriter writer, Byte entity) {
            writer.writeByte(entity);
        }
    };

    public static final TypeAdapterFactory byteFactory = boxedFactory(byte.class, Byte.class, byteAdapter);

    private static final TypeAdapter2<Double> doubleAdapter = new TypeAdapter2<Double>() {

        @Override
        public Double read(BinaryReader reader) {
            return reader.readDouble();
        }

        @Override
        public void write(BinaryWriter writer, Double entity) {
            writer.writeDouble(entity);
        }
    };

    public static final TypeAdapterFactory doubleFactory = boxedFactory(double.class, Double.class, doubleAdapter);

    private static final TypeAdapter2<Float> floatAdapter = new TypeAdapter2<Float>() {

        @Override
        public Float read(BinaryReader reader) {
            return reader.readFloat();
        }

        @Override
        public void write(BinaryWriter writer, Float entity) {
            writer.writeFloat(entity);
        }
    };

    public static final TypeAdapterFactory floatFactory = boxedFactory(float.class, Float.class, floatAdapter);

    private static final TypeAdapter2<Long> longAdapter = new TypeAdapter2<Long>() {

        @Override
        public Long read(BinaryReader reader) {
            return reader.readLong();
        }

        @Override
        public void write(BinaryWriter writer, Long entity) {
            writer.writeLong(entity);
        }
    };

    public static final TypeAdapterFactory longFactory = boxedFactory(long.class, Long.class, longAdapter);

    private static final TypeAdapter2<Short> shortAdapter = new TypeAdapter2<Short>() {

        @Override
        public Short read(BinaryReader reader) {
            return reader.readShortValue();
        }

        @Override
        public void write(BinaryWriter writer, Short entity) {
            writer.writeShortValue(entity);
        }
    };

    public static final TypeAdapterFactory shortFactory = boxedFactory(short.class, Short.class, shortAdapter);

    private static final TypeAdapter2<Character> characterAdapter = new TypeAdapter2<Character>() {

        @Override
        public Character read(BinaryReader reader) {
            return reader.readChar();
        }

        @Override
        public void write(BinaryWriter writer, Character entity) {
            writer.writeChar(entity);
        }
    };

    public static final TypeAdapterFactory characterFactory = boxedFactory(char.class, Character.class, characterAdapter);

    /**
     * EmptyValue stands for a tag that carries no payload.
     */
    private static final TypeAdapter2<EmptyValue> structAdapter = new TypeAdapter2<EmptyValue>() {

        // On read, the raw block is consumed and discarded so the stream stays aligned. A fresh
        // EmptyValue is always returned.
        @Override
        public EmptyValue read(BinaryReader reader) {
            reader.readBytes();
            return new EmptyValue();
        }

        @Override
        public void write(BinaryWriter writer, EmptyValue entity) {
            // On write, only a null marker is emitted, whatever the entity holds.
            writer.writeEmpty();
        }
    };

    public static final TypeAdapterFactory structFactory = new TypeAdapterFactory() {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter2<T> create(TLVContext context, TypeToken<T> type) {
            // Uses isAssignableFrom, so subclasses of EmptyValue also get this adapter.
            if (EmptyValue.class.isAssignableFrom(type.getRawType())) {
                return (TypeAdapter2<T>) structAdapter;
            }
            return null;
        }
    };

    public static <TT> TypeAdapterFactory exactFactory(final Class<TT> exactType, final TypeAdapter2<TT> typeAdapter) {
        return new TypeAdapterFactory() {

            @SuppressWarnings("unchecked")
            @Override
            public <T> TypeAdapter2<T> create(TLVContext context, TypeToken<T> type) {
                // Uses an identity comparison on the raw class, so subclasses do not match.
                return type.getRawType() == exactType ? (TypeAdapter2<T>) typeAdapter : null;
            }
        };
    }

    private static <TT> TypeAdapterFactory boxedFactory(final Class<TT> primitiveType, final Class<TT> boxedType, final TypeAdapter2<TT> typeAdapter) {
        return new TypeAdapterFactory() {

            @SuppressWarnings("unchecked")
            @Override
            public <T> TypeAdapter2<T> create(TLVContext context, TypeToken<T> type) {
                Class<? super T> rawType = type.getRawType();
                return rawType == primitiveType || rawType == boxedType ? (TypeAdapter2<T>) typeAdapter : null;
            }
        };
    }
}
