/*
 * Decodable context that also reports a numeric context type.
 */
package app.smb.negotiate;

import jcifs.Decodable;

public interface TypedContext extends Decodable {

    int getType();

}
