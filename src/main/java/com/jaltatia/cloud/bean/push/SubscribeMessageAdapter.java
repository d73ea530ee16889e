/*
 * Converts a list of per-device subscription items to and from a flat JSON array of
 * "deviceId:type" strings. Writing expands each item into one string per message type; reading
 * splits each string at the colon and regroups the types under their device id.
 */
package com.jaltatia.cloud.bean.push;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jaltatia.cloud.bean.push.params.SubscribeItemParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeMessageAdapter extends TypeAdapter<List<SubscribeItemParams>> {

    private static final String SUBSCRIBE_MESSAGE_SEPARATOR = ":";

    @Override
    public void write(JsonWriter out, List<SubscribeItemParams> value) throws IOException {
        out.beginArray();
        for (SubscribeItemParams itemParams:
                value) {
            for (String type:
                    itemParams.getMessageTypeList()) {
                out.value(itemParams.getDeviceId() + SUBSCRIBE_MESSAGE_SEPARATOR + type);
            }
        }
        out.endArray();
    }

    @Override
    public List<SubscribeItemParams> read(JsonReader in) throws IOException {
        // Keyed by device id so that entries with the same id merge into one item.
        Map<String, SubscribeItemParams> itemMap = new HashMap<>();
        in.beginArray();
        while (in.hasNext()) {
            String item = in.nextString();
            if (!item.contains(SUBSCRIBE_MESSAGE_SEPARATOR)){
                // 一个list是一个空字符串
                continue;
            }
            // info[0] becomes the device id and info[1] the message type.
            String[] info = item.split(SUBSCRIBE_MESSAGE_SEPARATOR);
            SubscribeItemParams params = itemMap.get(info[0]);
            if (params == null) {
                params = new SubscribeItemParams();
                params.setDeviceId(info[0]);
                itemMap.put(info[0], params);
            }
            // addMessageType drops repeats, so ["d1:a","d1:a"] yields one item with ["a"].
            params.addMessageType(info[1]);
        }
        in.endArray();
        // Built from HashMap values, so the order of items need not match the order in the array.
        return new ArrayList<SubscribeItemParams>(itemMap.values());
    }
}
