// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.kroll;

/** A module that the runtime bootstraps when it starts. */
public interface KrollExternalModule
{
	void bootstrap();
}
