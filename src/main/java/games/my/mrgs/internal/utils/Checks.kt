package games.my.mrgs.internal.utils

import kotlinx.coroutines.CancellationException

/**
 * The string itself, or an IllegalArgumentException with the lazy message when it is null or empty.
 */
fun String?.requireNotEmpty(lazyMessage: () -> Any = { "Required value was null or empty." }): String {
    if (this.isNullOrEmpty()) throw IllegalArgumentException(lazyMessage().toString())
    return this
}

/**
 * The cause that a coroutine cancellation wraps, or the throwable itself.
 */
fun Throwable.unwrapCancellationException(): Throwable {
    return if (this is CancellationException) cause ?: this else this
}
