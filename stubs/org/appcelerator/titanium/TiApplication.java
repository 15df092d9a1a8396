// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.titanium;

import android.app.Application;

/** The application of an app that runs on the runtime. */
public class TiApplication extends Application
{
}
