/* Stand-in for the cloud SDK's social sign-in: the receiver of a login's answer. */
package com.avos.sns;

/** Told the platform's answer to loginWithCallback. */
public abstract class SNSCallback {
    public abstract void done(SNSBase base);
}
