/*
 * Base for result-chain nodes built from two operand chains, giving subclasses value equality,
 * hashing and a text form over both operands. Equality defers to ResultChain.equals first and then
 * compares the operands in order, treating two null operands as equal.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class OperandPair extends ResultChain {
    /**
     * Both operands are final, so equals and hashCode stay stable after construction as long as
     * the operands themselves do.
     */
    public final ResultChain first;
    public final ResultChain second;

    public OperandPair(ResultChain first, ResultChain second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!super.equals(other)) {
            return false;
        } else {
            OperandPair pair = (OperandPair)other;
            if (this.first != null) {
                if (!this.first.equals(pair.first)) {
                    return false;
                }
            } else if (pair.first != null) {
                return false;
            }

            if (this.second != null) {
                return this.second.equals(pair.second);
            } else if (pair.second != null) {
                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        int secondHash = 0;
        int firstHash;
        if (this.first != null) {
            firstHash = this.first.hashCode();
        } else {
            firstHash = 0;
        }

        if (this.second != null) {
            secondHash = this.second.hashCode();
        }

        // The superclass hash is not mixed in; example: operand hashes 1 and 2 give 1*31+2 = 33,
        // and a null operand counts as 0.
        return firstHash * 31 + secondHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Both operands must be non-null here, unlike in equals and hashCode.
        builder.append(this.first.toString());
        builder.append(StringFog.decrypt("", ""));
        builder.append(this.second.toString());
        return MessageFormatter.format("", "", builder);
    }
}
