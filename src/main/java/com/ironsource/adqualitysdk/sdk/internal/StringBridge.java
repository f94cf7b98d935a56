/*
 * Exposes ContentUtils string helpers and one ObjectPathSearcher query to callers passing
 * positional argument lists read through SafeGetter. Pattern methods accept either one pattern
 * String or a List of patterns, which is copied into a JSONArray and read with optString.
 * queryList builds its ExecutionRequest field by field rather than from a ResultHolder, then
 * gathers every match.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

public final class StringBridge extends SafeGetter {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public static int indexOfString(ArrayList args) {
        return ContentUtils.compareVersions(getInstanceAt(args, 0, String.class), getInstanceAt(args, 1, String.class));
    }

    public static boolean isValidString(ArrayList args) {
        return ContentUtils.isGzipBase64(getInstanceAt(args, 0, String.class));
    }

    public static String findFirstMatch(ArrayList args) {
        String text = getInstanceAt(args, 0, String.class);
        boolean flag;
        // The optional third argument is a Boolean flag defaulting to true; it is unboxed, so a
        // null there throws NullPointerException.
        if (args.size() > 2) {
            flag = getInstanceAt(args, 2, Boolean.class);
        } else {
            flag = true;
        }

        String match;
        if (args.get(1) instanceof String) {
            String pattern = getInstanceAt(args, 1, String.class);
            match = ContentUtils.findFirstMatch(text, pattern, flag);
        } else {
            JSONArray patterns = new JSONArray((Collection)getInstanceAt(args, 1, List.class));

            int i;
            // Patterns are tried in list order and the first non-null match is returned; if none
            // matches the result is null.
            for(i = 0; i < patterns.length(); ++i) {
                String pattern = patterns.optString(i);
                String found = ContentUtils.findFirstMatch(text, pattern, flag);
                if (found != null) {
                    return found;
                }
            }

            match = null;
        }

        return match;
    }

    public static ArrayList queryList(ArrayList args) {
        Object target = getInstanceAt(args, 0, Object.class);
        List paths = getInstanceAt(args, 1, List.class);
        int flags = getInstanceAt(args, 2, Integer.class);
        ObjectPathSearcher searcher = ServiceLocator.getInstance().pathSearcher;
        searcher.getClass();
        ListPayload payload = new ListPayload();
        ExecutionRequest request = new ExecutionRequest();
        CacheKey key = request.key;
        // All four depth limits on the key are set to -1 before the matcher and type filter are
        // filled in.
        key.weakRefDepth = -1;
        key.collectionDepth = -1;
        key.mapDepth = -1;
        key.arrayDepth = -1;
        request.matcher = payload;
        request.scanConfig = null;
        key = request.key;
        key.allowedTypes = paths;
        // The List argument becomes allowedTypes and the third argument, unboxed to int, becomes
        // exactDepth.
        key.exactDepth = flags;
        // matcherClass records the ListPayload type, and the scan config class is cleared to agree
        // with the null scanConfig.
        key.matcherClass = payload.getClass();
        request.key.scanConfigClass = null;
        ResultCollector collector = new ResultCollector(request);
        collector.collectAll = true;
        searcher.searchFields(target, collector, 0, (FieldValueNode)null);
        // Every match collected by the search is copied into the returned list.
        return new ArrayList(collector.matches);
    }

    public static ArrayList findAllMatches(ArrayList args) {
        String text = getInstanceAt(args, 0, String.class);
        ArrayList matches;
        if (args.get(1) instanceof String) {
            String pattern = getInstanceAt(args, 1, String.class);
            // Both single-pattern and multi-pattern calls pass false to findMatches, unlike
            // findFirstMatch's default of true.
            matches = ContentUtils.findMatches(text, pattern, false);
        } else {
            JSONArray patterns = new JSONArray((Collection)getInstanceAt(args, 1, List.class));
            matches = new ArrayList();

            for(int i = 0; i < patterns.length(); ++i) {
                String pattern = patterns.optString(i);
                // Matches are appended pattern by pattern, so duplicates across patterns are kept;
                // example: patterns [p, q] giving [a] and [a, b] yield [a, a, b].
                matches.addAll(ContentUtils.findMatches(text, pattern, false));
            }
        }

        return matches;
    }

    public static String normalizeString(ArrayList args) {
        return ContentUtils.gunzipBase64(getInstanceAt(args, 0, String.class));
    }
}
