package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

/**
 * Contains details of each number/shortcode entry for the network
 */
public class NumberModel extends DocumentObject {
	private static final long serialVersionUID = 8565838780269479994L;
	private String  mNumberCode = null;  
	/**
	 * Defaults to false, so an entry is a voice number until setIsSMS(true) is called.
	 */
	private boolean mIsSMS      = false; 
	private String  mDial       = null;  
	/**
	 * Cost, currency, rate and tariff are kept as the strings given. They are never parsed here,
	 * so the methods below join text and do no arithmetic.
	 */
	private String  mCost       = null;  
	private String  mCurrency   = null;
	private String  mRate       = null;
	private String  mTariff     = null;
	private String  mShortcode  = null;  
	private String  mKeyword    = null;
	
	public NumberModel() {
		super("number_model");						
	}	
	
	/**
	 * Sets the number/shortcode
	 * @param numberCode {@link String} number/shortcode
	 */
	public void setNumberCode(String numberCode) {
		this.mNumberCode = numberCode;
	}
	
	/**
	 * Returns the number/shortcode
	 * @return {@link String} number/shortcode
	 */
	public String getNumberCode() {
		return mNumberCode;
	}
	
	/**
	 * Sets the entry type (SMS or Voice)
	 * @param isSMS flag indicating the entry type, true if SMS, false if voice number
	 */
	public void setIsSMS(boolean isSMS) {
		this.mIsSMS = isSMS;
	}
	
	/**
	 * Returns the entry type
	 * @return boolean true if SMS, false if voice number
	 */
	public boolean isIsSMS() {
		return mIsSMS;
	}
	
	/**
	 * Sets the number used for dialling by the user
	 * @param dial {@link String} number used for dialling by the user
	 */
	public void setDial(String dial) {
		this.mDial = dial;
	}
	
	/**
	 * Returns the number used for dialling by the user
	 * @return {@link String} number used for dialling by the user
	 */
	public String getDial() {
		return mDial;
	}
	
	/**
	 * Sets the cost of the phone call or message sent by the user
	 * @param cost {@link String} cost of the phone call or message
	 */
	public void setCost(String cost) {
		this.mCost = cost;
	}
	
	/**
	 * Gets the cost of the phone call or message sent by the user
	 * @return {@link String} cost of the phone call or message
	 */
	public String getCost() {
		return mCost;
	}

	/**
	 * Sets the currency of the entry/rate/number 
	 * @param currency {@link String} currency
	 */
	public void setCurrency(String currency) {
		this.mCurrency = currency;
	}

	/**
	 * Returns the currency of the entry/rate/number 
	 * @return {@link String} currency
	 */
	public String getCurrency() {
		return mCurrency;
	}
	
	/**
	 * Sets the rate at which phone calls or messages are charged
	 * @param rate {@link String} the rate at which phone calls or messages are charged
	 */
	public void setRate(String rate) {
		this.mRate = rate;
	}
	
	/**
	 * Returns the rate at which phone calls or messages are charged
	 * @return {@link String} the rate at which phone calls or messages are charged
	 */
	public String getRate() {
		return mRate;
	}
	
	/**
	 * Sets the tariff of the entry/rate/number 
	 * @param tariff {@link String} tariff at which phone calls or messages are charged
	 */
	public void setTariff(String tariff) {
		this.mTariff = tariff;
	}
	
	/**
	 * Returns the tariff of the entry
	 * @return {@link String} tariff at which phone calls or messages are charged
	 */
	public String getTariff() {
		return mTariff;
	}

	/**
	 * Sets the shortcode of the entry/number
	 * @param shortcode {@link String} shortcode 
	 */
	public void setShortcode(String shortcode) {
		this.mShortcode = shortcode;
	}
	
	/**
	 * Returns the shortcode of the entry
	 * @return {@link String} shortcode
	 */
	public String getShortcode() {
		return mShortcode;
	}

	/**
	 * Sets the keyword
	 * @param keyword string containing the keyword
	 */
	public void setKeyword(String keyword) {
		this.mKeyword = keyword;
	}
	
	/**
	 * Returns the keyword, if any provided
	 * @return {@link String} keyword
	 */
	public String getKeyword() {
		return mKeyword;
	}
	
	/**
	 * Returns the cost, currency and rate of phone call or SMS message
	 * @return {@link String} the cost, currency and rate of phone call or SMS message
	 */
	public String getCostCurrencyRate() {
		// Joins cost, currency and rate with no separator and skips any that are null. For
		// example, "1.50", "GBP" and "/min" give "1.50GBP/min". With nothing set, the result is
		// the empty string.
		String costCurrencyRate = "";
		if (mCost != null) {
			costCurrencyRate += mCost;
		}
		if (mCurrency != null) {
			costCurrencyRate += mCurrency;
		}
		if (mRate != null) {
			costCurrencyRate += mRate;
		}
		return costCurrencyRate;
	}
	
	/**
	 * Returns the cost and the currency of phone call or SMS message
	 * @return {@link String} the cost and the currency of phone call or SMS message
	 */
	public String getCurrencyCost() {
		// Currency comes first here, the reverse of getCostCurrencyRate, and the rate is left out.
		// For example, currency "$" and cost "1.50" give "$1.50". Null parts are skipped, and with
		// neither set the result is the empty string.
		String currencyCost = "";
		if (mCurrency != null) {
			currencyCost += mCurrency;
		}
		if (mCost != null) {
			currencyCost += mCost;
		}
		return currencyCost;
	}
	
}
