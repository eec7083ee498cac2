package cn.jaldetor.pushlib;

public final class R {

    public static final class layout {
        public static final int upush_bar_image_notification = 2130969110;

        public static final int upush_notification = 2130969111;
    }

    public static final class raw {
        public static final int universal = 2131230720;
    }

    public static final class string {
        public static final int app_name = 2131296416;
    }

    public static final class id {
        public static final int notification_bar_image = 2131756702;

        public static final int notification_large_icon1 = 2131756704;

        public static final int notification_large_icon2 = 2131756708;

        public static final int notification_text = 2131756706;

        public static final int notification_title = 2131756705;

        public static final int upush_notification1 = 2131756703;

        public static final int upush_notification2 = 2131756707;
    }
}
