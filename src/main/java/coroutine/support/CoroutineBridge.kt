/*
 * Runs a suspend lambda with a receiver directly on the calling thread, without going through an
 * interceptor, and turns its immediate outcome into a completion or a return value.
 * startCoroutineUnintercepted runs the lambda under the completion's thread context and restores
 * that context before it resumes the completion with a direct result or a thrown error.
 * runCoroutineInScope passes the scope coroutine itself as the continuation, then returns
 * COROUTINE_SUSPENDED, throws the cause of an exceptional state, or passes the state through
 * v1_2.h.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.support

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.v1_2

@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).startCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>,
) {
    // The lambda receives this probed continuation and it is also the one resumed, so both paths
    // report to the same object.
    val safeCompletion = probeCoroutineCreated(completion)
    val result =
        try {
            val context = completion.context
            // The previous value returned here is what the finally block restores, even when the
            // lambda throws.
            val oldValue = updateThreadContext(context, null)
            val newValue =
                try {
                    (this as (R, Continuation<T>) -> Any?)(receiver, safeCompletion)
                } finally {
                    // restore ThreadLocal state before calling resumeWith
                    restoreThreadContext(context, oldValue)
                }
            newValue
        } catch (e: Throwable) {
            safeCompletion.resumeWith(Result.failure(e))
            return
        }
    // A suspended lambda resumes the completion itself later, so resuming here as well would
    // complete it twice.
    if (result === COROUTINE_SUSPENDED) return
    safeCompletion.resumeWith(Result.success(result as T))
}

@Suppress("UNCHECKED_CAST")
fun <T, R> ScopeCoroutine<in T>.runCoroutineInScope(
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result =
        try {
            (block as (R, Continuation<T>) -> Any?)(receiver, this)
        } catch (e: Throwable) {
            // A synchronous throw is wrapped so that it reaches the same state check below and is
            // rethrown from there.
            CompletedExceptionally(e)
        }

    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val state = V(result)
        if (state === v1_2.b) {
            COROUTINE_SUSPENDED
        } else if (state is CompletedExceptionally) {
            throw state.cause
        } else {
            v1_2.h(state)
        }
    }
}
