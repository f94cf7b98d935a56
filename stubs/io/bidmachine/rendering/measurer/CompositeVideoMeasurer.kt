// Stand-in for the rendering SDK's video measurer that stands for several.
package io.bidmachine.rendering.measurer

class CompositeVideoMeasurer(val measurers: List<VideoMeasurer>) : VideoMeasurer
