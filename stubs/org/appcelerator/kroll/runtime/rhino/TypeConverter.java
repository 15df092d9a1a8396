// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.kroll.runtime.rhino;

import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;

/** Converts values between JavaScript and Java. */
public class TypeConverter
{
	public static String jsObjectToJavaString(Object value, Scriptable scope)
	{
		return Context.toString(value);
	}

	public static int jsObjectToJavaInt(Object value, Scriptable scope)
	{
		return (int) Context.toNumber(value);
	}

	/** Objects become KrollDicts, arrays Object[], whole numbers Integer and strings String. */
	public static Object jsObjectToJava(Object value)
	{
		if (value instanceof NativeArray) {
			return ((NativeArray) value).stream().map(TypeConverter::jsObjectToJava).toArray();
		}
		if (value instanceof NativeObject) {
			KrollDict dict = new KrollDict();
			((NativeObject) value).forEach((key, item) -> dict.put(key.toString(), jsObjectToJava(item)));
			return dict;
		}
		if (value instanceof Number) {
			double number = ((Number) value).doubleValue();
			return number == (int) number ? Integer.valueOf((int) number) : value;
		}
		return value instanceof CharSequence ? value.toString() : value;
	}

	/** Maps become JavaScript objects; other values stand as they are. */
	public static Object javaObjectToJsObject(Object value, Scriptable scope)
	{
		if (!(value instanceof Map)) {
			return value;
		}
		Scriptable object = Context.getCurrentContext().newObject(scope);
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
			object.put(entry.getKey().toString(), object, javaObjectToJsObject(entry.getValue(), scope));
		}
		return object;
	}
}
