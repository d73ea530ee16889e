/*
 * Supplies a factory that builds a new ExamHistoryModalFragment on every call.
 */
package com.jaltatia.lib.networktoolsbox.ui.wireless_examine.view

val HISTORY_MODAL_SHEET: () -> ExamHistoryModalFragment = { ExamHistoryModalFragment.newInstance() }
