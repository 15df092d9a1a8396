package evrotra.nativecontrols;

import static evrotra.nativecontrols.Launch.eval;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadioGroupProxyTest {
	@Before
	public void start() {
		Launch.start();
	}

	@After
	public void stop() throws Exception {
		RhinoRuntime.stop();
	}

	/** Shows a group made with the given dict, after the script given, and gives its RadioGroup. */
	static RadioGroup show(String dict, String script) {
		eval("var rg = require('evrotra.nativecontrols').createRadioGroup(" + dict + ");" + script + "win.add(rg);");
		return (RadioGroup) ((LinearLayout) Launch.window.getChildAt(Launch.window.getChildCount() - 1)).getChildAt(0);
	}

	static RadioButton button(RadioGroup group, int index) {
		return (RadioButton) group.getChildAt(index);
	}

	@Test
	public void showBuildsTheButtons() {
		RadioGroup group = show("{buttons: [{id: 7, text: 'A'}, {id: 8, text: 'B'}, {id: 9, text: 'C'}],"
				+ " layoutType: 'VERTICAL', textColor: '#FF0000', selectedIndex: 1}", "");
		assertEquals(3, group.getChildCount());
		assertEquals("C", button(group, 2).getText().toString());
		assertEquals(Color.RED, button(group, 0).getCurrentTextColor());
		assertEquals(LinearLayout.VERTICAL, group.getOrientation());
		assertEquals(button(group, 1).getId(), group.getCheckedRadioButtonId());
	}

	@Test
	public void showFallsBack() {
		RadioGroup group = show("{buttons: [{id: 7, text: 'A'}, {id: 8, text: 'B'}], layoutType: 'grid', textColor: 'reddish', selectedIndex: 5}", "");
		assertEquals(LinearLayout.HORIZONTAL, group.getOrientation());
		assertEquals(Color.BLACK, button(group, 1).getCurrentTextColor());
		assertEquals(button(group, 0).getId(), group.getCheckedRadioButtonId());
		assertEquals(0, eval("rg.selectedIndex"));
		assertEquals(-1, show("{}", "").getCheckedRadioButtonId());
	}

	@Test
	public void getSelectedButtonGivesIdAndValue() {
		show("{buttons: [{id: 7, text: 'A'}, {id: 8, text: 'B'}], selectedIndex: 1}", "");
		assertEquals("8 B", eval("var b = rg.getSelectedButton().result; b.id + ' ' + b.value"));
	}

	@Test
	public void tapFiresChange() {
		RadioGroup group = show("{buttons: [{id: 7, text: 'A'}, {id: 8, text: 'B'}, {id: 9, text: 'C'}]}", "var events = [];"
				+ "rg.addEventListener('change', function (e) { events.push(e.result.id + ' ' + e.result.value + ' ' + rg.selectedIndex); });");
		button(group, 2).performClick();
		assertEquals("9 C 2", eval("events.join()"));
	}
}
