/*
 * Base for two-operand expressions. Equality and hashing add both operands, null-aware, on top of
 * the base class's check. toString prints a parenthesised infix form built from the subclass's
 * symbol.
 */
package com.ironsource.adqualitysdk.sdk.internal;

/**
 * A script expression with a left and a right operand.
 */
public abstract class BinaryExpression extends ResultChain {
    public final ResultChain left;
    public final ResultChain right;

    public BinaryExpression(ResultChain left, ResultChain right) {
        this.left = left;
        this.right = right;
    }

    public abstract String getSymbol();

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        BinaryExpression other = (BinaryExpression) o;
        return (left != null ? left.equals(other.left) : other.left == null)
                && (right != null ? right.equals(other.right) : other.right == null);
    }

    @Override
    public int hashCode() {
        // A null operand contributes 0 to the hash.
        return 31 * (31 * super.hashCode() + (left != null ? left.hashCode() : 0)) + (right != null ? right.hashCode() : 0);
    }

    @Override
    public String toString() {
        // For example, left a, symbol +, right 1 gives "(a + 1)". Nested operands add their own
        // parentheses.
        return "(" + left + " " + getSymbol() + " " + right + ")";
    }
}
