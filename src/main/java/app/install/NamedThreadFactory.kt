/*
 * Creates non-daemon, normal-priority threads named from a prefix plus a per-factory counter; the
 * second factory built for "X" names its threads X-2-thread-1, X-2-thread-2. The pool number comes
 * from a counter shared by all factories.
 */
package app.install

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(name: String) : ThreadFactory {
    private var threadGroup: ThreadGroup?
    private var namePrefix: String?
    private val threadNumber = AtomicInteger(1)

    override fun newThread(r: Runnable?): Thread {
        val t = Thread(threadGroup, r, namePrefix + threadNumber.getAndIncrement(), 0L)
        if (t.isDaemon) {
            t.isDaemon = false
        }
        if (t.priority != Thread.NORM_PRIORITY) {
            t.priority = Thread.NORM_PRIORITY
        }
        return t
    }

    companion object {
        private val poolNumber = AtomicInteger(1)
    }

    init {
        namePrefix = "$name-${poolNumber.getAndIncrement()}-thread-"
        val s = System.getSecurityManager()
        // Threads join the security manager's group when one is installed, else the creating
        // thread's group.
        threadGroup = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
    }
}
