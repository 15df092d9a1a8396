// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.kroll.common;

public class TiConfig
{
	/** Whether debug logging is on; the stand-in always logs. */
	public static final boolean LOGD = true;
}
