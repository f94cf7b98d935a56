// Stand-in for the Google Mobile Ads next-generation SDK: the type AppOpenAd only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.google.android.libraries.ads.mobile.sdk.appopen;

public class AppOpenAd {
}
