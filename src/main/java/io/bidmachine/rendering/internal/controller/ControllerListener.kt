package io.bidmachine.rendering.internal.controller

/**
 * Receives the events of a [PresentationController].
 */
interface ControllerListener
