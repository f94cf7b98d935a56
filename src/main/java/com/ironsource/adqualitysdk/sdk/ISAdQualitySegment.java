/*
 * Describes the app's user to the SDK as a snapshot made with Builder. The constructor copies the
 * builder's values and its customData map, so later setCustomData calls don't reach a segment that
 * is already built. Unset values hold markers: age, level and in-app total are -1, the creation
 * date is 0, and isPaying is null.
 */
package com.ironsource.adqualitysdk.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What the app knows of its user, made with {@link Builder}; unset numbers are -1 (creation date 0).
 */
public final class ISAdQualitySegment {
    private final String name;
    private final int age;
    private final String gender;
    private final int level;
    /**
     * Null until setIsPaying runs, which tells an unset flag apart from false. Each setIsPaying
     * call makes a new AtomicBoolean, so segments built earlier keep their own object.
     */
    private final AtomicBoolean isPaying;
    private final double inAppPurchasesTotal;
    private final long userCreationDate;
    private final Map<String, String> customData;

    private ISAdQualitySegment(Builder builder) {
        this.name = builder.name;
        this.age = builder.age;
        this.gender = builder.gender;
        this.level = builder.level;
        this.isPaying = builder.isPaying;
        this.inAppPurchasesTotal = builder.inAppPurchasesTotal;
        this.userCreationDate = builder.userCreationDate;
        // Copied so that the builder's map and this segment's map stay separate.
        this.customData = new HashMap<>(builder.customData);
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public AtomicBoolean getIsPaying() {
        return isPaying;
    }

    public double getInAppPurchasesTotal() {
        return inAppPurchasesTotal;
    }

    public long getUserCreationDate() {
        return userCreationDate;
    }

    /**
     * Returns the segment's own map, not a copy.
     */
    public Map<String, String> getCustomData() {
        return customData;
    }

    public static final class Builder {
        private String name;
        private int age = -1;
        private String gender;
        private int level = -1;
        private AtomicBoolean isPaying;
        /**
         * -1.0 marks a total that was never set, like -1 for age and level.
         */
        private double inAppPurchasesTotal = -1.0;
        /**
         * Stays 0 when setUserCreationDate is never called.
         */
        private long userCreationDate;
        private final Map<String, String> customData = new HashMap<>();

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAge(int age) {
            this.age = age;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setIsPaying(boolean isPaying) {
            this.isPaying = new AtomicBoolean(isPaying);
            return this;
        }

        public Builder setInAppPurchasesTotal(double total) {
            this.inAppPurchasesTotal = total;
            return this;
        }

        public Builder setUserCreationDate(long date) {
            this.userCreationDate = date;
            return this;
        }

        public Builder setCustomData(String key, String value) {
            customData.put(key, value);
            return this;
        }

        public ISAdQualitySegment build() {
            return new ISAdQualitySegment(this);
        }
    }
}
