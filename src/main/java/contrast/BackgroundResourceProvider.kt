package contrast

/** A contrast view that tells which background resource it shows. */
interface BackgroundResourceProvider : ContrastView {
    fun getBackgroundResourceByMode(): Int

    fun getBackgroundResourceHighContrast(): Int
}
