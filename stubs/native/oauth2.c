/*
 * Stand-in for the native libraries oauth2-qq and oauth2-weibo, which hold the sign-in keys of
 * com.calvofen.android.oauth2.qq.Authentication and .weibo.Authentication. Each getter returns the
 * environment variable OAUTH2_<ENV>_<KEY>, or "" when it is unset. Built once per platform with
 * -DPLATFORM=qq -DENV=QQ (and weibo, WEIBO).
 */
#include <jni.h>
#include <stdlib.h>

#define JOIN(a, b, c) a##b##c
#define NAME(platform, getter) JOIN(Java_com_calvofen_android_oauth2_, platform, _Authentication_##getter)
#define TEXT(x) #x
#define VARIABLE(env, key) "OAUTH2_" TEXT(env) "_" key
#define GETTER(getter, key) \
    JNIEXPORT jstring JNICALL NAME(PLATFORM, getter)(JNIEnv *jni, jclass type) { \
        return value(jni, VARIABLE(ENV, key)); \
    }

static jstring value(JNIEnv *jni, const char *name) {
    const char *text = getenv(name);
    return (*jni)->NewStringUTF(jni, text ? text : "");
}

GETTER(getAppId, "APP_ID")
GETTER(getSecretKey, "SECRET_KEY")
GETTER(getCallbackURL, "CALLBACK_URL")
GETTER(getSignInURL, "SIGN_IN_URL")
