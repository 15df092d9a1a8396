/*
 * Runs an app script against the module in a Robolectric activity. start() sets a vertical
 * LinearLayout as the window, starts the Rhino runtime with the module's bootstrap, and defines
 * win and print in the global scope. win.add builds a proxy's native view into that layout and
 * keeps the proxy in shown, which run() may tap after it evaluates the script.
 */
package evrotra.nativecontrols;

import android.app.Activity;
import android.widget.LinearLayout;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part, under Robolectric: the application, the runtime with the module, a window,
 * and an app's script (-Dapp, example/app.js by default), then a tap on radio button -Dtap.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/** The application, whose creation calls the module's onAppCreate. */
	public static class App extends TiApplication {
		@Override
		public void onCreate() {
			super.onCreate();
			NativecontrolsModule.onAppCreate(this);
		}
	}

	/** The window's content, where win.add puts views. */
	public static LinearLayout window;
	/** The view proxy added last. */
	public static TiViewProxy shown;

	/** Starts the runtime with the module, and gives scripts win and print. */
	public static void start() {
		// setup() takes the activity through create, start and resume, so content can be set on
		// it.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		window = new LinearLayout(activity);
		window.setOrientation(LinearLayout.VERTICAL);
		activity.setContentView(window);
		// Bootstraps the module before the global scope exists, and enters the Rhino Context that
		// eval and the lambdas below need on this thread.
		Scriptable scope = RhinoRuntime.start("evrotra.nativecontrols", new NativecontrolsBootstrap());
		Scriptable win = Context.getCurrentContext().newObject(scope);
		ScriptableObject.putProperty(win, "add", new LambdaFunction(scope, "add", 1, (cx, s, thisObj, args) -> {
			shown = (TiViewProxy) ((Proxy) args[0]).getProxy();
			// The native view is built and appended only the first time a proxy is added; each
			// call still replaces shown.
			shown.getOrCreateView(window);
			return Undefined.instance;
		}));
		ScriptableObject.putProperty(scope, "win", win);
		ScriptableObject.putProperty(scope, "print", new LambdaFunction(scope, "print", 1, (cx, s, thisObj, args) -> {
			System.out.println(Context.toString(args[0]));
			return Undefined.instance;
		}));
	}

	public static Object eval(String script) {
		// Needs the Context that start entered on this thread, since getCurrentContext gives null
		// without one.
		return Context.getCurrentContext().evaluateString(RhinoRuntime.getGlobalScope(), script, "app.js", 1, null);
	}

	@Test
	public void run() throws Exception {
		start();
		try {
			eval(Files.readString(Paths.get(System.getProperty("app", "example/app.js"))));
			String tap = System.getProperty("tap");
			// tap is a zero-based child index, and the cast needs the last added proxy to be a
			// RadioGroupProxy.
			if (tap != null) {
				((RadioGroupProxy) shown).rg.getChildAt(Integer.parseInt(tap)).performClick();
			}
		} finally {
			// In finally, so the prototypes are disposed and the Context is left even when the
			// script throws.
			RhinoRuntime.stop();
		}
	}
}
