// Stand-in for the rendering SDK's resource repository that ad elements load from.
package io.bidmachine.rendering.internal.repository

class a_2
