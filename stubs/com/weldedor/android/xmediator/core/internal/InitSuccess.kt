// Stand-in for the mediation SDK's successful initialization result.
package com.weldedor.android.xmediator.core.internal

class InitSuccess
