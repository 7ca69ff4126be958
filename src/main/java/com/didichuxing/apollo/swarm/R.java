package com.didichuxing.apollo.swarm;

public final class R {
    public static final class style {
        public static final int AppTheme = 0x7f11000c;
    }
    public static final class string {
        public static final int app_name = 0x7f100070;
        public static final int label_of_swarm_launcher_bundle_activity = 0x7f100241;
        public static final int label_of_swarm_launcher_bundle_list_activity = 0x7f100242;
    }
    public static final class drawable {
        public static final int swarm = 0x7f0804f0;
    }
    public static final class color {
        public static final int colorAccent = 0x7f060070;
        public static final int colorPrimary = 0x7f060071;
        public static final int colorPrimaryDark = 0x7f060072;
    }
}
