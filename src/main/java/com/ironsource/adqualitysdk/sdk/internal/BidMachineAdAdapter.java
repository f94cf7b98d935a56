package com.ironsource.adqualitysdk.sdk.internal;

import io.bidmachine.BidMachine;

import java.util.HashMap;

/**
 * The bridge to the BidMachine SDK (BidMachineAdapter). Its class map and handler table were lost; it gives scripts the SDK's version.
 */
public final class BidMachineAdAdapter extends NetworkBridge {

    public BidMachineAdAdapter(String tag) {
        super(tag);
    }

    @Override
    public final HashMap createHandlers() {
        HashMap handlers = new HashMap();
        return handlers;
    }

    @Override
    public final String computeName() {
        return BidMachine.VERSION;
    }

    @Override
    public final Class loadClassByName(String name) {
        return null;
    }
}
