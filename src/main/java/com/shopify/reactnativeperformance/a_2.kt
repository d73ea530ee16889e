package com.shopify.reactnativeperformance

/**
 * Accepts only the exact uppercase strings; any other value, including lowercase, throws at
 * construction.
 */
class a_2(stringValue: String) {
  private val a: Boolean = when (stringValue) {
    "TRUE" -> true
    "FALSE" -> false
    else -> throw IllegalArgumentException("The only allowed values for the 'interactive' prop are 'TRUE' and 'FALSE', but it was '$stringValue'.")
  }

  override fun toString(): String {
    return if (a) "TRUE" else "FALSE"
  }
}
