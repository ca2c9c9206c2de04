package androidx.lifecycle.extensions;

/**
 * Provide convenience references to all application resources, similar to
 * "android.R".
 */
public final class R {
  private R() {
  }

  public static final class styleable {
    public static int ColorStateListItem[] = com.esdk.support.R.styleable.ColorStateListItem;
    public static int ColorStateListItem_alpha = com.esdk.support.R.styleable.ColorStateListItem_alpha;
    public static int ColorStateListItem_android_alpha = com.esdk.support.R.styleable.ColorStateListItem_android_alpha;
    public static int ColorStateListItem_android_color = com.esdk.support.R.styleable.ColorStateListItem_android_color;
    public static int FontFamily[] = com.esdk.support.R.styleable.FontFamily;
    public static int FontFamily_fontProviderAuthority = com.esdk.support.R.styleable.FontFamily_fontProviderAuthority;
    public static int FontFamily_fontProviderCerts = com.esdk.support.R.styleable.FontFamily_fontProviderCerts;
    public static int FontFamily_fontProviderFetchStrategy = com.esdk.support.R.styleable.FontFamily_fontProviderFetchStrategy;
    public static int FontFamily_fontProviderFetchTimeout = com.esdk.support.R.styleable.FontFamily_fontProviderFetchTimeout;
    public static int FontFamily_fontProviderPackage = com.esdk.support.R.styleable.FontFamily_fontProviderPackage;
    public static int FontFamily_fontProviderQuery = com.esdk.support.R.styleable.FontFamily_fontProviderQuery;
    public static int FontFamilyFont[] = com.esdk.support.R.styleable.FontFamilyFont;
    public static int FontFamilyFont_android_font = com.esdk.support.R.styleable.FontFamilyFont_android_font;
    public static int FontFamilyFont_android_fontStyle = com.esdk.support.R.styleable.FontFamilyFont_android_fontStyle;
    public static int FontFamilyFont_android_fontVariationSettings = com.esdk.support.R.styleable.FontFamilyFont_android_fontVariationSettings;
    public static int FontFamilyFont_android_fontWeight = com.esdk.support.R.styleable.FontFamilyFont_android_fontWeight;
    public static int FontFamilyFont_android_ttcIndex = com.esdk.support.R.styleable.FontFamilyFont_android_ttcIndex;
    public static int FontFamilyFont_font = com.esdk.support.R.styleable.FontFamilyFont_font;
    public static int FontFamilyFont_fontStyle = com.esdk.support.R.styleable.FontFamilyFont_fontStyle;
    public static int FontFamilyFont_fontVariationSettings = com.esdk.support.R.styleable.FontFamilyFont_fontVariationSettings;
    public static int FontFamilyFont_fontWeight = com.esdk.support.R.styleable.FontFamilyFont_fontWeight;
    public static int FontFamilyFont_ttcIndex = com.esdk.support.R.styleable.FontFamilyFont_ttcIndex;
    public static int Fragment[] = com.esdk.support.R.styleable.Fragment;
    public static int Fragment_android_id = com.esdk.support.R.styleable.Fragment_android_id;
    public static int Fragment_android_name = com.esdk.support.R.styleable.Fragment_android_name;
    public static int Fragment_android_tag = com.esdk.support.R.styleable.Fragment_android_tag;
    public static int FragmentContainerView[] = com.esdk.support.R.styleable.FragmentContainerView;
    public static int FragmentContainerView_android_name = com.esdk.support.R.styleable.FragmentContainerView_android_name;
    public static int FragmentContainerView_android_tag = com.esdk.support.R.styleable.FragmentContainerView_android_tag;
    public static int GradientColor[] = com.esdk.support.R.styleable.GradientColor;
    public static int GradientColor_android_centerColor = com.esdk.support.R.styleable.GradientColor_android_centerColor;
    public static int GradientColor_android_centerX = com.esdk.support.R.styleable.GradientColor_android_centerX;
    public static int GradientColor_android_centerY = com.esdk.support.R.styleable.GradientColor_android_centerY;
    public static int GradientColor_android_endColor = com.esdk.support.R.styleable.GradientColor_android_endColor;
    public static int GradientColor_android_endX = com.esdk.support.R.styleable.GradientColor_android_endX;
    public static int GradientColor_android_endY = com.esdk.support.R.styleable.GradientColor_android_endY;
    public static int GradientColor_android_gradientRadius = com.esdk.support.R.styleable.GradientColor_android_gradientRadius;
    public static int GradientColor_android_startColor = com.esdk.support.R.styleable.GradientColor_android_startColor;
    public static int GradientColor_android_startX = com.esdk.support.R.styleable.GradientColor_android_startX;
    public static int GradientColor_android_startY = com.esdk.support.R.styleable.GradientColor_android_startY;
    public static int GradientColor_android_tileMode = com.esdk.support.R.styleable.GradientColor_android_tileMode;
    public static int GradientColor_android_type = com.esdk.support.R.styleable.GradientColor_android_type;
    public static int GradientColorItem[] = com.esdk.support.R.styleable.GradientColorItem;
    public static int GradientColorItem_android_color = com.esdk.support.R.styleable.GradientColorItem_android_color;
    public static int GradientColorItem_android_offset = com.esdk.support.R.styleable.GradientColorItem_android_offset;

