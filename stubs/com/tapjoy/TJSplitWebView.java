// Stand-in for the Tapjoy offerwall SDK's split web view: the last address it loaded.
package com.tapjoy;

public class TJSplitWebView {
    private String lastUrl;

    public void loadUrl(String url) {
        this.lastUrl = url;
    }

    public String getLastUrl() {
        return lastUrl;
    }
}
