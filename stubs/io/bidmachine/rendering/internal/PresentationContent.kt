// Stand-in for the rendering SDK's content that a presentation controller shows.
package io.bidmachine.rendering.internal

interface PresentationContent
