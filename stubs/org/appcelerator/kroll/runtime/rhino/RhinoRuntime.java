// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollExternalModule;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.ScriptableObject;

/** The JavaScript runtime on Rhino, on the thread that starts it. */
public class RhinoRuntime
{
	private static ScriptableObject globalScope;

	public static ScriptableObject getGlobalScope()
	{
		return globalScope;
	}

	/**
	 * Loads the module's native library, bootstraps the module and makes the global scope, with
	 * require(id) giving the modules that were registered.
	 */
	public static ScriptableObject start(String libraryName, KrollExternalModule module)
	{
		System.loadLibrary(libraryName);
		module.bootstrap();
		Context cx = Context.enter();
		cx.setOptimizationLevel(-1);
		globalScope = cx.initStandardObjects();
		globalScope.defineProperty("require", new LambdaFunction(globalScope, "require", 1,
				(c, scope, thisObj, args) -> KrollBindings.require(scope, Context.toString(args[0]))),
				ScriptableObject.DONTENUM);
		return globalScope;
	}

	/** Disposes the prototypes in use and leaves the runtime's context. */
	public static void stop() throws ReflectiveOperationException
	{
		KrollGeneratedBindings.dispose();
		globalScope = null;
		Context.exit();
	}
}
