// Stand-in for the mediation SDK's log category: the tag its messages go under.
package com.drabenex.xmediator.core.utils.logging

class Category(val name: String)
