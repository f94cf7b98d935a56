// Stand-in for the mediation SDK's app details shown in its debugging suite.
package com.weldedor.android.xmediator.core.internal

class AppDetails
