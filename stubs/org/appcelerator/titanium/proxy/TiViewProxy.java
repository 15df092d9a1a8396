// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.titanium.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.view.TiUIView;

/** A proxy with a native view, built when the proxy is added to a window. */
public abstract class TiViewProxy extends KrollProxy
{
	private Activity activity;
	private TiUIView view;

	/** The activity of the window the proxy is added to. */
	public Activity getActivity()
	{
		return activity;
	}

	public abstract TiUIView createView(Activity activity);

	/** Builds the view the first time, with the proxy's properties, and puts it into the window. */
	public TiUIView getOrCreateView(ViewGroup window)
	{
		// Unlike Titanium's argumentless getOrCreateView, this stub adds the native view to the
		// given group itself.
		if (view == null) {
			activity = (Activity) window.getContext();
			view = createView(activity);
			view.processProperties(properties);
			window.addView(view.getNativeView());
		}
		return view;
	}
}