    private styleable() {
    }
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification = com.esdk.support.R.style.TextAppearance_Compat_Notification;
    public static int TextAppearance_Compat_Notification_Info = com.esdk.support.R.style.TextAppearance_Compat_Notification_Info;
    public static int TextAppearance_Compat_Notification_Line2 = com.esdk.support.R.style.TextAppearance_Compat_Notification_Line2;
    public static int TextAppearance_Compat_Notification_Time = com.esdk.support.R.style.TextAppearance_Compat_Notification_Time;
    public static int TextAppearance_Compat_Notification_Title = com.esdk.support.R.style.TextAppearance_Compat_Notification_Title;
    public static int Widget_Compat_NotificationActionContainer = com.esdk.support.R.style.Widget_Compat_NotificationActionContainer;
    public static int Widget_Compat_NotificationActionText = com.esdk.support.R.style.Widget_Compat_NotificationActionText;

    private style() {
    }
  }

  public static final class string {
    public static int status_bar_notification_info_overflow = com.esdk.support.R.string.status_bar_notification_info_overflow;

    private string() {
    }
  }

  public static final class layout {
    public static int notification_action = com.esdk.support.R.layout.notification_action;
    public static int notification_action_tombstone = com.esdk.support.R.layout.notification_action_tombstone;
    public static int notification_template_custom_big = com.esdk.support.R.layout.notification_template_custom_big;
    public static int notification_template_icon_group = com.esdk.support.R.layout.notification_template_icon_group;
    public static int notification_template_part_chronometer = com.esdk.support.R.layout.notification_template_part_chronometer;
    public static int notification_template_part_time = com.esdk.support.R.layout.notification_template_part_time;
    public static int custom_dialog = com.esdk.support.R.layout.custom_dialog;

    private layout() {
    }
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum = com.esdk.support.R.integer.status_bar_notification_info_maxnum;

    private integer() {
    }
  }

