/*
 * Builds the rendering object for one ad element, picking the constructor from adElementType. Each
 * constructor gets the application context, the repository, the params, the listener, the event
 * callback and the optional broken-creative detector. Only Mraid and Video elements also get a
 * measurer, made from the params' measurerFactory and measurerParamsList as a composite of every
 * measurer that could be created. Both measurer builders follow one pattern: no factory or no
 * params gives null, and each failed creation is skipped. When every creation fails, the result is
 * null rather than an empty composite.
 */
package io.bidmachine.rendering.internal.adform

import android.content.Context
import io.bidmachine.rendering.measurer.CompositeHtmlMeasurer
import io.bidmachine.rendering.measurer.CompositeVideoMeasurer
import io.bidmachine.rendering.measurer.HtmlMeasurer
import io.bidmachine.rendering.measurer.MeasurerFactory
import io.bidmachine.rendering.measurer.VideoMeasurer
import io.bidmachine.rendering.model.AdElementParams
import io.bidmachine.rendering.model.AdElementType
import io.bidmachine.rendering.model.MeasurerParams

class b(context: Context, private val repository: io.bidmachine.rendering.internal.repository.a_2) {

    /**
     * Only the application context is kept, so an Activity passed in is not held by this object or
     * by the elements it builds.
     */
    private val appContext = context.applicationContext

    fun a(
        adElementParams: AdElementParams,
        adFormListener: c,
        eventCallback: io.bidmachine.rendering.internal.event.b,
        brokenCreativeDetector: io.bidmachine.rendering.internal.detector.brokencreative.a_2?
    ): a_2 {
        // The when is used as the return value with no else branch, so every AdElementType
        // constant needs a branch here.
        return when (adElementParams.adElementType) {
            AdElementType.Mraid -> {
                // Mraid elements get an HtmlMeasurer, which is null when no measurer was
                // configured or none could be created.
                val htmlMeasurer = this.a(
                    adElementParams.measurerFactory,
                    adElementParams.measurerParamsList
                )
                io.bidmachine.rendering.internal.adform.html.a_2(
                    appContext,
                    repository,
                    adElementParams,
                    adFormListener,
                    eventCallback,
                    brokenCreativeDetector,
                    htmlMeasurer
                )
            }
            AdElementType.Video -> {
                val videoMeasurer = this.b(
                    adElementParams.measurerFactory,
                    adElementParams.measurerParamsList
                )
                io.bidmachine.rendering.internal.adform.video.a_2(
                    appContext,
                    repository,
                    adElementParams,
                    adFormListener,
                    eventCallback,
                    brokenCreativeDetector,
                    videoMeasurer
                )
            }
            // Image, Label, Progress and Countdown elements get no measurer.
            AdElementType.Image -> {
                io.bidmachine.rendering.internal.adform.image.a_2(
                    appContext,
                    repository,
                    adElementParams,
                    adFormListener,
                    eventCallback,
                    brokenCreativeDetector
                )
            }
            AdElementType.Label -> {
                io.bidmachine.rendering.internal.adform.label.a_2(
                    appContext,
                    repository,
                    adElementParams,
                    adFormListener,
                    eventCallback,
                    brokenCreativeDetector
                )
            }
            AdElementType.Progress -> {
                io.bidmachine.rendering.internal.adform.progress.a_2(
                    appContext,
                    repository,
                    adElementParams,
                    adFormListener,
                    eventCallback,
                    brokenCreativeDetector
                )
            }
            AdElementType.Countdown -> {
                io.bidmachine.rendering.internal.adform.countdown.a_2(
                    appContext,
                    repository,
                    adElementParams,
                    adFormListener,
                    eventCallback,
                    brokenCreativeDetector
                )
            }
        }
    }

    fun b(
        measurerFactory: MeasurerFactory?,
        measurerParamsList: List<MeasurerParams>?
    ): VideoMeasurer? {
        // Returning null early avoids building a composite from nothing.
        if (measurerFactory == null || measurerParamsList.isNullOrEmpty()) {
            return null
        }

        // Each entry is tried on its own: an exception from createVideoMeasurer becomes null
        // through getOrNull, and mapNotNull drops it. For example, three params where the second
        // throws give a CompositeVideoMeasurer of two.
        val validMeasurers = measurerParamsList.mapNotNull {
            runCatching {
                measurerFactory.createVideoMeasurer(
                    appContext,
                    it.name,
                    it.parameters
                )
            }.getOrNull()
        }

        // If every entry failed, null is returned instead of a composite with no members.
        return if (validMeasurers.isEmpty()) null
        else CompositeVideoMeasurer(validMeasurers)
    }

    fun a(
        factory: MeasurerFactory?,
        measurerParamsList: List<MeasurerParams>?
    ): HtmlMeasurer? {
        if (factory == null || measurerParamsList.isNullOrEmpty()) {
            return null
        }

        // Works the same way as the video builder. Throwing entries are dropped, so two successes
        // out of three give a CompositeHtmlMeasurer over those two, and zero successes give null.
        val validMeasurers = measurerParamsList.mapNotNull {
            runCatching {
                factory.createHtmlMeasurer(
                    appContext,
                    it.name,
                    it.parameters
                )
            }.getOrNull()
        }

        return if (validMeasurers.isEmpty()) null
        else CompositeHtmlMeasurer(validMeasurers)
    }

}
