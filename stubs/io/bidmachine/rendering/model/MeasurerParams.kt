// Stand-in for the rendering SDK's measurer parameters: a measurer's name and settings.
package io.bidmachine.rendering.model

class MeasurerParams(val name: String, val parameters: Map<String, String>)
