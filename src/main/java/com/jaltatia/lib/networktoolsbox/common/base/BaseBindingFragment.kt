package com.jaltatia.lib.networktoolsbox.common.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A tools fragment whose view is a view binding: createViewBinding makes it, binding holds it
 * while the view exists, and onViewReady runs once it is created.
 */
abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {
    private var viewBindingOrNull: T? = null

    val binding: T
        get() = viewBindingOrNull ?: throw IllegalStateException("binding read outside the view's lifetime")

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): T

    open fun onViewReady(savedInstanceState: Bundle?) {}

    /** Return true when the fragment handled an intent delivered to its activity. */
    open fun handleNewIntent(intent: Intent?): Boolean = false

    /** Return true when the fragment handled a back press. */
    open fun onBackPressed(): Boolean = false

    /** Makes toolbar the host activity's action bar (when the host is an AppCompatActivity). */
    fun setSupportActionBar(toolbar: Toolbar) {
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createViewBinding(inflater, container, savedInstanceState).also { viewBindingOrNull = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBindingOrNull = null
    }
}