  public static final class id {
    public static int accessibility_action_clickable_span = com.esdk.support.R.id.accessibility_action_clickable_span;
    public static int accessibility_custom_action_0 = com.esdk.support.R.id.accessibility_custom_action_0;
    public static int accessibility_custom_action_1 = com.esdk.support.R.id.accessibility_custom_action_1;
    public static int accessibility_custom_action_10 = com.esdk.support.R.id.accessibility_custom_action_10;
    public static int accessibility_custom_action_11 = com.esdk.support.R.id.accessibility_custom_action_11;
    public static int accessibility_custom_action_12 = com.esdk.support.R.id.accessibility_custom_action_12;
    public static int accessibility_custom_action_13 = com.esdk.support.R.id.accessibility_custom_action_13;
    public static int accessibility_custom_action_14 = com.esdk.support.R.id.accessibility_custom_action_14;
    public static int accessibility_custom_action_15 = com.esdk.support.R.id.accessibility_custom_action_15;
    public static int accessibility_custom_action_16 = com.esdk.support.R.id.accessibility_custom_action_16;
    public static int accessibility_custom_action_17 = com.esdk.support.R.id.accessibility_custom_action_17;
    public static int accessibility_custom_action_18 = com.esdk.support.R.id.accessibility_custom_action_18;
    public static int accessibility_custom_action_19 = com.esdk.support.R.id.accessibility_custom_action_19;
    public static int accessibility_custom_action_2 = com.esdk.support.R.id.accessibility_custom_action_2;
    public static int accessibility_custom_action_20 = com.esdk.support.R.id.accessibility_custom_action_20;
    public static int accessibility_custom_action_21 = com.esdk.support.R.id.accessibility_custom_action_21;
    public static int accessibility_custom_action_22 = com.esdk.support.R.id.accessibility_custom_action_22;
    public static int accessibility_custom_action_23 = com.esdk.support.R.id.accessibility_custom_action_23;
    public static int accessibility_custom_action_24 = com.esdk.support.R.id.accessibility_custom_action_24;
    public static int accessibility_custom_action_25 = com.esdk.support.R.id.accessibility_custom_action_25;
    public static int accessibility_custom_action_26 = com.esdk.support.R.id.accessibility_custom_action_26;
    public static int accessibility_custom_action_27 = com.esdk.support.R.id.accessibility_custom_action_27;
    public static int accessibility_custom_action_28 = com.esdk.support.R.id.accessibility_custom_action_28;
    public static int accessibility_custom_action_29 = com.esdk.support.R.id.accessibility_custom_action_29;
    public static int accessibility_custom_action_3 = com.esdk.support.R.id.accessibility_custom_action_3;
    public static int accessibility_custom_action_30 = com.esdk.support.R.id.accessibility_custom_action_30;
    public static int accessibility_custom_action_31 = com.esdk.support.R.id.accessibility_custom_action_31;
    public static int accessibility_custom_action_4 = com.esdk.support.R.id.accessibility_custom_action_4;
    public static int accessibility_custom_action_5 = com.esdk.support.R.id.accessibility_custom_action_5;
    public static int accessibility_custom_action_6 = com.esdk.support.R.id.accessibility_custom_action_6;
    public static int accessibility_custom_action_7 = com.esdk.support.R.id.accessibility_custom_action_7;
    public static int accessibility_custom_action_8 = com.esdk.support.R.id.accessibility_custom_action_8;
    public static int accessibility_custom_action_9 = com.esdk.support.R.id.accessibility_custom_action_9;
    public static int action_container = com.esdk.support.R.id.action_container;
    public static int action_divider = com.esdk.support.R.id.action_divider;
    public static int action_image = com.esdk.support.R.id.action_image;
    public static int action_text = com.esdk.support.R.id.action_text;
    public static int actions = com.esdk.support.R.id.actions;
    public static int async = com.esdk.support.R.id.async;
    public static int blocking = com.esdk.support.R.id.blocking;
    public static int chronometer = com.esdk.support.R.id.chronometer;
    public static int dialog_button = com.esdk.support.R.id.dialog_button;
    public static int forever = com.esdk.support.R.id.forever;
    public static int fragment_container_view_tag = com.esdk.support.R.id.fragment_container_view_tag;
    public static int icon = com.esdk.support.R.id.icon;
    public static int icon_group = com.esdk.support.R.id.icon_group;
    public static int info = com.esdk.support.R.id.info;
    public static int italic = com.esdk.support.R.id.italic;
    public static int line1 = com.esdk.support.R.id.line1;
    public static int line3 = com.esdk.support.R.id.line3;
    public static int normal = com.esdk.support.R.id.normal;
    public static int notification_background = com.esdk.support.R.id.notification_background;
    public static int notification_main_column = com.esdk.support.R.id.notification_main_column;
    public static int notification_main_column_container = com.esdk.support.R.id.notification_main_column_container;
    public static int right_icon = com.esdk.support.R.id.right_icon;
    public static int right_side = com.esdk.support.R.id.right_side;
    public static int tag_accessibility_actions = com.esdk.support.R.id.tag_accessibility_actions;
    public static int tag_accessibility_clickable_spans = com.esdk.support.R.id.tag_accessibility_clickable_spans;
    public static int tag_accessibility_heading = com.esdk.support.R.id.tag_accessibility_heading;
    public static int tag_accessibility_pane_title = com.esdk.support.R.id.tag_accessibility_pane_title;
    public static int tag_screen_reader_focusable = com.esdk.support.R.id.tag_screen_reader_focusable;
    public static int tag_transition_group = com.esdk.support.R.id.tag_transition_group;
    public static int tag_unhandled_key_event_manager = com.esdk.support.R.id.tag_unhandled_key_event_manager;
    public static int tag_unhandled_key_listeners = com.esdk.support.R.id.tag_unhandled_key_listeners;
    public static int text = com.esdk.support.R.id.text;
    public static int text2 = com.esdk.support.R.id.text2;
    public static int time = com.esdk.support.R.id.time;
    public static int title = com.esdk.support.R.id.title;
    public static int visible_removing_fragment_view_tag = com.esdk.support.R.id.visible_removing_fragment_view_tag;

    private id() {
    }
  }

  public static final class drawable {
    public static int notification_action_background = com.esdk.support.R.drawable.notification_action_background;
    public static int notification_bg = com.esdk.support.R.drawable.notification_bg;
    public static int notification_bg_low = com.esdk.support.R.drawable.notification_bg_low;
    public static int notification_bg_low_normal = com.esdk.support.R.drawable.notification_bg_low_normal;
    public static int notification_bg_low_pressed = com.esdk.support.R.drawable.notification_bg_low_pressed;
    public static int notification_bg_normal = com.esdk.support.R.drawable.notification_bg_normal;
    public static int notification_bg_normal_pressed = com.esdk.support.R.drawable.notification_bg_normal_pressed;
    public static int notification_icon_background = com.esdk.support.R.drawable.notification_icon_background;
    public static int notification_template_icon_bg = com.esdk.support.R.drawable.notification_template_icon_bg;
    public static int notification_template_icon_low_bg = com.esdk.support.R.drawable.notification_template_icon_low_bg;
    public static int notification_tile_bg = com.esdk.support.R.drawable.notification_tile_bg;
    public static int notify_panel_notification_icon_bg = com.esdk.support.R.drawable.notify_panel_notification_icon_bg;

