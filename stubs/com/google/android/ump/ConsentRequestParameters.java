// Stand-in for Google's User Messaging Platform ConsentRequestParameters (the library is not served
// by the registries here).
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
