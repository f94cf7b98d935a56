// Stand-in for the InMobi ad SDK: the type InMobiAdActivity only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.inmobi.rendering;

public class InMobiAdActivity {
}
