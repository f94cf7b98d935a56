/*
 * Expression node holding a normalized class-name string. Evaluation drops a fixed-length trailing
 * suffix and looks up the rest through the session's NetworkBridge, then wraps the resulting Class
 * in a BoolResult. Equality and hashCode depend only on the stored string, after super.equals
 * passes.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ClassNameExpression extends ResultChain {

    public final String value;


    public ClassNameExpression(String className) {

        value = StringNormalizer.normalize(className);
    }


    @Override
    public final boolean equals(Object o) {

        if (this == o) {

            return true;
        }

        if (!super.equals(o)) {

            return false;
        }

        ClassNameExpression that = (ClassNameExpression) o;
        return value != null ? value.equals(that.value) : that.value == null;
    }


    @Override
    public final int hashCode() {

        return value != null ? value.hashCode() : 0;
    }


    @Override
    public final String toString() {

        return value;
    }


    @Override
    public final BoolResult execute(AdCache env, AdSession proc) {

        NetworkBridge locator = proc.classResolver;
        // strip the trailing suffix to get the plain class name
        String className = value.substring(0, value.length() -
                StringFog.decrypt("", ""
                ).length());
        Class clazz = locator.findClass(className, true);
        return new BoolResult(clazz);
    }
}
