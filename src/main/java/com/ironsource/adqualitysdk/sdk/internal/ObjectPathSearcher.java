/*
 * Finds, by reflection, a chain of fields that leads from a root object to a value that a
 * request's matcher accepts, and remembers that chain for each request key. findMatch first
 * replays any cached PathStack through followPath and tests the matcher again. If that fails, it
 * drops the entry and runs a depth-first search in which searchFields and matchNode call each
 * other. During the search, the collector's PathStack keeps one list of fields per container
 * level, pushed and popped as collections, maps and arrays are entered, so a successful search
 * leaves behind the route that gets cached. The collector's visited set stops cycles.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ObjectPathSearcher {
    public final String TAG = StringFog.decrypt("", "");
    /**
     * Keyed by request.key after findMatch has set its type to the root's class, so the same
     * request against a root of another class gets its own entry.
     */
    public final HashMap cache = new HashMap();

    /**
     * Scans the fields of one object. Each field is pushed onto the current path scope, its value
     * is passed to matchNode, and the field is popped again unless a match comes back. Returns
     * null at once when depth equals key.exactDepth, the candidate is null, or the candidate was
     * already visited.
     */
    public final ObjectPathNode searchFields(Object candidate, ResultCollector collector, int depth, FieldValueNode parentNode) {
        if (depth == collector.request.key.exactDepth || candidate == null || collector.visited.contains(candidate)) {
            return null;
        }
        // An Activity is searched only when it is the root at depth 0, so Activity references met
        // deeper in the graph are not followed.
        if (!(depth <= 0 || !(candidate instanceof Activity))) {
            return null;
        }
        // Marking before descending is what ends cycles such as A.f -> B.g -> A.
        collector.visited.add(candidate);
        try {
            int accessibleLevels;

            Field[] fields;
            // With a scan config, the fields come from MemberCollector.collectFields filtered by
            // the configured names, instead of from walking the superclass chain below.
            if (collector.request.scanConfig != null) {
                MemberCollector fieldCollector = ServiceLocator.getInstance().collector;
                fields = MemberCollector.collectFields(candidate.getClass(), true, -1, collector.request.scanConfig.names);
            } else {
                Class<?> cls2 = candidate.getClass();
                // Superclass fields are added only while depth is within superLimit. For example,
                // superCount 2 adds the parent's and the grandparent's declared fields, stopping
                // early if the hierarchy ends.
                if (ExecutionRequest.withinLimit(depth, collector.request.key.superLimit)) {
                    accessibleLevels = collector.request.key.superCount;
                } else {
                    accessibleLevels = 0;
                }
                Field[] declaredFields = cls2.getDeclaredFields();
                // append the declared fields of up to accessibleLevels superclasses
                for (int i = 0; cls2 != null && i != accessibleLevels; i++) {
                    cls2 = cls2.getSuperclass();
                    if (cls2 != null) {
                        Field[] superFields = cls2.getDeclaredFields();
                        int ownLength = declaredFields.length;
                        int superLength = superFields.length;
                        // The subclass's own fields stay first, so they are tried before inherited
                        // ones.
                        Field[] merged = new Field[ownLength + superLength];
                        System.arraycopy(declaredFields, 0, merged, 0, ownLength);
                        System.arraycopy(superFields, 0, merged, ownLength, superLength);
                        declaredFields = merged;
                    }
                }
                fields = declaredFields;
            }

            PathStack stack = collector.pathStack;
            int totalFields = fields.length;
            int index = 0;
            while (index < totalFields) {
                Field field = fields[index];
                // Needed so that private fields can be read when the node's value is fetched.
                field.setAccessible(true);

                ((List) stack.scopes.get(stack.current)).add(field);
                FieldValueNode fieldNode = new FieldValueNode(field, candidate, parentNode);
                ObjectPathNode result = matchNode(fieldNode, collector, depth);
                // In collectAll mode every field is popped and the scan goes on, so matches pile
                // up in collector.matches and this method ends up returning null.
                if (result == null || collector.collectAll) {
                    ((List) stack.scopes.get(stack.current)).remove(field);
                    index++;
                } else {
                    // Returning without popping leaves the field in the path stack, which
                    // findMatch then caches.
                    return result;
                }
            }

            return null;
        } catch (Throwable t) {
            Logger.logErrorWithThrowable(TAG, TAG,
                    StringFog.decrypt("", ""), t, null, false);
            return null;
        }
    }

    // Replays the cached field path segment by segment, trying every child of each container.
    public final ObjectPathNode followPath(ObjectPathNode startNode, PathStack stack, int segmentIndex) {
        if (segmentIndex < stack.scopes.size()) {
            List nextSegment = (List) stack.scopes.get(segmentIndex);
            FieldValueNode node = (FieldValueNode) startNode;

            Object nodeValue = node.getValue();

            // All three container kinds are allowed here whatever the depth limits, because the
            // cached path already fixes which container was entered.
            List nodeChildren = childrenOf(nodeValue, true, true, true);
            // A value that is not a container means the object graph no longer fits the cached
            // path. Returning null makes findMatch fall back to a full search.
            if (nodeChildren == null) {
                Logger.logError(this.TAG, StringFog.decrypt("", "") + nodeValue.getClass());
                return null;
            }
            for (Object childInstance : nodeChildren) {
                try {
                    FieldValueNode parent = null;

                    if (nodeValue instanceof Collection) {
                        parent = new FieldValueNode((Collection<?>) nodeValue, childInstance, node);
                    } else if (nodeValue instanceof Map) {
                        parent = new FieldValueNode((Map<?, ?>) nodeValue, childInstance, node);
                    } else if (nodeValue.getClass().isArray()) {
                        parent = new FieldValueNode(arrayItems(nodeValue), childInstance, node);
                    }

                    Object owner = childInstance;
                    for (Object entry : nextSegment) {
                        Field field = (Field) entry;

                        Object fieldValue;
                        // A WeakReference field is read through to its referent, so the next field
                        // is read on that referent. A null or cleared reference makes a later read
                        // throw, and the catch then skips this element.
                        if (WeakReference.class.isAssignableFrom(field.getType())) {
                            fieldValue = ((WeakReference) field.get(owner)).get();
                        } else {
                            fieldValue = field.get(owner);
                        }

                        parent = new FieldValueNode(field, owner, parent);
                        owner = fieldValue;
                    }


                    if (parent != null) {
                        // The first element whose chain resolves decides the outcome: if deeper
                        // scopes then fail, null is returned without trying the remaining
                        // elements.
                        return followPath(parent, stack, segmentIndex + 1);
                    }
                } catch (Exception ignored) {
                }
            }
            return null;
        }
        return startNode;

    }

    /**
     * Returns the node whose value matched, or null. As a side effect, request.key.type is set to
     * the root's class before the key is used.
     */
    public final ObjectPathNode findMatch(Object root, ExecutionRequest request) {
        long startTime = System.currentTimeMillis();

        Class<?> rootType = root.getClass();
        request.key.type = rootType;
        PathStack cachedPath = (PathStack) this.cache.get(request.key);
        if (cachedPath != null) {
            ObjectPathNode result = null;
            try {
                Object lastFieldValue = root;
                FieldValueNode wrapperNode = null;

                // Scope 0 holds the fields read directly on the root, before any container is
                // entered. Replaying them rebuilds the chain of parent-linked nodes.
                for (Object entry : (List) cachedPath.scopes.get(0)) {
                    Field field = (Field) entry;

                    Object fieldValue = lastFieldValue;
                    if (WeakReference.class.isAssignableFrom(field.getType())) {
                        fieldValue = ((WeakReference) field.get(lastFieldValue)).get();
                    } else {
                        fieldValue = field.get(lastFieldValue);
                    }

                    wrapperNode = new FieldValueNode(field, lastFieldValue, wrapperNode);
                    lastFieldValue = fieldValue;
                }

                // Starts at scope 1 because scope 0 has just been consumed.
                result = followPath(wrapperNode, cachedPath, 1);
            } catch (Exception t) {
                Logger.logErrorWithThrowable(this.TAG, this.TAG,
                        StringFog.decrypt("", ""), t, null, false);
                result = null;
            }

            // return the cached path only if the matcher still accepts its result.
            if (result != null) {
                boolean match = false;
                try {
                    // An exception from the matcher counts as no match, which invalidates the
                    // cached path.
                    match = request.matcher.test(result);
                } catch (Exception ignored) {
                }
                if (match) {
                    logResult(result, root,
                            MessageFormatter.format("", "",
                            new StringBuilder()
                            .append(StringFog.decrypt("", ""))
                            .append(System.currentTimeMillis() - startTime)));
                    return result;
                }
            }
            Logger.logError(this.TAG, root + StringFog.decrypt("", ""));
            // The stale entry is removed so that the fresh search below can store a new path.
            this.cache.remove(request.key);
        }

        // A new collector gives each search its own visited set and path stack.
        ResultCollector collector = new ResultCollector(request);
        ObjectPathNode matchResult = searchFields(root, collector, 0, null);
        if (matchResult != null) {
            logResult(matchResult, root, MessageFormatter.format("", "",
                    new StringBuilder().append(StringFog.decrypt("", ""))
                    .append(System.currentTimeMillis() - startTime)
                    .append(StringFog.decrypt("", "")).append(collector.visited.size())));
            // Only successful searches are cached, so a failed search is repeated in full on the
            // next call.
            this.cache.put(request.key, collector.pathStack);
            return matchResult;
        }
        logResult(null, root, MessageFormatter.format("", "",
                new StringBuilder().append(StringFog.decrypt("", ""))
                .append(System.currentTimeMillis() - startTime)
                .append(StringFog.decrypt("", "")).append(collector.visited.size())));
        return null;
    }

    /**
     * Tests one node against the matcher. If it fails, the search descends: a live WeakReference
     * referent or a value of an allowed class is searched field by field at depth + 1. Otherwise
     * the elements of a collection, map or array within its depth limit are matched at the same
     * depth, each under a new path scope. Values already visited or already matched give null.
     */
    public final ObjectPathNode matchNode(FieldValueNode node, ResultCollector collector, int depth) {
        ObjectPathNode result = null;
        Object value = node.getValue();
        if (!collector.visited.contains(value) && !collector.matchedObjects.contains(value)) {
            boolean allowWithin = ExecutionRequest.withinLimit(depth, collector.request.key.matchDepth);
            if (allowWithin) {
                boolean matched = false;
                try {
                    matched = collector.request.matcher.test(node);
                } catch (Exception ignored) {
                }
                if (matched) {
                    // The value is recorded in matchedObjects so that the same object reached by
                    // another route is not collected twice. The node is still returned, but
                    // searchFields ignores it in this mode.
                    if (collector.collectAll) {
                        collector.matches.add(node);
                        collector.matchedObjects.add(value);
                    }
                    return node;
                }
            }

            // The referent is searched only if its class is allowed. Otherwise the WeakReference
            // itself falls through to the checks below.
            if ((value instanceof WeakReference)
                    && (((WeakReference) value).get() != null) && ExecutionRequest.withinLimit(depth, collector.request.key.weakRefDepth)) {
                Object resolved = ((WeakReference) value).get();
                List allowedTypes = collector.request.key.allowedTypes;
                if (resolved != null ? MethodResolver.isAllowedClass(resolved.getClass(), allowedTypes) : false) {
                    return searchFields(((WeakReference) value).get(), collector, depth + 1, node);
                }
            }

            List allowedTypes2 = collector.request.key.allowedTypes;

            if (value != null ? MethodResolver.isAllowedClass(value.getClass(), allowedTypes2) : false) {
                return searchFields(value, collector, depth + 1, node);
            }

            // With trackVisited, values that are not searched field by field, such as containers,
            // are marked so they are not expanded again from another route.
            if (collector.request.key.trackVisited && value != null) {
                collector.visited.add(value);
            }

            List items = childrenOf(value,
                    ExecutionRequest.withinLimit(depth, collector.request.key.collectionDepth),
                    ExecutionRequest.withinLimit(depth, collector.request.key.mapDepth),
                    ExecutionRequest.withinLimit(depth, collector.request.key.arrayDepth));

            PathStack pathStack = collector.pathStack;
            if (items != null) {
                for (Object item : items) {
                    FieldValueNode child = null;

                    if (value instanceof Collection) {
                        child = new FieldValueNode((Collection<?>) value, item, node);
                    } else if (value instanceof Map) {
                        child = new FieldValueNode((Map<?, ?>) value, item, node);
                    } else if (value.getClass().isArray()) {
                        child = new FieldValueNode(arrayItems(value), item, node);
                    }

                    // Each element gets a fresh empty scope at index current + 1 to hold the
                    // fields read inside it.
                    int scope = ++pathStack.current;
                    pathStack.scopes.add(scope, new ArrayList());

                    result = matchNode(child, collector, depth);
                    if (result != null && !collector.collectAll) {
                        return result;
                    }
                    // Pops the element's scope, so elements without a match leave no trace in the
                    // path.
                    pathStack.scopes.remove(pathStack.current);
                    pathStack.current--;
                }
            }
            // In collectAll mode this can be the last element's result rather than null.
            return result;
        }
        return null;
    }

    /**
     * Returns null for null, for a non-container, or when the flag for that container kind is off.
     * For a map, the values come first and then the keys, and both are searched.
     */
    public static ArrayList childrenOf(Object node, boolean withinCollections, boolean withinMaps, boolean withinArrays) {
        ArrayList items = null;
        if (node != null) {
            if (node instanceof Collection && withinCollections) {
                items = new ArrayList((Collection) node);
            } else if (node.getClass().isArray() && withinArrays) {
                items = arrayItems(node);
            } else if (node instanceof Map && withinMaps) {
                Map map = (Map) node;
                ArrayList values = new ArrayList(map.values());
                values.addAll(map.keySet());
                items = values;
            }

        }
        return items;
    }

    // The elements of an array (of objects or primitives).
    public static ArrayList arrayItems(Object array) {
        ArrayList items = new ArrayList();
        // Array.get boxes primitives, so int[]{1, 2} yields Integer 1 and Integer 2.
        for (int i = 0; i < java.lang.reflect.Array.getLength(array); i++) {
            items.add(java.lang.reflect.Array.get(array, i));
        }
        return items;
    }

    /**
     * Walks from cls up to, but not including, Object. It returns the first String field value, in
     * declaration order and subclass first, whose whole text matches the regex. Read failures and
     * an invalid pattern are swallowed for each field, so they end in null.
     */
    public static String findStringField(Object instance, Class cls, String pattern) {
        if (cls != null && !cls.equals(Object.class)) {
            List fields = new ArrayList<>();

            for (Field field : cls.getDeclaredFields()) {
                if (field.getType().equals(String.class)) {
                    fields.add(field);
                }
            }
            for (Field field : (Field[]) fields.toArray(new Field[0])) {
                String result;
                field.setAccessible(true);
                try {
                    result = (String) field.get(instance);
                    if (result != null && Pattern.compile(pattern).matcher(result).matches()) {
                        return result;
                    }
                } catch (Exception ignored) {
                }
            }
            return findStringField(instance, cls.getSuperclass(), pattern);
        }
        return null;
    }

    /**
     * Logs at debug level. On success, the message includes the found node's value, which assumes
     * the result is a FieldValueNode.
     */
    public final void logResult(ObjectPathNode result, Object root, String message) {
        if (result != null) {
            Logger.logDebug(this.TAG, MessageFormatter.append("", "",
                    new StringBuilder().append(root),
                    message)
                    .append(StringFog.decrypt("", ""))
                    .append(((FieldValueNode) result).getValue())
                    .toString());
        } else {
            Logger.logDebug(this.TAG, root + StringFog.decrypt("", "") + message);
        }
    }
}
