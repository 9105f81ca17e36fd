/*
 * Holds the shared list of product groups and a reference id in a single lazily created instance.
 * Callers add groups, then call sortProducts to put them in descending quantity order through
 * ProductsGroupModel's compareTo. resetModel discards the instance, so the next getInstance starts
 * with an empty list.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductsModel extends DocumentObject {

	private static final long serialVersionUID = -3873514625171252848L;
	
	private static ProductsModel instance;

	private Integer mReferenceId;
	private List mGroupProducts = new ArrayList();
	
	private ProductsModel() {
		
		super("products_model");
	}
	
	public static ProductsModel getInstance() {
	
		if(instance == null) {
			
			instance = new ProductsModel();
		}
		
		return instance;
	}
	
	public List<ProductsGroupModel> getGroupProducts() {
	
		return mGroupProducts;
	}
	
	public void addGroupProduct(ProductsGroupModel model) {
	
		mGroupProducts.add(model);
	}

	public boolean hasProducts() {
	
		return mGroupProducts != null && mGroupProducts.size() > 0;
	}
	
	public Integer getReferenceId() {
	
		return mReferenceId;
	}
	
	public void setReferenceId(Integer referenceId) {
	
		mReferenceId = referenceId;
	}
	
	public void sortProducts() {
	
		// Sorts in place; with group quantities 1, 6 and 3 the order becomes 6, 3, 1.
		Collections.sort(mGroupProducts);
	}
	
	public static void resetModel() {
	
		instance = null;
	}
}
