package session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.net.message.Payload;

/**
 * The answers of the current discovery, one per context id: a later answer from the same device
 * replaces the earlier one. Answers without a context id are all kept.
 */
public class Session {

    private final Map<Object, Payload> payloads = new LinkedHashMap<>();

    public synchronized void clear() {
        payloads.clear();
    }

    /**
     * @return every answer so far, in the order first heard
     */
    public synchronized List<Payload> add(Payload payload) {
        String contextId = payload.getContextId();
        payloads.put(contextId == null || contextId.isEmpty() ? new Object() : contextId, payload);
        return new ArrayList<>(payloads.values());
    }
}
