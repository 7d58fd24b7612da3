/* Stand-in for the cloud SDK's social sign-in: the platforms. */
package com.avos.sns;

/** A platform a user can sign in with. */
public enum SNSType {
    AVOSCloudSNSQQ, AVOSCloudSNSSinaWeibo
}
