/*
 * Final class with no fields, methods or declared constructors.
 */
package com.jaltatia.ntb.bridge.utils;

public final class BridgeHelpers {
}
