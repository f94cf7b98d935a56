// Stand-in for the Yandex Mobile Ads SDK: the type RewardData only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.monetization.ads.base.model.reward;

public class RewardData {
}
