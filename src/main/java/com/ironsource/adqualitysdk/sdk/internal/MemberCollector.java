package com.ironsource.adqualitysdk.sdk.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds fields and methods by their shape (modifiers, types) rather than by name.
 */
public final class MemberCollector {
    public ArrayList matchedFields;

    // The declared fields of the class and, when asked, of its superclasses (levels: -1 for all),
    // while each class is allowed by the given package prefixes.
    public static Field[] collectFields(Class cls, boolean withSuperclasses, int levels, List allowedPrefixes) {
        ArrayList fields = new ArrayList();
        int level = 0;
        while (cls != null && MethodResolver.isAllowedClass(cls, allowedPrefixes)) {
            fields.addAll(Arrays.asList(cls.getDeclaredFields()));
            if (!withSuperclasses || level == levels) {
                break;
            }
            cls = cls.getSuperclass();
            level++;
        }
        return (Field[]) fields.toArray(new Field[0]);
    }

    public final void collectFields(Class cls, CallState state, ArrayList result) {
        for (Field field : collectFields(cls, state.hasDefault, state.defaultValue, null)) {
            if (matches(field, state)) {
                field.setAccessible(true);
                result.add(field);
            }
        }
    }

    // The field the state describes; resultCode picks among several that match.
    public final Field lookupField(Class cls, CallState state) {
        ArrayList fields = new ArrayList();
        collectFields(cls, state, fields);
        return state.resultCode < fields.size() ? (Field) fields.get(state.resultCode) : null;
    }

    // The first field of the class (or a superclass) whose type is the given one.
    public final Field lookupField(Class cls, Class type) {
        for (Field field : collectFields(cls, true, -1, null)) {
            if (field.getType().equals(type)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    // The methods that have the state's modifiers, return type, parameter types or accept its arguments;
    // with an index, only that one.
    public static ArrayList collectMethods(Class cls, MethodCallState state) {
        ArrayList result = new ArrayList();
        int level = 0;
        while (cls != null) {
            for (Method method : cls.getDeclaredMethods()) {
                int modifiers = method.getModifiers();
                if ((modifiers & state.mask) != state.mask || (modifiers & state.flags) != 0) {
                    continue;
                }
                if (state.targetClass != null && !state.targetClass.equals(method.getReturnType())) {
                    continue;
                }
                Class[] params = method.getParameterTypes();
                if (!state.items.isEmpty() && !state.items.equals(Arrays.asList(params))) {
                    continue;
                }
                if (state.arguments != null && (params.length != state.arguments.size()
                        || !MethodResolver.argsMatch(params, state.arguments))) {
                    continue;
                }
                method.setAccessible(true);
                result.add(method);
            }
            if (!state.hasDefault || level == state.defaultValue) {
                break;
            }
            cls = cls.getSuperclass();
            level++;
        }
        if (state.index >= 0) {
            ArrayList one = new ArrayList();
            if (state.index < result.size()) {
                one.add(result.get(state.index));
            }
            return one;
        }
        return result;
    }

    // A field matches when it has the modifiers asked for, its type is the result class (or, unless
    // hasResult asks for the exact class, a subclass of it) and its type arguments are the listed classes.
    public static boolean matches(Field field, CallState state) {
        int modifiers = field.getModifiers();
        if ((modifiers & state.mask) != state.mask || (modifiers & state.flags) != 0) {
            return false;
        }
        if (state.resultClass != null) {
            if (state.hasResult ? !state.resultClass.equals(field.getType()) : !state.resultClass.isAssignableFrom(field.getType())) {
                return false;
            }
        }
        if (!state.argClasses.isEmpty()) {
            Type generic = field.getGenericType();
            if (!(generic instanceof ParameterizedType)
                    || !state.argClasses.equals(Arrays.asList(((ParameterizedType) generic).getActualTypeArguments()))) {
                return false;
            }
        }
        return true;
    }
}
