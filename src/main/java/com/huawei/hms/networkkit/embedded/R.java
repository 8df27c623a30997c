package com.huawei.hms.networkkit.embedded;

public final class R {
  public static final class array {

    public static final int huawei_module_network_services = 2130903040;

    private array() {
    }
  }

  public static final class string {

    public static final int aimodule_exclude_domain = 2131820630;

    public static final int networkkit_httpdns_domain = 2131821021;

    public static final int spec_ip_0 = 2131821042;

    public static final int spec_ip_1 = 2131821043;

    public static final int spec_ip_2 = 2131821044;

    private string() {
    }
  }

  private R() {
  }
}
