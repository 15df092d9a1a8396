// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.kroll.runtime.rhino;

import java.util.LinkedHashSet;
import java.util.Set;

/** The prototype classes in use, whose shared prototypes are dropped when the runtime stops. */
public class KrollGeneratedBindings
{
	private static final Set<Class<?>> usedPrototypeClasses = new LinkedHashSet<>();

	public static void registerUsedPrototypeClass(Class<?> prototypeClass)
	{
		usedPrototypeClasses.add(prototypeClass);
	}

	/** Calls the static dispose() of each registered class, then forgets them. */
	public static void dispose() throws ReflectiveOperationException
	{
		for (Class<?> prototypeClass : usedPrototypeClasses) {
			prototypeClass.getMethod("dispose").invoke(null);
		}
		usedPrototypeClasses.clear();
	}
}
