// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;

/**
 * A JavaScript object with a Java proxy behind it. Its instance ids are read and assigned
 * through getInstanceIdValue(id, start) and setInstanceIdValue(id, start, value), with the
 * object read or assigned as start.
 */
public abstract class Proxy extends IdScriptableObject
{
	private KrollProxySupport proxy;
	/** Plain properties that shadow an instance id of the same name. */
	private final Map<String, Object> plain = new HashMap<>();
	/** The instance id whose setter runs now: defining it makes a plain property. */
	private String assigning;

	public KrollProxySupport getProxy()
	{
		return proxy;
	}

	protected Scriptable getRhinoObject()
	{
		return this;
	}

	/** The prototype class this one's shared prototype chains to, made before it. */
	protected Class<? extends Proxy> getParent()
	{
		return null;
	}

	protected int getMaxPrototypeId()
	{
		return 0;
	}

	/** The Java proxy behind a new object; a prototype with no Java class has none. */
	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArguments)
	{
		return null;
	}

	/** A new object of this class, chained to the shared prototype, with its Java proxy built from args. */
	protected Object jsConstructor(Scriptable scope, Object[] args)
	{
		try {
			Proxy object = getClass().getDeclaredConstructor().newInstance();
			object.setParentScope(scope);
			Object[] creationArguments = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				creationArguments[i] = TypeConverter.jsObjectToJava(args[i]);
			}
			object.proxy = object.createProxy(null, creationArguments);
			return object;
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}

	@Override
	public String getClassName()
	{
		return getClass().getSimpleName();
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		if (plain.containsKey(name)) {
			return plain.get(name);
		}
		int info = findInstanceIdInfo(name);
		return info == 0 ? super.get(name, start) : getInstanceIdValue(info & 0xFFFF, start);
	}

	@Override
	public void put(String name, Scriptable start, Object value)
	{
		int info = findInstanceIdInfo(name);
		if (info == 0) {
			super.put(name, start, value);
			return;
		}
		String outer = assigning;
		assigning = name;
		try {
			setInstanceIdValue(info & 0xFFFF, start, value);
		} finally {
			assigning = outer;
		}
	}

	@Override
	public void defineProperty(String name, Object value, int attributes)
	{
		if (name.equals(assigning)) {
			plain.put(name, value);
		} else {
			super.defineProperty(name, value, attributes);
		}
	}

	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		return super.getInstanceIdValue(id);
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		super.setInstanceIdValue(id, value);
	}
}
