/*
 * Supplies RandomSource with the java.util.Random held in a RandomThreadLocal.
 */
package app.randomsource

class ThreadLocalRandomSource : RandomSource() {
  private val randomHolder: RandomThreadLocal = RandomThreadLocal()
  override fun getRandom(): java.util.Random {
    return randomHolder.get() as java.util.Random
  }
}
