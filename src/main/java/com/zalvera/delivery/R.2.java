/*
 * Declares integer resource identifiers for other code to refer to by name, grouped by resource
 * kind into nested holders for strings, one layout and view ids.
 */
package com.zalvera.delivery;

public final class R {
    /**
     * Private constructors here and in each nested class keep these holders from being
     * instantiated.
     */
    private R() {}

    public static final class string {
        /**
         * These fields are public static but not final, so they are not compile-time constants
         * inlined into callers and can be reassigned at run time.
         */
        public static int delivery_system_notification_channel_name = 2131951951;
        public static int delivery_system_notification_description = 2131951952;
        public static int delivery_system_notification_title = 2131951958;
        public static int delivery_system_notification_summary = 2131951957;
        public static int delivery_system_notification_state_downloading = 2131951954;
        public static int delivery_system_notification_state_extracting = 2131951955;
        public static int delivery_system_notification_state_done = 2131951953;
        public static int delivery_system_notification_state_failed = 2131951956;

        private string() {}
    }

    public static final class layout {
        public static int delivery_system_download_notification = 2131558666;

        private layout() {}
    }

    public static final class id {
        public static int linearLayout = 2131362711;
        public static int progressBar = 2131363090;
        public static int textViewDescription = 2131363337;
        public static int textViewSummary = 2131363338;

        private id() {}
    }
}
