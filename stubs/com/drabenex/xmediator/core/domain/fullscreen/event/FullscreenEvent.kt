// Stand-in for the mediation SDK's fullscreen ad events.
package com.drabenex.xmediator.core.domain.fullscreen.event

enum class FullscreenEvent {
    ShowFailed,
    DismissAnimationStarted,
    VideoVisibleNotification,
    InterstitialPreclick,
    Show,
    Dismiss,
}
