/*
 * Identifies this SDK build by a version string and an id. Both are validated at construction and
 * compared by value.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class SdkConfig {

    public final String sdkVersion;

    public final String id;

    public SdkConfig(String sdkVersion, String id) {

        // Rejects null, empty and whitespace-only input. For example, "  " trims to empty and
        // throws. A valid value is stored untrimmed.
        if(sdkVersion == null || sdkVersion.trim().isEmpty())
            throw new IllegalArgumentException(StringFog.decrypt("", ""));

        if(id == null || id.trim().isEmpty())
            throw new IllegalArgumentException(StringFog.decrypt("", ""));

        this.sdkVersion = sdkVersion;
        this.id = id;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class comparison, but the class is final, so only
        // SdkConfig instances can match.
        if (!(o instanceof SdkConfig)) return false;

        SdkConfig that = (SdkConfig) o;

        if (!sdkVersion.equals(that.sdkVersion)) return false;
        return id.equals(that.id);

    }

    @Override
    public final int hashCode() {
        // Only sdkVersion and id vary. The added constants are the same for every instance, so
        // equal configs still hash alike. Long.valueOf(300000L).hashCode() is 300000, because the
        // high 32 bits are zero.
        int result = sdkVersion.hashCode();
        result = 31 * result + id.hashCode();
        // fixed settings: 2, 2 and a 300000 ms timeout
        result = 31 * result + 2;
        result = 31 * result + 2;
        result = 31 * result + Long.valueOf(300000L).hashCode();
        return result;
    }

    @Override
    public final String toString() {

        // The two constant 2 values are printed, but the timeout is not. The result is then passed
        // through MessageFormatter.format.
        StringBuilder builder = new StringBuilder()
                .append(StringFog.decrypt("", ""))
                .append(sdkVersion)
                .append('\'')
                .append(StringFog.decrypt("", ""))
                .append(id)
                .append('\'')
                .append(StringFog.decrypt("", ""))
                .append(2)
                .append(StringFog.decrypt("", ""))
                .append(2);

        return MessageFormatter.format("", "", builder, "");
    }


}
