package com.didi.sdk.reiff;

public final class R {
    public static final class string{
        public static final int app_name=2131755120;
        public static final int reiff_recove_sub_title=2131756208;
        public static final int reiff_recove_title=2131756209;
        public static final int reiff_recover_note_1=2131756210;
        public static final int reiff_recover_note_2=2131756211;
        public static final int reiff_recover_note_title=2131756212;
        public static final int reiff_repair_btn=2131756213;
    }
    public static final class drawable {
        public static final int reiff_icon_recovery=2131231866;
        public static final int reiff_recover_center_icon=2131231867;
        public static final int reiff_shape_recover_btn_bg=2131231868;
        public static final int reiff_title_below_bg=2131231869;
    }
    public static final class id{
        public static final int iv_center_icon=2131297277;
        public static final int ll_center=2131297394;
        public static final int ll_operate=2131297416;
        public static final int tv_close=2131298211;
        public static final int tv_repair=2131298327;
        public static final int tv_sub_title=2131298336;
        public static final int tv_title=2131298353;
        public static final int v_shadow=2131298533;
    }
    public static final class layout{
        public static final int reiff_activity_recovery=2131493387;
    }

    public static final class style{
        public static final int ReiffTheme=2131820858;
    }

}
