/*
 * Keeps the VoIP service settings for the whole app in one lazily created shared instance.
 * getInstance builds it on the first call and returns the same object afterwards, and resetModel
 * drops it so that the next getInstance starts with every field null. The fields hold service
 * status and message, balance and cost figures, duration and unit limits, login credentials,
 * category names and a phone number, all stored as given. isValid checks for the credentials and
 * phone number before the model is used.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class VoIPServiceModel extends DocumentObject {
	
	/**
	 * Singleton pattern to preserve the voip service 
	 * model across the app
	 */
	
    private static VoIPServiceModel instance = null;
    
	/**
	 * The actual attributes of the voip service model
	 */
	
	private static final long serialVersionUID = 8479503846993948493L;

	private Integer mServiceStatus      = null;
	private String  mServiceMessage     = null;
	private String  mServiceName        = null;
	private Integer mBalance            = null;
	private Integer mCost               = null;
	private Integer mMaxDuration        = null;
	private Integer mMinBalance         = null;
	private Integer mMinDuration        = null;
	private Integer mPossibleDuration   = null;
	private Integer mMinUnits           = null;	
	private Integer mPossibleUnits      = null;
	private String  mUsername           = null;
	private String  mPassword           = null;
	private String  mCategoryMain       = null;
	private String  mCategoryFallback   = null;
	private String  mPhoneNumber        = null;

    /**
     * The constructor is private, so instances come only through getInstance.
     */
    private VoIPServiceModel() {
    	
    	// initialize parent model with tag string
    	super("voip_service_model");
    	
    }
    
    public static VoIPServiceModel getInstance() {
        
    	// The model is created on first use, and later calls return the same object until
    	// resetModel clears it.
    	if (instance == null) {
            instance = new VoIPServiceModel();
        }
        
    	return instance;
    }

	public void setServiceStatus(Integer serviceStatus) {
		this.mServiceStatus = serviceStatus;
	}

	public Integer getServiceStatus() {
		return mServiceStatus;
	}
	
	public void setServiceMessage(String serviceMessage) {
		this.mServiceMessage = serviceMessage;
	}

	public String getServiceMessage() {
		return mServiceMessage;
	}
	
	public void setServiceName(String serviceName) {
		this.mServiceName = serviceName;
	}

	public String getServiceName() {
		return mServiceName;
	}
	
	public void setBalance(Integer balance) {
		this.mBalance = balance;
	}
	
	public Integer getBalance() {
		return mBalance;
	}
	
	public void setCost(Integer cost) {
		this.mCost = cost;
	}

	public Integer getCost() {
		return mCost;
	}

	public void setMaxDuration(Integer maxDuration) {
		this.mMaxDuration = maxDuration;
	}
	
	public Integer getMaxDuration() {
		return mMaxDuration;
	}

	public void setMinBalance(Integer minBalance) {
		this.mMinBalance = minBalance;
	}

	public Integer getMinBalance() {
		return mMinBalance;
	}
	
	public void setMinDuration(Integer minDuration) {
		this.mMinDuration = minDuration;
	}

	public Integer getMinDuration() {
		return mMinDuration;
	}

	public void setPossibleDuration(Integer possibleDuration) {
		this.mPossibleDuration = possibleDuration;
	}

	public Integer getPossibleDuration() {
		return mPossibleDuration;
	}
	
	public void setMinUnits(Integer minUnits) {
		this.mMinUnits = minUnits;
	}

	public Integer getMinUnits() {
		return mMinUnits;
	}

	public void setPossibleUnits(Integer possibleUnits) {
		this.mPossibleUnits = possibleUnits;
	}

	public Integer getPossibleUnits() {
		return mPossibleUnits;
	}
	
	public void setUsername(String username) {
		this.mUsername = username;
	}

	public String getUsername() {
		return mUsername;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setCategoryMain(String categoryMain) {
		this.mCategoryMain = categoryMain;
	}

	public String getCategoryMain() {
		return mCategoryMain;
	}
	
	public void setCategoryFallback(String categoryFallback) {
		this.mCategoryFallback = categoryFallback;
	}

	public String getCategoryFallback() {
		return mCategoryFallback;
	}
	
    public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.mPhoneNumber = phoneNumber;
	}
	
	public boolean isValid() {

		// Username and password must be non-null and non-empty, while the phone number only has to
		// be non-null, so an empty number still passes; no other field is checked.
		if (mUsername == null || mUsername.length() <= 0
				|| mPassword == null || mPassword.length() <= 0
				|| mPhoneNumber == null) {
			
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reset the model from outside by dropping the shared instance
	 */
	
	public static void resetModel() {
		// Code still holding the old instance keeps its values; only later getInstance calls see a
		// fresh, empty model.
		instance = null;
	}
	
}
