/*
 * Handles calls on a dynamic proxy that wraps a target object. A call whose method name equals
 * METHOD_NAME returns the target itself. Any other call is first passed to delegate.dispatch,
 * where failures are logged and not rethrown, and is then forwarded to the target through
 * reflection. With no target, methods declared by Object run on this handler, with proxy arguments
 * replaced by their handlers. Any other method returns null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class ProxyInvocationHandler implements InvocationHandler {

    public static final String METHOD_NAME = StringFog.decrypt("", "");
    public final HookInvocationHandler delegate;
    public final Object target;

    public ProxyInvocationHandler(Object target, HookInvocationHandler handler) {
        this.target = target;
        this.delegate = handler;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {

        Object result;

        // this method hands out the wrapped target without invoking anything
        if (METHOD_NAME.equals(method.getName())) {
            try {
                if (METHOD_NAME.equals(method.getName())) {
                    result = target;
                } else {
                    result = null;
                }
            } catch (Throwable throwable) {
                ErrorReporter.logError(StringFog.decrypt("", ""),
                        StringFog.decrypt("", "") + method.getName(),
                        throwable, true);
                result = null;
            }
            return result;
        }

        try {
            // The delegate sees each call before the target runs it, and an exception from the
            // delegate does not stop the forwarding.
            delegate.dispatch(proxy, method, args);
        } catch (Throwable throwable) {
            ErrorReporter.logError(StringFog.decrypt("", ""),
                    StringFog.decrypt("", "") + (target != null ? target.toString() : StringFog.decrypt("", "")) + StringFog.decrypt("", "") + method.getName(),
                    throwable, true);
        }

        if (target != null) {
            // Exceptions thrown by the target come out of Method.invoke wrapped in
            // InvocationTargetException, which this method declares and lets propagate.
            result = method.invoke(target, args);
        } else if (Object.class.equals(method.getDeclaringClass())) {
            if (args != null) {
                try {
                    List<Object> list = new ArrayList<Object>();

                    for (Object arg : args) {
                        // Replacing proxy arguments with their handlers lets equals compare one
                        // proxy against another as handler against handler, since that method runs
                        // on this handler.
                        if (Proxy.isProxyClass(arg.getClass())) {
                            list.add(Proxy.getInvocationHandler(arg));
                        } else {
                            list.add(arg);
                        }
                    }
                    args = list.toArray();
                } catch (Throwable throwable) {
                    ErrorReporter.logError(StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""), throwable, true);
                }
            }

            result = method.invoke(this, args);
        } else {
            // Non-Object methods are not invoked at all when there is no target.
            result = null;
        }

        return result;
    }

}
