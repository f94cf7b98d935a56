// Stand-in for the GDT (Tencent) ad SDK: the type GDTAdSdk only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.qq.e.comm.managers;

public class GDTAdSdk {
}
