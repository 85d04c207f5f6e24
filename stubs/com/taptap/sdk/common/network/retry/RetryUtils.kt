// Stand-in for the maker's TapTap kit, which can't be fetched: retries a request a fixed number of times
// with a fixed pause, rethrowing the last failure.
package com.taptap.sdk.common.network.retry

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

sealed class RetryStrategy(val attempts: Int, val pauseMillis: Long) {
    class Fixed(attempts: Int = 3, pauseMillis: Long = 300) : RetryStrategy(attempts, pauseMillis)
}

object RetryUtils {
    suspend fun <T> retry(strategy: RetryStrategy, block: suspend () -> T): T {
        repeat(strategy.attempts - 1) {
            try {
                return block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                delay(strategy.pauseMillis)
            }
        }
        return block()
    }
}
