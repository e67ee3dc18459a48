/*
 * Reads a field by name through reflection after lifting access checks; lookup and access failures
 * pass to the caller.
 */
package com.xm.ark.utils;

import java.lang.reflect.Field;

/**
 * 反射读取字段
 */
public class FieldHelp {

    /**
     * @param clazz 声明该字段的类（可以是 target 的父类）
     */
    public static Object getField(Object target, Class<?> clazz, String name) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField searches only clazz itself, not its superclasses or interfaces.
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
