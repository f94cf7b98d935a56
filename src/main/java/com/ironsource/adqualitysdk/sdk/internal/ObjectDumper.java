/*
 * Turns an arbitrary object graph into one text string. dump picks a branch by the value's type.
 * References are unwrapped, and strings and characters are escaped. JSON values, maps,
 * collections, arrays, Bundles and SharedPreferences are flattened through dumpMap and
 * dumpCollection. Other objects of whitelisted classes are walked field by field through
 * reflection. Each instance keeps state across calls: the objects already expanded, the long
 * strings already written and the current depth. All dumps made by one dumper share that state, so
 * repeated or cyclic references collapse to a short class-name-and-hash form.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ObjectDumper {

    /**
     * Checked through MethodResolver.isAllowedClass: values of other classes print as name and
     * hash only, and field gathering stops at the first superclass that is not allowed.
     */
    public final List classWhitelist;

    /**
     * Objects already expanded by reflection; meeting one again, including through a cycle, gives
     * only the short form. This class only ever adds to it.
     */
    public final HashSet seenObjects = new HashSet();
    /**
     * Strings longer than 30 characters that were already written once, whether as values or as
     * toString identities.
     */
    public final HashSet seenStrings = new HashSet();

    /**
     * Objects are expanded only while depth is at most this value; depth counts nested reflective
     * expansions only, since maps and collections do not change it. With 0, the top object is
     * expanded but its object-valued fields get the short form.
     */
    public final int maxDepth;

    public int depth = 0;

    public ObjectDumper(List classWhitelist, int maxDepth) {
        this.classWhitelist = classWhitelist;
        this.maxDepth = maxDepth;
    }

    /**
     * Values that count as empty are skipped as elements, map values and fields. Empty means null,
     * an empty string, a number equal to zero, false, or an empty collection, map or array. For
     * example, 0.0 and Boolean.FALSE are empty, while NaN is not.
     */
    public static boolean isEmptyValue(Object value) {
        if (value == null) return true;
        if (value instanceof String) return ((String) value).isEmpty();
        if (value instanceof Number) return ((Number) value).doubleValue() == 0;
        if (value instanceof Boolean) return !((Boolean) value);
        if (value instanceof Collection) return ((Collection) value).isEmpty();
        if (value instanceof Map) return ((Map) value).isEmpty();
        return value.getClass().isArray() && Array.getLength(value) == 0;
    }

    /**
     * isSingleValue means nothing has been written yet. The separator string is added only before
     * the second and later written items, so skipped empty items leave no stray separator.
     */
    public final String dumpCollection(Collection value) {
        StringBuilder sb = new StringBuilder(StringFog.decrypt("", ""));
        boolean isSingleValue = true;
        for (Object item : value) {
            if(isEmptyValue(item)){
                continue;
            }
            if (!isSingleValue) {
                sb.append(StringFog.decrypt("", ""));
            }
            sb.append(dump(item));
            isSingleValue = false;
        }
        return sb.append(StringFog.decrypt("", "")).toString();
    }

    /**
     * Same scheme as dumpCollection, applied to entries with non-empty values; each key goes
     * through String.valueOf and is dumped as a string, so a key longer than 30 characters that
     * was seen before prints as the repeat placeholder.
     */
    public final String dumpMap(Map value) {
        StringBuilder sb = new StringBuilder(StringFog.decrypt("", ""));
        boolean isSingleValue = true;
        for (Map.Entry entry : ((Set<Map.Entry>) value.entrySet())) {
            if(isEmptyValue(entry.getValue())){
                continue;
            }
            if (!isSingleValue) {
                sb.append(StringFog.decrypt("", ""));
            }
            sb.append(dump(String.valueOf(entry.getKey())))
                    .append(StringFog.decrypt("", ""))
                    .append(dump(entry.getValue()));
            isSingleValue = false;
        }
        return sb.append(StringFog.decrypt("", "")).toString();
    }

    /**
     * Applies five replacements in order: two fixed substrings, then newline, carriage return and
     * tab. It prepends a fixed string and passes the result through MessageFormatter.format.
     */
    public static String escapeString(String value) {
        return MessageFormatter.format("", "",
                new StringBuilder(StringFog.decrypt("", ""))
                .append(value.replace(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
                        .replace(StringFog.decrypt("", ""), StringFog.decrypt("", ""))
                        .replace("\n", StringFog.decrypt("", ""))
                        .replace("\r", StringFog.decrypt("", ""))
                        .replace("\t", StringFog.decrypt("", ""))
                ));
    }

    /**
     * A WeakReference or AtomicReference is unwrapped only once; a cleared reference or a null
     * value returns the fixed null string.
     */
    public final String dump(Object value) {
        if (value instanceof WeakReference) {
            value = ((WeakReference) value).get();
        } else if (value instanceof AtomicReference) {
            value = ((AtomicReference) value).get();
        }
        if (value == null)
            return StringFog.decrypt("", "");
        if (value instanceof String) {
            String s = (String) value;
            // Long strings are written out only once; repeats get a placeholder
            if (s.length() > 30) {
                // A string of exactly 30 characters does not count as long, so it is escaped every
                // time it appears.
                if (seenStrings.contains(s))
                    return StringFog.decrypt("", "");
                seenStrings.add(s);
            }
            return escapeString((String) value);
        }
        if (value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        } else if (value instanceof Character) {
            return escapeString(String.valueOf(value));
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List list = new ArrayList();
            // Copies items into a list so that dumpCollection can apply its usual skipping of
            // empty items.
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                if (item != null)
                    list.add(item);
            }
            return dumpCollection(list);
        }

        if (value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            Map map = new LinkedHashMap();
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Values are read with optString, so nested objects and arrays reach dump as
                // strings instead of being expanded; the LinkedHashMap keeps the iterator's key
                // order.
                map.put(key, obj.optString(key, null));
            }
            return dumpMap(map);
        }

        if (value instanceof Map) {
            return dumpMap((Map) value);
        }

        if (value instanceof Collection) {
            return dumpCollection((Collection) value);
        }

        if (value.getClass().isArray()) {
            List list = new ArrayList();
            // Array.get boxes primitive elements, so zeros are dropped as empty: int[]{0, 5, 0}
            // writes only 5.
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
            return dumpCollection(list);
        }

        if (value instanceof Bundle) {
            Bundle bundle = ((Bundle) value);
            // Bundle entries go through a HashMap, so the key order in the output is not fixed.
            Map map = new HashMap();
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
            return MessageFormatter.format("", "",
                    new StringBuilder(StringFog.decrypt("", ""))
                    .append(dumpMap(map)));
        }

        if (value instanceof SharedPreferences) {
            SharedPreferences prefs = ((SharedPreferences) value);
            return MessageFormatter.format("", "",
                    new StringBuilder(StringFog.decrypt("", ""))
                    .append(dumpMap(prefs.getAll())));
        }

        // Objects that are not whitelisted are never expanded or recorded in seenObjects. They
        // print as simple class name, a fixed string and hashCode in hex.
        if (!MethodResolver.isAllowedClass(value.getClass(), classWhitelist))
            return escapeString((new StringBuilder(value.getClass().getSimpleName()))
                    .append(StringFog.decrypt("", ""))
                    .append(Integer.toHexString(value.hashCode()))
                    .toString());

        // Too deep or already visited: only the class name and identity hash
        if (depth > maxDepth || seenObjects.contains(value))
            return escapeString(value.getClass().getSimpleName() + StringFog.decrypt("", "") + Integer.toHexString(value.hashCode()));
        // The object is recorded before its fields are walked, so a field pointing back to it
        // prints the short form instead of recursing without end.
        seenObjects.add(value);

        // depth is lowered again after the field loop; throws inside that loop are caught, so the
        // decrement still runs.
        depth++;
        StringBuilder sb = new StringBuilder(StringFog.decrypt("", ""));
        sb.append(escapeString(value.getClass().getSimpleName()));

        // Use toString() only when it is not the default Object.toString() form
        String identity = null;
        try {
            // toString may be overridden and may throw; in that case the throw is swallowed and
            // the object is written without an identity part.
            String valueStr = value.toString();
            if (!TextUtils.isEmpty(valueStr)) {
                String hashcode = Integer.toHexString(value.hashCode());
                // A toString made of the full or simple class name, a fixed string and the hex
                // hashCode, for example for a class Foo whose hashCode is 0x1f, matches one of
                // these forms and is treated as carrying no information.
                if (!valueStr.equals(value.getClass().getName() + StringFog.decrypt("", "") + hashcode) &&
                        !valueStr.equals(value.getClass().getSimpleName() + StringFog.decrypt("", "") + hashcode))
                    identity = valueStr;
            }
        } catch (Throwable e) {
        }
        if (!TextUtils.isEmpty(identity)) {
            // Long identities follow the same once-only rule as long strings, and identities of 30
            // characters or fewer are always escaped.
            sb.append(StringFog.decrypt("", ""))
                    .append(identity.length() > 30 ? seenStrings.contains(identity) ? StringFog.decrypt("", "") :
                            seenStrings.add(identity) ? escapeString(identity) : "" : escapeString(identity));
        }
        try {
            Class cls = value.getClass();
            List fields = new ArrayList();
            // Gathers fields from the class first, then from each superclass, while each one is
            // whitelisted; inherited fields above the first class that is not allowed are left
            // out.
            while (cls != null && MethodResolver.isAllowedClass(cls, classWhitelist)) {
                fields.addAll(Arrays.asList(cls.getDeclaredFields()));
                cls = cls.getSuperclass();
            }
            for (Field f : ((Field[]) fields.toArray(new Field[0]))) {
                // Only static fields of primitive or String type are skipped; static fields of
                // other types are still dumped.
                if (Modifier.isStatic(f.getModifiers()) && (f.getType().isPrimitive() || (f.getType() == String.class)))
                    continue;
                // If setAccessible or get throws, the outer catch ends the whole loop, so the
                // fields after the failing one are not written.
                f.setAccessible(true);
                Object fieldValue = f.get(value);
                if (fieldValue instanceof WeakReference) {
                    fieldValue = ((WeakReference) fieldValue).get();
                } else if (fieldValue instanceof AtomicReference) {
                    fieldValue = ((AtomicReference) fieldValue).get();
                }
                if (!isEmptyValue(fieldValue)) {
                    sb.append(StringFog.decrypt("", "")).append(f.getName())
                            .append(StringFog.decrypt("", "")).append(dump(fieldValue));
                }
            }
        } catch (Throwable e) {
        }
        depth--;
        return sb.append(StringFog.decrypt("", "")).toString();
    }
}
