/*
 * Keeps the user's settings (unit system, location and notification choices, saved credentials,
 * network and country) and formats weights and heights for display. externalize writes the object
 * through the inherited write to the private app file "settings". internalize reads that file back
 * and copies each field into this object, showing a toast if either step fails. The unit choice
 * drives every conversion: 0 selects pounds and inches, and any other value selects kilograms and
 * centimetres. getConvertedWeight takes pounds and getConvertedHeight takes centimetres.
 */
package com.sellalin.maleforce.model;

import android.content.Context;
import android.widget.Toast;

import com.sellalin.common.dom.DocumentObject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;

/**
 * Contains the user choices in regard to units to display.
 *
 */
public class SettingsModel extends DocumentObject {
	
	private static final long serialVersionUID = -8326896928751433189L;
	
	public static final String KG_SYMBOL = "kg";
	public static final String POUND_SYMBOL = "lbs";
	public static final String INCH_SYMBOL = "in";
	public static final String CENTIMETER_SYMBOL = "cm";
	public static final int IMPERIAL = 0;
	public static final int METRIC = 1;
	/**
	 * Conversion factors used by convertToPounds and convertFromPounds; their product is about 1.
	 */
	private static float poundsPerKg = 2.2046225f;
	private static float kgPerPound = 0.45359236f;
	/**
	 * A whole-number pattern with grouping, used only by roundToCeroDigit; DecimalFormat rounds
	 * half-even by default, so 72.5 becomes 72.
	 */
	private static final DecimalFormat wholeNumberFormat = new DecimalFormat("#,##0");

	/**
	 * 0 means imperial, and any other value means metric to getWeightUnit and getHeightUnit.
	 */
	private Integer mImperialOrMetric = IMPERIAL;
	private Boolean mAllowLocationServices = false;
	private Boolean mSaveUsername = true;
	private String mUsername = null;
	private String mPassword = null;
	private Boolean mHasSelectedNetwork = false;
	private String mNetworkName = null;
	private String mCountryCode = null;
	private Boolean mAutoLocation = true;
	private Boolean mEnableNotifications = true;

	public SettingsModel() {
		
		super("settings_model");
	}
	
	public void setImperialOrMetric(Integer type) {
		
		mImperialOrMetric = type;
	}
	
	public Integer getImperialOrMetric() {
		
		return mImperialOrMetric;
	}
	
	public void externalize(Context context) {

		try {

			// Overwrites the private file on each call; any exception becomes a "Failed to save
			// settings!" toast instead of propagating.
			FileOutputStream fileStream = context.openFileOutput("settings", Context.MODE_PRIVATE);
			ObjectOutputStream objectStream = new ObjectOutputStream(fileStream);
	
			write(objectStream);
	
			objectStream.flush();
			objectStream.close();
		
		} catch(Exception e) {
			
			Toast.makeText(context, "Failed to save settings!", Toast.LENGTH_LONG).show();
		}
	}
	
