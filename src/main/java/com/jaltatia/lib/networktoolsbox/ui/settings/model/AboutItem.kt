/*
 * Pairs an Int title with the kind of About entry it stands for.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.model

data class AboutItem(val title: Int, val type: AboutItemType)
