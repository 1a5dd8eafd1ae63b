package com.fyber.inneractive.sdk.response;

/** What an ad response carried: its content, session, ad type and the ad's size. */
public class AdResponseData {
    public String responseContent;
    public String sessionId;
    public String adType;
    /**
     * The size fields stay 0 until they are set.
     */
    public int width;
    public int height;
}
