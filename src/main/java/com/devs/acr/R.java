package com.devs.acr;

public final class R {

    public static final class string {
        public static final int app_name = 2131755049;
    }

    public static final class layout {
        public static final int activity_erroe_reporter = 2131492896;
    }

    public static final class id {
        public static final int ll_layout = 2131362199;
        public static final int tv_cancel = 2131362559;
        public static final int tv_message = 2131362561;
        public static final int tv_report = 2131362562;
        public static final int tv_title = 2131362563;
    }

    public static final class drawable {
        public static final int ic_warning_black_36dp = 2131231354;
        public static final int ic_warning_black_48dp = 2131231355;
    }
}
