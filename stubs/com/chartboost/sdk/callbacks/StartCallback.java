// Stand-in for the Chartboost ad SDK: the type StartCallback only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.chartboost.sdk.callbacks;

public interface StartCallback {
}
