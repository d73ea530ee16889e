/*
 * Tracker that always reports it is not tracking and ignores every closed reference.
 */
package reference

import com.facebook.common.references.SharedReference

class NoOpReferenceTracker : ReferenceTracker {
  override fun isTracking(): Boolean = false

  override fun onReferenceClosed(reference: SharedReference<Any>, stacktrace: Throwable?) = Unit
}
