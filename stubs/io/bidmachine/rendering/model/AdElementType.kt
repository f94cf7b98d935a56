// Stand-in for the rendering SDK's ad element types.
package io.bidmachine.rendering.model

enum class AdElementType {
    Mraid,
    Video,
    Image,
    Label,
    Progress,
    Countdown,
}
