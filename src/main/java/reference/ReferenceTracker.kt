/*
 * Reports whether tracking is active and receives closed shared references with optional stack
 * traces.
 */
package reference

import com.facebook.common.references.SharedReference

interface ReferenceTracker {
  fun isTracking(): Boolean

  fun onReferenceClosed(reference: SharedReference<Any>, stacktrace: Throwable?)
}
