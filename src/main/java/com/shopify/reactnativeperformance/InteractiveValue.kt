/*
 * Parses the 'interactive' prop, accepting only the exact strings TRUE or FALSE and throwing
 * otherwise. toString returns that same text.
 */
package com.shopify.reactnativeperformance

class InteractiveValue(stringValue: String) {
  private val interactive: Boolean = when (stringValue) {
    "TRUE" -> true
    "FALSE" -> false
    else -> throw IllegalArgumentException("The only allowed values for the 'interactive' prop are 'TRUE' and 'FALSE', but it was '$stringValue'.")
  }

  override fun toString(): String {
    return if (interactive) "TRUE" else "FALSE"
  }
}
