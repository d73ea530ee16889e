package com.jaltatia.libtputility.tlv.adapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Makes the ObjectConstructor for a type: a concrete collection for collection interfaces, else the
 * class's no-argument constructor.
 */
public class ConstructorConstructor {

    @SuppressWarnings("unchecked")
    public <T> ObjectConstructor<T> getConstructor(TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        if (Collection.class.isAssignableFrom(rawType)
                && (rawType.isInterface() || Modifier.isAbstract(rawType.getModifiers()))) {
            if (SortedSet.class.isAssignableFrom(rawType)) {
                return () -> (T) new TreeSet<>();
            } else if (Set.class.isAssignableFrom(rawType)) {
                return () -> (T) new LinkedHashSet<>();
            } else if (Queue.class.isAssignableFrom(rawType) && !List.class.isAssignableFrom(rawType)) {
                return () -> (T) new ArrayDeque<>();
            }
            return () -> (T) new ArrayList<>();
        }
        return () -> {
            try {
                Constructor<? super T> constructor = rawType.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (T) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No usable no-argument constructor for " + rawType, e);
            }
        };
    }
}
