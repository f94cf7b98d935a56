// Stand-in for the rendering SDK's ad element event callback.
package io.bidmachine.rendering.internal.event

interface b
