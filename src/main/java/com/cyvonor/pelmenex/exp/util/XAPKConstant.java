/*
 * Holds shared settings and identifiers for the expansion file flow. These include mutable static
 * fields for the debug switch and for the expected main file version, size and location. It also
 * holds request and result codes and string keys that name stages and prompts of the storage
 * checks and the download.
 */
package com.cyvonor.pelmenex.exp.util;

public class XAPKConstant {
    public static String lang;
    /**
     * LogUtil checks this before every call, and only while it is true do its methods write to the
     * Android log.
     */
    public static boolean isDebug = true;
    /** 从GooglePlay检查 */
    public static final int CHECK_OBB_FROM_GOOGLE = 1;
    /** 从本地检查 */
    public static final int CHECK_OBB_FROM_LOCAL = 2;
    public static int MAIN_FILE_VERSION = 1000081;
    public static String MAIN_FILE_URL;
    /**
     * Expected byte length of the main file. SDcardUtil.checkObbExist treats a file as present
     * only when its length equals the size it is given exactly.
     */
    public static long MAIN_FILE_SIZE = 280747522L;
    public static String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    public static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final String CACHEPATH = "/LayaCache/appCache/";
    public static String OBBFILEPATH;

    /**
     * The four request and result codes (100, 101, 102 and 8001) are all distinct, so a handler
     * comparing against them cannot confuse one with another.
     */
    public static final int EXPANSION_REQUESTCODE = 100;
    public static final int EXPANSION_RESULTCODE = 101;
    public static final int EXPANSION_SETTING = 102;

    public static final int SDCARD_REQUESTCODE = 8001;

    /**
     * The stage keys come in BEGIN and SUCCESS pairs for authorizing storage, checking storage,
     * checking the obb and downloading it.
     */
    public static final String APP_OBB_ONLOAD = "app1_obb_onload";
    public static final String APP_NETWORK_ERROR = "app1_network_error";

    public static final String APP_AUTH_SDCARD_BEGIN = "app1_auth_sdcard_begin";
    public static final String APP_AUTH_SDCARD_SUCCESS = "app1_auth_sdcard_success";

    public static final String APP_CHECK_SDCARD_BEGIN = "app1_check_sdcard_begin";
    public static final String APP_CHECK_SDCARD_SUCCESS = "app1_check_sdcard_success";
    public static final String APP_CHECK_OBB_BEGIN = "app1_check_obb_begin";
    public static final String APP_CHECK_OBB_SUCCESS = "app1_check_obb_success";
    public static final String APP_DOWNLOAD_OBB_BEGIN = "app1_download_obb_begin";
    public static final String APP_DOWNLOAD_OBB_SUCCESS = "app1_download_obb_success";

    /**
     * Alert style selectors, with 0 as the default style.
     */
    public static final int ALERT_STYTLE_DEFAULT = 0;
    public static final int ALERT_STYTLE_CF = 1;
    public static final int ALERT_STYTLE_BS = 2;


    /**
     * Keys for storage prompts: the first two report storage state, and the WARMING keys cover a
     * two-step warning with cancel, ok and reset choices.
     */
    public static final String APP_SDCARD_EXIST = "app1_sdcard_exist";

    public static final String APP_SDCARD_MEMORY_ENOUGH = "app1_sdcard_memory_enough";

    public static final String APP_AUTH_SDCARD_WARMING_FIRST = "app1_auth_sdcard_warming_first";

    public static final String APP_AUTH_SDCARD_WARMING_SECOND = "app1_auth_sdcard_warming_second";

    public static final String APP_AUTH_SDCARD_WARMING_CANCEL = "app1_auth_sdcard_warming_cancel";

    public static final String APP_AUTH_SDCARD_WARMING_OK = "app1_auth_sdcard_warming_ok";

    public static final String APP_AUTH_SDCARD_WARMING_RESET = "app1_auth_sdcard_warming_reset";
}
