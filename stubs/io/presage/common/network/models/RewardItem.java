// Stand-in for the Ogury (Presage) ad SDK before its rename: the type RewardItem only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package io.presage.common.network.models;

public class RewardItem {
}
