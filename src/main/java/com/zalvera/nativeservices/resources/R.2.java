/*
 * Holds integer identifiers for string resources, grouped in a nested string class so code can
 * refer to each resource by a named constant; private constructors keep both classes from being
 * instantiated.
 */
package com.zalvera.nativeservices.resources;

public final class R {
    private R() {
    }

    public static final class string {

        /**
         * Each value is an int resource ID handed to a resource lookup, not the text of the string
         * itself.
         */
        public static final int com_crashlytics_android_build_id = 0x7f100056;
        public static final int default_web_client_id = 0x7f100092;
        public static final int firebase_database_url = 0x7f100096;
        public static final int gcm_defaultSenderId = 0x7f100098;
        public static final int google_api_key = 0x7f100099;
        public static final int google_app_id = 0x7f10009a;
        public static final int google_crash_reporting_api_key = 0x7f10009b;
        public static final int google_storage_bucket = 0x7f10009c;
        public static final int notification_channel_main = 0x7f10014f;
        public static final int notification_channel_support = 0x7f100150;
        public static final int project_id = 0x7f10015b;

        private string() {
        }
    }
}
