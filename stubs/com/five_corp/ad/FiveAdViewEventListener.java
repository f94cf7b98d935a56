// Stand-in for the Five ad SDK: the type FiveAdViewEventListener only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.five_corp.ad;

public interface FiveAdViewEventListener {
}
