/*
 * Finds a public method by name and actual arguments. findMethod builds a key from the argument
 * classes and reuses a cached Method while it still accepts the arguments; otherwise it searches
 * with findMethodIn and argsMatch and caches the hit. getMethodExact looks up by exact parameter
 * types instead. isAllowedClass filters classes by name prefix for MemberCollector's field scans.
 * The cache is a static map shared by all threads.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MethodResolver {
    public static final String TAG = StringFog.decrypt("", "");
    /**
     * Shared by every thread; a put for an existing key replaces the earlier method.
     */
    public static final ConcurrentHashMap methodCache = new ConcurrentHashMap();

    public static Method findMethod(Object target, String methodName, List args) {
        ArrayList paramTypes = new ArrayList();
        Iterator argsIterator = args.iterator();

        while (argsIterator.hasNext()) {
            Object arg = argsIterator.next();
            if (arg != null) {
                paramTypes.add(arg.getClass());
            } else {
                // A null argument is keyed as Object, so a call with null and a call with a plain
                // Object share one key.
                paramTypes.add(Object.class);
            }
        }

        MethodCacheKey cacheKey = new MethodCacheKey(target, methodName, paramTypes);
        Method cached = (Method) methodCache.get(cacheKey);
        if (cached != null) {
            // A key can point to a method that does not fit these arguments. If foo(null) cached
            // foo(String) under [Object], a later call with new Object() hits that entry and fails
            // here; it is then reported and searched again.
            if (argsMatch(cached.getParameterTypes(), args)) {
                return cached;
            }

            SafeErrorReporter.report(TAG, StringFog.decrypt("", "") + cacheKey, null, null);
        }

        Method foundMethod = null;
        if (target instanceof Class) {
            // For a Class target, its static methods are tried first, so a call on Foo.class finds
            // a static method of Foo.
            foundMethod = findMethodIn((Class) target, methodName, args, true);
            if (foundMethod == null) {
                // Fall back to instance methods of java.lang.Class itself
                foundMethod = findMethodIn(Class.class.getClass(), methodName, args, false);
            }
        } else {
            // For an object, only non-static public methods of its runtime class, inherited ones
            // included, are candidates.
            foundMethod = findMethodIn(target.getClass(), methodName, args, false);
        }

        if (foundMethod != null) {
            // A miss is not cached, so each failing lookup searches again.
            methodCache.put(cacheKey, foundMethod);
        }

        return foundMethod;
    }

    /**
     * Returns the first public method in getMethods order that has the name, the argument count,
     * the wanted static-ness and accepted arguments. Java leaves that order unspecified, so when
     * several overloads fit, which one is picked is not fixed.
     */
    public static Method findMethodIn(Class clazz, String methodName, List args, boolean isStatic) {
        Method[] methods = clazz.getMethods();
        int count = methods.length;

        for (int i = 0; i < count; ++i) {
            Method m = methods[i];
            if (m.getName().equals(methodName) && m.getParameterTypes().length == args.size() && Modifier.isStatic(m.getModifiers()) == isStatic && argsMatch(m.getParameterTypes(), args)) {
                return m;
            }
        }

        return null;
    }

    // Boxed arguments are accepted for primitive parameters, including widening conversions.
    public static boolean argsMatch(Class[] paramTypes, List args) {
        // Walks paramTypes.length entries, so args must hold at least that many; the callers
        // compare counts first. A null argument fits any reference parameter but no primitive one.
        int i = 0;

        while (i < paramTypes.length) {
            Object arg = args.get(i);
            if (arg == null && !Object.class.isAssignableFrom(paramTypes[i])) {
                return false;
            }

            if (arg != null) {
                Class expectedType = paramTypes[i];
                Class actualType = arg.getClass();
                boolean isTypeMatch = false;
                // A primitive Class is assignable only from itself, so each branch pairs one
                // primitive parameter with one wrapper class. A long parameter takes Long,
                // Integer, Short or Byte, and a double parameter takes Double, Float, Long,
                // Integer, Short or Byte. Pairs not listed, such as Long for an int parameter,
                // fall to plain assignability and fail.
                if (expectedType.isAssignableFrom(byte.class) && actualType.isAssignableFrom(Byte.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(short.class) && actualType.isAssignableFrom(Short.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(short.class) && actualType.isAssignableFrom(Byte.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(int.class) && actualType.isAssignableFrom(Integer.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(int.class) && actualType.isAssignableFrom(Short.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(int.class) && actualType.isAssignableFrom(Byte.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(long.class) && actualType.isAssignableFrom(Long.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(long.class) && actualType.isAssignableFrom(Integer.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(long.class) && actualType.isAssignableFrom(Short.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(long.class) && actualType.isAssignableFrom(Byte.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(float.class) && actualType.isAssignableFrom(Float.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(float.class) && actualType.isAssignableFrom(Long.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(float.class) && actualType.isAssignableFrom(Integer.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(float.class) && actualType.isAssignableFrom(Short.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(float.class) && actualType.isAssignableFrom(Byte.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(double.class) && actualType.isAssignableFrom(Double.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(double.class) && actualType.isAssignableFrom(Float.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(double.class) && actualType.isAssignableFrom(Long.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(double.class) && actualType.isAssignableFrom(Integer.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(double.class) && actualType.isAssignableFrom(Short.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(double.class) && actualType.isAssignableFrom(Byte.class)) {
                    isTypeMatch = true;
                } else if (expectedType.isAssignableFrom(boolean.class) && actualType.isAssignableFrom(Boolean.class)) {
                    isTypeMatch = true;
                } else {
                    // Reference parameters use ordinary assignability, for example a CharSequence
                    // parameter accepts a String.
                    isTypeMatch = expectedType.isAssignableFrom(actualType);
                }

                if (!isTypeMatch) {
                    return false;
                }
            }

            ++i;
        }

        return true;
    }

    /**
     * Looks up by exact type through getMethod, so only public methods whose parameter classes
     * equal the list's entries are found, and each entry must be a Class. For a Class target, a
     * miss falls back to java.lang.Class's own public methods; a miss there is reported and yields
     * null.
     */
    public static Method getMethodExact(Object target, String methodName, ArrayList paramTypes) {
        try {
            Class[] argTypes = new Class[paramTypes.size()];

            for (int i = 0; i < paramTypes.size(); ++i) {
                argTypes[i] = (Class) paramTypes.get(i);
            }

            if (target instanceof Class) {
                try {
                    return ((Class) target).getMethod(methodName, argTypes);
                } catch (NoSuchMethodException notFound) {
                    return Class.class.getMethod(methodName, argTypes);
                }
            } else {
                return target.getClass().getMethod(methodName, argTypes);
            }
        } catch (NoSuchMethodException e) {
            SafeErrorReporter.report(TAG, MessageFormatter.append("", "", new StringBuilder(), methodName).append(StringFog.decrypt("", "")).append(target).toString(), e, null);
            return null;
        }
    }

    // An empty prefix matches classes in the default package.
    public static boolean isAllowedClass(Class clazz, List allowedPrefixes) {
        // A null or empty prefix list allows every class.
        if (allowedPrefixes == null || allowedPrefixes.isEmpty()) {
            return true;
        }

        Iterator prefixIterator = allowedPrefixes.iterator();

        String allowedClass;
        do {
            do {
                if (!prefixIterator.hasNext()) {
                    // No prefix matched, yet the class still passes when it shares
                    // MethodResolver's package (or neither has one), unless MethodResolver's own
                    // name starts with a StringFog-decrypted text.
                    return !MethodResolver.class.getName().startsWith(StringFog.decrypt("", "")) && (MethodResolver.class.getPackage() == null && clazz.getPackage() == null || MethodResolver.class.getPackage() != null && MethodResolver.class.getPackage().equals(clazz.getPackage()));
                }

                allowedClass = (String) prefixIterator.next();
                if (allowedClass.equals("") && (clazz.getPackage() == null || clazz.getPackage().getName().equals(""))) {
                    return true;
                }
            } while (allowedClass.equals(""));
        } while (!clazz.getName().startsWith(allowedClass));

        // A non-empty prefix matches on the start of the full class name: prefix a.b. allows a.b.C
        // but not a.bc.D.
        return true;
    }
}
