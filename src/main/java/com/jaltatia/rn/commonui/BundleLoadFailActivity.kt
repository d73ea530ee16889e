package com.jaltatia.rn.commonui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jaltatia.networktoolsbox.R
import com.jaltatia.rn.preload.BundlePreLoadActivity

/**
 * Tells that the plugin named by the "package_name" extra could not be loaded. Retry answers
 * RESULT_OK to a caller that waits for a result, otherwise runs the load again through
 * BundlePreLoadActivity; leaving answers RESULT_CANCELED.
 */
class BundleLoadFailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rn_activity_bundle_load_fail)
        val packageName = intent.getStringExtra("package_name").orEmpty()
        findViewById<TextView>(R.id.rn_load_fail_message)?.text =
            getString(R.string.rn_bundle_load_failed, packageName)
        findViewById<Button>(R.id.rn_load_fail_retry)?.setOnClickListener { retry(packageName) }
        setResult(Activity.RESULT_CANCELED)
    }

    private fun retry(packageName: String) {
        if (callingActivity != null) {
            setResult(Activity.RESULT_OK)
        } else {
            startActivity(Intent(this, BundlePreLoadActivity::class.java).apply {
                putExtra("package_name", packageName)
                intent.getStringExtra("from")?.let { putExtra("from", it) }
                data = intent.data
            })
        }
        finish()
    }
}
