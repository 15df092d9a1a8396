/*
 * Binds RadioGroupProxy into a Rhino script scope on top of the TiViewProxy prototype. The first
 * instance of this exact class becomes the shared static prototype, registered with
 * KrollGeneratedBindings and chained to TiViewProxyPrototype, while other instances chain to it.
 * Script names map to integer ids by length, first letter and exact compare, and execIdCall and
 * the instance-id accessors switch on those ids. getSelectedButton, setSelectedIndex and
 * getSelectedIndex are exposed as functions and selectedIndex as a permanent property. Each
 * converts values with TypeConverter and forwards to the proxy's Java methods.
 */
package evrotra.nativecontrols;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.appcelerator.titanium.proxy.TiViewProxyPrototype;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class RadioGroupProxyPrototype extends TiViewProxyPrototype {
	private static final String TAG = "RadioGroupProxyPrototype";
	private static final String CLASS_TAG = "RadioGroupProxy";

	/**
	 * Null until the first constructor call of this exact class, and again after dispose().
	 */
	private static RadioGroupProxyPrototype radioGroupProxyPrototype;

	public static RadioGroupProxyPrototype getProxyPrototype() {
		return radioGroupProxyPrototype;
	}

	public static void dispose() {
		Log.d(TAG, "dispose()", "DEBUG_MODE");

		radioGroupProxyPrototype = null;
	}

	public RadioGroupProxyPrototype() {
		// The exact class check keeps subclasses from taking the shared slot.
		if (radioGroupProxyPrototype == null
				&& getClass().equals(RadioGroupProxyPrototype.class)) {
			radioGroupProxyPrototype = this;
			KrollGeneratedBindings
					.registerUsedPrototypeClass(getClass());
		}

		
	}

	@Override
	public Scriptable getPrototype() {
		// The shared instance links to the view prototype so inherited view functions resolve;
		// other instances link to the shared one.
		if (this == radioGroupProxyPrototype) {
			return TiViewProxyPrototype.getProxyPrototype();
		}

		return radioGroupProxyPrototype;
	}

	@Override
    protected Class<? extends Proxy> getParent()
    {
        return TiViewProxyPrototype.class;
    }

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArguments) {
		// Builds the Java RadioGroupProxy bound to this prototype's Rhino object.
		return KrollProxy.createProxy(RadioGroupProxy.class, getRhinoObject(), creationArguments,
				creationUrl);
	}

	// Prototype methods

	public Object getSelectedButton(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "getSelectedButton()", "DEBUG_MODE");

		try {
			RadioGroupProxy proxy = (RadioGroupProxy) ((Proxy) thisObj).getProxy();
			// The KrollDict result becomes a script object shaped {result: {id, value}}; any
			// failure, such as thisObj not wrapping a RadioGroupProxy, is rethrown as a script
			// error.
			return TypeConverter.javaObjectToJsObject(proxy.getSelectedButton(), this);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);

			return Undefined.instance;
		}
	}

	
	public void setSelectedIndex(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "setSelectedIndex()", "DEBUG_MODE");


		try {
			RadioGroupProxy proxy = (RadioGroupProxy) ((Proxy) thisObj).getProxy();
			// A missing argument is reported to script as an error rather than given a default.
			if (args.length < 1) {
				throw new IllegalArgumentException("setSelectedIndex: Invalid number of arguments. Expected 1 but got " + args.length);
			}
			// The script value is converted to a Java int, with thisObj as scope, before the proxy
			// sees it.
			int arg0 = TypeConverter.jsObjectToJavaInt(args[0], thisObj);
			proxy.setSelectedIndex(arg0);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);

		}
	}

	
	public Object getSelectedIndex(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "getSelectedIndex()", "DEBUG_MODE");

		try {
			RadioGroupProxy proxy = (RadioGroupProxy) ((Proxy) thisObj).getProxy();
			return proxy.getSelectedIndex();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);

			return Undefined.instance;
		}
	}

	// Properties

	public Number getter_selectedIndex() {
		Log.d(TAG, "get selectedIndex", "DEBUG_MODE");
		return ((RadioGroupProxy) getProxy()).getSelectedIndex();
	}

	/**
	 * Property assignment converts the same way as the setSelectedIndex function, so both paths
	 * end in the same proxy call.
	 */
	public void setter_selectedIndex(Object value) {
		Log.d(TAG, "set selectedIndex", "DEBUG_MODE");
		((RadioGroupProxy) getProxy()).setSelectedIndex(TypeConverter.jsObjectToJavaInt(value, this));
	}

	// Constructor
	private static final int Id_constructor = 1;

	// Prototype IDs
	private static final int Id_getSelectedButton = 2;
	private static final int Id_setSelectedIndex = 3;
	private static final int Id_getSelectedIndex = 4;

	/**
	 * Highest prototype id; it must match Id_getSelectedIndex.
	 */
	public static final int MAX_PROTOTYPE_ID = 4;

	@Override
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	@Override
	protected int findPrototypeId(String s) {
		int id = 0;
		String X = null;
		int c;
		int s_length = s.length();
		// Length picks a candidate, and for the two 16-letter names the first letter decides:
		// "setSelectedIndex" gives 3 and "getSelectedIndex" gives 4. The exact compare below turns
		// any other spelling of the same length into 0.
		if (s_length==11) { X="constructor";id=Id_constructor; }
		else if (s_length==16) {
			c=s.charAt(0);
			if (c=='g') { X="getSelectedIndex";id=Id_getSelectedIndex; }
			else if (c=='s') { X="setSelectedIndex";id=Id_setSelectedIndex; }
		}
		else if (s_length==17) { X="getSelectedButton";id=Id_getSelectedButton; }
		if (X!=null && X!=s && !X.equals(s)) id = 0;

		return id;
	}

	@Override
	protected void initPrototypeId(int id) {
		String name = null;
		int arity = 0;
		// setSelectedIndex declares one argument and the other functions none; unknown ids are
		// left to the view prototype.
		switch (id) {
			case Id_getSelectedIndex: arity = 0; name = "getSelectedIndex"; break;
			case Id_getSelectedButton: arity = 0; name = "getSelectedButton"; break;
			case Id_setSelectedIndex: arity = 1; name = "setSelectedIndex"; break;
			case Id_constructor: arity = 0; name = "constructor"; break;
			default: super.initPrototypeId(id); return;
		}

		initPrototypeMethod(CLASS_TAG, id, name, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {

		// Functions without this class tag belong to the view prototype chain and are handled
		// there.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}

		// Walks up to the RadioGroupProxyPrototype in thisObj's chain; the wrappers then cast it
		// to Proxy to reach the Java object.
		while (thisObj != null && !(thisObj instanceof RadioGroupProxyPrototype)) {
			thisObj = thisObj.getPrototype();
		}

		int id = f.methodId();

		switch (id) {
			case Id_constructor: {
				return jsConstructor(scope, args);
			}

			case Id_getSelectedButton: {
				return getSelectedButton(cx, thisObj, args);
			}

			case Id_setSelectedIndex: {
				setSelectedIndex(cx, thisObj, args);
				// The setter has no result, so script receives undefined.
				return Undefined.instance;
			}

			case Id_getSelectedIndex: {
				return getSelectedIndex(cx, thisObj, args);
			}

		}

		// Only a tagged id missing from the switch gets here.
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	public String getClassName() {
		return CLASS_TAG;
	}

	// Properties
	private static final int ISTART = 0;
	private static final int Id_selectedIndex = 1 + ISTART;

	/**
	 * There is one instance property, so the highest id is 1.
	 */
	public static final int MAX_INSTANCE_ID = 1 + ISTART;

	@Override
	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	@Override
	protected int findInstanceIdInfo(String s) {
		int id = 0;
		String X = null;
		// Only the 13-letter name "selectedIndex" can match, giving id 1; any other name gives 0,
		// meaning it is not handled here.
		if (s.length()==13) { X="selectedIndex";id=Id_selectedIndex; }
		if (X!=null && X!=s && !X.equals(s)) id = 0;

		if (id == 0) {
			return id;
		}

		// Marked PERMANENT, so selectedIndex cannot be deleted from script.
		return instanceIdInfo(PERMANENT, id + ISTART);
	}

	@Override
	protected String getInstanceIdName(int id) {
		id = id - ISTART;
		switch (id) {
			case Id_selectedIndex: return "selectedIndex";
		}

		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected Object getInstanceIdValue(int id0, Scriptable start) {
		int id = id0 - ISTART;
		RadioGroupProxyPrototype proxy = this;

		// Reads from the RadioGroupProxyPrototype found in start's chain, or from this when there
		// is none.
		while (start != null && !(start instanceof RadioGroupProxyPrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof RadioGroupProxyPrototype) {
			proxy = (RadioGroupProxyPrototype) start;
		}

		switch (id) {

			case Id_selectedIndex: {
				return proxy.getter_selectedIndex();
			}

		}

		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected void setInstanceIdValue(int id0, Scriptable start, Object value) {
		int id = id0 - ISTART;
		Scriptable owner = start;
		RadioGroupProxyPrototype proxy = this;

		// Finds the target instance the same way as getInstanceIdValue, so a write lands on the
		// same proxy a read would use.
		while (start != null && !(start instanceof RadioGroupProxyPrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof RadioGroupProxyPrototype) {
			proxy = (RadioGroupProxyPrototype) start;
		}

		switch (id) {
			case Id_selectedIndex: {
				// Converts the value to int and forwards it to RadioGroupProxy.setSelectedIndex,
				// which also moves the check once the view exists.
				proxy.setter_selectedIndex(value);
				return;
			}

		}

		throw new IllegalArgumentException(String.valueOf(id));
	}
}
