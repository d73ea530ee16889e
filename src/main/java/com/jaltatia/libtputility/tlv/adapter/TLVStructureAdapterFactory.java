/*
 * Builds a reflection-based adapter for any reference type: fields marked TLVType are bound to
 * short tags. A value is read as a sequence of tagged entries dispatched to those bindings, and
 * written as one tagged entry per non-null field. A TLVCustomAdapter on the class replaces the
 * reflection adapter entirely, and one on a field replaces that field's adapter. collectFields
 * walks the class and its superclasses, createField resolves each field's adapter once and wraps
 * it in a BoundField, and Adapter uses the resulting tag-to-binding map on every read and write.
 */
package com.jaltatia.libtputility.tlv.adapter;

import androidx.annotation.NonNull;

import com.jaltatia.libtputility.tlv.annotation.TLVCustomAdapter;
import com.jaltatia.libtputility.tlv.annotation.TLVStructure;
import com.jaltatia.libtputility.tlv.annotation.TLVType;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import codec.TLVContext;
import app.bytes.BinaryReader;
import app.bytes.BinaryWriter;

/**
 * com.jaltatia.libtputility.tlv.adapter.TLVStructureAdapterFactory
 */

public class TLVStructureAdapterFactory implements TypeAdapterFactory {

    private final ConstructorConstructor constructors;

