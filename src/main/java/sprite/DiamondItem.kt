package sprite

import android.graphics.Color

/** A diamond: a rarer coin worth 100. */
class DiamondItem : CoinItem() {
    override fun color() = Color.rgb(0x29, 0xB6, 0xF6)
}
