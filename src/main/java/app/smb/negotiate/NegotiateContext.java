/*
 * Encodable negotiate context that also reports its numeric context type.
 */
package app.smb.negotiate;

import jcifs.Encodable;

public interface NegotiateContext extends Encodable {

    int getType();

}
