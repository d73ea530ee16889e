package com.jaltatia.libtpanalytics.factory;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaltatia.libtpanalytics.bean.PlaintextEventParam;
import com.jaltatia.libtpanalytics.bean.ReadableMap;
import com.jaltatia.libtpanalytics.bean.ScreenViewParams;
import com.jaltatia.libtpanalytics.core.define.TAModuleContext;
import com.jaltatia.libtpanalytics.core.define.TASessionManager;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.utils.CommonUtils;

/**
 * Builds Event rows: the common fields from the module context, the session id and extra info as the plaintext
 * param, and the container's params as JSON in the encrypted param, which TAMEvent encrypts before storing.
 */
public class EventFactory {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Null while the module context has no configuration.
     */
    @Nullable
    public static Event createEvent(ParamsContainer<?> paramsContainer, @Nullable ReadableMap extraInfo) {
        TAModuleContext moduleContext = paramsContainer.getModuleContext();
        if (moduleContext == null || moduleContext.getTaConfiguration() == null) {
            return null;
        }
        Event event = new Event();
        event.setEventName(paramsContainer.getEventName());
        CommonUtils.setCommonMessage(event, moduleContext);
        event.setPlaintextParam(GSON.toJson(new PlaintextEventParam(TASessionManager.getInstance().getSessionID(), extraInfo)));
        if (paramsContainer.getParams() != null) {
            event.setEncryptedParam(GSON.toJson(paramsContainer.getParams()));
        }
        return event;
    }

    /**
     * A screen view the caller named itself, with its extra info.
     */
    public static Event createCustomScreenViewEvent(ParamsContainer<ScreenViewParams> paramsContainer, @Nullable ReadableMap extraInfo) {
        return createEvent(paramsContainer, extraInfo);
    }
}
