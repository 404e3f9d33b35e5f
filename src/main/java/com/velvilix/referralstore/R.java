package com.velvilix.referralstore;

public final class R {
    public static final class attr {
    }
    public static final class id {
        public static int menu_settings=0x7f050000;
    }
    public static final class menu {
        public static int activity_main=0x7f040000;
    }
    public static final class string {
        public static int app_name=0x7f020000;
        public static int hello_world=0x7f020001;
        public static int laoding=0x7f020004;
        public static int menu_settings=0x7f020002;
        public static int title_activity_main=0x7f020003;
    }
    public static final class style {
        public static int AppTheme=0x7f030000;
    }
}
