// Stand-in for the FairBid mediation SDK: the type CachedAd only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.fyber.fairbid.mediation.abstr;

public class CachedAd {
}
