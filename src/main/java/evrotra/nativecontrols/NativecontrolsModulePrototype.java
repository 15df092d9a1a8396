/*
 * Binds the NativecontrolsModule proxy into a Rhino script scope. The first instance of this exact
 * class becomes a shared static prototype and is registered with KrollGeneratedBindings; that
 * instance chains to the KrollModulePrototype prototype, while any other instance chains to it.
 * Script names resolve to small integer ids by length and then by exact string compare, and
 * execIdCall and the instance-id getters and setters switch on those ids to forward work to the
 * Java module. The RadioGroup property fetches a binding for RadioGroupProxy on first read and
 * caches it, and createRadioGroup builds a new proxy of that class on each call.
 */
package evrotra.nativecontrols;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class NativecontrolsModulePrototype extends KrollModulePrototype {
	private static final String TAG = "NativecontrolsModulePrototype";
	private static final String CLASS_TAG = "NativecontrolsModule";

	/**
	 * Shared prototype, set by the first constructor call of this exact class and cleared by
	 * dispose(); getProxyPrototype returns null before that or after disposal.
	 */
	private static NativecontrolsModulePrototype nativecontrolsModulePrototype;

	public static NativecontrolsModulePrototype getProxyPrototype() {
		return nativecontrolsModulePrototype;
	}

	public static void dispose() {
		Log.d(TAG, "dispose()", "DEBUG_MODE");

		nativecontrolsModulePrototype = null;
	}

	public NativecontrolsModulePrototype() {
		// The exact class check keeps subclasses out of the shared slot, and only the first
		// qualifying instance registers.
		if (nativecontrolsModulePrototype == null
				&& getClass().equals(NativecontrolsModulePrototype.class)) {
			nativecontrolsModulePrototype = this;
			KrollGeneratedBindings
					.registerUsedPrototypeClass(getClass());
		}

		// Set on every instance, including those that did not take the shared slot.
		isModule = true;
	}

	@Override
	public Scriptable getPrototype() {
		// The shared instance chains up to the base module prototype; any other instance uses the
		// shared one, so lookups fall through to it.
		if (this == nativecontrolsModulePrototype) {
			return KrollModulePrototype.getProxyPrototype();
		}

		return nativecontrolsModulePrototype;
	}

	@Override
    protected Class<? extends Proxy> getParent()
    {
        return KrollModulePrototype.class;
    }

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArguments) {
		// Creates the Java NativecontrolsModule bound to this prototype's Rhino object, with the
		// script's constructor arguments.
		return KrollProxy.createProxy(NativecontrolsModule.class, getRhinoObject(), creationArguments,
				creationUrl);
	}

	// Prototype methods

	public Object example(Context cx, Scriptable thisObj, Object[] args) {
		Log.d(TAG, "example()", "DEBUG_MODE");

		try {
			// thisObj must be a Proxy wrapping a NativecontrolsModule; a failed cast or any
			// exception from example() is rethrown to script as a runtime error.
			NativecontrolsModule proxy = (NativecontrolsModule) ((Proxy) thisObj).getProxy();
			return proxy.example();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);

			// Never reached, since throwAsScriptRuntimeEx throws; it only gives every path a
			// return value.
			return Undefined.instance;
		}
	}

	// Properties

	public String getter_exampleProp() {
		Log.d(TAG, "get exampleProp", "DEBUG_MODE");
		return ((NativecontrolsModule) getProxy()).getExampleProp();
	}

	/**
	 * The script value is converted to a Java String before it reaches the module.
	 */
	public void setter_exampleProp(Object value) {
		Log.d(TAG, "set exampleProp", "DEBUG_MODE");
		((NativecontrolsModule) getProxy()).setExampleProp(TypeConverter.jsObjectToJavaString(value, this));
	}

	// Proxies and inner modules

	private Object API_RadioGroup = null;

	// Constructor
	private static final int Id_constructor = 1;

	// Prototype IDs
	private static final int Id_example = 2;
	private static final int Id_createRadioGroup = 3;

	/**
	 * Highest prototype id; it must equal the largest Id_ constant so every id from 1 up is
	 * covered.
	 */
	public static final int MAX_PROTOTYPE_ID = 3;

	@Override
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	@Override
	protected int findPrototypeId(String s) {
		int id = 0;
		String X = null;
		// Length selects one candidate name and an exact compare confirms it: "example" (7
		// letters) gives 2, while another 7-letter name such as "exempla" fails the compare and
		// gives 0, meaning not found.
		int s_length = s.length();
		if (s_length==7) { X="example";id=Id_example; }
		else if (s_length==11) { X="constructor";id=Id_constructor; }
		else if (s_length==16) { X="createRadioGroup";id=Id_createRadioGroup; }
		// X!=s is a quick identity check before equals; id stays nonzero only on an exact match.
		if (X!=null && X!=s && !X.equals(s)) id = 0;

		return id;
	}

	@Override
	protected void initPrototypeId(int id) {
		String name = null;
		int arity = 0;
		// Arity is the declared argument count of the script function, and createRadioGroup takes
		// one; ids not listed go to the parent's table.
		switch (id) {
			case Id_example: arity = 0; name = "example"; break;
			case Id_constructor: arity = 0; name = "constructor"; break;
			case Id_createRadioGroup: arity = 1; name = "createRadioGroup"; break;
			default: super.initPrototypeId(id); return;
		}

		// Tagging with CLASS_TAG lets execIdCall tell these functions from inherited ones.
		initPrototypeMethod(CLASS_TAG, id, name, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args) {

		// Functions from parent prototypes carry another tag and are handled by the parent.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}

		// Walks the prototype chain so that a script object inheriting from this prototype still
		// reaches a NativecontrolsModulePrototype; thisObj ends as null if none is found.
		while (thisObj != null && !(thisObj instanceof NativecontrolsModulePrototype)) {
			thisObj = thisObj.getPrototype();
		}

		int id = f.methodId();

		switch (id) {
			case Id_constructor: {
				return jsConstructor(scope, args);
			}

			case Id_example: {
				return example(cx, thisObj, args);
			}

			case Id_createRadioGroup: {
				// Each call builds a new RadioGroupProxy through the proxy factory and passes the
				// script arguments on.
				return ProxyFactory.createRhinoProxy(cx, scope, "evrotra.nativecontrols.RadioGroupProxy", args);
			}

		}

		// Reached only for a tagged id that is missing from the switch.
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	public String getClassName() {
		return CLASS_TAG;
	}

	// Properties
	private static final int ISTART = 0;
	private static final int Id_exampleProp = 1 + ISTART;
	private static final int Id_RadioGroup = 2 + ISTART;

	/**
	 * Instance ids count up from ISTART+1, so this must equal the highest one, 2.
	 */
	public static final int MAX_INSTANCE_ID = 2 + ISTART;

	@Override
	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	@Override
	protected int findInstanceIdInfo(String s) {
		int id = 0;
		String X = null;
		int s_length = s.length();
		// Same length-then-exact-compare lookup as findPrototypeId: "RadioGroup" (10) gives 2,
		// "exampleProp" (11) gives 1, and anything else gives 0.
		if (s_length==10) { X="RadioGroup";id=Id_RadioGroup; }
		else if (s_length==11) { X="exampleProp";id=Id_exampleProp; }
		if (X!=null && X!=s && !X.equals(s)) id = 0;

		if (id == 0) {
			return id;
		}

		// Marked PERMANENT, so these properties cannot be deleted from script.
		return instanceIdInfo(PERMANENT, id + ISTART);
	}

	@Override
	protected String getInstanceIdName(int id) {
		// Ids arrive offset by ISTART, which is removed before the switch; with ISTART 0 the value
		// is unchanged.
		id = id - ISTART;
		switch (id) {
			case Id_RadioGroup: return "RadioGroup";
			case Id_exampleProp: return "exampleProp";
		}

		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected Object getInstanceIdValue(int id0, Scriptable start) {
		int id = id0 - ISTART;
		NativecontrolsModulePrototype proxy = this;

		// Finds the NativecontrolsModulePrototype in start's chain so values are read from that
		// instance, falling back to this when there is none.
		while (start != null && !(start instanceof NativecontrolsModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof NativecontrolsModulePrototype) {
			proxy = (NativecontrolsModulePrototype) start;
		}

		switch (id) {

			case Id_exampleProp: {
				return proxy.getter_exampleProp();
			}

			case Id_RadioGroup: {
				// Fetched on first read and cached in the field of the instance found above, so
				// later reads return the same binding object.
				if (proxy.API_RadioGroup == null ) {
					proxy.API_RadioGroup = KrollBindings.getProxyBinding(Context.getCurrentContext(), RhinoRuntime.getGlobalScope(), "evrotra.nativecontrols.RadioGroupProxy", RadioGroupProxyPrototype.class);
				}
				return proxy.API_RadioGroup;
			}

		}

		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected void setInstanceIdValue(int id0, Scriptable start, Object value) {
		int id = id0 - ISTART;
		// owner keeps the original object, because the chain walk below overwrites start.
		Scriptable owner = start;
		NativecontrolsModulePrototype proxy = this;

		while (start != null && !(start instanceof NativecontrolsModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof NativecontrolsModulePrototype) {
			proxy = (NativecontrolsModulePrototype) start;
		}

		switch (id) {
			case Id_exampleProp: {
				proxy.setter_exampleProp(value);
				return;
			}

			case Id_RadioGroup: {
				// A Proxy replaces the cached binding; any other value is defined as a plain
				// RadioGroup property on the original object, with EMPTY attributes.
				if (value instanceof Proxy) {
					proxy.API_RadioGroup = value;
				} else {
					defineProperty(owner, "RadioGroup", value, EMPTY);
				}
				return;
			}

		}

		throw new IllegalArgumentException(String.valueOf(id));
	}
}
