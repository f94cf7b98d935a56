package io.bidmachine.rendering.internal.adform

import io.bidmachine.rendering.model.AdElementParams

/**
 * An ad element that [b] makes from its parameters.
 */
abstract class a_2(val adElementParams: AdElementParams)
