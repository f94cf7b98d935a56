// Stand-in for Meta Audience Network: the type AdAdapter only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.facebook.ads.internal.adapters;

public class AdAdapter {
}
