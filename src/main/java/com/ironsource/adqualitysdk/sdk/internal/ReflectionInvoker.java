/*
 * Calls a static method, found by name on a class loaded at runtime, with a Context and returns
 * its result. It returns null when the class can't be loaded, no matching method is found or the
 * invocation fails.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public abstract class ReflectionInvoker {
    public static final int DEFAULT_VALUE = 0;

    static {
        StringFog.decrypt("", "");
    }

    public static Object invoke(Context context) {
        try {
            String className = StringFog.decrypt("", "");
            String tag = MethodResolver.TAG;
            Class<?> clazz = null;
            try {
                // Any Throwable from loading, including linkage errors, just leaves clazz null.
                clazz = Class.forName(className);
            } catch (Throwable ignored) {
                //Ignored.
            }
            if (clazz == null) {
                return null;
            }
            // MethodResolver picks the method from its name and a Context-only argument list. The
            // method is invoked with a null receiver, so it must be static.
            Method method = MethodResolver.findMethod(clazz, StringFog.decrypt("", ""), Arrays.asList(new Object[]{context}));
            return method != null ? method.invoke(null, context) : null;
        } catch (IllegalAccessException | InvocationTargetException ignored) {
            return null;
        }
    }
}
