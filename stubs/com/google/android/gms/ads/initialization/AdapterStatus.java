// Stand-in for Google Mobile Ads (ad service, not rebuilt): the state of one mediation adapter.
package com.google.android.gms.ads.initialization;

public class AdapterStatus {
    public enum State { NOT_READY, READY }

    private final State state;

    public AdapterStatus(State state) {
        this.state = state;
    }

    public State getInitializationState() { return state; }
}