    private drawable() {
    }
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material = com.esdk.support.R.dimen.compat_button_inset_horizontal_material;
    public static int compat_button_inset_vertical_material = com.esdk.support.R.dimen.compat_button_inset_vertical_material;
    public static int compat_button_padding_horizontal_material = com.esdk.support.R.dimen.compat_button_padding_horizontal_material;
    public static int compat_button_padding_vertical_material = com.esdk.support.R.dimen.compat_button_padding_vertical_material;
    public static int compat_control_corner_material = com.esdk.support.R.dimen.compat_control_corner_material;
    public static int compat_notification_large_icon_max_height = com.esdk.support.R.dimen.compat_notification_large_icon_max_height;
    public static int compat_notification_large_icon_max_width = com.esdk.support.R.dimen.compat_notification_large_icon_max_width;
    public static int notification_action_icon_size = com.esdk.support.R.dimen.notification_action_icon_size;
    public static int notification_action_text_size = com.esdk.support.R.dimen.notification_action_text_size;
    public static int notification_big_circle_margin = com.esdk.support.R.dimen.notification_big_circle_margin;
    public static int notification_content_margin_start = com.esdk.support.R.dimen.notification_content_margin_start;
    public static int notification_large_icon_height = com.esdk.support.R.dimen.notification_large_icon_height;
    public static int notification_large_icon_width = com.esdk.support.R.dimen.notification_large_icon_width;
    public static int notification_main_column_padding_top = com.esdk.support.R.dimen.notification_main_column_padding_top;
    public static int notification_media_narrow_margin = com.esdk.support.R.dimen.notification_media_narrow_margin;
    public static int notification_right_icon_size = com.esdk.support.R.dimen.notification_right_icon_size;
    public static int notification_right_side_padding_top = com.esdk.support.R.dimen.notification_right_side_padding_top;
    public static int notification_small_icon_background_padding = com.esdk.support.R.dimen.notification_small_icon_background_padding;
    public static int notification_small_icon_size_as_large = com.esdk.support.R.dimen.notification_small_icon_size_as_large;
    public static int notification_subtext_size = com.esdk.support.R.dimen.notification_subtext_size;
    public static int notification_top_pad = com.esdk.support.R.dimen.notification_top_pad;
    public static int notification_top_pad_large_text = com.esdk.support.R.dimen.notification_top_pad_large_text;

    private dimen() {
    }
  }

  public static final class color {
    public static int notification_action_color_filter = com.esdk.support.R.color.notification_action_color_filter;
    public static int notification_icon_bg_color = com.esdk.support.R.color.notification_icon_bg_color;
    public static int ripple_material_light = com.esdk.support.R.color.ripple_material_light;
    public static int secondary_text_default_material_light = com.esdk.support.R.color.secondary_text_default_material_light;

    private color() {
    }
  }

  public static final class attr {
    public static int alpha = com.esdk.support.R.attr.alpha;
    public static int font = com.esdk.support.R.attr.font;
    public static int fontProviderAuthority = com.esdk.support.R.attr.fontProviderAuthority;
    public static int fontProviderCerts = com.esdk.support.R.attr.fontProviderCerts;
    public static int fontProviderFetchStrategy = com.esdk.support.R.attr.fontProviderFetchStrategy;
    public static int fontProviderFetchTimeout = com.esdk.support.R.attr.fontProviderFetchTimeout;
    public static int fontProviderPackage = com.esdk.support.R.attr.fontProviderPackage;
    public static int fontProviderQuery = com.esdk.support.R.attr.fontProviderQuery;
    public static int fontStyle = com.esdk.support.R.attr.fontStyle;
    public static int fontVariationSettings = com.esdk.support.R.attr.fontVariationSettings;
    public static int fontWeight = com.esdk.support.R.attr.fontWeight;
    public static int ttcIndex = com.esdk.support.R.attr.ttcIndex;

    private attr() {
    }
  }

  public static final class anim {
    public static int fragment_close_enter = com.esdk.support.R.anim.fragment_close_enter;
    public static int fragment_close_exit = com.esdk.support.R.anim.fragment_close_exit;
    public static int fragment_fade_enter = com.esdk.support.R.anim.fragment_fade_enter;
    public static int fragment_fade_exit = com.esdk.support.R.anim.fragment_fade_exit;
    public static int fragment_fast_out_extra_slow_in = com.esdk.support.R.anim.fragment_fast_out_extra_slow_in;
    public static int fragment_open_enter = com.esdk.support.R.anim.fragment_open_enter;
    public static int fragment_open_exit = com.esdk.support.R.anim.fragment_open_exit;
    
    private anim() {
    }
  }
}
