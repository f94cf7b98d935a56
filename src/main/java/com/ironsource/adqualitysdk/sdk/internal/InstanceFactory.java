/*
 * Builds an object reflectively from a list of arguments. Element 0 is the class, element 1 is the
 * constructor arguments, and element 2 is an optional list of parameter types. When types are
 * given, that exact public constructor is used. Otherwise the first public constructor whose arity
 * and argument types fit is chosen. Every reflection failure is rethrown as a TrackedException
 * that records the class name, the arguments and, if present, the types.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class InstanceFactory extends SafeGetter {
    public static Object newInstance2(final AdSession adSession, final ArrayList list) {
        final Class<?> instanceAt = (Class<?>)SafeGetter.getInstanceAt(list, 0, Class.class);
        List list2 = new ArrayList();
        // Without element 1, the argument list stays empty, so only a no-argument constructor can
        // be chosen.
        if (list.size() > 1) {
            list2 = SafeGetter.getInstanceAt(list, 1, List.class);
        }
        Constructor<?> constructor = null;
        List list3;
        if (list.size() > 2) {
            list3 = SafeGetter.getInstanceAt(list, 2, List.class);
        }
        else {
            list3 = null;
        }
        try {
            if (list3 != null) {
                final Class[] parameterTypes = new Class[list3.size()];
                list3.toArray(parameterTypes);
                final String tag = MethodResolver.TAG;
                // The arguments are passed by position and must line up with parameterTypes.
                // getConstructor only finds public constructors.
                return instanceAt.getConstructor((Class<?>[])parameterTypes).newInstance(list2.toArray());
            }
            final String tag = MethodResolver.TAG;
            final Constructor<?>[] constructors = instanceAt.getConstructors();
            // Pick the first public constructor whose parameter types accept the given arguments.
            for (int length = constructors.length, i = 0; i < length; ++i) {
                final Constructor<?> constructor2 = constructors[i];
                // The arity check runs first, so argsMatch is only asked about constructors with
                // the right number of parameters.
                if (constructor2.getParameterTypes().length == list2.size() && MethodResolver.argsMatch(constructor2.getParameterTypes(), list2)) {
                    constructor = constructor2;
                    break;
                }
            }
            // If no constructor matched, constructor is still null, and the call throws. The catch
            // below turns that into a TrackedException.
            return constructor.newInstance(list2.toArray());
        }
        catch (Exception ex) {
            throw new TrackedException(adSession, adSession.adCache, StringFog.decrypt("", "") + instanceAt.getName() + StringFog.decrypt("", "") + list2 + ((list3 != null) ? (StringFog.decrypt("", "") + list3) : ""), ex);
        }
    }

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }
}
