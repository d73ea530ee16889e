/*
 * Extends CoroutineScope with helpers that launch a coroutine to wait first, loop on a timer, or
 * send failures to a callback. Each helper returns the launched Job, and cancelling that Job stops
 * the delay or loop at its next suspension point. The argument checks run inside the coroutine, so
 * a bad value fails the Job rather than the call.
 */
package com.jaltatia.lib.networktoolsbox.common.utils

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * GlobalScope's context is EmptyCoroutineContext, so the result holds only the exception handler.
 */
fun createHandlerContext(throwableHandler: ((Throwable) -> Unit)?) =
    createExceptionHandler(throwableHandler) + GlobalScope.coroutineContext

/**
 * A null handler still gives a CoroutineExceptionHandler, which then drops the exception without
 * acting on it.
 */
fun createExceptionHandler(handler: ((Throwable) -> Unit)?): CoroutineExceptionHandler =
    CoroutineExceptionHandler { _, exception -> handler?.invoke(exception) }

/**
 * 延时启动协程
 *
 * @param timeMills 毫秒
 */
fun CoroutineScope.delayLaunch(
    timeMills: Long,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend () -> Unit
): Job = launch(context, start) {
    check(timeMills >= 0) { "timeMills must be positive" }
    delay(timeMills)
    block()
}

fun CoroutineScope.repeatIf(
    interval: Long,
    predicate: () -> Boolean,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend (Int) -> Unit,
    completeBlock: (() -> Unit)? = null
): Job = launch(context, start) {
    check(interval >= 0) { "interval time must be positive" }
    var index = 0
    while (true) {
        // The predicate is a stop condition checked before each pass, so block never runs if it is
        // already true. completeBlock runs only after this break and not on cancellation.
        if (predicate.invoke()) break
        block(index++)
        delay(interval)
    }
    completeBlock?.invoke()
}

fun CoroutineScope.repeatLaunch(
    interval: Long,
    count: Int = Int.MAX_VALUE,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend (Int) -> Unit,
    completeBlock: (() -> Unit)? = null
): Job = launch(context, start) {
    check(interval >= 0) { "interval time must be positive" }
    check(count > 0) { "repeat count must larger than 0" }
    // With count 3 and interval 100, block gets 0, 1 and 2. The coroutine also waits 100 ms after
    // the last call before completeBlock runs.
    for (index in 0 until count) {
        block(index)
        delay(interval)
    }
    completeBlock?.invoke()
}


fun CoroutineScope.safeLaunch(
    block: suspend CoroutineScope.() -> Unit,
    throwableHandler: ((Throwable) -> Unit)? = null
): Job = launch(createHandlerContext(throwableHandler)) { block() }

/** safeLaunch with the default handler, its block last so that it can trail. */
fun CoroutineScope.safeLaunchWithDefaults(block: suspend CoroutineScope.() -> Unit): Job = safeLaunch(block)

@JvmName("safeLaunchWithDefaultsIn")
fun safeLaunchWithDefaults(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.safeLaunch(block)

/** safeLaunch with its scope first; onError gets what the block throws. */
@JvmName("safeLaunchIn")
fun safeLaunch(
    scope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)? = null
): Job = scope.safeLaunch(block, onError)

/** Runs doRequest repeatCount times, delayTime apart, then doFinally. */
fun repeatLaunchWithDefaults(
    scope: CoroutineScope,
    delayTime: Long,
    repeatCount: Int,
    doRequest: suspend (Int) -> Unit,
    doFinally: (() -> Unit)? = null
): Job = scope.repeatLaunch(delayTime, repeatCount, block = doRequest, completeBlock = doFinally)
