/*
 * Reads object state by reflection: non-null field values across a class hierarchy, one class's
 * field names, a single declared field, or the result of a public no-argument method. Each lookup
 * calls setAccessible. Failures are printed and become a null result or a skipped field instead of
 * being thrown, so a null result can mean a missing member as well as a null value.
 */
package com.velvilor.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPReflectUtil {

    public static Map<String, Object> getAllNonNullValueFieldsMap(Object obj, boolean includeStatic) {
        Map<String, Object> fieldMap = new HashMap<>();

        // Walks from the runtime class up through its superclasses and stops before
        // java.lang.Object; a null obj yields an empty map. Keys are simple field names. If a
        // subclass and its superclass both declare "id", the superclass is visited later and its
        // value overwrites the subclass one.
        for (Class superClass = obj != null ? obj.getClass() : null; superClass != null && !superClass.getName().equalsIgnoreCase("java.lang.Object"); superClass = superClass.getSuperclass()) {
            for (Field field : superClass.getDeclaredFields()) {
                if (includeStatic || !Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        Object value = field.get(obj);
                        if (value != null) {
                            fieldMap.put(field.getName(), value);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return fieldMap;
    }

    /**
     * Lists only fields declared on clazz itself, not inherited ones; a null clazz gives an empty
     * list.
     */
    public static List<String> getDeclaredFields(Class<?> clazz, boolean includeStatic) {
        List<String> resultList = new ArrayList<>();
        if (clazz != null) {
            for (Field field : clazz.getDeclaredFields()) {
                if (includeStatic || !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    resultList.add(field.getName());
                }
            }
        }

        return resultList;
    }

    /**
     * Searches only fields declared on the runtime class, so an inherited field name yields null;
     * object must be non-null.
     */
    public static Object getFieldValue(Object object, String fieldName) {
        Class cls = object.getClass();

        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * getMethod also finds inherited public methods, but only ones with no parameters; an
     * exception thrown inside the method yields null too.
     */
    public static Object getMethodValue(Object object, String methodName) {
        Class cls = object.getClass();
        Object resultObject = null;

        try {
            Method method = cls.getMethod(methodName);
            if (method != null) {
                resultObject = method.invoke(object);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return resultObject;
    }
}
