package com.talnora.basesdk.googlepayplug;

public final class R {

  private R() {}

  public static final class xml {
    private xml() {}

    public static final int plug_paths = 2131820546;
  }

  public static final class string {
    private string() {}

    public static final int efungooglepruch_clsname = 2131624411;
  }
}
