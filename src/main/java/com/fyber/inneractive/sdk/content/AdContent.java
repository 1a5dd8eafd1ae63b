package com.fyber.inneractive.sdk.content;

/** A loaded ad: the request it answered and the response data it came with. */
public class AdContent<T> {
    private final AdRequest adRequest;
    private final T responseData;

    /**
     * Both values are kept as given, and neither is checked for null.
     */
    public AdContent(AdRequest adRequest, T responseData) {
        this.adRequest = adRequest;
        this.responseData = responseData;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public T getResponseData() {
        return responseData;
    }
}
