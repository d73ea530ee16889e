package com.jaltatia.rn.commonui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Sets the inflated binding's root as the content view, then lets the subclass set up its views.
 */
abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity() {

    protected abstract fun inflateBinding(savedInstanceState: Bundle?): VB

    protected abstract fun initViews(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateBinding(savedInstanceState).root)
        initViews(savedInstanceState)
    }
}
