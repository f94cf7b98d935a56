/*
 * Applies string commands, with positional arguments, to one MethodCallState owned by the handler.
 * Commands build up that state across calls until a reset command clears it, and a read command
 * returns it. Successful commands return the handler itself, so a null result always means an
 * unknown command or a failed one. Argument reads go through SafeGetter, so a wrong type or
 * missing argument ends in the catch block.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

/**
 * Command handler that configures a {@link MethodCallState}.
 */
public final class MethodCallHandler extends SafeGetter implements CommandHandler {

    public static final String CMD_ADD_CLASS = StringFog.decrypt("", "");
    public static final String CMD_SET_ENABLED = StringFog.decrypt("", "");
    public static final String CMD_SET_FLAGS = StringFog.decrypt("", "");
    public static final String CMD_SET_CLASS = StringFog.decrypt("", "");
    public static final String CMD_SET_LIST = StringFog.decrypt("", "");
    public static final String CMD_SET_INDEX = StringFog.decrypt("", "");

    /**
     * One state per handler instance, shared by every command sent to it, so interleaved callers
     * see each other's changes.
     */
    public final MethodCallState state = new MethodCallState();

    @Override
    public final Object handle(final AdSession session, String cmd, final ArrayList args, ResponseSink ctx, final AdCache dependencies) {
        try {
            // add class to the items
            if (cmd.equals(CMD_ADD_CLASS)) {
                // A null argument passes the type check and is added as a null entry.
                Class type = SafeGetter.getInstanceAt(args, 0, Class.class);
                // Items only accumulate, and the list empties only on reset.
                state.items.add(type);

            // set target class
            } else if (cmd.equals(CMD_SET_CLASS)) {
                Class methodClass = SafeGetter.getInstanceAt(args, 0, Class.class);
                state.targetClass = methodClass;

            // set mode
            } else if (cmd.equals(CMD_SET_FLAGS)) {
                // A null Integer argument fails when unboxed, and the catch block reports it.
                int mode = (int) SafeGetter.getInstanceAt(args, 0, Integer.class);
                state.mode = mode;

            // enable or disable
            } else if (cmd.equals(CMD_SET_ENABLED)) {
                boolean value = (boolean) SafeGetter.getInstanceAt(args, 0, Boolean.class);
                state.enabled = value;

            // apply class flag
            } else if (cmd.equals(StringFog.decrypt("", ""))) {
                // The mask and the flags in the next branch are OR-accumulated. Sending 1 and then
                // 4 leaves 5, and no command clears single bits, only reset.
                state.mask |= (int) SafeGetter.getInstanceAt(args, 0, Integer.class);
            } else if (cmd.equals(StringFog.decrypt("", ""))) {
                state.flags |= (int) SafeGetter.getInstanceAt(args, 0, Integer.class);
            } else if (cmd.equals(StringFog.decrypt("", ""))) {
                boolean forceFlag = (boolean) SafeGetter.getInstanceAt(args, 0, Boolean.class);

                // A call with only the boolean argument stores -1 as the default value.
                int lastIndex = -1;
                if (args.size() > 1) {
                    lastIndex = (int) SafeGetter.getInstanceAt(args, 1, Integer.class);
                }

                state.hasDefault = forceFlag;
                state.defaultValue = lastIndex;

            // set List to be used by the method call
            } else if (cmd.equals(CMD_SET_LIST)) {
                List params = SafeGetter.getInstanceAt(args, 0, List.class);
                state.arguments = params;

            // set index
            } else if (cmd.equals(CMD_SET_INDEX)) {
                int index = (int) SafeGetter.getInstanceAt(args, 0, Integer.class);
                state.index = index;

            // return the configured state
            } else if (cmd.equals(StringFog.decrypt("", ""))) {
                // Returns the live state object, so later commands on this handler keep changing
                // what the caller holds.
                return state;

            } else if (cmd.equals(StringFog.decrypt("", ""))) {
                state.reset();
            } else {
                // Unrecognized commands are reported and return null rather than throwing.
                String message = StringFog.decrypt("", "");
                new InitFailureException(session, dependencies, message, cmd).report(session.getDebugTag());
                return null;
            }
        } catch (Exception e) {
            // Any failure inside a command, such as a bad cast or a missing argument, is reported
            // with the command name and turned into null.
            String location2 = MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder(), cmd));
            SafeErrorReporter.report(session.getDebugTag(), location2, e, null);
            return null;
        }
        // Returning this lets callers tell success apart from the null returned on failure.
        return this;
    }
}
