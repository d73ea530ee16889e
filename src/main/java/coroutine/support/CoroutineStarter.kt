/*
 * Starts coroutines through their continuation interceptor with cancellable resumption. Any
 * exception thrown while starting is reported as a failure to a given completion and is then
 * rethrown, so the caller sees it as well.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.support

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * The completion is failed before the rethrow, so both the completion and the caller observe the
 * same exception.
 */
private fun resumeWithException(
    completion: Continuation<*>,
    e: Throwable,
) {
    completion.resumeWith(Result.failure(e))
    throw e
}

fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null,
) {
    try {
        val coroutine =
            this.createCoroutineUnintercepted(receiver, completion)
                .intercepted()
        // Resuming with Unit begins the body, and onCancellation is handed to the cancellable
        // resume.
        coroutine.resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}

fun Continuation<Unit>.startCoroutineUndispatchedFatal(fatalCompletion: Continuation<*>) {
    try {
        val coroutine = this.intercepted()
        // The start goes through intercepted(), so the interceptor decides where the body runs; a
        // throw is reported to fatalCompletion, not to this continuation.
        coroutine.resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(fatalCompletion, e)
    }
}
