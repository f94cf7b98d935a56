package io.bidmachine.rendering.internal.controller

import android.view.ViewGroup
import io.bidmachine.rendering.internal.PresentationContent

/**
 * Contract for a controller that attaches its PresentationContent to a container, shows and
 * detaches it, and reports events to the ControllerListener given to setListener.
 */
interface PresentationController {
    
    /**
     * Releases the controller's resources.
     */
    fun release()

    /**
     * Sets the ControllerListener that receives the controller's events.
     */
    fun setListener(listener: ControllerListener)

    /**
     * Finishes the PresentationController.
     */
    fun finish(isFinishing: Boolean)

    /**
     * Attaches the managed view to the given container.
     *
     * @return true if the view was attached successfully
     */
    fun attach(container: ViewGroup): Boolean

    /**
     * @return true if the view is showing
     */
    fun isShowing(): Boolean

    /**
     * Shows the managed view; onShown is the separate notice that it has been shown.
     */
    fun show()

    /**
     * Detaches the view from its container.
     */
    fun detach()

    /**
     * Content that is being shown.
     */
    fun getView(): PresentationContent

    /**
     * Called when the view has been shown.
     */
    fun onShown()
}
