/*
 * Forwards each accepted value to a listener set later; accepting before setListener throws
 * NullPointerException. The listener can be replaced.
 */
package callback

import java.util.function.Consumer

class SettableConsumer<T> : Consumer<T> {
    private var listener: Consumer<T>? = null

    fun setListener(listener: Consumer<T>) {
        this.listener = listener
    }

    override fun accept(t: T) {
        if (listener == null) throw NullPointerException("Listener is not set.")
        listener!!.accept(t)
    }
}
