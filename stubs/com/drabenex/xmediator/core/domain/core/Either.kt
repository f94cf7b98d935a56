// Stand-in for the mediation SDK's Either: a left (failure) or a right (success) value.
package com.drabenex.xmediator.core.domain.core

sealed class Either<out L, out R> {
    class Left<out L>(val value: L) : Either<L, Nothing>()
    class Right<out R>(val value: R) : Either<Nothing, R>()
}
