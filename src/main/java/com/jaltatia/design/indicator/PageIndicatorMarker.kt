/*
 * Declares an empty interface with no members, so it can serve only as a type marker.
 */
package com.jaltatia.design.indicator

interface PageIndicatorMarker
