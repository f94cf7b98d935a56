package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectionUtils {

    /**
     * Key for caching method lookups
     */
    static final class MethodKey {
        private String methodName;
        private Class targetClass;
        private List<Class> paramTypes;

        public MethodKey(Object target, String methodToInvokeOnTarget, List<Class> argumentTypes) {
            if (target instanceof Class) {
                targetClass = (Class) target;
            } else {
                targetClass = target.getClass();
            }
            this.methodName = methodToInvokeOnTarget;
            this.paramTypes = argumentTypes;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            MethodKey key = (MethodKey) obj;
            return (!targetClass.equals(key.targetClass)) ? false :
                    (!methodName.equals(key.methodName)) ? false : paramTypes.equals(key.paramTypes);

        }

        @Override
        public final int hashCode() {
            return (31 * ((31 * targetClass.hashCode()) + methodName.hashCode())) + paramTypes.hashCode();
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder(decodeString("", Color.alpha(0)).intern());
            builder.append(decodeString("", TextUtils.indexOf("", '0', 0) + 1).intern()).append(targetClass);
            builder.append(decodeString("", -1 - TextUtils.indexOf("", '0')).intern()).append(methodName).append('\'');
            builder.append(decodeString("", ExpandableListView.getPackedPositionGroup(0L)).intern()).append(paramTypes);
            return builder.append('}').toString();
        }
        private static String decodeString(String str, int i) {
            char[] charArray = str != null ? str.toCharArray() : null;
            synchronized (KeyedCharDecoder.lock) {
                char[] chars = KeyedCharDecoder.scramble(cipherKey, charArray, i);
                KeyedCharDecoder.position = 4;
                while (KeyedCharDecoder.position < chars.length) {
                    KeyedCharDecoder.offset = KeyedCharDecoder.position - 4;
                    chars[KeyedCharDecoder.position] = (char) (int) (chars[KeyedCharDecoder.position]
                            ^ chars[KeyedCharDecoder.position % 4] ^ KeyedCharDecoder.offset * cipherKey);
                    KeyedCharDecoder.position++;
                }
                str = new String(chars, 4, chars.length - 4);
            }
            return str;
        }
        private static long cipherKey = -5836549373449557188L;
    }

    // Cache method lookups so we dont need to do these expensive lookups again.
    private static Map<MethodKey, Method> methodCache = new ConcurrentHashMap<MethodKey, Method>();

    static {
        initDecodeTable();
    }

    /**
     * Load a class without exceptions if not loadable
     *
     * @param classToLoad the fully qualified class name
     * @param report      true if you would like a log if failed
     * @return the class, or null if it could not be loaded
     */
    public static Class loadClass(String classToLoad, boolean report) {
        try {
            return Class.forName(classToLoad);
        } catch (Throwable e) {
            if (report) {
                Logger.logError(decodeString(null, true, new int[]{}).intern(), decodeString("", true, new int[]{}).intern() + classToLoad + decodeString("", true, new int[]{}).intern(), e);
            }
            return null;
        }
    }

    /**
     * Create a new instance using the public constructor with the given parameter types
     *
     * @param instantiateMe the class to be instantiated
     * @param args          the init-args to pass into the constructor
     * @param paramTypes    the parameter types of the constructor
     * @return the new instance
     */
    public static Object createInstanceWithParameterTypes(Class instantiateMe, List<Object> args, Class... paramTypes) throws Exception {
        return instantiateMe.getConstructor(paramTypes).newInstance(args.toArray());
    }

    /**
     * Find a constructor and create a new instance with appropriately matched arguments (init-args)
     *
     * @param instantiateMe the class to be instantiated
     * @param args          the init-args to match and pass into the constructor
     * @return the new instance
     */
    public static Object createInstance(Class instantiateMe, List<Object> args) throws Exception {
        Constructor ctor = findConstructor(instantiateMe, args);
        return ctor.newInstance(args.toArray());
    }

    /**
     * Find a constructor that takes in the same parameters
     *
     * @param instantiateMe the class to be constructed
     * @param args          the init-args to match as parameters
     * @return the constructor matched
     */
    private static Constructor findConstructor(Class instantiateMe, List<Object> args) {
        Constructor ctor = null;
        for (Constructor c : instantiateMe.getConstructors()) {
            if (c.getParameterTypes().length == args.size()) {
                if (constructorMatches(c, args)) {
                    ctor = c;
                    break;
                }
            }
        }
        return ctor;
    }

    /**
     * Find a method that takes in the same parameters
     *
     * @param object          the object calling the method
     * @param methodToInvoke  the method name to invoke on the object
     * @param argumentObjects the init-args to match as parameters
     * @return the method matched
     */
    public static Method findMethod(Object object, String methodToInvoke, List<Object> argumentObjects) {
        Method method = null;

        // Create key for caching
        MethodKey key = new MethodKey(object, methodToInvoke, toClassList(argumentObjects));

        // First look in cache
        method = methodCache.get(key);
        if (null != method) {
            // Found a match.... test on the off chance it's not a match
            if (argumentsMatch(method.getParameterTypes(), argumentObjects)) {
                return method;
            }
            Logger.logError(decodeString(null, true, new int[]{}).intern(), decodeString("", false, new int[]{}).intern() + key, null);
        }

        // Not in cache, resolve via reflection
        if (object instanceof java.lang.Class) {
            method = findMethodIn((java.lang.Class) object, methodToInvoke, argumentObjects, true);
            if (null == method) {
                method = findInstanceMethod(Class.class, methodToInvoke, argumentObjects);
            }
        } else {
            method = findInstanceMethod(object, methodToInvoke, argumentObjects);
        }

        // Add to cache if we found something...
        if (null != method) {
            methodCache.put(key, method);
        }
        return method;
    }

    private static List<Class> toClassList(List<Object> list) {
        List<Class> result = new ArrayList<Class>();
        for (Object o : list) {
            Class<?> clazz = Object.class;
            if (o != null) {
                clazz = o.getClass();
            }
            result.add(clazz);
        }
        return result;
    }

    private static Method findInstanceMethod(Object object, String methodToInvoke, List<Object> argumentObjects) {
        return findMethodIn(object.getClass(), methodToInvoke, argumentObjects, false);
    }

    private static Method findMethodIn(Class clazz, String methodToInvoke, List<Object> argumentObjects, boolean searchingClasses) {
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodToInvoke)) {
                if (method.getParameterTypes().length == argumentObjects.size()) {
                    if (Modifier.isStatic(method.getModifiers()) == searchingClasses) {
                        if (parametersMatch(method, argumentObjects)) {
                            return method;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static boolean parametersMatch(Method method, List<Object> argumentObjects) {
        Class<?>[] paramTypes = method.getParameterTypes();
        return argumentsMatch(paramTypes, argumentObjects);
    }

    private static boolean constructorMatches(Constructor ctor, List<Object>
            argumentObjects) {
        Class<?>[] paramTypes = ctor.getParameterTypes();
        return argumentsMatch(paramTypes, argumentObjects);
    }

    private static boolean argumentsMatch(Class[] paramTypes, List<Object> argumentObjects) {
        for (int i = 0; i < paramTypes.length; i++) {
            Object argument = argumentObjects.get(i);

            // A null argument only fits a reference type
            if (null == argument && !Object.class.isAssignableFrom(paramTypes[i])) {
                return false;
            }
            if (null != argument && !isAssignable(paramTypes[i], argument)) {
                return false;
            }
        }
        return true;
    }

    // Primitive parameters accept their boxed type and the boxes of narrower numeric types
    private static boolean isAssignable(Class paramType, Object argObject) {
        boolean isAssignable = true;
        Class argType = argObject.getClass();
        if (paramType.isAssignableFrom(byte.class) && argType.isAssignableFrom(Byte.class)) {
        } else if (paramType.isAssignableFrom(short.class) && argType.isAssignableFrom(Short.class)) {
        } else if (paramType.isAssignableFrom(short.class) && argType.isAssignableFrom(Byte.class)) {
        } else if (paramType.isAssignableFrom(int.class) && argType.isAssignableFrom(Integer.class)) {
        } else if (paramType.isAssignableFrom(int.class) && argType.isAssignableFrom(Short.class)) {
        } else if (paramType.isAssignableFrom(int.class) && argType.isAssignableFrom(Byte.class)) {
        } else if (paramType.isAssignableFrom(long.class) && argType.isAssignableFrom(Long.class)) {
        } else if (paramType.isAssignableFrom(long.class) && argType.isAssignableFrom(Integer.class)) {
        } else if (paramType.isAssignableFrom(long.class) && argType.isAssignableFrom(Short.class)) {
        } else if (paramType.isAssignableFrom(long.class) && argType.isAssignableFrom(Byte.class)) {
        } else if (paramType.isAssignableFrom(float.class) && argType.isAssignableFrom(Float.class)) {
        } else if (paramType.isAssignableFrom(float.class) && argType.isAssignableFrom(Long.class)) {
        } else if (paramType.isAssignableFrom(float.class) && argType.isAssignableFrom(Integer.class)) {
        } else if (paramType.isAssignableFrom(float.class) && argType.isAssignableFrom(Short.class)) {
        } else if (paramType.isAssignableFrom(float.class) && argType.isAssignableFrom(Byte.class)) {
        } else if (paramType.isAssignableFrom(double.class) && argType.isAssignableFrom(Double.class)) {
        } else if (paramType.isAssignableFrom(double.class) && argType.isAssignableFrom(Float.class)) {
        } else if (paramType.isAssignableFrom(double.class) && argType.isAssignableFrom(Long.class)) {
        } else if (paramType.isAssignableFrom(double.class) && argType.isAssignableFrom(Integer.class)) {
        } else if (paramType.isAssignableFrom(double.class) && argType.isAssignableFrom(Short.class)) {
        } else if (paramType.isAssignableFrom(double.class) && argType.isAssignableFrom(Byte.class)) {
        } else if (paramType.isAssignableFrom(boolean.class) && argType.isAssignableFrom(Boolean.class)) {
        } else if (paramType == null || !paramType.isAssignableFrom(argType)) {
            isAssignable = false;
        }
        return isAssignable;
    }

    /**
     * Find a public method and log an error if not found
     *
     * @param object     the object to look on for the method
     * @param methodName the name of the method
     * @param argTypes   the arguments passed to the method and used to identify it
     * @return the method matched
     */
    public static Method findDeclaredMethod(Object object, String methodName, List<Class> argTypes) {
        try {
            if (object instanceof Class) {
                try {
                    return ((Class) object).getMethod(methodName, toClassArray(argTypes));
                } catch (NoSuchMethodException e) {
                    return Class.class.getMethod(methodName, toClassArray(argTypes));
                }
            }
            return object.getClass().getMethod(methodName, toClassArray(argTypes));
        } catch (NoSuchMethodException e) {
            Logger.logError(decodeString(null, true, new int[]{}).intern(), decodeString("", false, new int[]{}).intern() + methodName + decodeString("", true, new int[]{}).intern() + object, e);
        }
        return null;
    }

    /**
     * Concatenate two lists of java.lang.reflect.Field objects
     *
     * @param list1 the Field list to be inserted at the beginning of the array
     * @param list2 the Field list to be appended after list1
     * @return the concatenated array
     */
    public static Field[] concatFields(Field[] list1, Field[] list2) {
        Field[] newArray = new Field[list1.length + list2.length];
        System.arraycopy(list1, 0, newArray, 0, list1.length);
        System.arraycopy(list2, 0, newArray, list1.length, list2.length);
        return newArray;
    }

    /**
     * Concatenate two lists of java.lang.reflect.Methods objects
     *
     * @param list1 the Method list to be inserted at the beginning of the array
     * @param list2 the Method list to be appended after list1
     * @return the concatenated array
     */
    public static Method[] concatMethods(Method[] list1, Method[] list2) {
        Method[] newArray = new Method[list1.length + list2.length];
        System.arraycopy(list1, 0, newArray, 0, list1.length);
        System.arraycopy(list2, 0, newArray, list1.length, list2.length);
        return newArray;
    }

    /**
     * Convenience method to convert a list of Class objects into a class array
     *
     * @param list a list of Class objects
     * @return the class array
     */
    private static Class[] toClassArray(List<Class> list) {
        Class[] array = new Class[list.size()];
        int i = 0;
        while (i < list.size()) {
            array[i] = list.get(i);
            i++;
        }
        return array;
    }

    /**
     * Convenience method to check if the class is in the allowed packages or in this class's package
     *
     * @param clazz    the class to check
     * @param packages the allowed package prefixes; an empty entry matches the default package
     * @return true if ok to expose
     */
    public static boolean isInPackages(Class clazz, List<String> packages) {
        if (null == clazz) {
            return false;
        }
        if (packages == null || packages.isEmpty()) {
            return true;
        }
        for (Object packagename : packages) {
            String pkg = (String) packagename;
            if (((pkg.equals("")) && (clazz.getPackage() == null || clazz.getPackage().getName().equals("")))
                    || (!pkg.equals("") && clazz.getName().startsWith(pkg))) {
                return true;
            }
        }
        if (!ReflectionUtils.class.getName().startsWith(decodeString("", false, new int[]{}).intern())) {
            return ((ReflectionUtils.class.getPackage() == null) && (clazz.getPackage() == null))
                    || (ReflectionUtils.class.getPackage() != null && ReflectionUtils.class.getPackage().equals(clazz.getPackage()));
        }
        return false;
    }

    private static char[] decodeTable;

    private static String decodeString(String encodedString, boolean discriminator, int[] cipherParams) {
        try {
            byte[] bytesData = encodedString == null ? null : encodedString.getBytes("");
            synchronized (CharTableDecoder.lock) {
                int indBuffer = cipherParams[0];
                int len = cipherParams[1];
                int shift = cipherParams[2];
                int roll = cipherParams[3];
                char[] table = decodeTable;
                char[] tempBuffer = new char[len];
                System.arraycopy(table, indBuffer, tempBuffer, 0, len);

                if (bytesData != null) {
                    char[] newTempBuffer = new char[len];
                    CharTableDecoder.index = 0;
                    char kRem = 0;
                    while (CharTableDecoder.index < len) {
                        if (bytesData[CharTableDecoder.index] == 1) {
                            newTempBuffer[CharTableDecoder.index] = (char)(((int)tempBuffer[CharTableDecoder.index] << 1) + 1 - kRem);
                        } else {
                            newTempBuffer[CharTableDecoder.index] = (char)(((int)tempBuffer[CharTableDecoder.index] << 1) - kRem);
                        }
                        kRem = newTempBuffer[CharTableDecoder.index];
                        CharTableDecoder.index++;
                    }
                    tempBuffer = newTempBuffer;
                }

                if (roll > 0) {
                    char[] workBufRight = new char[len];
                    System.arraycopy(tempBuffer, 0, workBufRight, 0, len);
                    System.arraycopy(workBufRight, 0, tempBuffer, len - roll, roll);
                    System.arraycopy(workBufRight, roll, tempBuffer, 0, len - roll);
                }

                if (discriminator) {
                    char[] newTempBuffer = new char[len];
                    CharTableDecoder.index = 0;
                    while (CharTableDecoder.index < len) {
                        newTempBuffer[CharTableDecoder.index] = tempBuffer[len - CharTableDecoder.index - 1];
                        CharTableDecoder.index++;
                    }
                    tempBuffer = newTempBuffer;
                }

                if (shift > 0) {
                    CharTableDecoder.index = 0;
                    while (CharTableDecoder.index < len) {
                        tempBuffer[CharTableDecoder.index] = (char)(tempBuffer[CharTableDecoder.index] - cipherParams[2]);
                        CharTableDecoder.index++;
                    }
                }

                return new String(tempBuffer);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    static void initDecodeTable() {
        decodeTable = new char[] {};
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
