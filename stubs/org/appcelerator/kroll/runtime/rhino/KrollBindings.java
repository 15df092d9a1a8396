// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** The modules that native code registers, and the shared prototypes of proxy classes. */
public class KrollBindings
{
	private static final Map<String, Class<? extends Proxy>> externalBindings = new HashMap<>();

	/** Called by a module's native bootstrap: require(id) builds the module from prototypeClass. */
	public static void addExternalBinding(String id, Class<? extends Proxy> prototypeClass)
	{
		externalBindings.put(id, prototypeClass);
	}

	/** The binding of a proxy class: its shared prototype, the same one until the runtime stops. */
	public static Object getProxyBinding(Context cx, Scriptable scope, String name,
			Class<? extends Proxy> prototypeClass)
	{
		return getPrototype(scope, prototypeClass);
	}

	/** The module registered under id, built on the first require in this scope and kept. */
	static Object require(Scriptable scope, String id)
	{
		ScriptableObject global = (ScriptableObject) ScriptableObject.getTopLevelScope(scope);
		Object module = global.getAssociatedValue(id);
		if (module == null) {
			Class<? extends Proxy> prototypeClass = externalBindings.get(id);
			if (prototypeClass == null) {
				throw ScriptRuntime.constructError("Error", "Requested module not found: " + id);
			}
			module = global.associateValue(id, getPrototype(scope, prototypeClass).jsConstructor(scope, new Object[0]));
		}
		return module;
	}

	/** The shared prototype of a class, made on first use, with its parent's before it. */
	static Proxy getPrototype(Scriptable scope, Class<? extends Proxy> prototypeClass)
	{
		try {
			Proxy prototype = (Proxy) prototypeClass.getMethod("getProxyPrototype").invoke(null);
			if (prototype == null) {
				prototype = prototypeClass.getDeclaredConstructor().newInstance();
				prototype.setParentScope(scope);
				prototype.setPrototype(ScriptableObject.getObjectPrototype(scope));
				if (prototype.getMaxPrototypeId() > 0) {
					prototype.activatePrototypeMap(prototype.getMaxPrototypeId());
				}
				if (prototype.getParent() != null) {
					getPrototype(scope, prototype.getParent());
				}
			}
			return prototype;
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}
}
