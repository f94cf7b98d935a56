// Stand-in for the Google Mobile Ads SDK: the type LoadAdError only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.google.android.gms.ads;

public class LoadAdError {
}
