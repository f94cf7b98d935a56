// Stand-in for the mediation SDK's initialization result.
package com.drabenex.xmediator.core.api.entities

sealed class InitResult {
    class Error : InitResult()
}
