// Stand-in for the maio ad SDK: the type HtmlBasedAdActivity only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package jp.maio.sdk.android;

public class HtmlBasedAdActivity {
}
