/*
 * Holds the single RxBus instance that every provide call returns.
 */
package com.solvovex.android.core.localevents;

public class RxBusProvider {

    private static final RxBus RX_EVENT_BUS = new RxBus();

    public static RxBus provide() {
        return RX_EVENT_BUS;
    }
}
