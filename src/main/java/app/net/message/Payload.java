/*
 * Contract for message payloads: a settable ttl value and a context identifier.
 */
package app.net.message;

public interface Payload {

    void setTtl(long ttl);

    String getContextId();

}
