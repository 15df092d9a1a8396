// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/** The Java side of a JavaScript object: its properties and its event listeners. */
public class KrollProxy implements KrollProxySupport
{
	protected KrollDict properties = new KrollDict();
	private Scriptable rhinoObject;
	private final Map<String, List<Function>> listeners = new HashMap<>();

	/**
	 * A new proxy of the given class for a JavaScript object. A dict as the first creation
	 * argument goes to handleCreationDict.
	 */
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject,
			Object[] creationArguments, String creationUrl)
	{
		try {
			KrollProxy proxy = proxyClass.getDeclaredConstructor().newInstance();
			proxy.rhinoObject = rhinoObject;
			if (creationArguments.length > 0 && creationArguments[0] instanceof KrollDict) {
				proxy.handleCreationDict((KrollDict) creationArguments[0]);
			}
			return proxy;
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}

	public void handleCreationDict(KrollDict options)
	{
		properties.putAll(options);
	}

	public void addEventListener(String event, Function listener)
	{
		listeners.computeIfAbsent(event, e -> new ArrayList<>()).add(listener);
	}

	public boolean hasListeners(String event)
	{
		return listeners.containsKey(event);
	}

	/** Calls each listener of the event with the data as a JavaScript object. */
	public void fireEvent(String event, Object data)
	{
		Context cx = Context.enter();
		try {
			Scriptable scope = ScriptableObject.getTopLevelScope(rhinoObject);
			Object[] args = { TypeConverter.javaObjectToJsObject(data, scope) };
			for (Function listener : listeners.getOrDefault(event, List.of())) {
				listener.call(cx, scope, rhinoObject, args);
			}
		} finally {
			Context.exit();
		}
	}
}
