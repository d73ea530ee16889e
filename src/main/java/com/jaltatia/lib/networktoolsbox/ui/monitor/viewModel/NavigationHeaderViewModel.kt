/*
 * Header contract whose observable fields let bound views track the account name and its
 * visibility.
 */
package com.jaltatia.lib.networktoolsbox.ui.monitor.viewModel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

interface NavigationHeaderViewModel {
    val accountName: ObservableField<String>
    val isShowAccountName: ObservableBoolean
}
