// Stand-in for the mediation SDK's Either (a left, failure, or a right, success, value): the type
// only, which the debugging suite's repository names; no code makes one.
package com.drabenex.xmediator.core.domain.core

sealed class Either<out L, out R>
