// Stand-in for the FairBid mediation SDK: the type EventStream only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.fyber.fairbid.common.lifecycle;

public class EventStream {
}
