/*
 * Builds reflective readers for bean classes whose fields carry @TLVType. create makes the
 * instance constructor and a map from TLV type number to a FieldBinding for each annotated field.
 * The nested Adapter then walks the reader one entry at a time, passes each type to its binding,
 * and skips types it does not know. Each binding fixes its value adapter up front: a
 * @TLVCustomAdapter class comes first, then the context's adapter. Types listed in the context's
 * ignored set are left out of the map, so their entries are skipped like unknown ones.
 */
package com.jaltatia.tdp.tlv.adapter;

import com.jaltatia.tdp.tlv.annotation.TLVCustomAdapter;
import com.jaltatia.tdp.tlv.annotation.TLVStructure;
import com.jaltatia.tdp.tlv.annotation.TLVType;

import tlvcore.TLVContext;
import tlvio.TLVReader;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TLVStructureAdapterFactory implements TypeAdapterFactory {

    public ConstructorRegistry constructorRegistry;

    public TLVStructureAdapterFactory(ConstructorRegistry constructorRegistry) {
        this.constructorRegistry = constructorRegistry;
    }

    @Override
    public <T> TypeAdapter<T> create(TLVContext context, TypeToken<T> type) {
        // This is true for every reference type, including String and collections, so only
        // primitives are refused here.
        boolean isSupported = Object.class.isAssignableFrom(type.getRawType());
        if (!isSupported) {
            return null;
        }

        ObjectConstructor<T> creator = constructorRegistry.get(type);
        // The field map is built once per created adapter, so reflection runs here and not on
        // every read.
        Map<Short, FieldBinding> fieldMap = createFieldMap(context, type);

        return new Adapter<>(creator, fieldMap);
    }

    //creates the field-info of a given tlv-type object
    public final Map<Short, FieldBinding> createFieldMap(TLVContext context, TypeToken type) {
        Map<Short, FieldBinding> fieldMap = new HashMap<>();

        Class<?> clazz = type.getRawType();
        short[] ignoreIfPresent = context.getIgnoredTypes();
        boolean matchAnyFilter = ignoreIfPresent != null && ignoreIfPresent.length > 0;

        // Walks up the superclass chain, so annotated fields inherited from parent classes are
        // bound too. Subclass fields are visited first, so when a superclass field uses the same
        // type number, put replaces the subclass binding and the superclass field wins.
        for (; clazz != Object.class; clazz = ClassUtil.getSuperclass(clazz)) {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (!field.isAnnotationPresent(TLVType.class))
                    continue;

                // Setting accessible lets readInto assign private or protected fields.
                field.setAccessible(true);

                short ti = field.getAnnotation(TLVType.class).value();

                // When the ignore list is null or empty, no scan is done and every annotated field
                // is bound.
                boolean match = matchAnyFilter && containsShort(ignoreIfPresent, ti);
                if (match)
                    continue;

                FieldBinding fb = createFieldBinding(context, ti, field);
                fieldMap.put(ti, fb);
            }
        }
        return fieldMap;
    }

    public final boolean containsShort(short[] arr, short val) {
        for (short v : arr) {
            if (v == val) {
                return true;
            }
        }
        return false;
    }
    //provide field-info for the tlv-bean
    public final FieldBinding createFieldBinding(TLVContext context, short ti, Field field) {
        Class<?> fieldClass = field.getType();
        // The generic type is kept alongside the raw class so that a parameterised field such as
        // List<String> can expose its element type to the collection factory.
        Type fieldType = field.getGenericType();
        TypeToken fieldTypeToken = new TypeToken(fieldClass, fieldType);

        TLVCustomAdapter fieldSpecifiedAdapter = null;
        if (field.isAnnotationPresent(TLVCustomAdapter.class)) {
            fieldSpecifiedAdapter = field.getAnnotation(TLVCustomAdapter.class);
        }
        // The structure flag comes from the field's declared class. A List of structures gets
        // false here because the collection adapter unwraps each element itself.
        boolean isStructure = fieldClass.isAnnotationPresent(TLVStructure.class);

        //get the corresponding type-adapter for the field
        TypeAdapter<?> fieldAdapter = resolveFieldAdapter(context, fieldTypeToken, fieldSpecifiedAdapter);

        return new FieldBinding(ti, isStructure) {
            @Override
            public void readInto(TLVReader reader, Object target) throws IllegalAccessException {
                // When no adapter was resolved, readInto returns without reading and the field
                // keeps its default value.
                if (fieldAdapter == null)
                    return;

                Object val;
                if (isStructure) {
                    // A nested structure is read from a reader limited to its own value bytes. The
                    // structure Adapter reads until hasNext is false, so it would otherwise
                    // consume the rest of the outer record.
                    TLVReader subreader = new TLVReader(reader.readValueBytes());
                    val = fieldAdapter.read(subreader);
                } else {
                    val = fieldAdapter.read(reader);
                }
                field.set(target, val);
            }
        };
    }

    public final TypeAdapter<?> resolveFieldAdapter(TLVContext context, TypeToken<?> fieldType, TLVCustomAdapter customAnnotation) {
        TypeAdapter<?> fieldTypeAdapter = null;
        if (customAnnotation != null) {
            // The custom class is instantiated through the registry. A TypeAdapter such as
            // CompatSubnetMaskAdapter is used directly, and a factory is asked for an adapter
            // matching the field's type.
            Object customObj = constructorRegistry.get(new TypeToken<Object>(customAnnotation.value())).construct();
            if (customObj instanceof TypeAdapter) {
                fieldTypeAdapter = (TypeAdapter<?>) customObj;
            } else if (customObj instanceof TypeAdapterFactory) {

                fieldTypeAdapter = ((TypeAdapterFactory) customObj).create(context, fieldType);
            }
        }
        // Falls back to the context when there is no annotation, when the custom object is neither
        // an adapter nor a factory, or when the factory returned null.
        if (fieldTypeAdapter == null) {
            fieldTypeAdapter = context.getAdapter(fieldType);
        }
        return fieldTypeAdapter;
    }


    //Each field of a tlv-structure object is read differently
    //hence each field has its own binding
    public abstract static class FieldBinding {
        /**
         * tlvType is the key this binding is stored under in the field map. isStructure says
         * whether readInto gives the adapter a sub-reader.
         */
        public final short tlvType;
        public final boolean isStructure;

        public FieldBinding(short tlvType, boolean isStructure) {
            this.tlvType = tlvType;
            this.isStructure = isStructure;
        }

        //can't infer generic T as it's extracted from a reflection field object though visible from outside
        public abstract void readInto(TLVReader reader, Object target) throws IllegalAccessException;
    }

    //TypeAdapter = (actual) deserialization logic
    public static final class Adapter<T> extends TypeAdapter<T> {
        //provides a new empty instance of the tdp-tlv object
        public ObjectConstructor<T> creator;
        //used by fieldbinding to write/inflate each field-data to its respective field
        public Map<Short, FieldBinding> fieldMap;

        public Adapter(ObjectConstructor<T> creator, Map<Short, FieldBinding> fieldMap) {
            this.creator = creator;
            this.fieldMap = fieldMap;
        }

        @Override
        public T read(TLVReader reader) {
            T object = null;
            try {
                object = creator.construct();
                //loop each field
                while (reader.hasNext()) {
                    // The type is read here and the binding reads the value, so each pass of the
                    // loop consumes exactly one entry.
                    short ti = reader.readType();
                    FieldBinding fb = fieldMap.get(ti);
                    if (fb == null) { //skip this field if there's no corresponding fb
                        // Unknown or ignored types have their value bytes read and dropped, which
                        // keeps the reader aligned on the next type.
                        reader.readValueBytes();
                        continue;
                    }
                    //inflate a fd.
                    fb.readInto(reader, object);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                // A field that cannot be set throws IllegalAccessException, and then the whole
                // object is discarded and null is returned rather than a partly filled object.
                return null;
            }
            return object;
        }
    }

}
