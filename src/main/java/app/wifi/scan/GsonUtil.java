/*
 * Builds a Gson that leaves HTML characters such as < and > unescaped.
 */
package app.wifi.scan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
	
	public static Gson create(){
		return new GsonBuilder().disableHtmlEscaping().create();
	}
}
