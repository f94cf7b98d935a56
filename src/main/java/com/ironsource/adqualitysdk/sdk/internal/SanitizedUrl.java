/*
 * URL template whose input is normalized before it reaches UrlTemplate. Its text form applies two
 * fixed replacements to the parent's toString, adds a fixed prefix and formats the result through
 * MessageFormatter.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SanitizedUrl extends UrlTemplate {

    public SanitizedUrl(String targetUrl) {

        super(StringNormalizer.normalize(targetUrl));
    }


    @Override
    public final String toString() {

        String result = super.toString();
        String prev = StringFog.decrypt("", ""
        );
        String re = StringFog.decrypt("", ""
        );
        // replace substitutes every occurrence, and the second replacement runs on the output of
        // the first.
        result = result.replace(prev, re);
        prev = StringFog.decrypt("", ""
        );
        re = StringFog.decrypt("", ""
        );
        result = result.replace(prev, re);
        StringBuilder pattern = new StringBuilder().append(StringFog.decrypt("",
                "")).append(result);
        return MessageFormatter.format("", "", pattern);
    }
}
