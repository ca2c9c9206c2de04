package com.talnora.basesdk.evlavio;

public final class R {

  private R() {}

  public static final class string {
    private string() {}

    public static final int egn_dialog_close = 2131624413;
    public static final int egn_error_01 = 2131624414;
    public static final int egn_error_02 = 2131624415;
    public static final int egn_error_04 = 2131624416;
    public static final int egn_error_05 = 2131624417;
    public static final int egn_error_06 = 2131624418;
    public static final int egn_error_07 = 2131624419;
    public static final int egn_error_09 = 2131624420;
    public static final int egn_error_11 = 2131624421;
    public static final int egn_error_20 = 2131624422;
    public static final int egn_error_21 = 2131624423;
    public static final int egn_error_22 = 2131624424;
    public static final int egn_error_23 = 2131624425;
    public static final int egn_error_24 = 2131624426;
    public static final int egn_error_25 = 2131624427;
    public static final int egn_error_26 = 2131624428;
    public static final int egn_error_27 = 2131624429;
    public static final int egn_error_28 = 2131624430;
    public static final int egn_error_29 = 2131624431;
    public static final int egn_error_30 = 2131624432;
    public static final int egn_error_31 = 2131624433;
    public static final int egn_error_32 = 2131624434;
    public static final int egn_error_33 = 2131624435;
    public static final int egn_hint_pay_success = 2131624436;
    public static final int egn_hint_pin_null = 2131624437;
    public static final int egn_hint_seri_null = 2131624438;
    public static final int egn_session_timeout = 2131624439;
  }

  public static final class layout {
    private layout() {}

    public static final int egn_activity_checkout = 2131427373;
    public static final int egn_dialog_ecard_input = 2131427374;
    public static final int egn_dialog_pay_result = 2131427375;
  }

  public static final class id {
    private id() {}

    public static final int egn_activity_checkout_webView = 2131230864;
    public static final int et_egn_ecard_pin = 2131230870;
    public static final int et_egn_ecard_seri = 2131230871;
    public static final int img_egn_ecard_close = 2131230911;
    public static final int img_egn_ecard_icon = 2131230912;
    public static final int tv_egn_ecard_pay = 2131231083;
    public static final int tv_egn_pay_result_info = 2131231084;
    public static final int tv_egn_pay_result_ok = 2131231085;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_egn_ecard_et = 2131165274;
    public static final int bg_egn_ecard_layout = 2131165275;
    public static final int bg_egn_pay_result = 2131165276;
    public static final int btn_egn_ecard_pay = 2131165282;
    public static final int btn_egn_ecard_pay_pressed = 2131165283;
    public static final int btn_egn_ecard_pay_selector = 2131165284;
    public static final int iv_egn_ecard_close = 2131165480;
    public static final int iv_egn_ecard_mobifone = 2131165481;
    public static final int iv_egn_ecard_viettel = 2131165482;
    public static final int iv_egn_ecard_vinaphone = 2131165483;
  }
}
