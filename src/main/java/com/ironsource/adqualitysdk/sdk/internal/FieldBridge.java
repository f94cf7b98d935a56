/*
 * Exposes reflective reads and searches over objects and classes to callers that pass loosely
 * typed argument lists, picking positions by list size or element type. Field reads go through the
 * ServiceLocator collector's collectFields or lookupField and then Field.get, with a null target
 * when only a Class was given. Search calls build an ExecutionRequest from a ResultHolder through
 * its type's execute and hand it to the path searcher, either for one match via findMatch or for
 * every match through a ResultCollector with collectAll set. String lookups and dumps forward to
 * the static ObjectPathSearcher.findStringField and to ObjectDumper.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * Positional argument access comes from SafeGetter's getInstanceAt and getListAt.
 */
public final class FieldBridge extends SafeGetter {
    static {
        // The decrypted results are discarded; the block only runs these calls when the class
        // loads.
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    // Arguments: (class | instance, state) or (class, [instance,] state) or (instance, state, x).
    public static ArrayList readFields(ArrayList args) {
        Class type = null;
        CallState state = null;
        Object target = null;
        // Only sizes 2 and 3 are handled; any other size leaves type, state and target null.
        switch(args.size()) {
            case 2:
                // A Class as first element means no instance: target stays null, so Field.get
                // reads with no receiver.
                if (args.get(0) instanceof Class) {
                    type = getInstanceAt(args, 0, Class.class);
                } else {
                    target = getInstanceAt(args, 0, Object.class);
                    if (target != null) {
                        type = target.getClass();
                    }
                }

                state = getInstanceAt(args, 1, CallState.class);
                break;
            case 3:
                if (args.get(0) instanceof Class) {
                    type = getInstanceAt(args, 0, Class.class);
                    // With three elements starting with a Class, a CallState second means the
                    // third element is ignored; otherwise the second is the instance read against
                    // the given class.
                    if (args.get(1) instanceof CallState) {
                        state = getInstanceAt(args, 1, CallState.class);
                    } else {
                        target = getInstanceAt(args, 1, Object.class);
                        state = getInstanceAt(args, 2, CallState.class);
                    }
                } else {
                    // When the first element is an instance, the third element is not read here.
                    target = getInstanceAt(args, 0, Object.class);
                    type = target.getClass();
                    state = getInstanceAt(args, 1, CallState.class);
                }
                break;
        }

        ObjectPathSearcher searcher = ServiceLocator.getInstance().pathSearcher;
        searcher.getClass();
        ArrayList values = new ArrayList();

        try {
            ArrayList fields = new ArrayList();
            // collectFields fills the list passed in, and values keep the order in which it added
            // the fields.
            ServiceLocator.getInstance().collector.collectFields(type, state, fields);
            Iterator iterator = fields.iterator();

            while(iterator.hasNext()) {
                Field field = (Field)iterator.next();
                values.add(field.get(target));
            }
        } catch (Throwable e) {
            Logger.logError(searcher.TAG, StringFog.decrypt("", "") + state.resultClass + StringFog.decrypt("", "") + type + StringFog.decrypt("", ""));
        }

        return values;
    }

    // Returns the field value, or the optional fallback argument when no field matches.
    public static Object readField(ArrayList args) {
        Class type = null;
        Object target = null;
        CallState state = null;
        Object fallback = null;
        // Unlike readFields, size 4 is accepted: an explicit class plus an instance, so the field
        // can be looked up on a class other than the instance's runtime class.
        switch(args.size()) {
            case 2:
                if (args.get(0) instanceof Class) {
                    type = getInstanceAt(args, 0, Class.class);
                } else {
                    target = getInstanceAt(args, 0, Object.class);
                    if (target != null) {
                        type = target.getClass();
                    }
                }

                state = getInstanceAt(args, 1, CallState.class);
                break;
            case 3:
                if (args.get(0) instanceof Class) {
                    type = getInstanceAt(args, 0, Class.class);
                    if (args.get(1) instanceof CallState) {
                        state = getInstanceAt(args, 1, CallState.class);
                        // Here the third element is the fallback returned when lookupField finds
                        // no field.
                        fallback = getInstanceAt(args, 2, Object.class);
                    } else {
                        target = getInstanceAt(args, 1, Object.class);
                        state = getInstanceAt(args, 2, CallState.class);
                    }
                } else {
                    target = getInstanceAt(args, 0, Object.class);
                    type = target.getClass();
                    state = getInstanceAt(args, 1, CallState.class);
                    fallback = getInstanceAt(args, 2, Object.class);
                }
                break;
            case 4:
                type = getInstanceAt(args, 0, Class.class);
                target = getInstanceAt(args, 1, Object.class);
                state = getInstanceAt(args, 2, CallState.class);
                fallback = getInstanceAt(args, 3, Object.class);
                break;
        }

        ObjectPathSearcher searcher = ServiceLocator.getInstance().pathSearcher;
        searcher.getClass();

        try {
            Field field = ServiceLocator.getInstance().collector.lookupField(type, state);
            // Example: lookupField returning null with fallback "none" gives "none"; a found field
            // gives its value even when that value is null.
            return field != null ? field.get(target) : fallback;
        } catch (Throwable e) {
            Logger.logError(searcher.TAG, StringFog.decrypt("", "") + state.resultClass + StringFog.decrypt("", "") + type + StringFog.decrypt("", ""));
            // A throw yields null, not the fallback.
            return null;
        }
    }

    /**
     * Unwraps the FieldValueNode matches of invokeWithCallbacks into their values, dropping null
     * nodes.
     */
    public static ArrayList collectResults(AdSession session, AdCache cache, ArrayList args) {
        ArrayList values = new ArrayList();
        Iterator iterator = invokeWithCallbacks(session, cache, args).iterator();

        while(iterator.hasNext()) {
            ObjectPathNode result = (ObjectPathNode)iterator.next();
            if (result != null) {
                values.add(((FieldValueNode)result).getValue());
            }
        }

        return values;
    }

    public static Object invokeSync(AdSession session, AdCache cache, ArrayList args) {
        Object target = getInstanceAt(args, 0, Object.class);
        ResultHolder holder = getInstanceAt(args, 1, ResultHolder.class);
        List extras = getListAt(args, 2);
        ObjectPathNode result;
        if (holder != null) {
            CallbackAdapter adapter = new CallbackAdapter(holder, cache, session, extras);
            // The request is derived from the holder's own type, items and count, with no scan
            // config.
            ExecutionRequest request = holder.type.execute(adapter, (ScanConfig)null, holder.items, holder.count);
            // findMatch yields a single node, so at most one value comes back; a null holder or no
            // match gives null.
            result = ServiceLocator.getInstance().pathSearcher.findMatch(target, request);
        } else {
            result = null;
        }

        return result != null ? ((FieldValueNode)result).getValue() : null;
    }

    public static CommandDispatcher createWrapper(ArrayList args) {
        return new CommandDispatcher(getInstanceAt(args, 0, List.class), getInstanceAt(args, 1, Integer.class));
    }

    /**
     * Returns null for a null holder, but an empty list when the search finds nothing.
     */
    public static ArrayList invokeWithCallbacks(AdSession session, AdCache cache, ArrayList args) {
        Object target = getInstanceAt(args, 0, Object.class);
        ResultHolder holder = getInstanceAt(args, 1, ResultHolder.class);
        List extras = getListAt(args, 2);
        if (holder != null) {
            CallbackAdapter adapter = new CallbackAdapter(holder, cache, session, extras);
            ExecutionRequest request = holder.type.execute(adapter, (ScanConfig)null, holder.items, holder.count);
            ObjectPathSearcher searcher = ServiceLocator.getInstance().pathSearcher;
            searcher.getClass();
            ResultCollector collector = new ResultCollector(request);
            // Setting collectAll is what separates this from invokeSync, which asks findMatch for
            // a single node.
            collector.collectAll = true;
            searcher.searchFields(target, collector, 0, (FieldValueNode)null);
            // The matches are copied into a new ArrayList before returning.
            return new ArrayList(collector.matches);
        } else {
            return null;
        }
    }

    public static String lookupString(ArrayList args) {
        String found;
        // A Class first element reads by name with a null target; otherwise the name comes as a
        // List, a JSONArray or a single String.
        if (args.get(0) instanceof Class) {
            Class type = getInstanceAt(args, 0, Class.class);
            String name = getInstanceAt(args, 1, String.class);
            ServiceLocator.getInstance().pathSearcher.getClass();
            found = ObjectPathSearcher.findStringField((Object)null, type, name);
        } else {
            Object target = getInstanceAt(args, 0, Object.class);
            // Names are tried in order and the first non-null value wins; example: for names [a,
            // b] where a gives null and b gives x, the result is x.
            if (args.get(1) instanceof List) {
                List names = getInstanceAt(args, 1, List.class);
                JSONArray array = new JSONArray((Collection)names);
                ServiceLocator.getInstance().pathSearcher.getClass();

                for(int i = 0; i < array.length(); ++i) {
                    String name = array.optString(i);
                    String value = ObjectPathSearcher.findStringField(target, target.getClass(), name);
                    if (value != null) {
                        return value;
                    }
                }

                found = null;
            } else {
                if (args.get(1) instanceof JSONArray) {
                    JSONArray array = getInstanceAt(args, 1, JSONArray.class);
                    ServiceLocator.getInstance().pathSearcher.getClass();
                    // A null JSONArray returns null without any lookup.
                    if (array != null) {
                        for(int i = 0; i < array.length(); ++i) {
                            String name = array.optString(i);
                            String value = ObjectPathSearcher.findStringField(target, target.getClass(), name);
                            if (value != null) {
                                return value;
                            }
                        }
                    }

                    return null;
                }

                String name = getInstanceAt(args, 1, String.class);
                ServiceLocator.getInstance().pathSearcher.getClass();
                found = ObjectPathSearcher.findStringField(target, target.getClass(), name);
            }
        }

        return found;
    }

    public static String formatWith(ArrayList args) {
        Object target = getInstanceAt(args, 0, Object.class);
        List paths = getInstanceAt(args, 1, List.class);
        // The third element is unboxed to int, so a null there throws NullPointerException.
        int depth = getInstanceAt(args, 2, Integer.class);
        ServiceLocator.getInstance().pathSearcher.getClass();
        return (new ObjectDumper(paths, depth)).dump(target);
    }
}
