package util

/**
 * Reusable objects: obtain hands out a reset one (newest first in activeItems); recycleFinished
 * runs update on each active one and takes back those no longer active.
 */
abstract class ObjectPool<T : Poolable>(private val isActive: (T) -> Boolean, private val update: (T) -> Unit) {
    private val active = ArrayList<T>()
    private val free = ArrayList<T>()

    abstract fun createItem(): T

    fun obtain(): T {
        val item = if (free.isEmpty()) createItem() else free.removeAt(free.size - 1)
        item.reset()
        active.add(0, item)
        return item
    }

    fun activeItems(): List<T> = active

    fun recycleFinished() {
        for (item in ArrayList(active)) update(item)
        val done = active.filter { !isActive(it) }
        active.removeAll(done)
        free.addAll(done)
    }

    fun releaseAll() {
        free.addAll(active)
        active.clear()
    }
}
