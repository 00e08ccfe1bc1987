/*
 * Part of the stand-in for Firebase Realtime Database (firebase-database is not served here): turns
 * the app's values into the stored tree and back. Numbers are stored as Long or Double; maps and lists
 * become nodes (a list's keys are its indexes); an object of the app's becomes a node of its getters
 * (getSenderID() -> "senderID", isX() -> "x") and public fields, and is filled back through a no-argument
 * constructor and its setters or public fields.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ValueMapper {

    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        Map<String, Object> node = new HashMap<>();
        try {
            if (value instanceof Map) {
                // Keys go through String.valueOf here, while Firebase throws for a map whose keys
                // are not strings.
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) put(node, String.valueOf(entry.getKey()), entry.getValue());
            } else if (value instanceof List) {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) put(node, String.valueOf(i), list.get(i));
            } else {
                // Annotations such as @Exclude and @PropertyName are not read here; Firebase skips
                // excluded members and stores annotated ones under the given name.
                for (Method method : value.getClass().getMethods()) {
                    if (isGetter(method)) put(node, propertyName(method.getName()), method.invoke(value));
                }
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) put(node, field.getName(), field.get(value));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to read " + value.getClass().getName() + ": " + e);
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        Object child = toNode(value);
        if (child != null) node.put(key, child);
    }

    private static boolean isGetter(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0) return false;
        String name = method.getName();
        if (name.startsWith("get")) return name.length() > 3 && !name.equals("getClass") && method.getReturnType() != void.class;
        return name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class);
    }

    /** The name without get/set/is, its leading capitals lowered: getSenderID -> senderID. */
    private static String propertyName(String methodName) {
        char[] chars = methodName.substring(methodName.startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    /** A copy of the node that callers may change without touching the database. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) copy.put((String) child.getKey(), toPlain(child.getValue()));
        return copy;
    }

    @SuppressWarnings("unchecked")
    static <T> T fromNode(Object node, Class<T> type) {
        return (T) convert(node, type);
    }

    private static Object convert(Object node, Class<?> type) {
        if (node == null) return null;
        if (type == Object.class) return toPlain(node);
        if (type == String.class && node instanceof String) return node;
        if ((type == Boolean.class || type == boolean.class) && node instanceof Boolean) return node;
        if (node instanceof Number) {
            Number number = (Number) node;
            if (type == Long.class || type == long.class) return number.longValue();
            if (type == Integer.class || type == int.class) return number.intValue();
            if (type == Double.class || type == double.class) return number.doubleValue();
            if (type == Float.class || type == float.class) return number.floatValue();
        }
        // A node is never turned back into a List or an enum here, so those target types throw and
        // Object gives a Map; Firebase gives a List for a node keyed 0 to n-1 and turns a stored
        // name back into its enum constant.
        if (node instanceof Map && Map.class.isAssignableFrom(type)) return toPlain(node);
        if (node instanceof Map && !type.isPrimitive() && !type.getName().startsWith("java.")) return toObject((Map<?, ?>) node, type);
        throw new DatabaseException("Failed to convert value of type " + node.getClass().getName() + " to " + type.getName());
    }

    private static Object toObject(Map<?, ?> node, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<?, ?> child : node.entrySet()) {
                String key = (String) child.getKey();
                Method setter = setter(type, key);
                if (setter != null) {
                    setter.invoke(object, convert(child.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                for (Field field : type.getFields()) {
                    if (field.getName().equals(key) && !Modifier.isStatic(field.getModifiers()))
                        field.set(object, convert(child.getValue(), field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to make " + type.getName() + " from the database: " + e);
        }
    }

    private static Method setter(Class<?> type, String key) {
        for (Method method : type.getMethods()) {
            if (method.getName().startsWith("set") && method.getName().length() > 3 && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers()) && propertyName(method.getName()).equals(key))
                return method;
        }
        return null;
    }
}
