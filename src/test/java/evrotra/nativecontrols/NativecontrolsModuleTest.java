/*
 * Drives the module through JavaScript in a Robolectric runtime and checks what reaches Java and
 * the views. Each test gets a fresh runtime and window from Launch.start and ends with
 * RhinoRuntime.stop. Within one test, the globals a script declares (nc, rg, b, events) persist
 * between evals, so later scripts build on earlier ones. show creates a group and adds it to win,
 * and logged searches ShadowLog for lines the module wrote.
 */
package evrotra.nativecontrols;

import static evrotra.nativecontrols.Launch.eval;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Undefined;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativecontrolsModuleTest {
	/**
	 * Two buttons with dict ids 7 and 8 and selectedIndex 1; tests put further script after RG,
	 * which redeclares nc and rg each time.
	 */
	static final String RG = "var nc = require('evrotra.nativecontrols');"
			+ "var rg = nc.createRadioGroup({buttons: [{id: 7, text: 'A'}, {id: 8, text: 'B'}], layoutType: 'vertical', textColor: '#FF0000', selectedIndex: 1});";

	@Before
	public void start() {
		Launch.start();
	}

	@After
	public void stop() throws Exception {
		// Must follow every test: it nulls the static prototypes and leaves the Context, so the
		// next start builds new prototypes in its own scope.
		RhinoRuntime.stop();
	}

	static boolean logged(String tag, String msg) {
		// Only whole messages count, so a line with extra text around it does not match.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
	}

	@Test
	public void bootstrapRegistersTheModule() {
		assertTrue(eval("require('evrotra.nativecontrols')") instanceof NativecontrolsModulePrototype);
	}

	@Test
	public void appCreationCallsOnAppCreate() {
		assertTrue(logged("NativecontrolsModule", "inside onAppCreate"));
	}

	@Test
	public void requireGivesTheSameModuleObject() {
		NativecontrolsModulePrototype module = (NativecontrolsModulePrototype) eval("require('evrotra.nativecontrols')");
		// require keeps the built module as an associated value of the global scope, so the second
		// require returns the same object.
		assertSame(module, eval("require('evrotra.nativecontrols')"));
		// The module object must chain directly to the one shared prototype that getProxyPrototype
		// returns.
		assertSame(NativecontrolsModulePrototype.getProxyPrototype(), module.getPrototype());
		assertTrue(module.getProxy() instanceof NativecontrolsModule);
	}

	@Test
	public void exampleAndMisspeltNames() {
		assertEquals("hello world", eval("require('evrotra.nativecontrols').example()"));
		// A misspelt member reads as undefined instead of throwing.
		assertSame(Undefined.instance, eval("require('evrotra.nativecontrols').exampel"));
	}

	@Test
	public void examplePropLogsAssignmentsAndKeepsItsValue() {
		// The read gives 'hello world' whatever was assigned; the assignment only writes the log
		// line checked next.
		assertEquals("hello world", eval("var nc = require('evrotra.nativecontrols'); nc.exampleProp = 'x'; nc.exampleProp"));
		assertTrue(logged("NativecontrolsModule", "set example property: x"));
	}

	@Test
	public void createRadioGroupTakesTheDict() {
		// The dict reaches the proxy through TypeConverter: buttons becomes an Object[] of two
		// KrollDicts and selectedIndex the Integer 1.
		RadioGroupProxyPrototype rg = (RadioGroupProxyPrototype) eval(RG + "rg");
		RadioGroupProxy proxy = (RadioGroupProxy) rg.getProxy();
		assertSame(RadioGroupProxyPrototype.getProxyPrototype(), rg.getPrototype());
		assertEquals(2, proxy.buttons.length);
		assertEquals(1, proxy.getSelectedIndex());
	}

	@Test
	public void radioGroupBinding() {
		// Before any assignment, nc.RadioGroup gives the shared RadioGroupProxyPrototype, the same
		// object on each read.
		Object binding = eval("var nc = require('evrotra.nativecontrols'); nc.RadioGroup");
		assertTrue(binding instanceof RadioGroupProxyPrototype);
		assertSame(binding, eval("nc.RadioGroup"));
		// Once assigned, reads give the assigned value in place of the binding: rg here, then 'x'.
		Object rg = eval(RG + "nc.RadioGroup = rg; nc.RadioGroup");
		assertNotSame(binding, rg);
		assertSame(rg, eval("rg"));
		assertEquals("x", eval("nc.RadioGroup = 'x'; nc.RadioGroup"));
		// An assignment through an object that inherits from nc leaves nc's own value alone, so o
		// gives 'y' and nc still gives 'x'.
		assertEquals("yx", eval("var o = Object.create(nc); o.RadioGroup = 'y'; o.RadioGroup + nc.RadioGroup"));
	}

	@Test
	public void selectedIndexIsReadAndStored() {
		// No group is shown here, so these calls only read and store the index: the method and the
		// property reach the same value.
		assertEquals(1, eval(RG + "rg.getSelectedIndex()"));
		assertEquals(2, eval("rg.setSelectedIndex(2); rg.selectedIndex"));
		assertEquals(0, eval("rg.selectedIndex = 0; rg.getSelectedIndex()"));
		// A call with no argument throws into the script, where the catch turns it into true.
		assertEquals(true, eval("try { rg.setSelectedIndex(); false } catch (e) { true }"));
	}

	@Test
	public void stopDisposesPrototypesAndARestartWorks() throws Exception {
		eval(RG);
		// After stop, both getProxyPrototype calls give null; the restart below must rebuild the
		// prototypes for RG to work again.
		RhinoRuntime.stop();
		assertNull(NativecontrolsModulePrototype.getProxyPrototype());
		assertNull(RadioGroupProxyPrototype.getProxyPrototype());
		Launch.start();
		assertEquals(1, eval(RG + "rg.selectedIndex"));
	}

	/** Shows a group made with the given dict, after the script given, and gives its RadioGroup. */
	static RadioGroup show(String dict, String script) {
		// The script runs before win.add, so listeners and settings it makes are in place when the
		// view is built, and the group becomes the window's last child.
		eval("var rg = require('evrotra.nativecontrols').createRadioGroup(" + dict + ");" + script + "win.add(rg);");
		// The proxy's native view is a LinearLayout that holds the RadioGroup as its child 0.
		return (RadioGroup) ((LinearLayout) Launch.window.getChildAt(Launch.window.getChildCount() - 1)).getChildAt(0);
	}

	static RadioButton button(RadioGroup group, int index) {
		// Buttons are the group's children in the order of the buttons array.
		return (RadioButton) group.getChildAt(index);
	}

	@Test
	public void showBuildsTheButtons() {
		// Upper-case 'VERTICAL' is accepted, '#FF0000' gives Color.RED, and selectedIndex 1 checks
		// the second button.
		RadioGroup group = show("{buttons: [{id: 7, text: 'A'}, {id: 8, text: 'B'}, {id: 9, text: 'C'}],"
				+ " layoutType: 'VERTICAL', textColor: '#FF0000', selectedIndex: 1}", "");
		assertEquals(3, group.getChildCount());
		assertEquals("C", button(group, 2).getText().toString());
		assertEquals(Color.RED, button(group, 0).getCurrentTextColor());
		assertEquals(LinearLayout.VERTICAL, group.getOrientation());
		// The checked state is compared through the button's view id, not the dict's id 8.
		assertEquals(button(group, 1).getId(), group.getCheckedRadioButtonId());
	}

	@Test
	public void showFallsBack() {
		// Every value here is bad and falls back: 'grid' gives HORIZONTAL, 'reddish' gives BLACK,
		// and index 5 of two buttons checks button 0 and resets selectedIndex to 0.
		RadioGroup group = show("{buttons: [{id: 7, text: 'A'}, {id: 8, text: 'B'}], layoutType: 'grid', textColor: 'reddish', selectedIndex: 5}", "");
		assertEquals(LinearLayout.HORIZONTAL, group.getOrientation());
		assertEquals(Color.BLACK, button(group, 1).getCurrentTextColor());
		assertEquals(button(group, 0).getId(), group.getCheckedRadioButtonId());
		assertEquals(0, eval("rg.selectedIndex"));
		// An empty dict gives a group with nothing checked, which RadioGroup reports as -1.
		assertEquals(-1, show("{}", "").getCheckedRadioButtonId());
	}

	@Test
	public void getSelectedButtonGivesIdAndValue() {
		RadioGroup group = show("{buttons: [{id: 7, text: 'A'}, {id: 8, text: 'B'}, {id: 9, text: 'C'}], selectedIndex: 1}", "");
		// getSelectedButton wraps its answer in result, with the dict's id as id and the button
		// text as value.
		assertEquals("8 B", eval("var b = rg.getSelectedButton().result; b.id + ' ' + b.value"));
		// A click alone changes what getSelectedButton reports; no script call is needed.
		button(group, 2).performClick();
		assertEquals("9 C", eval("b = rg.getSelectedButton().result; b.id + ' ' + b.value"));
		// On a shown group, setSelectedIndex also checks the matching button in the view.
		eval("rg.setSelectedIndex(0)");
		assertEquals(button(group, 0).getId(), group.getCheckedRadioButtonId());
		assertEquals("7 A", eval("b = rg.getSelectedButton().result; b.id + ' ' + b.value"));
	}

	@Test
	public void tapFiresChange() {
		// Each event records result.id, result.value and selectedIndex, so '9 C 2' shows that
		// selectedIndex is already updated when change fires.
		RadioGroup group = show("{buttons: [{id: 7, text: 'A'}, {id: 8, text: 'B'}, {id: 9, text: 'C'}]}", "var events = [];"
				+ "rg.addEventListener('change', function (e) { events.push(e.result.id + ' ' + e.result.value + ' ' + rg.selectedIndex); });");
		// There is only one click, so events holds one entry and join adds no comma.
		button(group, 2).performClick();
		assertEquals("9 C 2", eval("events.join()"));
	}
}
