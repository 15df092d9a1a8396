// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class ProxyFactory
{
	/** A new JavaScript object for the Java proxy class, from its prototype class (name + "Prototype"). */
	public static Object createRhinoProxy(Context cx, Scriptable scope, String javaClassName, Object[] args)
	{
		try {
			Class<? extends Proxy> prototypeClass = Class.forName(javaClassName + "Prototype").asSubclass(Proxy.class);
			return KrollBindings.getPrototype(scope, prototypeClass).jsConstructor(scope, args);
		} catch (ClassNotFoundException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}
}
