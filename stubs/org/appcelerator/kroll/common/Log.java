// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.kroll.common;

/** Debug logging to android.util.Log. */
public class Log
{
	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag, msg);
	}

	/** mode names when the line is meant (DEBUG_MODE: debug builds, as the stand-in's are). */
	public static void d(String tag, String msg, String mode)
	{
		d(tag, msg);
	}
}
