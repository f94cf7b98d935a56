// Stand-in for the rendering SDK's broken-creative detector.
package io.bidmachine.rendering.internal.detector.brokencreative

class a_2
