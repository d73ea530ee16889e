package com.shopify.reactnativeperformance

import kotlin.jvm.JvmStatic

object StartTimeMark {

  private var markedAt: Long? = null

  @JvmStatic
  fun mark() {
    // Overwrites any earlier mark; markedTime() returns null until this has been called once.
    markedAt = System.currentTimeMillis()
  }

  fun markedTime(): Long? = markedAt
}
