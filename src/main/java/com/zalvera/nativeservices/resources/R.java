package com.zalvera.nativeservices.resources;

public final class R {
    public static final class string {
        public static int DRON_REWARD = 2131886081;
        public static int DUEL_ADMIN_INVITE = 2131886082;
        public static int DUEL_OPPONENT_INVITE = 2131886083;
        public static int DUEL_TEAM_MATE_INVITE = 2131886084;
        public static int EVENT_END = 2131886085;
        public static int EVENT_START = 2131886086;
        public static int Events = 2131886087;
        public static int Invites = 2131886093;
        public static int LAB_STAGNATION = 2131886094;
        public static int LONG_OFFLINE_PUSH = 2131886095;
        public static int MECH_REPAIRED = 2131886096;
        public static int NEW_VERSION_AVAILABLE = 2131886097;
        public static int News = 2131886098;
        public static int PLATOON_INVITE = 2131886099;
        public static int PLAY = 2131886100;
        public static int PURCHASE_GIFT_FEST_MONEY = 2131886101;
        public static int PURCHASE_GIFT_HARD = 2131886102;
        public static int PURCHASE_GIFT_PREM = 2131886103;
        public static int REGULAR_CHEST = 2131886104;
        public static int REGULAR_CHESTS_CAP = 2131886105;
        public static int Rewards = 2131886106;
        public static int UPDATE_FINISHED = 2131886107;
        public static int WORKSHOP_IDLE = 2131886108;
        public static int WORKSHOP_PRODUCTION_COMPLETE = 2131886109;
        public static int com_crashlytics_android_build_id = 2131886221;
        public static int default_web_client_id = 2131886528;
        public static int firebase_database_url = 2131886617;
        public static int gcm_defaultSenderId = 2131886619;
        public static int gcm_im_sender_id = 2131886620;
        public static int google_api_key = 2131886621;
        public static int google_app_id = 2131886622;
        public static int google_crash_reporting_api_key = 2131886623;
        public static int google_storage_bucket = 2131886624;
        public static int notificationTitle = 2131886758;
        public static int notification_channel_events_name = 2131886759;
        public static int notification_channel_invites_name = 2131886760;
        public static int notification_channel_main = 2131886761;
        public static int notification_channel_news_name = 2131886762;
        public static int notification_channel_rewards_name = 2131886763;
        public static int notification_channel_support = 2131886764;
        public static int project_id = 2131886781;

        private string() {
        }
    }

    private R() {
    }
}
