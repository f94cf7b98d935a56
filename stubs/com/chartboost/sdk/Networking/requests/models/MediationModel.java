// Stand-in for the Chartboost ad SDK: the type MediationModel only. The ad-quality SDK's
// network bridge names it (as a class or a parameter type) and uses none of its members.
package com.chartboost.sdk.Networking.requests.models;

public class MediationModel {
}
