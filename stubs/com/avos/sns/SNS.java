/*
 * Stand-in for the cloud SDK's social sign-in (QQ, Weibo). No platform can be reached here: a
 * login is answered with an access token made for that platform, the same one for every login of
 * this process. It signs nobody in to the storage service by itself.
 */
package com.avos.sns;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

/** Sets the platforms up and logs in to them. */
public final class SNS {
    private static final Map<SNSType, String> TOKENS = new EnumMap<>(SNSType.class);

    private SNS() {
    }

    /** Fails without an app id and secret key, as a platform knows no app without them. */
    public static void setupPlatform(SNSType type, String appId, String secretKey, String redirectUrl)
            throws AVException {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secretKey)) {
            throw new AVException(AVException.OTHER_CAUSE, "No app id or secret key for " + type);
        }
    }

    /** Answers the callback at once with the platform's access token. */
    public static synchronized void loginWithCallback(Activity activity, SNSType type, SNSCallback callback) {
        callback.done(new SNSBase(TOKENS.computeIfAbsent(type, t -> UUID.randomUUID().toString())));
    }

    /** The stand-in starts no screen of its own, so no result comes back to it. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, SNSType type) {
    }
}
