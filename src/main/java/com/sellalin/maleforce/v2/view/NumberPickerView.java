/*
 * Activity that lets the user pick a weight or height and returns the chosen value under
 * "RESULT_EXTRA". A "PICKER_EXTRA" of 20 selects weight, and any other value selects height. The
 * range comes from the KeyedValuesRegistry entries "weight" or "height", with fixed fallbacks when
 * either end is 0. For weight, the bounds and the start value are pounds converted to the settings
 * unit; height values are used unconverted, and the picker switches to inches when the unit is
 * "in". PickerButtonClickListener serves both buttons, and returnResult sends back the picker's
 * current value.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sellalin.maleforce.model.KeyedValuesRegistry;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.SettingsModel;
import com.sellalin.maleforce.model.UserModel;
import com.sellalin.maleforce.utils.NumberPicker;

public class NumberPickerView extends BaseView {
	
	private UserModel userModel;
	
	private SettingsModel settingsModel;
	
	NumberPicker numberPicker;
	
	private int pickerType;
	private boolean isWeightPicker;
	
	private Button okButton;
	private Button cancelButton;
	
	/**
	 * One listener, built with this activity, is shared by OK and Cancel.
	 */
	private View.OnClickListener buttonClickListener = new PickerButtonClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	
    	setContentView(R.layout.number_picker_view);
    	
    	userModel = SessionManager.getInstance().getUserModel();
    	settingsModel = MaleforceModel.getModel().getSettingsModel();
    	
    	pickerType = getIntent().getIntExtra("PICKER_EXTRA", -1);
    	// With no extra (-1), the title is left as is and isWeightPicker stays false, so the
    	// height branch runs.
    	if (pickerType != -1) {
    		
    		if (pickerType == 20) {
    			isWeightPicker = true;
    			setTitle(getResources().getString(R.string.weight_in) + " (" + settingsModel.getWeightUnit() + ")");
    		}
    		else {
    			isWeightPicker = false;
    			setTitle(getResources().getString(R.string.height_in) + " (" + settingsModel.getHeightUnit() + ")");
    		}
    	}	
    	
    	numberPicker = (NumberPicker) findViewById(R.id.number_picker);
    	
    	okButton = (Button)findViewById(R.id.box_ok);
    	cancelButton = (Button) findViewById(R.id.box_cancel);
    	
    	okButton.setOnClickListener(buttonClickListener);
    	cancelButton.setOnClickListener(buttonClickListener);
    	
    	int minValue = 0;
    	int maxValue = 0;
    	int newValue = 0;
    	
    	if (isWeightPicker) {
			maxValue = KeyedValuesRegistry.getInstance().findByKey("weight").getLastInt();
			minValue = KeyedValuesRegistry.getInstance().findByKey("weight").getFirstInt();
			// If either bound is 0, both are replaced, giving 99..436 in pounds before conversion.
			if (minValue == 0 || maxValue == 0) {
				minValue = 99;
				maxValue = 436;
			}
			
			int weightPounds = 0;
			if (userModel.getWeight() != null && userModel.getWeight().intValue() != 0) {
				weightPounds = userModel.getWeight().intValue();
			}
			else {
				// Starts at the midpoint when no weight is stored. With the fallback range:
				// (436-99)/2 + 99 = 168 + 99 = 267.
				weightPounds = (maxValue - minValue)/2 + minValue;
			}
			// Converting after the midpoint is chosen puts the start value and both bounds in the
			// same display unit.
			newValue = settingsModel.convertFromPounds(weightPounds);
			minValue = settingsModel.convertFromPounds(minValue);
			maxValue = settingsModel.convertFromPounds(maxValue);
			

		}
		else {
			maxValue = KeyedValuesRegistry.getInstance().findByKey("height").getLastInt();
			minValue = KeyedValuesRegistry.getInstance().findByKey("height").getFirstInt();
			
			if (minValue == 0 || maxValue ==0) {
				minValue = 153;
				maxValue = 213;
			}
			if (userModel.getHeight() != null && userModel.getHeight().intValue() != 0) {
				newValue = userModel.getHeight();
			}
			else {
				// With the fallback range: (213-153)/2 + 153 = 30 + 153 = 183.
				newValue = (maxValue - minValue)/2 + minValue;
			}
			// The unit only changes how the picker displays values; the range and start value are
			// not converted.
			if (settingsModel.getHeightUnit().equalsIgnoreCase("in")) {
				numberPicker.useInches();
			}
		}
    	
    	
    	numberPicker.setRange(minValue, maxValue);
    	numberPicker.setCurrent(newValue);
    	numberPicker.refresh();
    	
    	
	}
	
	// returns the picked value to the calling activity
	final void returnResult() {
		// For weight, this value is in the settings unit rather than pounds.
		int value = numberPicker.getCurrent();
		Intent returnIntent = new Intent();
		returnIntent.putExtra("RESULT_EXTRA", value);
		setResult(RESULT_OK, returnIntent);
		finish();
	}
	
}
