package com.jaltatia.libtpanalytics.utils;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton that watches the fragments of each observed FragmentActivity and tells its observers
 * which fragment was resumed and which one it took over from.
 */
public class FragmentStateMonitor {
    private static volatile FragmentStateMonitor fragmentStateMonitor;

    private final List<FragmentStateObserver> observers = new CopyOnWriteArrayList<>();
    private final Map<Activity, FragmentManager.FragmentLifecycleCallbacks> callbacks = new WeakHashMap<>();
    private WeakReference<Fragment> currentFragment = new WeakReference<>(null);

    private FragmentStateMonitor() {
    }

    public static FragmentStateMonitor getInstance() {
        if (fragmentStateMonitor == null) {
            synchronized (FragmentStateMonitor.class) {
                if (fragmentStateMonitor == null) {
                    fragmentStateMonitor = new FragmentStateMonitor();
                }
            }
        }
        return fragmentStateMonitor;
    }

    /**
     * Watches the activity's fragments, nested ones included; other activities have none to watch.
     */
    public void observeActivity(Activity activity) {
        if (!(activity instanceof FragmentActivity) || callbacks.containsKey(activity)) {
            return;
        }
        FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                notifyFragmentResumed(f);
            }
        };
        ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
        callbacks.put(activity, fragmentCallbacks);
    }

    public void unObserveActivity(Activity activity) {
        FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = callbacks.remove(activity);
        if (fragmentCallbacks != null) {
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        }
    }

    public void registerObserver(FragmentStateObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(FragmentStateObserver observer) {
        observers.remove(observer);
    }

    private void notifyFragmentResumed(Fragment fragment) {
        Fragment previous = currentFragment.get();
        currentFragment = new WeakReference<>(fragment);
        for (FragmentStateObserver observer : observers) {
            observer.onFragmentForeground(fragment);
            if (previous != fragment) {
                observer.onFragmentSwitched(previous, fragment);
            }
        }
    }

    public interface FragmentStateObserver {
        void onFragmentForeground(Fragment fragment);

        void onFragmentSwitched(Fragment fragmentFrom, Fragment fragmentTo);
    }
}
