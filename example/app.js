// An app's script: run it with the README's start command.
var nc = require('evrotra.nativecontrols');
print('example(): ' + nc.example());
print('exampleProp: ' + nc.exampleProp);
nc.exampleProp = 'changed';
print('exampleProp after assignment: ' + nc.exampleProp);

var rg = nc.createRadioGroup({
	buttons: [{id: 10, text: 'Red'}, {id: 20, text: 'Green'}, {id: 30, text: 'Blue'}],
	layoutType: 'vertical',
	textColor: '#0000FF',
	selectedIndex: 0
});
print('RadioGroup: ' + rg);
print('selectedIndex: ' + rg.selectedIndex);
rg.setSelectedIndex(1);
print('selectedIndex after setSelectedIndex(1): ' + rg.getSelectedIndex());
print('nc.RadioGroup: ' + nc.RadioGroup);

rg.addEventListener('change', function (e) {
	print('change: id ' + e.result.id + ', value ' + e.result.value + ', selectedIndex ' + rg.selectedIndex);
});
win.add(rg);
var selected = rg.getSelectedButton().result;
print('selected button: id ' + selected.id + ', value ' + selected.value);
