/* Stand-in for the cloud SDK's social sign-in: what a platform answers a login with. */
package com.avos.sns;

/** The authorization a platform gave: its access token. */
public class SNSBase {
    private final String accessToken;

    SNSBase(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return this.accessToken;
    }
}