    public TLVStructureAdapterFactory(ConstructorConstructor constructors) {
        this.constructors = constructors;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(TLVContext context, TypeToken<T> type) {
        // Object.isAssignableFrom rejects only primitive classes. Every other type is accepted,
        // including ones with no TLVType fields, whose adapter then skips every entry on read and
        // writes nothing.
        Class<? super T> rawType = type.getRawType();
        if (!Object.class.isAssignableFrom(rawType)) {
            return null;
        }
        if (type.getRawType().isAnnotationPresent(TLVCustomAdapter.class)) {
            TLVCustomAdapter annotation = type.getRawType().getAnnotation(TLVCustomAdapter.class);
            if (annotation != null) {
                return customAdapter(context, type, annotation);
            }
        }
        ObjectConstructor<T> constructor = (ObjectConstructor<T>) constructors.getConstructor(type);
        Map<Short, BoundField> fields = collectFields(context, type);
        return new Adapter<>(constructor, fields);
    }

    /**
     * Reflection adapter
     */

    private Map<Short, BoundField> collectFields(TLVContext context, TypeToken type) {
        // The walk starts at the requested class and climbs through TypeUtils.getSuperclass until
        // Object. Because later puts replace earlier ones, a superclass field with the same tag as
        // a subclass field takes over that binding.
        Map<Short, BoundField> fields = new HashMap<>();
        Class<?> raw = type.getRawType();
        while (raw != Object.class) {
            // 第一次循环为 当前类的属性
            // 后续循环为 父类的属性
            Field[] rawFields = raw.getDeclaredFields();
            short[] excludedTypes = context.getExcludedTypes();
            boolean shouldTestExcluded = excludedTypes != null && excludedTypes.length > 0;
            for (Field field : rawFields) {
                if (!field.isAnnotationPresent(TLVType.class)) {
                    continue;
                }
                field.setAccessible(true);
                TLVType annotation = field.getAnnotation(TLVType.class);
                // Example: TLVType(value = 1, alternate = {5, 6}) yields tags 1, 5 and 6, all
                // bound to the same field. Only tag 1 is writable, so the field is written under
                // tag 1 but can be read from any of the three.
                List<Short> types = getTlvTypes(annotation);
                for (int i = 0, count = types.size(); i < count; i++) {
                    short tag = types.get(i);
                    boolean writable = i == 0 ? true : false;
                    // An excluded tag gets no binding. If it is the primary tag, the field is
                    // never written but its alternates still read; if it is an alternate, entries
                    // with that tag are skipped on read.
                    if (!shouldTestExcluded || !containsType(excludedTypes, tag)) {
                        BoundField boundField = createField(context, tag, field, writable, true);
                        fields.put(tag, boundField);
                    }
                }
            }
            raw = TypeUtils.getSuperclass(raw);
        }
        return fields;
    }

    private BoundField createField(final TLVContext context,
                                   short tag,
                                   final Field field,
                                   boolean writable, boolean readable) {
        // The generic type is kept so a collection field's TypeToken carries its element type, and
        // isNested follows the TLVStructure annotation on the field's declared class.
        final Class<?> fieldType = field.getType();
        final Type fieldActualType = field.getGenericType();
        final TypeToken<?> fieldTypeToken = new TypeToken<>(fieldType, fieldActualType);
        final TLVCustomAdapter customAnnotation = field.isAnnotationPresent(TLVCustomAdapter.class) ? field.getAnnotation(TLVCustomAdapter.class) : null;
        final boolean isStructure = fieldType.isAnnotationPresent(TLVStructure.class);
        final TypeAdapter<?> typeAdapter = resolveAdapter(context, fieldTypeToken, customAnnotation);
        return new BoundField(tag, isStructure, writable, readable) {

            @SuppressWarnings("unchecked")
            @Override
            public void read2(BinaryReader reader, Object v) throws IllegalAccessException {
                TypeAdapter adapter = typeAdapter;
                if (adapter == null) {
                    return;
                }
                if (isNested) {
                    BinaryReader nestedReader = new BinaryReader(reader.readBytes());
                    Object value = typeAdapter.read(nestedReader);
                    field.set(v, value);
                } else {
                    Object value = adapter.read(reader);
                    field.set(v, value);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void write2(BinaryWriter writer, Object v) throws IllegalAccessException {
                if (typeAdapter == null) {
                    return;
                }
                Object value = field.get(v);
                if (value == null) {
                    return;
                }
                writer.writeShortHeader(tag);
                if (isNested) {
                    BinaryWriter nestedWriter = new BinaryWriter();
                    ((TypeAdapter) typeAdapter).write(nestedWriter, value);
                    writer.writeBytes(nestedWriter.getData());
                } else {
                    ((TypeAdapter) typeAdapter).write(writer, value);
                }
            }
        };
    }

    /**
     * The primary value always comes first in the list, and collectFields relies on that order by
     * marking index 0 as the only writable tag.
     */
    private List<Short> getTlvTypes(@NonNull TLVType annotation) {
        short value = annotation.value();
        short[] alternate = annotation.alternate();
        if (alternate.length == 0) {
            return Collections.singletonList(value);
        } else {
            List<Short> list = new ArrayList<>(1 + alternate.length);
            list.add(value);
            for (short a : alternate) {
                list.add(a);
            }
            return list;
        }
    }

    private boolean containsType(short[] excludedTypes, short tag) {
        for (short excludedType : excludedTypes) {
            if (excludedType == tag) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds one tag to one field, so several BoundFields share a field when alternate tags exist.
     * As built by collectFields, isReadable is always true and isWritable is true only for the
     * primary tag.
     */
    static abstract class BoundField {
        final short tag;
        final boolean isNested;
        final boolean isWritable;
        final boolean isReadable;

        BoundField(short tag, boolean isNested, boolean isWritable, boolean isReadable) {
            this.tag = tag;
            this.isNested = isNested;
            this.isWritable = isWritable;
            this.isReadable = isReadable;
        }

        public abstract void read2(BinaryReader reader, Object v) throws IllegalAccessException;

        public abstract void write2(BinaryWriter writer, Object v) throws IllegalAccessException;
    }

    /**
     * The field-level adapter class is instantiated through ConstructorConstructor. It is used
     * directly if it is a TypeAdapter, or asked for an adapter if it is a TypeAdapterFactory; when
     * neither yields one, the context's adapter for the field type is used.
     */
    private TypeAdapter<?> resolveAdapter(TLVContext context,
                                           TypeToken<?> fieldType,
                                           TLVCustomAdapter customAnnotation) {
        TypeAdapter<?> adapter = null;
        Object tmp = null;
        if (customAnnotation != null) {
            Class<?> adapterClz = customAnnotation.value();
            tmp = constructors.getConstructor(new TypeToken<>(adapterClz)).construct();
            if (tmp instanceof TypeAdapter<?>) {
                adapter = (TypeAdapter<?>) tmp;
            } else if (tmp instanceof TypeAdapterFactory) {
                TypeAdapterFactory typeAdapterFactory = (TypeAdapterFactory) tmp;
                adapter = typeAdapterFactory.create(context, fieldType);
            }
        }
        return adapter != null ? adapter : context.getAdapter(fieldType);
    }

    /**
     * Custom adapter
     */

    @SuppressWarnings("unchecked")
    private <T> TypeAdapter<T> customAdapter(TLVContext context,
                                              TypeToken<T> type,
                                              TLVCustomAdapter annotation) {
        // Resolves a class-level TLVCustomAdapter as resolveAdapter does but with no fallback: if
        // the class is neither adapter nor factory, or the factory returns null, create returns
        // null.
        Object adapter = null;
        if (annotation != null) {
            Class<?> adapterClz = annotation.value();
            adapter = constructors.getConstructor(new TypeToken<>(adapterClz)).construct();
            if (adapter instanceof TypeAdapter<?>) {
                return (TypeAdapter<T>) adapter;
            }
            if (adapter instanceof TypeAdapterFactory) {
                TypeAdapterFactory typeAdapterFactory = (TypeAdapterFactory) adapter;
                return typeAdapterFactory.create(context, type);
            }
        }
        return null;
    }

    static final class Adapter<T> extends TypeAdapter<T> {

        private final ObjectConstructor<T> constructor;
        private final Map<Short, BoundField> bindings;

        Adapter(ObjectConstructor<T> constructor, Map<Short, BoundField> bindings) {
            this.constructor = constructor;
            this.bindings = bindings;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T read(BinaryReader reader) {
            // Each entry starts with a short tag. Unknown or non-readable tags are skipped by
            // reading and discarding their value bytes, so data with extra tags still parses. An
            // IllegalAccessException aborts the read, is printed, and null is returned.
            try {
                T e = constructor.construct();
                while (reader.hasRemaining()) {
                    short tag = reader.readShortHeader();
                    BoundField boundField = bindings.get(tag);
                    if (boundField != null && boundField.isReadable) {
                        boundField.read2(reader, e);
                    } else {
                        //skip field
                        reader.readBytes();
                    }
                }
                return e;
            } catch (IllegalAccessException ignore) {
                ignore.printStackTrace();
            }
            return null;
        }

        @Override
        public void write(BinaryWriter writer, T entity) {
            if (entity == null) {
                return;
            }
            try {
                // Fields are written in HashMap iteration order, not declaration or tag order, and
                // an IllegalAccessException stops writing the remaining fields.
                for (BoundField boundField : bindings.values()) {
                    if (!boundField.isWritable) {
                        continue;
                    }
                    boundField.write2(writer, entity);
                }
            } catch (IllegalAccessException ignore) {
                ignore.printStackTrace();
            }
        }
    }
}
