/*
 * Describes a requested type as its raw class plus the actual type arguments extracted by
 * TypeUtils, and is what factories inspect when deciding whether to supply an adapter. The hash is
 * the raw class's hash alone, so List<String> and List<Integer> hash alike. Equality, decided by
 * TypeUtils.equals, is what separates them.
 */
package com.jaltatia.libtputility.tlv.adapter;

import java.lang.reflect.Type;

/**
 * com.jaltatia.libtputility.tlv.adapter.TypeToken
 */

public class TypeToken<T> {

    private final Class<? super T> rawType;
    private final Type[] typeArgs;
    private final int hash;

    /**
     * createField uses this form, taking the raw class from the field's declared type and the
     * arguments from its generic type.
     */
    public TypeToken(Class rawType, Type type) {
        this.rawType = rawType;
        this.typeArgs = TypeUtils.getActualTypeArguments(type);
        this.hash = rawType.hashCode();
    }

    public Class<? super T> getRawType() {
        return rawType;
    }

    public Type[] getTypeArgs() {
        return typeArgs;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TypeToken && TypeUtils.equals(this, (TypeToken<?>) obj);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TypeToken").append("\n");
        builder.append("rawType:").append(rawType.toString()).append("\n");
        if (typeArgs != null) {
            for (Type type : typeArgs) {
                builder.append("typeArgs:").append(type.toString()).append("\t");
            }
        }
        return builder.toString();
    }

    @SuppressWarnings("unchecked")
    public TypeToken(Type type) {
        this.rawType = (Class<? super T>) TypeUtils.getRawType(type);
        this.typeArgs = TypeUtils.getActualTypeArguments(type);
        // This constructor hashes the raw class, consistent with the two-argument constructor.
        this.hash = rawType.hashCode();
    }
}
