package com.zenvalix;

public final class BuildConfig
{
    public static final String APPLICATION_ID = "pl.shopapp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR_api = "_v5";
    public static final String FLAVOR_app = "shopapp";
    public static final String FLAVOR_environment = "_prod";
    public static final String FLAVOR = "shopapp_prod_v5";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 532;
    public static final String VERSION_NAME = "3.7.2";
}
