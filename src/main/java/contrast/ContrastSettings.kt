package contrast

/** Whether the design widgets show their high-contrast resources; off unless the app turns it on. */
object ContrastSettings {
    @JvmStatic
    var isEnabled = false
}
