package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionCommand extends SafeGetter implements CommandHandler {
    public static final String DEFAULT_TARGET = StringFog.decrypt("", "");
    public static final String SETTER_NAME = StringFog.decrypt("", "");
    public static final String GETTER_NAME = StringFog.decrypt("", "");
    public static final String SETTER_SOURCE = StringFog.decrypt("", "");
    public static final String GETTER_SOURCE = StringFog.decrypt("", "");
    public static final String SETTER_DURATION = StringFog.decrypt("", "");
    public static final String GETTER_DURATION = StringFog.decrypt("", "");
    public static final String SETTER_ENABLED = StringFog.decrypt("", "");
    public static final String GETTER_ENABLED = StringFog.decrypt("", "");
    public static final String SETTER_TOKEN = StringFog.decrypt("", "");
    public static final String GETTER_TOKEN = StringFog.decrypt("", "");
    public static final String SETTER_CACHED = StringFog.decrypt("", "");
    public static final String GETTER_CACHED = StringFog.decrypt("", "");
    public static final String SETTER_EXTRAS = StringFog.decrypt("", "");
    public static final String GETTER_EXTRAS = StringFog.decrypt("", "");
    public static final String METHOD_TO_JSON = StringFog.decrypt("", "");
    public static final String METHOD_TO_JSON_FULL = StringFog.decrypt("", "");
    public String name;
    public String source = "";
    public double duration = -1.0;
    public boolean enabled;
    public String token;
    public boolean cached = false;
    public JSONObject extras;

    @Override
    public final Object handle(final AdSession instance, final String methodName, final ArrayList args, final ResponseSink cache, final AdCache warnings) {
        try {
            char c = '\uffff';
            switch (methodName.hashCode()) {
                case -2010356102:
                    if (methodName.equals(SessionCommand.METHOD_TO_JSON)) {
                        c = '\u000e';
                        break;
                    }
                    break;
                case -1879931215:
                    if (methodName.equals(SessionCommand.GETTER_EXTRAS)) {
                        c = '\r';
                        break;
                    }
                    break;
                case -1679773410:
                    if (methodName.equals(SessionCommand.SETTER_TOKEN)) {
                        c = '\b';
                        break;
                    }
                    break;
                case -1457409854:
                    if (methodName.equals(SessionCommand.GETTER_NAME)) {
                        c = '\u0001';
                        break;
                    }
                    break;
                case -1105800003:
                    if (methodName.equals(SessionCommand.SETTER_EXTRAS)) {
                        c = '\f';
                        break;
                    }
                    break;
                case -1033133001:
                    if (methodName.equals(SessionCommand.SETTER_DURATION)) {
                        c = '\u0004';
                        break;
                    }
                    break;
                case -869156349:
                    if (methodName.equals(SessionCommand.METHOD_TO_JSON_FULL)) {
                        c = '\u000f';
                        break;
                    }
                    break;
                case -303276684:
                    if (methodName.equals(SessionCommand.GETTER_SOURCE)) {
                        c = '\u0003';
                        break;
                    }
                    break;
                case 91962794:
                    if (methodName.equals(SessionCommand.GETTER_TOKEN)) {
                        c = '\t';
                        break;
                    }
                    break;
                case 701278346:
                    if (methodName.equals(SessionCommand.SETTER_ENABLED)) {
                        c = '\u0006';
                        break;
                    }
                    break;
                case 1006114614:
                    if (methodName.equals(SessionCommand.SETTER_NAME)) {
                        c = '\u0000';
                        break;
                    }
                    break;
                case 1009851624:
                    if (methodName.equals(SessionCommand.SETTER_SOURCE)) {
                        c = '\u0002';
                        break;
                    }
                    break;
                case 1314266045:
                    if (methodName.equals(SessionCommand.SETTER_CACHED)) {
                        c = '\n';
                        break;
                    }
                    break;
                case 1402845873:
                    if (methodName.equals(SessionCommand.GETTER_CACHED)) {
                        c = '\u000b';
                        break;
                    }
                    break;
                case 1641431166:
                    if (methodName.equals(SessionCommand.GETTER_ENABLED)) {
                        c = '\u0007';
                        break;
                    }
                    break;
                case 1712841667:
                    if (methodName.equals(SessionCommand.GETTER_DURATION)) {
                        c = '\u0005';
                        break;
                    }
                    break;
            }
            switch (c) {
                case '\u0000':
                    this.name = SafeGetter.getInstanceAt(args, 0, String.class);
                    return null;
                case '\u0001':
                    return this.name;
                case '\u0002':
                    this.source = SafeGetter.getInstanceAt(args, 0, String.class);
                    return null;
                case '\u0003':
                    return this.source;
                case '\u0004':
                    this.duration = SafeGetter.getInstanceAt(args, 0, Double.class);
                    return null;
                case '\u0005':
                    return this.duration;
                case '\u0006':
                    this.enabled = SafeGetter.getInstanceAt(args, 0, Boolean.class);
                    return null;
                case '\u0007':
                    return this.enabled;
                case '\b':
                    this.token = SafeGetter.getInstanceAt(args, 0, String.class);
                    return null;
                case '\t':
                    return this.token;
                case '\n':
                    this.cached = SafeGetter.getInstanceAt(args, 0, Boolean.class);
                    return null;
                case '\u000b':
                    return this.cached;
                case '\f':
                    this.extras = SafeGetter.getInstanceAt(args, 0, JSONObject.class);
                    return null;
                case '\r':
                    return this.extras;
                case '\u000e':
                    return this.buildUrl();
                case '\u000f':
                    return this.toJsonObject();
                default:
                    new InitFailureException(instance, warnings, SessionCommand.DEFAULT_TARGET, methodName).report(instance.getDebugTag());
                    return null;
            }
        }
        catch (Exception e) {
            SafeErrorReporter.report(instance.getDebugTag(), MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder(), methodName)), e, null);
            return null;
        }
    }

    public final String buildUrl() {
        return MessageFormatter.format("", "", new StringBuilder().append(StringFog.decrypt("", "")).append(this.source), this.enabled ? StringFog.decrypt("", "") : StringFog.decrypt("", ""));
    }

    public final JSONObject toJsonObject() {
        final JSONObject jsonObject = new JSONObject();
        final JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put(EventKeys.NAME, this.name);
            if (this.duration > -1.0) {
                jsonObject2.put(EventKeys.DURATION, this.duration);
            }
            jsonObject2.put(EventKeys.TOKEN, this.token);
            if (this.extras != null) {
                jsonObject2.put(EventKeys.EXTRAS, this.extras);
            }
        }
        catch (JSONException ex) {}
        try {
            if (jsonObject2.length() > 0) {
                if (this.cached) {
                    jsonObject2.put(EventKeys.CACHED, true);
                }
                jsonObject.put(EventKeys.SESSION, jsonObject2);
            }
        }
        catch (JSONException ex2) {}
        return jsonObject;
    }
}
