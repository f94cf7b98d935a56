// Stand-in for the rendering SDK's measurer of video ad elements.
package io.bidmachine.rendering.measurer

interface VideoMeasurer
