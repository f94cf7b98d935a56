/*
 * Parse node holding an ordered list of child rules, which it evaluates in turn inside a nested
 * context until one result is cached, enabled or read-only. While the children run, the outer
 * context's count field holds the index of the current child, and getDepth uses that index to sum
 * the weights of the children already passed.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class RequestKey extends NodeBase {

    /**
     * The order of this array matters: parse evaluates children in it, and getDepth indexes into
     * it by the shared count.
     */
    public final ParseRule[] keyExpressions;

    public RequestKey(ArrayList keys, byte anchor) {
        super(anchor);
        // The list is copied into a fixed array, so later changes to the caller's list do not
        // affect this node.
        this.keyExpressions = new ParseRule[keys.size()];
        keys.toArray(this.keyExpressions);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!super.equals(o)) {
            return false;
        } else {
            RequestKey keyExpression = (RequestKey) o;
            // Runs only after the base comparison passes, then compares the children element by
            // element with their own equals.
            return Arrays.equals(this.keyExpressions, keyExpression.keyExpressions);
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.keyExpressions);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringFog.decrypt("", ""));
        for (ParseRule key : keyExpressions) {
            // Each child is indented two spaces per depth level, and the closing text one level
            // less.
            for (int j = 0; j < this.depth; ++j) {
                sb.append("  ");
            }
            sb.append(key.toString());
            sb.append("\n");
        }
        for (int b = 0; b < this.depth - 1; b++) {
            sb.append("  ");
        }
        sb.append(StringFog.decrypt("", ""));
        return sb.toString();
    }

    @Override
    public final BoolResult parse(AdCache context, AdSession event) {

        // With no children the result stays this BoolResult built from null; otherwise it is the
        // first stopping result, or else the last child's result.
        BoolResult res = new BoolResult(null);
        AdCache nestedContext = new AdCache(new HashMap(), context, false);
        // The outer count is saved, reset to 0 and advanced once per child, so while a child runs
        // it holds that child's index for getDepth. It is restored before each return.
        int prevOffset = context.count;
        context.count = 0;
        for (ParseRule key : this.keyExpressions) {
            res = key.parseWithTracking(nestedContext, event);
            if(res.isCached || res.isEnabled || res.isReadOnly) {
                context.count = prevOffset;
                return res;
            }
            context.count++;
        }
        context.count = prevOffset;
        return res;
    }

    @Override
    public final int getWeight() {
        // Weight is 2 plus the children's weights: children weighing 3 and 4 give 9.
        int length = 2;
        for (ParseRule expression : this.keyExpressions) {
            length += expression.getWeight();
        }
        return length;
    }

    @Override
    public final int getDepth(AdCache context) {
        // Offset is 1 plus the weights of the children before the current index: with weights 3
        // and 4 and a count of 1, the offset is 4. The count must not exceed the number of
        // children, or the array access throws.
        int offset = 1;
        for (int idx = 0; idx < context.count; idx++) {
            offset += this.keyExpressions[idx].getWeight();
        }
        return offset;
    }
}
