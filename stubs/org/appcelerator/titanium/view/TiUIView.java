// Stand-in for the JavaScript runtime's SDK, which no registry serves: see README.
package org.appcelerator.titanium.view;

import android.view.View;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;

/** The native view of a view proxy. */
public abstract class TiUIView
{
	protected TiViewProxy proxy;
	private View nativeView;

	public TiUIView(TiViewProxy proxy)
	{
		this.proxy = proxy;
	}

	public void setNativeView(View view)
	{
		nativeView = view;
	}

	public View getNativeView()
	{
		return nativeView;
	}

	/** Applies the proxy's properties to the view; the stand-in has no common view properties. */
	public void processProperties(KrollDict d)
	{
	}
}
