// Stand-in for the Tapjoy offerwall SDK's ad unit: its web view and video listener types.
package com.tapjoy;

public class TJAdUnit {
    public interface TJAdUnitWebViewListener {
    }

    public interface TJAdUnitVideoListener {
    }
}
