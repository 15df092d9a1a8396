// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;

/** The prototype that module prototypes chain to. */
public class KrollModulePrototype extends Proxy
{
	private static KrollModulePrototype krollModulePrototype;

	protected boolean isModule;

	public static KrollModulePrototype getProxyPrototype()
	{
		return krollModulePrototype;
	}

	public static void dispose()
	{
		krollModulePrototype = null;
	}

	public KrollModulePrototype()
	{
		if (krollModulePrototype == null && getClass().equals(KrollModulePrototype.class)) {
			krollModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
		}
	}
}
