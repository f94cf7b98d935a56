/*
 * Abstract base for rules evaluated against an AdCache and an AdSession. Subclasses implement
 * parse, and callers use parseWithTracking, which keeps the rule on env.items while it runs and
 * wraps unexpected failures in TrackedException. Equality is by runtime class alone, and depth and
 * weight default to 1.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class ParseRule {

    public ParseRule() {

    }


    public abstract BoolResult parse(AdCache env,
                                      AdSession proc);


    @Override
    public boolean equals(Object o) {

        if (this == o) {

            return true;
        }

        if (o == null) {

            return false;
        }

        return getClass() == o.getClass();
    }


    @Override
    public int hashCode() {

        return getClass().hashCode();
    }


    public int getDepth(AdCache env) {

        return 1;
    }


    public int getWeight() {

        return 1;
    }


    public final BoolResult parseWithTracking(AdCache env,
                                               AdSession proc) {

        try {
            // keep this rule on the environment's stack while it runs
            env.items.add(this);
            BoolResult result = parse(env, proc);
            // Removal happens only after parse returns normally. When parse throws, removeItem is
            // not reached and the rule remains in env.items.
            env.removeItem(this);
            return result;
        } catch (SdkException exception) {
            throw exception;
        } catch (Throwable exception) {
            String pattern = StringFog.decrypt("", "");
            String suffix = "\n";
            StringBuilder sb = new StringBuilder();
            sb.append(pattern);
            sb.append(this);
            sb.append(suffix);
            sb.append(exception);
            String msg = sb.toString();
            throw new TrackedException(proc, env, msg, exception);
        }
    }
}
