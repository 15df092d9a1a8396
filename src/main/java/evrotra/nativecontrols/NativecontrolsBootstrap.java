/*
 * Hands module startup to a native routine when the Kroll runtime calls bootstrap().
 */
package evrotra.nativecontrols;

import org.appcelerator.kroll.KrollExternalModule;

public class NativecontrolsBootstrap implements KrollExternalModule
{

	@Override
	public void bootstrap()
	{
		nativeBootstrap();
	}
	
	private native void nativeBootstrap();
}
