/*
 * A name-reference node; ExpressionList also uses it to declare names. Its normalized text is its
 * entire identity for equals, hashCode and toString.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

/*
 Leaf node that resolves its text in the environment, falling back
 to an ad unit registered under that text.
*/
public final class TextExpression extends ResultChain {
    public final String text;

    public TextExpression(String text) {
        // Texts that normalize to the same string produce expressions that compare equal.
        this.text = StringNormalizer.normalize(text);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!super.equals(obj)) {
            return false;
        } else {
            com.ironsource.adqualitysdk.sdk.internal.TextExpression other = (com.ironsource.adqualitysdk.sdk.internal.TextExpression) obj;
            return this.text.equals(other.text);
        }
    }

    @Override
    public final int hashCode() {
        // Hashes only the text, consistent with equals comparing the text.
        return this.text != null ? this.text.hashCode() : 0;
    }

    @Override
    public final String toString() {
        return this.text;
    }

    @Override
    public final BoolResult execute(AdCache environment, AdSession processor) {
        try {
            // An unresolved name is signalled by lookup throwing, not by a null return; a null
            // value is wrapped like any other value.
            return new BoolResult(environment.lookup(this.text));
        } catch (Exception e) {
             // When the text is null, the session search is skipped and the code goes straight to
             // the error.
             ScriptFunction unit = this.text != null ? processor.sessionData.findNode(this.text) : null;
             if (unit == null) {
                 String message = MessageFormatter.format("", "",
                         new StringBuilder()
                                 .append(StringFog.decrypt("", ""))
                                 .append(this));
                 // The lookup exception is kept as the cause.
                 throw new TrackedException(processor, environment, message, e);
             }
             return new BoolResult(unit);
        }
    }
}
