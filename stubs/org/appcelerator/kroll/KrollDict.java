// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Objects;

/** A JavaScript object's properties, as Java values. */
public class KrollDict extends HashMap<String, Object>
{
	public int getInt(String key)
	{
		return ((Number) get(key)).intValue();
	}

	public String getString(String key)
	{
		return Objects.toString(get(key), null);
	}
}
