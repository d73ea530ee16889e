/*
 * Holds a mutable list of guide items as one history value.
 */
package com.jaltatia.lib.networktoolsbox.ui.guiding.model

import java.util.ArrayList

data class GuideHistory(val history: ArrayList<GuideListItem>)
