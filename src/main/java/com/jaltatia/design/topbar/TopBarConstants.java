/*
 * Declares an empty final class with no fields or methods.
 */
package com.jaltatia.design.topbar;

public final class TopBarConstants {}
