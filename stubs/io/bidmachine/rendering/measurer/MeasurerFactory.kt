// Stand-in for the rendering SDK's measurer factory, which the publisher supplies.
package io.bidmachine.rendering.measurer

import android.content.Context

interface MeasurerFactory {
    fun createHtmlMeasurer(context: Context, name: String, parameters: Map<String, String>): HtmlMeasurer

    fun createVideoMeasurer(context: Context, name: String, parameters: Map<String, String>): VideoMeasurer
}
