package io.bidmachine.rendering.internal.adform

/**
 * Listener that [b] hands to each ad element it makes.
 */
interface c
