// Stand-in for the Apptimism ad SDK: the mediation entries of an ad request.
package com.apptimism.internal.utils

import com.apptimism.ads.AdRequest
import com.apptimism.internal.ads.AdSystem

fun AdRequest.Builder.setAuctionId(auctionId: String?) {
    extras["auctionId"] = auctionId
}

fun AdRequest.Builder.setInstanceName(instanceName: String?) {
    extras["instanceName"] = instanceName
}

fun AdRequest.Builder.setMediationNetwork(network: AdSystem) {
    extras["mediationNetwork"] = network
}

fun AdRequest.getAuctionId(): String? = extras["auctionId"] as String?
