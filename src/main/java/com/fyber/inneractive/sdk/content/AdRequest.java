package com.fyber.inneractive.sdk.content;

/** The request an ad answered: the spot (placement) it was asked for. */
public final class AdRequest {
    private final String spotId;

    /**
     * The spot id is kept as given, and null is not rejected.
     */
    public AdRequest(String spotId) {
        this.spotId = spotId;
    }

    public String getSpotId() {
        return spotId;
    }
}
