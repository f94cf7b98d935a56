/*
 * A script function built from a JSON spec. Its parameter names are read from one key and encoded,
 * and its body is parsed from another key by QueryBuilder. Parse failures are reported rather than
 * thrown, which leaves the body null. invokeWithArgs binds the arguments to the parameter names in
 * a new AdCache and evaluates the body. invoke does the same, using the cache's root as the lookup
 * parent. computeDepth gives an offset derived from the chain of parents; it is cached after the
 * first call and is used in error positions.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScriptFunction {
    private static final String PARAMETERS = StringFog.decrypt("", "");
    private static final String SPEC = StringFog.decrypt("", "");
    /**
     * Encoded parameter names in spec order; invokeWithArgs needs exactly this many arguments.
     */
    public final String[] argNames;
    public final ParseRule body;
    /**
     * -1 means not yet computed; computeDepth fills it in on first use.
     */
    public int depth = -1;
    public final AppConfig definition;
    public final String name;
    public final ScriptFunction parent;

    public ScriptFunction(AppConfig definition, String name, JSONObject spec, ScriptFunction parent) {
        this.definition = definition;
        this.name = KeyEncoder.encode(name);
        this.parent = parent;
        // build parameter list
        final JSONArray jsonParameterNames = spec.optJSONArray(PARAMETERS);
        final List<String> parameterNames;
        if (jsonParameterNames != null) {
            parameterNames = new ArrayList<>();
            for (int i = 0; i < jsonParameterNames.length(); i++) {
                final String encoded = KeyEncoder.encode(jsonParameterNames.optString(i));
                // Names whose encoding is null are dropped, so argNames can be shorter than the
                // spec's array.
                if (encoded != null) {
                    parameterNames.add(encoded);
                }
            }
        } else {
            parameterNames = new ArrayList<>();
        }
        // build argNames array
        this.argNames = new String[parameterNames.size()];
        parameterNames.toArray(this.argNames);
        // parse the spec
        final String appName = definition.appName;
        final String apiKey = definition.apiKey;
        ParseRule parsedBody = null;
        try {
            // The body is parsed under the raw name, while this.name holds the encoded form.
            parsedBody = QueryBuilder.buildQuery(appName, name, spec.optString(SPEC));
        } catch (final ParseException pe) {
            final String err = StringFog.decrypt("", "")
                    + this.name + StringFog.decrypt("", "")
                    + (computeDepth() + pe.position) +
                    StringFog.decrypt("", "")+ pe.getMessage();
            new RemoteCallError(appName, apiKey, name, computeDepth(), err, pe).report(appName);
        } catch (final Throwable t) {
            final String err = StringFog.decrypt("", "")
                    + this.name + StringFog.decrypt("", "")
                    + t.getMessage();
            // Any other failure is reported through SafeErrorReporter, which swallows its own
            // errors, so construction still finishes with a null body.
            SafeErrorReporter.report(appName, err, t, new RemoteCallError(
                    appName, apiKey, name, computeDepth(), err));
        }
        this.body = parsedBody;
    }

    @Override
    public final String toString() {
        return StringFog.decrypt("", "")+ this.name + StringFog.decrypt("", "")
                + String.join(StringFog.decrypt("", ""), this.argNames) +
                StringFog.decrypt("", "") + ((this.body != null) ? this.body.toString() :
                StringFog.decrypt("", ""));
    }

    public final BoolResult invokeWithArgs(final AdCache parentCacheForNaming,
                              final AdCache parentCacheForLookup,
                              final AdSession session,
                              final List<?> arguments) {
        // map parameter names to argument values
        final List<String> parameterNames = Arrays.asList(this.argNames);
        final HashMap<String, Object> argumentsMap;
        // On a count mismatch the error is reported, but evaluation still goes ahead, with a null
        // argument map in the new cache.
        if (arguments.size() != parameterNames.size()) {
            final String err = this.name + StringFog.decrypt("", "")
                    + parameterNames.size() + StringFog.decrypt("", "")
                    + arguments.size();
            SafeErrorReporter.report(session.getDebugTag(), err, null, null);
            argumentsMap = null;
        } else {
            argumentsMap = new HashMap<>();
            for (int i = 0; i < arguments.size(); i++) {
                // If two parameters share a name, the later argument wins.
                argumentsMap.put(parameterNames.get(i), arguments.get(i));
            }
        }
        // construct new AdCache
        final AdCache newCache = new AdCache(
                argumentsMap, parentCacheForLookup, this, parentCacheForNaming, parentCacheForLookup == null);
        // evaluate body
        final BoolResult result;
        final ParseRule expressionAdapter = body;
        // A null body, left by a failed parse, gives a reported TrackedException and a null
        // result, which callers have to handle.
        if (expressionAdapter != null) {
            result = expressionAdapter.parseWithTracking(newCache, session);
        } else {
            final String errMsg = MessageFormatter.format("", "",
                    new StringBuilder().append(StringFog.decrypt("", "")).append(this.name));
            new TrackedException(session, newCache, errMsg, null).report(session.getDebugTag());
            result = null;
        }
        return result;
    }

    public final int computeDepth() {
        // Recurses up the parent chain once and then caches the result. A top-level function is 1.
        // A child of it whose body has weight 4 gets 1 + 4 + 1 = 6, and a parent without a body
        // counts as weight 1.
        if (this.depth == -1) {
            if (this.parent == null) {
                this.depth = 1;
            } else {
                this.depth = this.parent.computeDepth() +
                        ((this.parent.body != null) ? this.parent.body.getWeight() : 1) + 1;
            }
        }
        return this.depth;
    }

    public final BoolResult invoke(final AdCache cache,
                      final AdSession session,
                      final List<?> arguments) {
        // Uses the given cache for naming and its root for lookup.
        return this.invokeWithArgs(cache, cache.root, session, arguments);
    }
}
