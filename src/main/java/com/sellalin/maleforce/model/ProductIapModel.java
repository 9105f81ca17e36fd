/*
 * Describes one in-app-purchase product by a string id, with an active flag, quantity, title,
 * discount text and description. The active flag is a nullable Integer, so an unset value stays
 * distinct from 0, and isActive treats only a non-null 1 as active.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class ProductIapModel extends DocumentObject {

	private static final long serialVersionUID = -958727529655321866L;
	
	String mProductId;
	/**
	 * Null until setActive is called; isActive reads it without unboxing a null.
	 */
	Integer mActive;
	
	int mQuantity;
	String mTitle;
	String mDiscount;
	String mDescription;
	
	public ProductIapModel() {
	
		super("product_iap_model");
	}
	
	public String getProductId() {
	
		return mProductId;
	}
	
	public void setProductId(String productId) {
	
		mProductId = productId;
	}
	
	public int getActive() {
	
		return mActive;
	}
	
	public void setActive(Integer active) {
	
		mActive = active;
	}
	
	public boolean isActive() {
	
		// For example null, 0 or 2 all give false, and only 1 gives true.
		return mActive != null && mActive == 1;
	}
	
	public int getQuantity() {
	
		return mQuantity;
	}
	
	public void setQuantity(int quantity) {
	
		mQuantity = quantity;
	}
	
	public String getTitle() {
	
		return mTitle;
	}
	
	public void setTitle(String title) {
	
		mTitle = title;
	}
	
	public String getDiscount() {
	
		return mDiscount;
	}
	
	public void setDiscount(String discount) {
	
		mDiscount = discount;
	}
	
	public String getDescription() {
	
		return mDescription;
	}
	
	public void setDescription(String description) {
	
		mDescription = description;
	}
}
