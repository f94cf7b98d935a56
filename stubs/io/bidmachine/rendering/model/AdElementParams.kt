// Stand-in for the rendering SDK's ad element parameters.
package io.bidmachine.rendering.model

import io.bidmachine.rendering.measurer.MeasurerFactory

class AdElementParams(
    val adElementType: AdElementType,
    val measurerFactory: MeasurerFactory?,
    val measurerParamsList: List<MeasurerParams>?,
)
