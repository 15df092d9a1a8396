/*
 * Holds a native radio-button group for script. handleCreationDict reads selectedIndex,
 * layoutType, textColor and the buttons array from the creation options. createView later builds a
 * RadioGroupView, whose constructor makes one RadioButton per entry inside a LinearLayout and tags
 * each with its index, id and text. The view shares rb, rg, ly and selectedIndex with the proxy,
 * so setSelectedIndex moves the check only once the view exists. The checked-change listener
 * writes the user's choice back into selectedIndex and fires a change event carrying the button's
 * id and value.
 */
package evrotra.nativecontrols;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConfig;
import org.appcelerator.titanium.view.TiUIView;

@SuppressWarnings("nls")
public class RadioGroupProxy extends TiViewProxy {

	private static final String LCAT = "RadioGroupProxy";
	private static final boolean DBG = TiConfig.LOGD;
	/**
	 * Button descriptors from the creation options; each must be a HashMap with an Integer "id"
	 * and a String "text".
	 */
	Object[] buttons;
	private String layoutType;
	/**
	 * Defaults to black, and is reset to black when a supplied color fails to parse.
	 */
	private String textColor = "#000000";
	boolean hasChangeListener = false;
	LinearLayout ly;
	RadioButton[] rb;
	RadioGroup rg;
	private int selectedIndex;
	
	/**
	 * Payload stored as each RadioButton's tag: index is the position in rb, while id and value
	 * come from the button descriptor.
	 */
	private class MyAttributes{
		private String value;
		private int id, index;
		
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		// Before the view exists rg is null, so only the field changes and createRadioButton
		// applies it later. An out-of-range value is kept but checks nothing: with 3 buttons, 2
		// checks rb[2] and 5 leaves the check as it was.
		if(rg != null && selectedIndex < rb.length && selectedIndex >= 0)
			rg.check(rb[selectedIndex].getId());
	}
	
	public KrollDict getSelectedButton(){
		// Reads the tag of the button at selectedIndex and wraps it as {result: {id, value}}, the
		// same shape the change event carries.
		MyAttributes myat = (MyAttributes) rb[selectedIndex].getTag();
		KrollDict data = new KrollDict();
		KrollDict obj = new KrollDict();
		obj.put("id", myat.id);
		obj.put("value", myat.value);
		data.put("result", obj);
		return data;
	}

	private class RadioGroupView extends TiUIView {

		public RadioGroupView(TiViewProxy viewProxy) {
			super(viewProxy);
			// ly becomes the native view and holds the RadioGroup built next.
			ly = new LinearLayout(viewProxy.getActivity());
			// The change event is fired only if a "change" listener exists when the view is
			// built.
			if(viewProxy.hasListeners("change")){
				hasChangeListener = true;
			}
			createRadioButton();
			setNativeView(ly);

		}

		@Override
		public void processProperties(KrollDict d) {
			super.processProperties(d);
			
		}
		
		private void createRadioButton(){
			// Relies on buttons having been set by handleCreationDict before the view is created.
			rb = new RadioButton[buttons.length];
			rg = new RadioGroup(proxy.getActivity());
			// Any layoutType other than "vertical" in any letter case, including none, gives a
			// horizontal row.
			if("vertical".equalsIgnoreCase(layoutType)){
				rg.setOrientation(LinearLayout.VERTICAL);
			}else{
				rg.setOrientation(LinearLayout.HORIZONTAL);
			}
			int i = 0;
			for(Object button : buttons){
				HashMap currentButton = (HashMap) button;
				rb[i] = new RadioButton(proxy.getActivity());	
				MyAttributes myatt = new MyAttributes();
				myatt.setIndex(i);
				myatt.setId((Integer) currentButton.get("id"));
				myatt.setValue((String) currentButton.get("text"));
				rb[i].setTag(myatt);
				// textColor has already passed Color.parseColor in handleCreationDict, or is the
				// black default.
				rb[i].setTextColor(Color.parseColor(textColor));
				rg.addView(rb[i]);
				rb[i].setText(myatt.getValue());
				i++;
			}
			
			ly.addView(rg);
			
			// Applies an index set before the view existed. An out-of-range index is reset to 0,
			// and the first button is checked if there is one: with 3 buttons, selectedIndex 4
			// becomes 0.
			if(selectedIndex < i && selectedIndex >= 0)
				rg.check(rb[selectedIndex].getId());
			else{
				selectedIndex = 0;
				if(i > 0)
					rg.check(rb[0].getId());
			}
			
			// The listener is attached after the initial check, so building the view does not run
			// it.
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// checkedId is the checked button's view id. The button's tag supplies the
					// index and the payload, so selectedIndex follows the user's choice.
					RadioButton radioButton = RadioGroupView.this.proxy.getActivity().findViewById(checkedId);
					MyAttributes myat = (MyAttributes) radioButton.getTag();
					KrollDict data = new KrollDict();
					KrollDict obj = new KrollDict();
					selectedIndex = myat.getIndex();
					obj.put("id", myat.id);
					obj.put("value", myat.value);
					data.put("result", obj);						
					if(hasChangeListener)
						RadioGroupView.this.proxy.fireEvent("change", data);
				}
			});
		}
	}

	@Override
	public TiUIView createView(Activity activity) {
		return new RadioGroupView(this);
	}

	@Override
	public void handleCreationDict(KrollDict options) {
		super.handleCreationDict(options);
		// Each key is optional, and an absent key leaves the field default, such as selectedIndex
		// 0 or a null layoutType.
		if (options.containsKey("selectedIndex")) {
			selectedIndex = options.getInt("selectedIndex");
		}
		if (options.containsKey("layoutType")) {
			layoutType = options.getString("layoutType");
		}

		if (options.containsKey("textColor")) {
			try {
				textColor = options.getString("textColor");
				// Parsed only to validate; parseColor throws on an unknown format, and black is
				// then used.
				Color.parseColor(textColor);
			} catch (Exception e) {

				textColor = "#000000";
			}

		}

		if (options.containsKey("buttons")) {
			buttons = (Object[]) properties.get("buttons");
		} else {
			// With no buttons the array is empty, so the view builds an empty group and checks
			// nothing.
			buttons = new Object[] {};
		}
	}
}
