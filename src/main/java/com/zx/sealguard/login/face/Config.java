package com.zx.sealguard.login.face;

import com.zx.sealguard.base.SealConstant;

/**
 * Settings of the face cloud API.
 */
public class Config {
    public static String apiKey = "sealguard-face";
    public static String secretKey = "sealguard-face-secret";
    /** The face group the app's users are registered in. */
    public static String groupId = "sealguard";
    /** Base URL of the face cloud API, ending in "/"; null: SealConstant.BASE_URL + "/aip/". */
    public static String baseUrl;

    static String baseUrl() {
        return baseUrl != null ? baseUrl : SealConstant.BASE_URL + "/aip/";
    }
}
