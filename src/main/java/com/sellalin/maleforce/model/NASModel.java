package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NASModel extends DocumentObject {
	/**
	 * The country with this code, matched ignoring case, serves as the default.
	 * setDefaultUserCountryModel and areCountriesValid compare against the same literal.
	 */
	public static final String DEFAULT_COUNTRY_CODE = "ZZ";
	private static final long serialVersionUID = 711890429584042676L;
	
	private Integer mAllCountries = null;                      // Total supported countries
	private Boolean mShowNetworkList = false;                  // Flag indicating whether we should display network list
	
	private CountryModel mUserCountryModel = null;             // User selected country model
	private NetworkModel mUserSelectedNetworkModel = null;     // User selected network model
	
	public NASModel() {
		super("nas_model");
		// Countries are kept under this child container rather than as direct children. Every
		// country method therefore goes through findDocumentObject("country_list").
		addChild(new DocumentObject("country_list"));
	}

	@Override
	public void reset() {
		// Only the country list is reset. The selected country, the selected network and the flags
		// keep their values.
		findDocumentObject("country_list").reset();
	}
	
	public void setAllCountries(Integer allCountries) {
		this.mAllCountries = allCountries;
	}
	
	public Integer getAllCountries() {
		return mAllCountries;
	}
	
	/**
	 * Adds a single country into the list of countries supported by Maleforce
	 * @param country {@link CountryModel} country object to be added into the countries list
	 */
	public void addCountry(CountryModel country) {
		findDocumentObject("country_list").addChild(country);
	}
	
	/**
	 * Gets the list of Maleforce supported countries
	 * @return List of objects of the type {@link CountryModel}
	 */
	public List getCountries() {
		DocumentObject countries = findDocumentObject("country_list");
		List countryModels = new ArrayList(getChildren().size());
		List docs = countries.getChildren();
		Iterator i = docs.iterator();
		while (i.hasNext()) {
			// Every child of the list must be a CountryModel, or this cast throws.
			CountryModel country = (CountryModel)i.next();
			countryModels.add(country);
		}
		return countryModels;
	}
	
	public CountryModel getCountry(Long countryId) {
		DocumentObject countries = findDocumentObject("country_list");
		// countryId is unboxed, so it must not be null. The search runs only inside the country
		// list.
		CountryModel country = (CountryModel)countries.findDocumentObject("country_model", countryId.longValue());
		return country;
	}
	
	/**
	 * Sets the flag indicating whether to display the network list of the country
	 * @param showNetworkList boolean flag indicating whether to display the network list of the country
	 */
	public void setShowNetworkList(Boolean showNetworkList) {
		this.mShowNetworkList = showNetworkList;
	}
	
	/**
	 * Returns the flag indicating whether to display network list of the selected country
	 * @return boolean flag indicating whether to display network list of the country
	 */
	public Boolean getShowNetworkList() {
		return mShowNetworkList;
	}
	
	/**
	 * Sets the user selected network model
	 * @param network {@link NetworkModel} of the network selected by the user
	 */
	public void setUserSelectedNetworkModel(NetworkModel network) {
		this.mUserSelectedNetworkModel = network;
	}
	
	/**
	 * Returns the user selected {@link NetworkModel}
	 * @return {@link NetworkModel} a user selected network model
	 */
	public NetworkModel getUserSelectedNetworkModel() {
		return mUserSelectedNetworkModel;
	}
	
	public boolean hasSelectedNetwork() {
		return mUserSelectedNetworkModel != null;
	}
	
	/**
	 * Sets the user country model
	 * @param country {@link CountryModel} of the country selected by the user
	 */
	public void setUserCountryModel(CountryModel country) {
		this.mUserCountryModel = country;
	}
	
	/**
	 * Returns the user selected {@link CountryModel}
	 * @return {@link CountryModel} a user selected country model
	 */
	public CountryModel getUserCountryModel() {
		return mUserCountryModel;
	}
	
	public boolean hasSetUserCountryModel() {
		return mUserCountryModel != null;
	}
	
	/**
	 * Picks the first country whose code is ZZ, in any case. If none matches, it returns false and
	 * leaves the current choice in place. Every country checked before the match needs a non-null
	 * code.
	 */
	public boolean setDefaultUserCountryModel() {
		boolean operationResult = false;
		List countries = getCountries();
		Iterator i = countries.iterator();
		while (i.hasNext()) {
			CountryModel country = (CountryModel)i.next();
			if (country.getCountryCode().equalsIgnoreCase("ZZ")) {
				mUserCountryModel = country;
				operationResult = true;
				break;
			}
		}
		return operationResult;
	}
	
	/**
	 * The list counts as valid only if it contains the ZZ country. Countries with null codes are
	 * skipped, and an empty list gives false.
	 */
	public boolean areCountriesValid() {
		boolean operationResult = false;
		List countries = getCountries();
		if (countries.size() > 0) {
			Iterator i = countries.iterator();
			while (i.hasNext()) {
				CountryModel country = (CountryModel)i.next();
				String countryCode = country.getCountryCode();
				if (countryCode != null && countryCode.equalsIgnoreCase("ZZ")) {
					operationResult = true;
					break;
				}
			}			
		}
		return operationResult;
	}
	
	/**
	 * Requires a chosen country, a chosen network and a non-empty country list. It does not check
	 * that the choices belong to that list.
	 */
	public boolean isValid() {
		return (mUserCountryModel != null && 
				mUserSelectedNetworkModel != null &&
				getCountries().size() > 0);
	}
}
