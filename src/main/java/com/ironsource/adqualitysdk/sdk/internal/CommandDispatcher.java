/*
 * Configures a search request through string-keyed commands and hands back the configured result.
 * The constructor seeds a ResultHolder with the given list, a count and a new
 * SearchRequestBuilder, plus an ArgSpec whose holder collects matcher and node settings. Each
 * handle call matches the key against the KEY_ constants, reads argument 0, writes it into either
 * the ArgSpec holder or context.type.params.key, and returns this so calls can be chained. The
 * build key attaches the holder to the ResultHolder, so the setters are meant to run before it;
 * unknown keys and exceptions are reported and yield null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class CommandDispatcher extends SafeGetter implements CommandHandler {

    public static final String KEY_SET_EXACT_CLASS = StringFog.decrypt("", "");
    public static final String KEY_SET_ASSIGNABLE_CLASS = StringFog.decrypt("", "");
    public static final String KEY_SET_NAMED_CLASS = StringFog.decrypt("", "");
    public static final String KEY_SET_NODE = StringFog.decrypt("", "");
    public static final String KEY_MIN_INDEX = StringFog.decrypt("", "");
    public static final String KEY_MAX_INDEX = StringFog.decrypt("", "");
    public static final String KEY_MAX_INDEX_UNLIMITED = StringFog.decrypt("", "");
    public static final String KEY_MIN_COUNT = StringFog.decrypt("", "");
    public static final String KEY_MAX_COUNT = StringFog.decrypt("", "");
    public static final String KEY_MAX_COUNT_UNLIMITED = StringFog.decrypt("", "");
    public static final String KEY_MIN_SIZE = StringFog.decrypt("", "");
    public static final String KEY_MIN_SIZE_UNLIMITED = StringFog.decrypt("", "");
    public static final String KEY_MAX_SIZE = StringFog.decrypt("", "");
    public static final String KEY_MAX_SIZE_UNLIMITED = StringFog.decrypt("", "");
    public static final String KEY_FLAG = StringFog.decrypt("", "");
    public static final String KEY_BUILD = StringFog.decrypt("", "");
    public static final String KEY_MIN_LENGTH_UNLIMITED = StringFog.decrypt("", "");
    public static final String KEY_MIN_LENGTH = StringFog.decrypt("", "");

    // Fields
    public final ResultHolder context;

    /**
     * Holds the matcher and node chosen by the class and node commands; its holder object is what
     * the build command attaches to context.config.
     */
    public final ArgSpec resultHolder;

    // Constructor
    public CommandDispatcher(List list, int i) {
        context = new ResultHolder();
        context.type = new SearchRequestBuilder();
        context.items = list;
        context.count = i;
        resultHolder = new ArgSpec();
    }

    // Methods
    @Override
    public final Object handle(AdSession session, String key, ArrayList args, ResponseSink callContext, AdCache cache) {
        // If getInstanceAt yields null in an Integer or Boolean branch, unboxing into int or
        // boolean throws NullPointerException, which the catch below reports before handle returns
        // null.
        try {
            // Each key sets one property and returns this; the build key returns the result
            if (key.equals(KEY_SET_EXACT_CLASS)) {
                Class elementClass = getInstanceAt(args, 0, Class.class);
                // The three class commands all replace the same matcher field, so only the last
                // one called before build takes effect.
                resultHolder.holder.matcher = new ExactClassMatcher(elementClass);
                return this;

            } else if (key.equals(KEY_SET_ASSIGNABLE_CLASS)) {
                Class cls2 = getInstanceAt(args, 0, Class.class);
                resultHolder.holder.matcher = new AssignableClassMatcher(cls2);
                return this;

            } else if (key.equals(KEY_SET_NAMED_CLASS)) {
                Class elementName = getInstanceAt(args, 0, Class.class);
                resultHolder.holder.matcher = new NamedClassMatcher(elementName);
                return this;

            } else if (key.equals(KEY_SET_NODE)) {
                ScriptFunction callNode = getInstanceAt(args, 0, ScriptFunction.class);
                // The node is written to both the ArgSpec holder and the search key, keeping the
                // two in step.
                resultHolder.holder.node = callNode;
                context.type.params.key.node = callNode;
                return this;

            } else if (key.equals(KEY_MIN_INDEX)) {
                int minIndex = getInstanceAt(args, 0, Integer.class);
                context.type.params.key.superLimit = minIndex;
                return this;

            } else if (key.equals(KEY_MAX_INDEX)) {
                int maxIndex = getInstanceAt(args, 0, Integer.class);
                context.type.params.key.superCount = maxIndex;
                return this;

            } else if (key.equals(KEY_MAX_INDEX_UNLIMITED)) {
                boolean maxIndexUnlimited = getInstanceAt(args, 0, Boolean.class);
                // True stores -1 and false stores Integer.MAX_VALUE, and every *_UNLIMITED key
                // uses this mapping; since this key and KEY_MAX_INDEX both write superCount,
                // whichever runs last wins.
                int maxIndexValue = maxIndexUnlimited ? -1 : Integer.MAX_VALUE;
                context.type.params.key.superCount = maxIndexValue;
                return this;

            } else if (key.equals(KEY_MIN_COUNT)) {
                int minCount = getInstanceAt(args, 0, Integer.class);
                context.type.params.key.matchDepth = minCount;
                return this;

            } else if (key.equals(KEY_MAX_COUNT)) {
                int maxCount = getInstanceAt(args, 0, Integer.class);
                context.type.params.key.weakRefDepth = maxCount;
                return this;

            } else if (key.equals(KEY_MAX_COUNT_UNLIMITED)) {
                boolean maxCountUnlimited = getInstanceAt(args, 0, Boolean.class);
                int maxCountValue = maxCountUnlimited ? -1 : Integer.MAX_VALUE;
                // Shares weakRefDepth with KEY_MAX_COUNT, so the later of the two calls decides
                // the value.
                context.type.params.key.weakRefDepth = maxCountValue;
                return this;

            } else if (key.equals(KEY_MIN_SIZE)) {
                int minSize = getInstanceAt(args, 0, Integer.class);
                context.type.params.key.collectionDepth = minSize;
                return this;

            } else if (key.equals(KEY_MIN_SIZE_UNLIMITED)) {
                boolean minSizeUnlimited = getInstanceAt(args, 0, Boolean.class);
                int minSizeValue = minSizeUnlimited ? -1 : Integer.MAX_VALUE;
                // Shares collectionDepth with KEY_MIN_SIZE, and the max-size and min-length pairs
                // below overlap the same way on mapDepth and arrayDepth.
                context.type.params.key.collectionDepth = minSizeValue;
                return this;

            } else if (key.equals(KEY_MAX_SIZE)) {
                int maxSize = getInstanceAt(args, 0, Integer.class);
                context.type.params.key.mapDepth = maxSize;
                return this;

            } else if (key.equals(KEY_MAX_SIZE_UNLIMITED)) {
                boolean maxSizeUnlimited = getInstanceAt(args, 0, Boolean.class);
                int maxSizeValue = maxSizeUnlimited ? -1 : Integer.MAX_VALUE;
                context.type.params.key.mapDepth = maxSizeValue;
                return this;

            } else if (key.equals(KEY_MIN_LENGTH)) {
                int minLength = getInstanceAt(args, 0, Integer.class);
                context.type.params.key.arrayDepth = minLength;
                return this;

            } else if (key.equals(KEY_MIN_LENGTH_UNLIMITED)) {
                boolean minLengthUnlimited = getInstanceAt(args, 0, Boolean.class);
                int minLengthValue = minLengthUnlimited ? -1 : Integer.MAX_VALUE;
                context.type.params.key.arrayDepth = minLengthValue;
                return this;

            } else if (key.equals(KEY_FLAG)) {
                boolean flag = getInstanceAt(args, 0, Boolean.class);
                // trackVisited is set only by this key; without it the field keeps whatever value
                // it already had.
                context.type.params.key.trackVisited = flag;
                return this;

            } else if (key.equals(KEY_BUILD)) {
                ArgSpec builder = resultHolder;
                // This stores a reference to the holder, not a copy, so setters called on the same
                // dispatcher after build still change the config seen through the returned
                // context.
                context.config = builder.holder;
                return context;

            } else {
                // An unrecognised key builds an InitFailureException and reports it under the
                // session's debug tag; nothing is thrown, so control falls through to return null.
                String _msg = StringFog.decrypt("", "");
                (new InitFailureException(session, cache, _msg, key)).report(session.getDebugTag());
            }

        } catch (Exception e) {
            String tag = session.getDebugTag();
            // The message includes the failing key and goes to SafeErrorReporter together with the
            // tag and the caught exception.
            String msg = MessageFormatter.format("", "", MessageFormatter.append("", "", new StringBuilder(), key));
            SafeErrorReporter.report(tag, msg, e, null);
        }
        return null;
    }
}
