/**
 * Stands in for Anko (org.jetbrains.anko, not served): the two view properties the panel bar sets.
 */
package org.jetbrains.anko

import android.view.View
import android.widget.TextView

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var View.backgroundColor: Int
    @Deprecated("Anko's backgroundColor has no getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException()
    set(value) = setBackgroundColor(value)
