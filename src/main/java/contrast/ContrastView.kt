package contrast

/** A view whose background resource has a high-contrast variant. */
interface ContrastView {
    fun setBackgroundResourceHighContrast(resid: Int)
}
