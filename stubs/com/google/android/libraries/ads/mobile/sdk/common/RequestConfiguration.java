// Stand-in for the Google Mobile Ads next-generation SDK: the type RequestConfiguration only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.google.android.libraries.ads.mobile.sdk.common;

public class RequestConfiguration {
}
