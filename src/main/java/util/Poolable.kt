package util

/** A pooled object: reset puts it back in its starting state before it is used again. */
interface Poolable {
    fun reset()
}
