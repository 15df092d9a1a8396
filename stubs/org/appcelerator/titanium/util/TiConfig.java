// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.titanium.util;

/** The same settings as org.appcelerator.kroll.common.TiConfig. */
public class TiConfig extends org.appcelerator.kroll.common.TiConfig
{
}
