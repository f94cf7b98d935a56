package com.zalvera.wwr.sideload;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int file_share_paths = 2132148230;

        private xml() {
        }
    }
}
