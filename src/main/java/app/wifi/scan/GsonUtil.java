package app.wifi.scan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
	
	public static Gson create(){
		// Builds a Gson from the builder's configuration calls c() and b().
		return new GsonBuilder().c().b();
	}
}
