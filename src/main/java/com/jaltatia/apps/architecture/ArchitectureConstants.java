/*
 * Declares an empty final class that holds no constants or members.
 */
package com.jaltatia.apps.architecture;

public final class ArchitectureConstants {}
