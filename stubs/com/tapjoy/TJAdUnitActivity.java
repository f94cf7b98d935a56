// Stand-in for the Tapjoy offerwall SDK: the type TJAdUnitActivity only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.tapjoy;

public class TJAdUnitActivity {
}
