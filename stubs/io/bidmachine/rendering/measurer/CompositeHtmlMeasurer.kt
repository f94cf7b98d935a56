// Stand-in for the rendering SDK's HTML measurer that stands for several.
package io.bidmachine.rendering.measurer

class CompositeHtmlMeasurer(val measurers: List<HtmlMeasurer>) : HtmlMeasurer
