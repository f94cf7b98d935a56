/*
 * Holds the SDK's start settings, which are made with Builder and combined with merge. build
 * copies the builder's listener set and metadata map, so later builder calls don't change a config
 * that is already built. An unset log level, test mode, initialization source or coppa stays null
 * inside, which lets merge tell an unset value from a set one. The getters then turn those nulls
 * into defaults: INFO, false, null and false.
 */
package com.ironsource.adqualitysdk.sdk;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Start settings of the SDK, made with {@link Builder}.
 */
public final class ISAdQualityConfig {
    private final Set<ISAdQualityInitListener> initListeners;
    private final String userId;
    /**
     * Records whether setUserId was called at all, because a user id set to null must still win
     * over the base id in merge.
     */
    private final boolean userIdSet;
    private final Map<String, String> metaData;
    private final ISAdQualityLogLevel logLevel;
    /**
     * Boxed so that null can mean unset; merge depends on that distinction.
     */
    private final Boolean testMode;
    private final String initializationSource;
    private final Boolean coppa;

    private ISAdQualityConfig(Set<ISAdQualityInitListener> initListeners, String userId, boolean userIdSet,
                              Map<String, String> metaData, ISAdQualityLogLevel logLevel, Boolean testMode,
                              String initializationSource, Boolean coppa) {
        this.initListeners = initListeners;
        this.userId = userId;
        this.userIdSet = userIdSet;
        this.metaData = metaData;
        this.logLevel = logLevel;
        this.testMode = testMode;
        this.initializationSource = initializationSource;
        this.coppa = coppa;
    }

    /** The settings of {@code base} with those that {@code update} sets laid over them. */
    public static ISAdQualityConfig merge(ISAdQualityConfig base, ISAdQualityConfig update) {
        // When one side is null, the other side is returned unchanged and not copied; when both
        // are null, the result is null.
        if (base == null) {
            return update;
        }
        if (update == null) {
            return base;
        }
        // Listeners from both configs are kept in order, base first, and a listener in both
        // appears only once. For metadata, update's keys replace base's: base {a=1,b=2} and update
        // {b=3} give {a=1,b=3}.
        Set<ISAdQualityInitListener> listeners = new LinkedHashSet<>(base.initListeners);
        listeners.addAll(update.initListeners);
        Map<String, String> metaData = new HashMap<>(base.metaData);
        metaData.putAll(update.metaData);
        // Each single setting comes from update when update set it, otherwise from base. So a user
        // id that update set to null replaces base's id, while a log level that update left unset
        // keeps base's level.
        return new ISAdQualityConfig(listeners,
                update.userIdSet ? update.userId : base.userId,
                update.userIdSet || base.userIdSet,
                metaData,
                update.logLevel != null ? update.logLevel : base.logLevel,
                update.testMode != null ? update.testMode : base.testMode,
                update.initializationSource != null ? update.initializationSource : base.initializationSource,
                update.coppa != null ? update.coppa : base.coppa);
    }

    /**
     * Returns this config's own set, not a copy, so changes made through it reach this config.
     */
    public Set<ISAdQualityInitListener> getAdQualityInitListeners() {
        return initListeners;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isUserIdSet() {
        return userIdSet;
    }

    public Map<String, String> getMetaData() {
        return metaData;
    }

    public ISAdQualityLogLevel getLogLevel() {
        // Falls back to INFO when neither the builder nor merge supplied a level.
        return logLevel != null ? logLevel : ISAdQualityLogLevel.INFO;
    }

    public boolean isTestMode() {
        return testMode != null && testMode;
    }

    public String getInitializationSource() {
        return initializationSource;
    }

    public boolean getCoppa() {
        return coppa != null && coppa;
    }

    /** No device id kind: the builder sets none (no caller names one). */
    public ISAdQualityDeviceIdType getDeviceIdType() {
        return null;
    }

    public static final class Builder {
        /**
         * Insertion-ordered, so listeners keep the order they were added in; null listeners are
         * skipped and duplicates are stored once.
         */
        private final Set<ISAdQualityInitListener> initListeners = new LinkedHashSet<>();
        private String userId;
        private boolean userIdSet;
        private final Map<String, String> metaData = new HashMap<>();
        private ISAdQualityLogLevel logLevel;
        private Boolean testMode;
        private String initializationSource;
        private Boolean coppa;

        public Builder setAdQualityInitListener(ISAdQualityInitListener listener) {
            if (listener != null) {
                initListeners.add(listener);
            }
            return this;
        }

        /**
         * Marks the id as set even when it is null, so that merge lets it override the base id.
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            this.userIdSet = true;
            return this;
        }

        public Builder setMetaData(String key, String value) {
            metaData.put(key, value);
            return this;
        }

        public Builder setLogLevel(ISAdQualityLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setInitializationSource(String initializationSource) {
            this.initializationSource = initializationSource;
            return this;
        }

        public Builder setCoppa(boolean coppa) {
            this.coppa = coppa;
            return this;
        }

        /**
         * Copies both collections, so the builder can be reused or changed without touching
         * configs it has already built.
         */
        public ISAdQualityConfig build() {
            return new ISAdQualityConfig(new LinkedHashSet<>(initListeners), userId, userIdSet,
                    new HashMap<>(metaData), logLevel, testMode, initializationSource, coppa);
        }
    }
}
