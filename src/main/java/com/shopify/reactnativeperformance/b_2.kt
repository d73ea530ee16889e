package com.shopify.reactnativeperformance

import kotlin.jvm.JvmStatic

object b_2 {

  private var b: Long? = null

  @JvmStatic
  fun b() {
    // Overwrites any earlier mark; a() returns null until this has been called once.
    b = System.currentTimeMillis()
  }

  fun a(): Long? = b
}
