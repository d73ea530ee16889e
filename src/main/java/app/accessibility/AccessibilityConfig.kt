/*
 * Process-wide singleton holding motion and scale settings; reduceMotion is the only publicly
 * writable one.
 */
package app.accessibility

object AccessibilityConfig {

  var reduceMotion: Boolean = false

    private var animationScale: Float = 1.0f
    private var transitionScale: Float = 1.0f
    private var windowScale: Float = 1.0f
    private var animationsEnabled: Boolean = true
    private var touchExplorationEnabled: Boolean = true

}
