/*
 * Turns one intercepted method call into an event whose name is the fixed event name, a separator
 * and the method name. The call's arguments are merged with the target, which must be a
 * CallbackHolder, and the result is sent three ways: processed synchronously through the session,
 * then posted once to a background thread and once to the main thread. A failure in either post is
 * swallowed, so it cannot stop the other post; any earlier failure is logged with the method and
 * event names.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Forwards an intercepted callback method call, with its arguments, to the ad session. */
public final class HookInvocationHandler
{
    public final ViewBinder hookChain;
    public final String eventName;
    public final boolean wrapArgs;
    public final AdSession eventLog;

    public HookInvocationHandler(ViewBinder hookChain, String eventName, boolean wrapArgs, AdSession eventLog)
    {
        this.hookChain = hookChain;
        this.eventName = eventName;
        this.wrapArgs = wrapArgs;
        this.eventLog = eventLog;
    }

    public final void dispatch(Object target, Method method, Object[] args)
    {
        // A null method yields no event and no log, since both the event name and the error
        // message need its name.
        if (method == null) {
            return;
        }
        try
        {
            StringBuilder sb = new StringBuilder();
            String sep = StringFog.decrypt("", "");
            sb.append(this.eventName).append(sep).append(method.getName());
            String eventListenerName = sb.toString();
            // Throws ClassCastException if the target is not a CallbackHolder; the outer catch
            // logs it, and nothing is processed or posted.
            CallbackHolder holder = (CallbackHolder)target;
            // A null argument array, as for a method with no parameters, becomes an empty list so
            // the merge still runs.
            List argsList = args != null ? Arrays.asList(args) : new ArrayList();
            ArrayList mergedArgs = ViewBinder.mergeArguments(this.hookChain, argsList, new Object[]{holder});
            ArrayList finalArgs;
            // With wrapArgs set, the merged list L is passed as the single element of [L], so the
            // receiver gets one list argument instead of separate arguments.
            if (this.wrapArgs)
            {
                finalArgs = new ArrayList();
                finalArgs.add(mergedArgs);
            }
            else
            {
                finalArgs = mergedArgs;
            }
            ResponseSink callContext = this.eventLog.eventSender;
            AdSession info1 = callContext.session;
            boolean before = true;
            boolean delayed = false;
            // The session processes the event on the calling thread before either posted event is
            // queued.
            AdSession.processAdRequest(info1, eventListenerName, before, delayed, finalArgs);
            // The background and main-thread events differ only in their boolean flag, false here
            // and true below.
            CallEvent backgroundEvent = new CallEvent(callContext, eventListenerName, false, finalArgs);
            try
            {
                TaskRunner.postToBackground(backgroundEvent);
            }
            catch (Throwable ignored) {}
            CallEvent mainEvent = new CallEvent(callContext, eventListenerName, true, finalArgs);
            try
            {
                TaskRunner.postToMain(new RunnableWrapper(mainEvent));
            }
            catch (Throwable ignored) {}
        }
        catch (Throwable t)
        {
            String tag = this.eventLog.getDebugTag();
            ErrorReporter.logError(tag, MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(method.getName()).append(StringFog.decrypt("", "")).append(this.eventName)), t, false);
        }
    }
}
