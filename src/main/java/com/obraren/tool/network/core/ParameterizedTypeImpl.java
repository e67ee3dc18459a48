/*
 * Hand-built ParameterizedType, such as ResponseBean with a type argument known only at runtime,
 * for code that needs a reflective Type of a generic class. It never has an owner type, and
 * equality and hashing depend on raw type and arguments, so it can match other ParameterizedType
 * implementations.
 */
package com.obraren.tool.network.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * 运行时构造的泛型类型，如 ResponseBean&lt;T&gt;
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        // Null args become an empty array, so the other methods never see null.
        this.args = args != null ? args : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Cloned so callers cannot change this type's arguments through the returned array.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType that = (ParameterizedType) o;
        // The other owner must also be null, since this type never has one.
        return raw.equals(that.getRawType()) && that.getOwnerType() == null
                && Arrays.equals(args, that.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(args) ^ raw.hashCode();
    }
}
