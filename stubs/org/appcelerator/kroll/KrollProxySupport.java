// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.kroll;

/** The Java side of a JavaScript object. */
public interface KrollProxySupport
{
}
