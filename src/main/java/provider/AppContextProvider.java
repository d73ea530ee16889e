package provider;

import android.content.Context;

/**
 * Gives the storage helpers the context and the preferences file name to use.
 */
public interface AppContextProvider {
    Context getContext();

    String getPreferencesName();
}
