/*
 * Final class with no fields, methods or declared constructors.
 */
package com.jaltatia.networktoolsbox;

public final class EmptyHolderG {
}
