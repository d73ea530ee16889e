package reactpackages

import com.swmansion.gesturehandler.RNGestureHandlerPackage

/**
 * The gesture handler's React package, as the app registers it for its plugins.
 */
class GestureHandlerPackage : RNGestureHandlerPackage()
