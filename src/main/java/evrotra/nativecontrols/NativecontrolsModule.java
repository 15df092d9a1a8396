/*
 * Java side of the module that script reaches through its prototype: example() and the exampleProp
 * getter return a fixed string, and the setter only logs what it receives.
 */
package evrotra.nativecontrols;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

@SuppressWarnings({ "nls", "static-method" })
public class NativecontrolsModule extends KrollModule {
	private static final String LCAT = "NativecontrolsModule";
	private static final boolean DBG = TiConfig.LOGD;

	public static void onAppCreate(TiApplication app) {
		Log.d(LCAT, "inside onAppCreate");
	}

	public String example() {
		Log.d(LCAT, "example called");
		return "hello world";
	}

	public String getExampleProp() {
		Log.d(LCAT, "get example property");
		return "hello world";
	}

	// The value is not stored, so a later read of exampleProp still returns the fixed string.
	public void setExampleProp(String value) {
		Log.d(LCAT, "set example property: " + value);
	}

}
