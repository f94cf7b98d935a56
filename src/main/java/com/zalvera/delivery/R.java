package com.zalvera.delivery;

public final class R {

    private R() {}


    public static final class id {

        private id() {}

        public static int linearLayout = 2131362533;

        public static int progressBar = 2131362854;

        public static int textViewDescription = 2131362978;

        public static int textViewSummary = 2131362979;
    }

    public static final class layout {

        private layout() {}

        public static int delivery_system_download_notification = 2131558698;
    }

    public static final class string {
        private string() {}

        public static int delivery_system_notification_channel_name = 2131886530;

        public static int delivery_system_notification_description = 2131886531;

        public static int delivery_system_notification_state_done = 2131886532;

        public static int delivery_system_notification_state_downloading = 2131886533;

        public static int delivery_system_notification_state_extracting = 2131886534;

        public static int delivery_system_notification_state_failed = 2131886535;

        public static int delivery_system_notification_summary = 2131886536;

        public static int delivery_system_notification_title = 2131886537;
    }
}
