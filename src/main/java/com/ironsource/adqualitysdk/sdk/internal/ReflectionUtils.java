/*
 * Performs reflective field lookups whose inputs arrive as a positional argument list and
 * delegates them to the MemberCollector held by ServiceLocator. Most methods branch on whether the
 * first argument is a Class or an instance; for an instance, its runtime class is used.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ReflectionUtils extends SafeGetter {

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    // Methods
    public static Field findFieldByType(ArrayList args) {
        Class<?> clazz = getInstanceAt(args, 0, Class.class);
        String typeName = getInstanceAt(args, 1, String.class);
        MemberCollector collector = ServiceLocator.getInstance().collector;
        // matchedFields is one list on the shared collector that each call clears and refills, so
        // the lock on MemberCollector.class keeps concurrent calls from mixing their results; the
        // list still holds this call's matches after it returns.
        synchronized (MemberCollector.class) {
            if (collector.matchedFields == null) {
                collector.matchedFields = new ArrayList<>();
            }
            collector.matchedFields.clear();
            ArrayList matches = collector.matchedFields;
            Field[] declaredFields;
            try {
                declaredFields = clazz.getDeclaredFields();
            } catch (Error e) {
                // If getDeclaredFields throws an Error such as NoClassDefFoundError, only the
                // public fields from getFields are searched.
                declaredFields = clazz.getFields();
            }
            // Case-insensitive prefix match on the field's type name
            for (Field field : declaredFields) {
                // For example a name of java.util matches fields typed java.util.List or
                // java.util.Map; every match is made accessible, but only the first in array order
                // is returned, or null if none match.
                if (field.getType().getName().toLowerCase().startsWith(typeName.toLowerCase())) {
                    field.setAccessible(true);
                    matches.add(field);
                }
            }
            Field first;
            if (!collector.matchedFields.isEmpty()) {
                first = (Field) collector.matchedFields.get(0);
            } else {
                first = null;
            }
            return first;
        }
    }

    public static Field findMethod(ArrayList args) {
        // A Class with a second Class or a CallState is passed straight through; any other first
        // argument is treated as an instance whose runtime class is paired with a Class.
        if (args.get(0) instanceof Class) {
            Class clazz = getInstanceAt(args, 0, Class.class);
            if (args.get(1) instanceof Class) {
                Class typeClass = getInstanceAt(args, 1, Class.class);
                return ServiceLocator.getInstance().collector.lookupField(clazz, typeClass);
            } else {
                CallState state = getInstanceAt(args, 1, CallState.class);
                return ServiceLocator.getInstance().collector.lookupField(clazz, state);
            }
        } else {
            Object metadata = getInstanceAt(args, 0, Object.class);
            Class secondClazz = getInstanceAt(args, 1, Class.class);
            return ServiceLocator.getInstance().collector.lookupField(metadata.getClass(), secondClazz);
        }
    }

    public static List findMethods(ArrayList args) {
        boolean isEmpty = false;
        if (args.get(0) instanceof Class) {
            // A Class with no second argument yields an empty list without consulting the
            // collector; otherwise fields are gathered into a fresh list with the given CallState.
            if (args.size() > 1) {
                Class<?> clazz = getInstanceAt(args, 0, Class.class);
                CallState state = getInstanceAt(args, 1, CallState.class);
                MemberCollector collector = ServiceLocator.getInstance().collector;
                ArrayList result = new ArrayList();
                collector.collectFields(clazz, state, result);
                return result;
            } else {
                return new ArrayList();
            }
        } else {
            Object metadata = getInstanceAt(args, 0, Object.class);
            if (args.size() > 1) {
                // For an instance, the optional Boolean defaults to false and goes to the static
                // collectFields together with -1 and null.
                isEmpty = getInstanceAt(args, 1, Boolean.class);
            }
            MemberCollector collector = ServiceLocator.getInstance().collector;
            return Arrays.asList(MemberCollector.collectFields(metadata.getClass(), isEmpty, -1, null));
        }
    }

    public static Field findField(ArrayList args) {
        Class<?> clazz = getInstanceAt(args, 0, Class.class);
        CallState state = getInstanceAt(args, 1, CallState.class);
        // Same lookup as the Class-and-CallState branch of findMethod.
        return ServiceLocator.getInstance().collector.lookupField(clazz, state);
    }

    public static ReflectiveCallHandler createCache() {
        MemberCollector collector = ServiceLocator.getInstance().collector;
        // A new ReflectiveCallHandler is created on every call; nothing is kept between calls.
        return new ReflectiveCallHandler();
    }
}
