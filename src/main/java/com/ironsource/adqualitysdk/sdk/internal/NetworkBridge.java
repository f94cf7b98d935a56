/*
 * Base of the per-network bridges that scripts call into. A subclass supplies its handler table,
 * its version text and extra class names. handle routes a script command name to a ResultResolver
 * from handlers, and findClass turns a type name into a Class through a primitive, Class.forName
 * or the subclass. sendEvent hands an ad call to AdSession, then posts start and result events to
 * the background and main threads. Errors from handlers, class loading and event building are
 * reported under logTag and end in null or an early return.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class NetworkBridge extends SafeGetter implements CommandHandler {

    public static final String markerName = StringFog.decrypt("", "");

    public static final String aliasName = StringFog.decrypt("", "");

    public static final String labelName = StringFog.decrypt("", "");

    /**
     * findClass compares names against these, and each one maps to its matching primitive Class;
     * intTypeName, for example, gives Integer.TYPE.
     */
    public static final String intTypeName = StringFog.decrypt("", "");
    public static final String longTypeName = StringFog.decrypt("", "");
    public static final String doubleTypeName = StringFog.decrypt("", "");
    public static final String floatTypeName = StringFog.decrypt("", "");
    public static final String booleanTypeName = StringFog.decrypt("", "");
    public static final String charTypeName = StringFog.decrypt("", "");
    public static final String byteTypeName = StringFog.decrypt("", "");
    public static final String voidTypeName = StringFog.decrypt("", "");
    public static final String shortTypeName = StringFog.decrypt("", "");

    /**
     * Tag used for every error report and for the missing-handler report.
     */
    public final String logTag;

    public String cachedName;
    /**
     * When non-null, getResolvedName returns it instead of the computed name.
     */
    public String resolvedName;
    /**
     * Maps each command name to a ResultResolver. handle reads it outside its try block, so it
     * must be set before the first call.
     */
    public Map handlers;

    public NetworkBridge(String str) {
        logTag = str;
    }

    public abstract HashMap createHandlers();

    public abstract String computeName();

    public abstract Class loadClassByName(String name);

    public boolean isSecondKind() {
        return this instanceof DefaultTypeResolver;
    }

    public boolean isFirstKind() {
        return this instanceof AltRule;
    }

    public final synchronized String resolveName() {
        // Recomputed while the cache is empty, null or equal to a StringFog-decrypted text, so a
        // computeName that gave no usable name is tried again on the next call. The method is
        // synchronized so two threads never compute at once.
        if (TextUtils.isEmpty(cachedName) || cachedName.equals(StringFog.decrypt("", ""))) {
            cachedName = computeName();
        }

        return cachedName;
    }

    public String getResolvedName() {
        return resolvedName != null? resolvedName: resolveName();
    }

    @Override
    public final Object handle(AdSession session, String name, ArrayList args, ResponseSink context, AdCache cache) {
        // An unknown name is reported through InitFailureException and gives null. An exception
        // from the handler is reported with the tag and name and also gives null, so a null result
        // does not tell the cases apart.
        ResultResolver handler = (ResultResolver)this.handlers.get(name);

        try {
            if (handler != null) {
                return handler.resolve(args, context);
            }

            (new InitFailureException(session, cache, this.logTag, name)).report(this.logTag);
        } catch (Exception e) {
            SafeErrorReporter.report(this.logTag, MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(this.logTag), name)), e, null);
        }

        return null;
    }

    public final Class findClass(String name, boolean logErrors) {
        try {
            // A name containing the StringFog-decrypted marker goes straight to Class.forName; a
            // failure there returns null and is logged only when logErrors is set.
            if (name.contains(StringFog.decrypt("", ""))) {
                try {
                    return Class.forName(name);
                } catch (Throwable e) {
                    if (logErrors) {
                        SafeErrorReporter.report(this.logTag, StringFog.decrypt("", "") + name + StringFog.decrypt("", ""), e, null);
                    }

                    return null;
                }
            } else {
                // Other names are matched by hash, then by equals, to a primitive type; index -1
                // means no primitive matched and falls to the subclass's loadClassByName.
                byte typeIndex = -1;
                switch(name.hashCode()) {
                    case -1325958191:
                        if (name.equals(NetworkBridge.doubleTypeName)) {
                            typeIndex = 2;
                        }
                        break;
                    case 104431:
                        if (name.equals(NetworkBridge.intTypeName)) {
                            typeIndex = 0;
                        }
                        break;
                    case 3029738:
                        if (name.equals(NetworkBridge.booleanTypeName)) {
                            typeIndex = 4;
                        }
                        break;
                    case 3039496:
                        if (name.equals(NetworkBridge.byteTypeName)) {
                            typeIndex = 6;
                        }
                        break;
                    case 3052374:
                        if (name.equals(NetworkBridge.charTypeName)) {
                            typeIndex = 5;
                        }
                        break;
                    case 3625364:
                        if (name.equals(NetworkBridge.voidTypeName)) {
                            typeIndex = 7;
                        }
                        break;
                    case 97526364:
                        if (name.equals(NetworkBridge.floatTypeName)) {
                            typeIndex = 3;
                        }
                        break;
                    case 109413500:
                        if (name.equals(NetworkBridge.shortTypeName)) {
                            typeIndex = 8;
                        }
                        break;
                    case 3327612:
                        if (name.equals(NetworkBridge.longTypeName)) {
                            typeIndex = 1;
                        }
                }

                Class result;
                switch(typeIndex) {
                    case 0:
                        result = Integer.TYPE;
                        break;
                    case 1:
                        result = Long.TYPE;
                        break;
                    case 2:
                        result = Double.TYPE;
                        break;
                    case 3:
                        result = Float.TYPE;
                        break;
                    case 4:
                        result = Boolean.TYPE;
                        break;
                    case 5:
                        result = Character.TYPE;
                        break;
                    case 6:
                        result = Byte.TYPE;
                        break;
                    case 7:
                        result = Void.TYPE;
                        break;
                    case 8:
                        result = Short.TYPE;
                        break;
                    default:
                        result = this.loadClassByName(name);
                }

                return result;
            }
        } catch (Throwable e) {
            // Errors from the lookup, including those thrown by loadClassByName, are handled the
            // same way.
            if (logErrors) {
                SafeErrorReporter.report(this.logTag, MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder(), name)), e, null);
            }

            return null;
        }
    }

    /**
     * The list built here is [callback, args...]: sendEvent(cb, sink, m, a, b) gives [cb, a, b].
     * The same list object goes to processAdRequest and to both events.
     */
    public final void sendEvent(CallbackHolder callback, ResponseSink c, String msg, Object... args) {
        CallEvent resultEvent;
        try {
            // Copied into an ArrayList because the fixed-size list from Arrays.asList would reject
            // the add at index 0.
            ArrayList list = new ArrayList(Arrays.asList(args));
            list.add(0, callback);
            AdSession.processAdRequest(c.session, msg, true, false, list);
            CallEvent startEvent = new CallEvent(c, msg, false, list);
            try {
                TaskRunner.postToBackground(startEvent);
            } catch (Throwable ignored) {
                // failures of the start event are ignored
            }
            resultEvent = new CallEvent(c, msg, true, list);
        } catch (Throwable e) {
            // A failure before this point, such as in processAdRequest, is reported and skips the
            // main-thread result event.
            SafeErrorReporter.report(logTag, StringFog.decrypt("", "") + this, e, null);
            return;
        }

        try {
            // The result event runs on the main thread, wrapped in RunnableWrapper, while the
            // start event went to the background, so this method does not fix their relative
            // order.
            TaskRunner.postToMain(new RunnableWrapper(resultEvent));
        } catch (Throwable ignored) {
            // failures of the result event are ignored
        }
    }
}
