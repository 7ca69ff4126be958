package com.didi.sdk.logging.api;

public final class R {
  public static final class attr {
    public static final int font = 2130969018;

    public static final int fontProviderAuthority = 2130969020;

    public static final int fontProviderCerts = 2130969021;

    public static final int fontProviderFetchStrategy = 2130969022;

    public static final int fontProviderFetchTimeout = 2130969023;

    public static final int fontProviderPackage = 2130969024;

    public static final int fontProviderQuery = 2130969025;

    public static final int fontStyle = 2130969026;

    public static final int fontWeight = 2130969028;
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131100152;

    public static final int notification_icon_bg_color = 2131100153;

    public static final int ripple_material_light = 2131100241;

    public static final int secondary_text_default_material_light = 2131100261;
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165356;

    public static final int compat_button_inset_vertical_material = 2131165357;

    public static final int compat_button_padding_horizontal_material = 2131165358;

    public static final int compat_button_padding_vertical_material = 2131165359;

    public static final int compat_control_corner_material = 2131165360;

    public static final int notification_action_icon_size = 2131165916;

    public static final int notification_action_text_size = 2131165917;

    public static final int notification_big_circle_margin = 2131165918;

    public static final int notification_content_margin_start = 2131165919;

    public static final int notification_large_icon_height = 2131165920;

    public static final int notification_large_icon_width = 2131165921;

    public static final int notification_main_column_padding_top = 2131165922;

    public static final int notification_media_narrow_margin = 2131165923;

    public static final int notification_right_icon_size = 2131165924;

    public static final int notification_right_side_padding_top = 2131165925;

    public static final int notification_small_icon_background_padding = 2131165926;

    public static final int notification_small_icon_size_as_large = 2131165927;

    public static final int notification_subtext_size = 2131165928;

    public static final int notification_top_pad = 2131165929;

    public static final int notification_top_pad_large_text = 2131165930;
  }

  public static final class drawable {
    public static final int notification_action_background = 2131231595;

    public static final int notification_bg = 2131231596;

    public static final int notification_bg_low = 2131231597;

    public static final int notification_bg_low_normal = 2131231598;

    public static final int notification_bg_low_pressed = 2131231599;

    public static final int notification_bg_normal = 2131231600;

    public static final int notification_bg_normal_pressed = 2131231601;

    public static final int notification_icon_background = 2131231602;

    public static final int notification_template_icon_bg = 2131231603;

    public static final int notification_template_icon_low_bg = 2131231604;

    public static final int notification_tile_bg = 2131231605;

    public static final int notify_panel_notification_icon_bg = 2131231607;
  }

  public static final class id {
    public static final int action_container = 2131296328;

    public static final int action_divider = 2131296330;

    public static final int action_image = 2131296331;

    public static final int action_text = 2131296337;

    public static final int actions = 2131296338;

    public static final int async = 2131296388;

    public static final int blocking = 2131296416;

    public static final int chronometer = 2131296645;

    public static final int forever = 2131297068;

    public static final int icon = 2131297184;

    public static final int icon_group = 2131297189;

    public static final int info = 2131297230;

    public static final int italic = 2131297246;

    public static final int line1 = 2131297367;

    public static final int line3 = 2131297369;

    public static final int normal = 2131297591;

    public static final int notification_background = 2131297601;

    public static final int notification_main_column = 2131297602;

    public static final int notification_main_column_container = 2131297603;

    public static final int right_icon = 2131297808;

    public static final int right_side = 2131297810;

    public static final int text = 2131298033;

    public static final int text2 = 2131298034;

    public static final int time = 2131298074;

    public static final int title = 2131298083;
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 2131361817;
  }

  public static final class layout {
    public static final int notification_action = 2131493326;

    public static final int notification_action_tombstone = 2131493327;

    public static final int notification_template_custom_big = 2131493334;

    public static final int notification_template_icon_group = 2131493335;

    public static final int notification_template_part_chronometer = 2131493339;

    public static final int notification_template_part_time = 2131493340;
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 2131756356;
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131820969;

    public static final int TextAppearance_Compat_Notification_Info = 2131820970;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131820972;

    public static final int TextAppearance_Compat_Notification_Time = 2131820975;

    public static final int TextAppearance_Compat_Notification_Title = 2131820977;

    public static final int Widget_Compat_NotificationActionContainer = 2131821223;

    public static final int Widget_Compat_NotificationActionText = 2131821224;
  }

  public static final class styleable {
    public static final int[] FontFamily = {
      2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025
    };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int[] FontFamilyFont = {
      android.R.attr.font,
      android.R.attr.fontWeight,
      android.R.attr.fontStyle,
      android.R.attr.ttcIndex,
      android.R.attr.fontVariationSettings,
      2130969018,
      2130969026,
      2130969027,
      2130969028,
      2130969781
    };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;
  }
}
