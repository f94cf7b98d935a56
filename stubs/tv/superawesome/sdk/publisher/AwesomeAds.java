// Stand-in for the SuperAwesome ad SDK: the type AwesomeAds only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package tv.superawesome.sdk.publisher;

public class AwesomeAds {
}
