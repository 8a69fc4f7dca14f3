/*
 * Stand-in for the Google Mobile Ads SDK's AdapterStatus: how one adapter's initialization ended.
 */
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public enum State {
        NOT_READY,
        READY
    }

    private final State initializationState;
    private final String description;

    public AdapterStatus(State initializationState, String description) {
        this.initializationState = initializationState;
        this.description = description;
    }

    public State getInitializationState() {
        return initializationState;
    }

    public String getDescription() {
        return description;
    }
}
