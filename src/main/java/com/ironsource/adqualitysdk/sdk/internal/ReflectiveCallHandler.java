/*
 * Lets scripted commands fill in one shared CallState step by step. Setter commands change a field
 * and return the handler itself, so commands can be chained. One command returns the state object,
 * one resets it, and any unrecognised command is reported and yields null. The state persists
 * across handle calls until the reset command is received.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class ReflectiveCallHandler extends SafeGetter implements CommandHandler {
    public static final String METHOD_ADD_CLASS = StringFog.decrypt("", "");
    public static final String METHOD_SET_BOOLEAN = StringFog.decrypt("", "");
    public static final String METHOD_SET_INT = StringFog.decrypt("", "");
    public static final String METHOD_SET_CLASS = StringFog.decrypt("", "");
    /**
     * One CallState per handler instance. Every command on this handler reads or writes it, so
     * state from earlier commands carries over into later ones.
     */
    public final CallState state = new CallState();

    @Override
    public final Object handle(AdSession session, String command, ArrayList args, ResponseSink callContext, AdCache cache) {
        try {
            // The command names are decrypted at runtime, so they are matched by hash first
            int index;
            // Each hash case still checks equals, so a different string with the same hash falls
            // through to -1. The resulting index only selects a branch in the second switch.
            switch (command.hashCode()) {
                case -1347544616:
                    if (command.equals(METHOD_SET_BOOLEAN)) {
                        index = 2;
                        break;
                    }
                    index = -1;
                    break;
                case -923635536:
                    if (command.equals(METHOD_SET_CLASS)) {
                        index = 0;
                        break;
                    }
                    index = -1;
                    break;
                case -216533736:
                    if (command.equals(METHOD_SET_INT)) {
                        index = 1;
                        break;
                    }
                    index = -1;
                    break;
                case 94094958:
                    if (command.equals(StringFog.decrypt("", ""))) {
                        index = 8;
                        break;
                    }
                    index = -1;
                    break;
                case 108404047:
                    if (command.equals(StringFog.decrypt("", ""))) {
                        index = 7;
                        break;
                    }
                    index = -1;
                    break;
                case 387034026:
                    if (command.equals(StringFog.decrypt("", ""))) {
                        index = 5;
                        break;
                    }
                    index = -1;
                    break;
                case 391966482:
                    if (command.equals(StringFog.decrypt("", ""))) {
                        index = 3;
                        break;
                    }
                    index = -1;
                    break;
                case 1067445448:
                    if (command.equals(METHOD_ADD_CLASS)) {
                        index = 6;
                        break;
                    }
                    index = -1;
                    break;
                case 1423210564:
                    if (command.equals(StringFog.decrypt("", ""))) {
                        index = 4;
                        break;
                    }
                    index = -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            switch (index) {
                case 0: {
                    Class cls = SafeGetter.getInstanceAt(args, 0, Class.class);
                    this.state.resultClass = cls;
                    return this;
                }
                case 1: {
                    // A missing or non-integer argument leads to an exception here, for example
                    // when a null is unboxed. The catch below then reports it and returns null.
                    int code = SafeGetter.getInstanceAt(args, 0, Integer.class);
                    this.state.resultCode = code;
                    return this;
                }
                case 2: {
                    boolean res = SafeGetter.getInstanceAt(args, 0, Boolean.class);
                    this.state.hasResult = res;
                    return this;
                }
                case 6: {
                    Class cls = SafeGetter.getInstanceAt(args, 0, Class.class);
                    this.state.argClasses.add(cls);
                    return this;
                }
                // Clears everything collected so far, including the argument classes. Without
                // this, a second call description would inherit the mask, flags and classes of the
                // first.
                case 7: {
                    CallState st = this.state;
                    st.reset();
                    return this;
                }
                // Returns the live state object, not a copy, so later setter commands on this
                // handler also change what the caller already holds.
                case 8: {
                    CallState origSt = this.state;
                    return origSt;
                }
                case 3: {
                    int idx = SafeGetter.getInstanceAt(args, 0, Integer.class);
                    BaseState st = this.state;
                    // Bits are ORed in, so repeated calls accumulate and never clear a bit. For
                    // example, mask 2 followed by argument 4 gives 6; only reset brings it back to
                    // zero.
                    st.mask = idx | st.mask;
                    return this;
                }
                case 4: {
                    int idx = SafeGetter.getInstanceAt(args, 0, Integer.class);
                    BaseState st = this.state;
                    st.flags = idx | st.flags;
                    return this;
                }
                case 5: {
                    boolean def = SafeGetter.getInstanceAt(args, 0, Boolean.class);
                    // The second argument is optional: with one argument, defaultValue becomes -1,
                    // so a call with only the flag true stores true and -1.
                    int val = args.size() > 1 ? SafeGetter.getInstanceAt(args, 1, Integer.class) : -1;
                    BaseState st = this.state;
                    st.hasDefault = def;
                    st.defaultValue = val;
                    return this;
                }
                // An unrecognised command is reported through InitFailureException together with
                // the command text, and the null return tells the caller that nothing was handled.
                default: {
                    new InitFailureException(
                            session,
                            cache,
                            StringFog.decrypt("", ""),
                            command).report(session.getDebugTag());
                    return null;
                }
            }
        } catch (Exception e) {
            SafeErrorReporter.report(
                    session.getDebugTag(),
                    MessageFormatter.format(
                            "",
                            "",
                            MessageFormatter.append(
                                    "",
                                    "",
                                    new StringBuilder(),
                                    command)),
                    e,
                    null);
            return null;
        }
    }
}
