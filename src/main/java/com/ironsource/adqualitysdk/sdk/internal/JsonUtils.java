/*
 * Reshapes JSON payloads in several ways. It cuts string values to a length limit in place at
 * every depth. It turns a map of expression strings into ResultChain objects. It fills a fixed
 * four-field stats object, copies or merges objects while optionally dropping the internal key,
 * and converts arrays to lists. truncateStrings and truncateValue call each other, so the
 * recursion covers nested objects and arrays. Per-key limits apply only at the top level. Most
 * failures are logged or swallowed; only truncateValue declares JSONException.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils
{
    public static final String TAG;
    
    static {
        TAG = StringFog.decrypt("", "");
    }
    
    /**
     * A limit found in hashMap for a key overrides the default a for that key only.
     */
    public static void truncateStrings(final JSONObject jsonObject, final int a, final HashMap hashMap) {
        try {
            // names() is taken as a snapshot before the loop, so keys removed during the loop do
            // not upset iteration.
            final JSONArray names = jsonObject.names();
            if (names != null) {
                for (int i = 0; i < names.length(); ++i) {
                    final String optString = names.optString(i);
                    Integer value;
                    if (hashMap != null) {
                        value = (Integer)hashMap.get(optString);
                    }
                    else {
                        value = null;
                    }
                    // A null result means the value was not a string. Nested objects and arrays
                    // were already changed in place, and numbers and booleans are left as they
                    // are.
                    final String truncateValue = truncateValue(jsonObject.opt(optString), (value != null) ? value : a);
                    if (truncateValue != null) {
                        // An empty string is stored as null, which removes the key.
                        String value2;
                        if (truncateValue.equals("")) {
                            value2 = null;
                        }
                        else {
                            value2 = truncateValue;
                        }
                        jsonObject.put(optString, value2);
                    }
                }
            }
        }
        catch (JSONException ex) {
            Logger.logErrorWithThrowable(JsonUtils.TAG, JsonUtils.TAG, StringFog.decrypt("", ""), ex, null, false);
        }
    }
    
    public static String truncateValue(final Object o, final int n) throws JSONException {
        if (o instanceof JSONObject) {
            // Nested objects receive the parent's limit n and no per-key map, so per-key limits do
            // not reach inside them.
            truncateStrings((JSONObject)o, n, null);
        }
        else if (o instanceof JSONArray) {
            final JSONArray jsonArray = (JSONArray)o;
            for (int i = 0; i < jsonArray.length(); ++i) {
                final String truncateValue = truncateValue(jsonArray.opt(i), n);
                if (truncateValue != null) {
                    // Only string elements are replaced. Unlike object keys, an empty string in an
                    // array stays in place instead of being removed.
                    jsonArray.put(i, truncateValue);
                }
            }
        }
        else if (o instanceof String) {
            final String str = (String)o;
            // For example, with n=5, "abcdefgh" keeps "abcde", which is passed to
            // MessageFormatter.format to build the returned text. With n=0, every non-empty string
            // is cut to nothing.
            if (str.length() > n) {
                return MessageFormatter.format("", "", new StringBuilder().append(str.substring(0, n)));
            }
            return str;
        }
        return null;
    }
    
    /**
     * Returns null for null input. Otherwise it keeps the JSON key order and maps each key to its
     * parsed chain.
     */
    public static LinkedHashMap parseResults(final JSONObject jsonObject, final HandlerConfigMapper resultSource) {
        if (jsonObject != null) {
            final LinkedHashMap<String, ResultChain> m = new LinkedHashMap<String, ResultChain>();
            final Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                final String s = keys.next();
                ResultChain chain;
                try {
                    String expression = jsonObject.optString(s);
                    // Only genuine string values get the fixed prefix and suffix. Numbers and
                    // other values are tokenized from their optString form as they are.
                    if (jsonObject.opt(s) instanceof String) {
                        expression = StringFog.decrypt("", "") + expression + StringFog.decrypt("", "");
                    }
                    final ArrayList list = ExpressionTokenizer.tokenize(resultSource.source.tag, expression, expression);
                    chain = new ExpressionParser().parseTernary(list);
                }
                catch (Throwable t) {
                    SafeErrorReporter.report(resultSource.source.tag, MessageFormatter.append("", "", new StringBuilder(), s).append(StringFog.decrypt("", "")).append(jsonObject.optString(s)).toString(), t, null);
                    // A value that fails to parse is reported, and the key is still added with a
                    // null chain, so callers see every input key.
                    chain = null;
                }
                m.put(s, chain);
            }
            return m;
        }
        return null;
    }
    
    /**
     * Any n3 of 0 or more writes all four given values. A negative n3, such as -1, writes -1 into
     * all four fields instead.
     */
    public static JSONObject buildStats(final int n, final int n2, final long n3, final long n4) {
        final JSONObject jsonObject = new JSONObject();
        try {
            if (n3 > -1L) {
                jsonObject.put(StringFog.decrypt("", ""), n);
                jsonObject.put(StringFog.decrypt("", ""), n2);
                jsonObject.put(StringFog.decrypt("", ""), n3);
                jsonObject.put(StringFog.decrypt("", ""), n4);
                return jsonObject;
            }
            jsonObject.put(StringFog.decrypt("", ""), -1);
            jsonObject.put(StringFog.decrypt("", ""), -1);
            jsonObject.put(StringFog.decrypt("", ""), -1);
            jsonObject.put(StringFog.decrypt("", ""), -1);
            return jsonObject;
        }
        catch (JSONException ex) {
            Logger.logErrorWithThrowable(JsonUtils.TAG, JsonUtils.TAG, StringFog.decrypt("", ""), ex, null, false);
            return jsonObject;
        }
    }
    
    public static JSONObject copyAndStrip(final JSONObject jsonObject, final boolean b) {
        if (jsonObject != null) {
            try {
                // The object is deep-copied by serializing and reparsing it, so removing the
                // internal key never touches the caller's object.
                final JSONObject jsonObject2 = new JSONObject(jsonObject.toString());
                if (b) {
                    jsonObject2.remove(EventKeys.INTERNAL);
                }
                return jsonObject2;
            }
            catch (JSONException ex) {}
        }
        // Both a null input and a failed reparse yield an empty object, never null.
        return new JSONObject();
    }
    
    /**
     * Values from jsonObject2 overwrite same-named keys in jsonObject. If either argument is null,
     * nothing happens.
     */
    public static void mergeInto(final JSONObject jsonObject, final JSONObject jsonObject2, final boolean b) {
        if (jsonObject != null && jsonObject2 != null) {
            final Iterator<String> keys = jsonObject2.keys();
            while (keys.hasNext()) {
                final String s = keys.next();
                try {
                    jsonObject.put(s, jsonObject2.opt(s));
                }
                catch (JSONException ex) {}
            }
            if (b) {
                // The internal key is removed after merging, so it is dropped even if only the
                // target already held it.
                jsonObject.remove(EventKeys.INTERNAL);
            }
        }
    }
    
    public static List toList(final JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        final ArrayList<Object> list = new ArrayList<Object>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            final Object opt = jsonArray.opt(i);
            // Elements for which opt returns null are skipped, so the list can be shorter than the
            // array. JSONObject.NULL entries are kept because they are not Java null.
            if (opt != null) {
                list.add(opt);
            }
        }
        return list;
    }
}
