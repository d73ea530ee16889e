package testcontrol;

import androidx.lifecycle.MutableLiveData;
import com.jaltatia.lib.networktoolsbox.ui.wireless_examine.testControl.TestControlEnum;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/** One step of the Wi-Fi examination: started in turn, it calls back when its data is in. */
public interface TestControl extends CoroutineScope {
    TestControlEnum getType();

    Object getData();

    MutableLiveData<?> getLiveData();

    void startWithCallback(Function0<Unit> callback);

    void start();

    void stop();
}