	public void internalize(Context context) {

		FileInputStream fileInput = null;

		try {
		
			// A missing file, such as before the first externalize, is caught silently and leaves
			// every default in place.
			fileInput = context.openFileInput("settings");
			ObjectInputStream objectInput = new ObjectInputStream(fileInput);
			
			// read is inherited and its result is cast, so a file holding another type ends in the
			// general catch and shows the toast.
			SettingsModel model = (SettingsModel) read(objectInput);
			
			// Copies field by field instead of replacing this object, so existing references see
			// the loaded values; the network flag is not copied because getHasSelectedNetwork
			// derives it from the name.
			setImperialOrMetric(model.getImperialOrMetric());
			setNetworkName(model.getNetworkName());
			setCountryCode(model.getCountryCode());
			setAllowLocationServices(model.getAllowLocationServices());
			setAutoLocation(model.getAutoLocation());
			setEnableNotifications(model.getEnableNotifications());
			setSaveUsername(model.getSaveUsername());
			setUsername(model.getUsername());
			setPassword(model.getPassword());
			
			objectInput.close();
			
		} catch(FileNotFoundException e) {
		
		} catch(Exception e) {
			
			Toast.makeText(context, "Failed to load settings!", Toast.LENGTH_LONG).show();
		} finally {

			// Closes the raw stream even when reading failed, and ignores errors from that close.
			if (fileInput != null) {

				try {
					fileInput.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
	
	public void setAllowLocationServices(Boolean allow) {
	
		mAllowLocationServices = allow;
	}
	
	public Boolean getAllowLocationServices() {
	
		return mAllowLocationServices;
	}
	
	public void setSaveUsername(Boolean save) {
	
		mSaveUsername = save;
	}
	
	public Boolean getSaveUsername() {
	
		return mSaveUsername;
	}
	
	public void setUsername(String username) {
	
		mUsername = username;
	}
	
	public String getUsername() {
	
		return mUsername;
	}
	
	public void setPassword(String password) {
	
		mPassword = password;
	}
	
	public String getPassword() {
	
		return mPassword;
	}
	
	public Boolean getHasSelectedNetwork() {
	
		// Derived rather than stored: true exactly when a network name is set.
		return mNetworkName != null? true : false;
	}
	
	public void setNetworkName(String name) {
	
		mNetworkName = name;
	}
	
	public String getNetworkName() {
	
		return mNetworkName;
	}
	
	public void setCountryCode(String country) {
	
		mCountryCode = country;
	}
	
	public String getCountryCode() {
	
		return mCountryCode;
	}
	
	public Boolean getAutoLocation() {
	
		// A null value, which internalize can copy in from the file, reads as true, the same as
		// the default.
		return mAutoLocation == null? true :  mAutoLocation;
	}
	
	public void setAutoLocation(Boolean autoLocation) {
	
		mAutoLocation = autoLocation;
	}
	
	public Boolean getEnableNotifications() {
	
		return mEnableNotifications == null? true : mEnableNotifications;
	}
	
	public void setEnableNotifications(Boolean enableNotifications) {
	
		mEnableNotifications = enableNotifications;
	}
	
	public boolean isInitialised() {
		
		// Needs a network name, a unit choice and a location choice; the other settings do not
		// affect the result.
		if(mNetworkName == null || mImperialOrMetric == null || mAllowLocationServices == null)
			
			return false;
		
		return true;
	}
	
	public String getWeightUnit() {
		
		return mImperialOrMetric == 0? POUND_SYMBOL : KG_SYMBOL;
	}
	
	public String getHeightUnit() {
		
		return mImperialOrMetric == 0? INCH_SYMBOL : CENTIMETER_SYMBOL;
	}
	
	/**
	 * Converts the pounds received to the selected weight unit.
	 * @param pounds
	 * @return the weight in the selected unit
	 */
	public int convertFromPounds(int pounds) {
		
		// In metric mode, 170 pounds × 0.45359236 ≈ 77.11, which rounds to 77; in imperial mode
		// the value passes through unchanged.
		return getWeightUnit().equalsIgnoreCase(KG_SYMBOL)? roundToCeroDigit(pounds * kgPerPound) : pounds;
	}
	
	public int convertToPounds(int kilos) {
		
		// In metric mode this multiplies by pounds per kilogram: 77 × 2.2046225 ≈ 169.76, which
		// rounds to 170. In imperial mode it returns the input.
		return getWeightUnit().equalsIgnoreCase(KG_SYMBOL)? roundToCeroDigit(kilos * poundsPerKg) : kilos;
	}
	
	public static int roundToCeroDigit(float value) {
	
		int convertedValue;
		
		try {
		
			// Formats the value to a whole-number string and parses it back, so 77.11 gives "77".
			// From 1000 up, the pattern inserts a grouping separator, such as the comma in
			// "1,235", which Float.valueOf rejects, so those values drop to the catch.
			convertedValue = (int) Float.valueOf(wholeNumberFormat.format(value)).floatValue();
		
		} catch (NumberFormatException e) {
		
			// The fallback truncates toward zero instead of rounding, so 1234.6 gives 1234.
			convertedValue = (int) value;
			e.printStackTrace();
		}
		
		return convertedValue;
	}
	
	public String getConvertedWeight(int pounds) {

		// The unit string is kg exactly when the unit choice is non-zero; the kilogram branch
		// rounds through convertFromPounds.
		if (getWeightUnit().equalsIgnoreCase(KG_SYMBOL)) {

			int kgs = convertFromPounds(pounds);

			return "" + kgs + " " + KG_SYMBOL;

		} else {

			return "" + pounds + " " + POUND_SYMBOL;
		}
	}
	
	public String getConvertedHeight(int cms) {

		// In imperial mode 180 cm becomes about 70.87 inches, shown as 5'10; in metric mode the
		// centimetres are shown as given, e.g. "180 cm".
		return getHeightUnit().equalsIgnoreCase(INCH_SYMBOL) ? convertCentimeterToFeetInches(cms) : "" + cms + " " + CENTIMETER_SYMBOL;
	}

	public static String convertCentimeterToFeetInches(float cms) {

		// Both parts are truncated, not rounded: 70.87 inches gives 5 feet and 10 inches, and the
		// result carries no inch mark.
		float inches = (float) (cms * 0.39370078740157477);
		String feets = String.valueOf((int) (inches / 12));

		return feets + "'" + (int) (inches % 12);
	}
}
