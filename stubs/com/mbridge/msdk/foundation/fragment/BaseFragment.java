// Stand-in for the Mintegral (MBridge) ad SDK: the type BaseFragment only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.mbridge.msdk.foundation.fragment;

public class BaseFragment {
}
