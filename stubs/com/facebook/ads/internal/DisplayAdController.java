// Stand-in for Meta Audience Network: the type DisplayAdController only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.facebook.ads.internal;

public class DisplayAdController {
}
