/*
 * Pairs an Int title (name) with the kind of About entry it stands for.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.model

data class AboutItem(val name: Int, val type: AboutItemType)
