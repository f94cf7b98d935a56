// Stand-in for the rendering SDK's image ad element.
package io.bidmachine.rendering.internal.adform.image

import android.content.Context
import io.bidmachine.rendering.model.AdElementParams

class a_2(
    context: Context,
    repository: io.bidmachine.rendering.internal.repository.a_2,
    adElementParams: AdElementParams,
    listener: io.bidmachine.rendering.internal.adform.c,
    eventCallback: io.bidmachine.rendering.internal.event.b,
    brokenCreativeDetector: io.bidmachine.rendering.internal.detector.brokencreative.a_2?,
) : io.bidmachine.rendering.internal.adform.a_2(adElementParams)
