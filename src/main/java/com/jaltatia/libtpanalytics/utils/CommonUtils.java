/*
 * Fills an event's shared fields (region, time, ids and version info) from the module
 * configuration, with an event id derived from the same timestamp.
 */
package com.jaltatia.libtpanalytics.utils;

import com.jaltatia.libtpanalytics.core.define.TAModuleContext;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.utils.encrypt.MD5Utils;

import java.util.Date;

public class CommonUtils {
    /**
     * Math.random() in [0,1) gives (r*9+1)*10000 in [10000,100000), truncated to five digits. For
     * example, r=0.5 gives 55000, so timestamp 1234 yields "p550001234".
     */
    public static String generateEventId(long timestamp) {
        int nextInt = (int) ((Math.random() * 9 + 1) * 10000);
        return "p" + nextInt + timestamp;
    }

    public static void setCommonMessage(Event event, TAModuleContext context) {
        event.setRegion(context.getTaConfiguration().getRegion());
        // A single timestamp feeds both the event time and its id, so the two always agree.
        long nowTime = new Date().getTime();
        event.setTime(nowTime);
        event.setEventId(generateEventId(nowTime));
        //user id is the 32 char md5 of the lower-cased cloud user name
        event.setUserId(context.getTaConfiguration().getCloudUserName() == null ? "" : MD5Utils.md5Encrypt32(context.getTaConfiguration().getCloudUserName().toLowerCase()));
        // A null account id is stored as "" so the field is never null.
        event.setAccountId(context.getTaConfiguration().getAccountId() != null ? context.getTaConfiguration().getAccountId() : "");
        event.setOsVer(context.getTaConfiguration().getOsVer());
        event.setLanguage(context.getTaConfiguration().getLanguage());
        event.setAppVer(context.getTaConfiguration().getAppVer());
        event.setEncryptVer(2);
    }
}
