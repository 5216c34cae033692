/*
 * Gathers compile-time settings for this app variant: feature switches, an app number, a tracking
 * ID, upgrade billing values and a purchase product id, read as static constants elsewhere.
 */
package config;

public class FlavorConfig {

    /**
     * These constants are copied into every class that reads them, so changing one needs those
     * classes rebuilt.
     */
    public static final boolean APP_FEATURE_IS_PAID_APPLICATION = false;
    public static final boolean APP_FEATURE_AD = true;
    public static final boolean APP_FEATURE_IN_APP_BILLING = true;
    public static final boolean APP_FEATURE_MAP = false;
    public static final boolean APP_FEATURE_CUSTOM_PHOTO = false;
    public static final boolean APP_FEATURE_GOOGLE_FIT_CONTAIN = true;
    public static final boolean APP_FEATURE_BRIGHTNESS_CONTROL_APP = true;

    public static final double UPGRADE_VALUE = 2.0;

    public static final boolean APP_FEATURE_HAS_LIVE_EDIT = true;
    public static final boolean APP_FEATURE_QUICK_ACTIONS = true;
    public static final boolean APP_FEATURE_RATING = true;
    public final static boolean APP_FEATURE_SEND_LOG = true;
    public final static boolean APP_FEATURE_WHAT_IS_NEW = true;
    public final static boolean APP_INTRO_EXISTS = true;

    public final static int APP_ID = 10;

    /**
     * Holds the same text as App.GA_ID, but the two are separate constants, so editing one leaves
     * the other unchanged.
     */
    public final static String GA_ID = "UA-00000000-0";

    public final static int BILLING_4_UPGRADE_YEAR = 2022;
    public final static int BILLING_4_UPGRADE_MONTH = 5;
    public final static int BILLING_4_UPGRADE_DAY = 18;

    /**
     * Product id for the premium upgrade purchase; it must match the id registered for billing.
     */
    public final static String PRODUCTION_SKU_PREMIUM_UPGRADE = "premium_upgrade";
    public final static String A = "QfHYYLFdFmkjWndeFx+nsLXZM7CXPlu1xAJiL+pMJ+sy75hgC";
    public final static String M = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmbvq7";
    public final static String AA = "nQJRUaVQ/oh2iDanbVc5QwcC6azbqbGyKnsqYXjofgQIDAQAB";
    public final static String R = "l941YBNYMt02cfsKO78FD2VlSL7u5CIKECMBKMQBv6aM9O60C";
    public final static String T = "9nQkwEk+69fvD1Eg5yfHywXYbYtOhUWOtunv8bceAB3aktQtF";
    public final static String E = "eklacXrODg9nHHUvaWbMcth0Jf7XRT833xzxmKFp/wcWSdkPc";
    public final static String K = "uoQvNuuj9GmzxlsVKYXMUOjN/KHNhslAwUMzqXVXQC/gBIshu";
    public final static String KK = "dvtL9bgxnB+NWghXScfbOMT3oC1C49mHQnEf7S5oVuZGCfIKn";

}
