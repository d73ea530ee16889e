/*
 * Adapts a subclass-supplied java.util.Random to Kotlin's Random API.
 */
package app.randomsource

import kotlin.random.Random

abstract class RandomSource : Random() {

  /**
   * Keeps the top bitCount bits, so 8 gives 0..255. The mask makes bitCount 0 return 0.
   */
  override fun nextBits(bitCount: Int): Int = getRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
  override fun nextInt(): Int = getRandom().nextInt()
  override fun nextInt(until: Int): Int = getRandom().nextInt(until)
  abstract fun getRandom(): java.util.Random
}
