package com.jaltatia.libtputility.tlv.adapter;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * Reflection helpers for TypeToken and the adapter factories.
 */
final class TypeUtils {

    private TypeUtils() {
    }

    /**
     * The type arguments of a parameterized type, or null for any other type.
     */
    static Type[] getActualTypeArguments(Type type) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
    }

    static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }

    static boolean equals(TypeToken<?> a, TypeToken<?> b) {
        return a.getRawType() == b.getRawType() && Arrays.equals(a.getTypeArgs(), b.getTypeArgs());
    }

    /**
     * The superclass, or Object for interfaces, so a walk up the hierarchy always ends at Object.
     */
    static Class<?> getSuperclass(Class<?> clazz) {
        Class<?> superclass = clazz.getSuperclass();
        return superclass == null ? Object.class : superclass;
    }
}
