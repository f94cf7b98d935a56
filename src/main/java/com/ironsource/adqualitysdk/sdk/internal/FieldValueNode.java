/*
 * Wraps one reachable value found while walking an object graph. Each constructor sets exactly one
 * of field, collection or map, along with the object that holds it and the parent node. Script
 * calls come in through handle, which dispatches on the function name. It can return the parent,
 * the target, the wrapped member or a flag saying which kind it is. It can also read the value or,
 * for a field only, overwrite it.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class FieldValueNode extends SafeGetter implements ObjectPathNode, CommandHandler {
    public static final String TAG = StringFog.decrypt("", "");
    public static final String GET_VALUE = StringFog.decrypt("", "");
    public static final String SET = StringFog.decrypt("", "");
    public static final String HAS_FIELD = StringFog.decrypt("", "");
    public static final String FIELD = StringFog.decrypt("", "");
    public static final String HAS_COLLECTION = StringFog.decrypt("", "");
    public static final String COLLECTION = StringFog.decrypt("", "");
    public static final String HAS_MAP = StringFog.decrypt("", "");
    public static final String MAP = StringFog.decrypt("", "");
    public static final String OWNER = StringFog.decrypt("", "");
    public static final String TARGET = StringFog.decrypt("", "");

    /**
     * The parent node in the walk, returned as is for the owner query.
     */
    public final ObjectPathNode owner;
    /**
     * For a field this is the instance the field is read from and written to. For a collection or
     * map it is the value that getValue returns.
     */
    public final Object target;
    public Map map;
    public Field field;
    public Collection collection;

    public FieldValueNode(Field field, Object obj, ObjectPathNode pathNode) {
        this.field = field;
        this.target = obj;
        this.owner = pathNode;
    }

    public FieldValueNode(Collection collection, Object obj, ObjectPathNode pathNode) {
        this.collection = collection;
        this.target = obj;
        this.owner = pathNode;
    }

    public FieldValueNode(Map map, Object obj, ObjectPathNode pathNode) {
        this.map = map;
        this.target = obj;
        this.owner = pathNode;
    }

    @Override
    public final Object handle(AdSession session, String functionName, ArrayList arguments, ResponseSink context, AdCache sessionSegment) {
        Object res = null;
        try {
            if (functionName.equals(OWNER)) {
                res = owner;
            } else if (functionName.equals(TARGET)) {
                res = target;
            } else if (functionName.equals(COLLECTION)) {
                res = collection;
            } else if (functionName.equals(HAS_COLLECTION)) {
                res = (collection != null);
            } else if (functionName.equals(MAP)) {
                res = map;
            } else if (functionName.equals(HAS_MAP)) {
                res = (map != null);
            } else if (functionName.equals(FIELD)) {
                res = field;
            } else if (functionName.equals(HAS_FIELD)) {
                res = (field != null);
            } else if (functionName.equals(GET_VALUE)) {
                res = getValue();
            } else if (functionName.equals(SET)) {
                // The first argument is taken as the new value. When this node wraps a collection
                // or map, the value is read but nothing is written.
                Object value = getInstanceAt(arguments, 0, Object.class);

                if (field != null) {

                    try {
                        // For a static field the target is ignored by Field.set. Failures such as
                        // an inaccessible or final field are swallowed, and the call still returns
                        // null.
                        field.set(target, value);
                    } catch (Exception e) {

                        // Поле недоступно, невозможно поменять значение

                    }
                }
            } else {
                // An unknown function name is reported against the session's debug tag, and res
                // stays null.
                new InitFailureException(session, sessionSegment, TAG, functionName).report(session.getDebugTag());
            }

        } catch (Exception e) {

            // This catches anything thrown above. For example, a null functionName makes the first
            // equals call throw NullPointerException, which is logged here, and the method returns
            // null.
            String message = MessageFormatter.format("", "",
                    MessageFormatter.append("", "", new StringBuilder(), functionName));
            SafeErrorReporter.report(session.getDebugTag(), message, e, null);
        }
        return res;
    }

    public final Object getValue() {
        // Если не поле, то это список/набор/карта: возвращаем сам объект

        try {
            // Reads through reflection using the stored target. A static field ignores the target,
            // and an instance field needs a target of the declaring type.
            if (field != null) return field.get(target);

            // For a collection or map the target is returned, not the collection or map reference.
            if (collection != null || map != null)
                return target;
        } catch (Exception e) {
            // Поле недоступно, не можем его получить
        }

        // Reached when no member is set or the field read threw.
        return null;
    }

}
