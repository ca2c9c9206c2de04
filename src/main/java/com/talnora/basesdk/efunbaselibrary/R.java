package com.talnora.basesdk.efunbaselibrary;

public final class R {

  private R() {}

  public static final class style {
    private style() {}

    public static final int Efun_Theme_DeviceDefault = 2131689645;
    public static final int Efun_Theme_DeviceDefault_Fullscreen = 2131689646;
    public static final int Efun_Theme_DeviceDefault_Fullscreen_NoTranslucent = 2131689647;
  }

  public static final class array {
    private array() {}

    public static final int activity = 2130837504;
    public static final int cn_params_name = 2130837506;
    public static final int en_params_name = 2130837509;
    public static final int metadata = 2130837515;
    public static final int provider = 2130837516;
    public static final int receiver = 2130837518;
    public static final int service = 2130837520;
    public static final int uses_feature = 2130837523;
    public static final int uses_permission = 2130837524;
  }

  public static final class string {
    private string() {}

    public static final int ar_ae_efunGoogleBuyFailError = 2131623988;
    public static final int ar_ae_efunGoogleServerError = 2131623989;
    public static final int ar_ae_efunGoogleStoreError = 2131623990;
    public static final int de_de_efunGoogleBuyFailError = 2131624107;
    public static final int de_de_efunGoogleServerError = 2131624108;
    public static final int de_de_efunGoogleStoreError = 2131624109;
    public static final int efunGoogleBuyFailError = 2131624367;
    public static final int efunGoogleServerError = 2131624369;
    public static final int efunGoogleStoreError = 2131624370;
    public static final int en_id_efunGoogleBuyFailError = 2131624520;
    public static final int en_id_efunGoogleServerError = 2131624521;
    public static final int en_id_efunGoogleStoreError = 2131624522;
    public static final int en_us_efunGoogleBuyFailError = 2131624733;
    public static final int en_us_efunGoogleServerError = 2131624734;
    public static final int en_us_efunGoogleStoreError = 2131624735;
    public static final int ko_kr_efunGoogleBuyFailError = 2131625394;
    public static final int ko_kr_efunGoogleServerError = 2131625395;
    public static final int ko_kr_efunGoogleStoreError = 2131625396;
    public static final int ru_ru_efunGoogleBuyFailError = 2131625680;
    public static final int ru_ru_efunGoogleServerError = 2131625681;
    public static final int ru_ru_efunGoogleStoreError = 2131625682;
    public static final int th_th_efunGoogleBuyFailError = 2131625950;
    public static final int th_th_efunGoogleServerError = 2131625951;
    public static final int th_th_efunGoogleStoreError = 2131625952;
    public static final int vi_vn_efunGoogleBuyFailError = 2131626395;
    public static final int vi_vn_efunGoogleServerError = 2131626396;
    public static final int vi_vn_efunGoogleStoreError = 2131626397;
    public static final int zh_ch_efunGoogleBuyFailError = 2131626628;
    public static final int zh_ch_efunGoogleServerError = 2131626629;
    public static final int zh_ch_efunGoogleStoreError = 2131626630;
    public static final int zh_hk_efunGoogleBuyFailError = 2131626786;
    public static final int zh_hk_efunGoogleServerError = 2131626787;
    public static final int zh_hk_efunGoogleStoreError = 2131626788;
  }

  public static final class id {
    private id() {}

    public static final int glide_custom_view_target_tag = 2131230883;
  }
}
