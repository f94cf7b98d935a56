/*
 * Evaluates one field step of a chain: it resolves the source chain, then reads the named member
 * from the result. An AdSession result is looked up by path in its session data. Any other object
 * is read by reflection on its declared field, and a failed lookup is turned into a
 * TrackedException that carries the session context.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FieldPathNode extends ResultChain {

    public final ResultChain source;
    public final String path;

    public FieldPathNode(ResultChain source, String path) {
        this.source = source;
        this.path = path;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The cast below is only reached after super.equals returns true, so that check must
        // reject objects that are not FieldPathNode, or the cast throws ClassCastException.
        if (!super.equals(o)) return false;

        FieldPathNode node = (FieldPathNode) o;

        if (source != null ? !source.equals(node.source) : node.source != null) return false;
        return path != null ? path.equals(node.path) : node.path == null;

    }

    @Override
    public final int hashCode() {
        // Combines source and path with the usual 31 multiplier, treating null as 0. Two nodes
        // that are equal by source and path therefore hash alike.
        int result = source != null ? source.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return source.toString() + StringFog.decrypt("", "") + path;
    }

    @Override
    public final BoolResult execute(AdCache sessionSegment, AdSession session) {

        // The source is resolved first, and only its value is used. If that value is null, the
        // reflection branch throws NullPointerException from getClass, which the catch below does
        // not handle.
        Object value = source.resolveChain(sessionSegment, session).value;

        if (value instanceof AdSession) {
            // A null path gives a BoolResult holding null, instead of a lookup with null.
            ScriptFunction adUnit = path != null ?
                    ((AdSession) value).sessionData.findNode(path) :
                    null;

            return new BoolResult(adUnit);
        } else {
            try {
                // getDeclaredField only sees fields declared on the runtime class itself, so an
                // inherited field is not found and ends in NoSuchFieldException.
                java.lang.reflect.Field field = value.getClass().getDeclaredField(path);
                field.setAccessible(true);
                return new BoolResult(field.get(value));
            } catch (IllegalAccessException | NoSuchFieldException e) {
                String message = MessageFormatter.format("", "",
                        new StringBuilder().append(StringFog.decrypt("", ""))
                                .append(this));

                // Both reflection failures are wrapped with the session and segment, and the
                // message embeds this node's toString, so the failing path can be traced.
                throw new TrackedException(session, sessionSegment, message, e);
            }

        }
    }
}
