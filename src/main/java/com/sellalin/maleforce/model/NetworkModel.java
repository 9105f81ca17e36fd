package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Contains single network mobile operator information including network and network numbers
 */
public class NetworkModel extends DocumentObject {
	private static final long serialVersionUID = 6482739707539092586L;
	private String mNetworkName = null;
	
	public NetworkModel() {
		super("network_model");
		// Numbers are kept under this child container rather than as direct children.
		addChild(new DocumentObject("number_list"));
	}
	
	/**
	 * Sets the name of the network
	 * @param networkName {@link String} name of the network
	 */
	public void setNetworkName(String networkName) {
		this.mNetworkName = networkName;
	}
	
	/**
	 * Gets the name of the network 
	 * @return {@link String} name of the network
	 */
	public String getNetworkName() {
		return mNetworkName;
	}
	
	/**
	 * Adds number into a network
	 * @param number {@link NumberModel} to be added to the network
	 */
	public void addNumber(NumberModel number) {
		findDocumentObject("number_list").addChild(number);
	}
	
	/**
	 * Gets the list of numbers of the network
	 * @return List of objects of the type {@link NumberModel}
	 */
	public List getNumbers() {
		DocumentObject numbers = findDocumentObject("number_list");
		List numberModels = new ArrayList(getChildren().size());
		List docs = numbers.getChildren();
		Iterator i = docs.iterator();
		while (i.hasNext()) {
			NumberModel number = (NumberModel)i.next();
			numberModels.add(number);
		}
		return numberModels;		
	}

	/**
	 * Returns the first number whose code equals numberCode, or null if none does. Only a String
	 * argument can match, since String.equals returns false for other CharSequence types. Every
	 * number checked needs a non-null code.
	 */
	public NumberModel getNumberByName(CharSequence numberCode) {
		NumberModel numberModel = null;
		Iterator i = getNumbers().iterator();
		while (i.hasNext()) {
			NumberModel number = (NumberModel)i.next();
			if (number.getNumberCode().equals(numberCode)) {
				numberModel = number;
				break;
			}
		}
		
		return numberModel;
	}
}
