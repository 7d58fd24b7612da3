/*
 * Exposes the Weibo OAuth2 app id, secret key, callback URL and sign-in URL, each fetched once
 * from native code when the class loads. The static block comes before the fields, so oauth2-weibo
 * is loaded before their initializers call into it.
 */
package com.calvofen.android.oauth2.weibo;

public final class Authentication {

    static {
        System.loadLibrary("oauth2-weibo");
    }

    public static final String appId = getAppId();
    public static final String secretKey = getSecretKey();
    public static final String callbackUrl = getCallbackURL();
    public static final String signInUrl = getSignInURL();

    private final static native String getAppId();

    private final static native String getSecretKey();

    private final static native String getCallbackURL();

    private final static native String getSignInURL();
}
