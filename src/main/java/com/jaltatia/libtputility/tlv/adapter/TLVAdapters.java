/*
 * Holds the built-in adapters for strings, the eight primitive kinds and EmptyValue. Each is
 * wrapped in a factory that hands back its one shared adapter instance when the requested raw type
 * matches, and null otherwise. Every adapter just forwards to the matching BinaryReader or
 * BinaryWriter method, so the wire format of each value is set there. Primitives go through
 * boxedFactory, which accepts both the primitive class and its wrapper; String uses exactFactory,
 * and EmptyValue has a factory of its own.
 */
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
     * Adapters keep no state, so one instance of each is shared by every factory call and every
     * field that uses it.
     */
    private static final TypeAdapter<String> stringAdapter = new TypeAdapter<String>() {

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

    private static final TypeAdapter<Integer> integerAdapter = new TypeAdapter<Integer>() {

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
     * Example: a field of type int or Integer gets integerAdapter, while a request for long gets
     * null from this factory.
     */
    public static final TypeAdapterFactory integerFactory = boxedFactory(int.class, Integer.class, integerAdapter);

    private static final TypeAdapter<Boolean> booleanAdapter = new TypeAdapter<Boolean>() {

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

    private static final TypeAdapter<Byte> byteAdapter = new TypeAdapter<Byte>() {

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

    private static final TypeAdapter<Double> doubleAdapter = new TypeAdapter<Double>() {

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

    private static final TypeAdapter<Float> floatAdapter = new TypeAdapter<Float>() {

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

    private static final TypeAdapter<Long> longAdapter = new TypeAdapter<Long>() {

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

    /**
     * Uses the value methods readShortValue and writeShortValue, not the readShortHeader and
     * writeShortHeader that the structure adapter uses for tags.
     */
    private static final TypeAdapter<Short> shortAdapter = new TypeAdapter<Short>() {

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

    private static final TypeAdapter<Character> characterAdapter = new TypeAdapter<Character>() {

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
     * Carries no data. Reading consumes and discards the value bytes so the reader moves past the
     * entry, and writing only calls writeEmpty.
     */
    private static final TypeAdapter<EmptyValue> structAdapter = new TypeAdapter<EmptyValue>() {

        @Override
        public EmptyValue read(BinaryReader reader) {
            reader.readBytes();
            return new EmptyValue();
        }

        @Override
        public void write(BinaryWriter writer, EmptyValue entity) {
            writer.writeEmpty();
        }
    };

    /**
     * Written by hand rather than through exactFactory, so that subclasses of EmptyValue match as
     * well.
     */
    public static final TypeAdapterFactory structFactory = new TypeAdapterFactory() {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(TLVContext context, TypeToken<T> type) {
            // Even for a subclass of EmptyValue, read always returns a plain EmptyValue.
            if (EmptyValue.class.isAssignableFrom(type.getRawType())) {
                return (TypeAdapter<T>) structAdapter;
            }
            return null;
        }
    };

    /**
     * Matches only the exact raw class, not subclasses or implemented interfaces:
     * exactFactory(String.class, a) answers a for String and null for CharSequence.
     */
    public static <TT> TypeAdapterFactory exactFactory(final Class<TT> exactType, final TypeAdapter<TT> typeAdapter) {
        return new TypeAdapterFactory() {

            @SuppressWarnings("unchecked")
            @Override
            public <T> TypeAdapter<T> create(TLVContext context, TypeToken<T> type) {
                return type.getRawType() == exactType ? (TypeAdapter<T>) typeAdapter : null;
            }
        };
    }

    /**
     * Both classes are typed Class<TT> because a primitive class literal such as int.class is a
     * Class<Integer>, so int and Integer fields share one adapter.
     */
    private static <TT> TypeAdapterFactory boxedFactory(final Class<TT> primitiveType, final Class<TT> boxedType, final TypeAdapter<TT> typeAdapter) {
        return new TypeAdapterFactory() {

            @SuppressWarnings("unchecked")
            @Override
            public <T> TypeAdapter<T> create(TLVContext context, TypeToken<T> type) {
                Class<? super T> rawType = type.getRawType();
                return rawType == primitiveType || rawType == boxedType ? (TypeAdapter<T>) typeAdapter : null;
            }
        };
    }
}
