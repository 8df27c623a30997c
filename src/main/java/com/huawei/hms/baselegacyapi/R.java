package com.huawei.hms.baselegacyapi;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131558428;

        private layout() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131099935;
        public static final int emui_color_gray_10 = 2131099936;
        public static final int emui_color_gray_7 = 2131099942;

        private color() {
        }
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 2131820877;
        public static final int hms_bindfaildlg_message = 2131820878;
        public static final int hms_bindfaildlg_title = 2131820879;
        public static final int hms_confirm = 2131820885;
        public static final int hms_is_spoof = 2131820903;
        public static final int hms_spoof_hints = 2131820905;

        private string() {
        }
    }

    public static final class id {
        public static final int enable_service_text = 2131362069;

        private id() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 2131886307;

        private style() {
        }
    }
}
