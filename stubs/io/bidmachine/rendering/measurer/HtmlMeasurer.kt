// Stand-in for the rendering SDK's measurer of HTML (MRAID) ad elements.
package io.bidmachine.rendering.measurer

interface HtmlMeasurer
