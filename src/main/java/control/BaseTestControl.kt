package control

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl.TestControlEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import testcontrol.TestControl

/**
 * A test control over one of the module's LiveData: start() clears it, watches it and calls
 * startScan(); each value reaches onDataChanged, which ends the test with finishTest().
 */
abstract class BaseTestControl : TestControl, CoroutineScope by MainScope() {
    private var testType = TestControlEnum.SIGNAL_TEST
    private var testing = false
    private var callback: (() -> Unit)? = null
    private val observer = Observer<Any?> { if (it != null && testing) onDataChanged(it) }

    override fun getType(): TestControlEnum = testType

    override fun getData(): Any = getCurrentData()

    abstract fun getCurrentData(): Any

    abstract override fun getLiveData(): MutableLiveData<*>

    abstract fun onDataChanged(data: Any)

    abstract fun startScan()

    abstract fun stopScan()

    /** Shows a saved result (history) without running the test. */
    open fun onInfoChanged(info: Any) {}

    fun setTestType(type: TestControlEnum) {
        testType = type
    }

    fun isTesting() = testing

    fun setTesting(testing: Boolean) {
        this.testing = testing
    }

    override fun startWithCallback(callback: () -> Unit) {
        this.callback = callback
    }

    @Suppress("UNCHECKED_CAST")
    override fun start() {
        val live = getLiveData() as MutableLiveData<Any?>
        live.removeObserver(observer)
        live.value = null
        testing = true
        live.observeForever(observer)
        startScan()
    }

    override fun stop() {
        stopScan()
        testing = false
        getLiveData().removeObserver(observer)
    }

    /** Ends this test and hands on to the next through the callback. */
    fun finishTest() {
        testing = false
        getLiveData().removeObserver(observer)
        callback?.invoke()
    }
}
