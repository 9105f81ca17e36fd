/*
 * Groups regular and in-app products under one quantity and orders groups by that quantity,
 * largest first. Both lists are created empty with the object and filled through the add methods,
 * and the getters return the live lists.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

import java.util.ArrayList;
import java.util.List;

public class ProductsGroupModel extends DocumentObject implements Comparable {

	private static final long serialVersionUID = -3873514625171252848L;

	/**
	 * Raw lists; the add methods put only ProductModel and ProductIapModel objects in them, which
	 * the typed getters rely on.
	 */
	List mProducts = new ArrayList();
	List mIapProducts = new ArrayList();

	Integer mQuantity;

	@Override
	public int compareTo(Object arg0) {

		// The raw Comparable interface requires this Object overload; the cast routes the call to
		// the typed compareTo below, and a non-group argument throws ClassCastException.
		return compareTo((ProductsGroupModel)arg0);
	}
	
	public ProductsGroupModel() {
	
		super("products_group_model");
	}
	
	public List<ProductModel> getProducts() {
	
		return mProducts;
	}
	
	public void addProduct(ProductModel model) {
	
		mProducts.add(model);
	}
	
	public boolean hasProducts() {
	
		return mProducts != null && mProducts.size() > 0;
	}
	
	public List<ProductIapModel> getIapProducts() {
	
		return mIapProducts;
	}
	
	public void addIapProduct(ProductIapModel model) {
	
		mIapProducts.add(model);
	}
	
	public boolean hasIapProducts() {
	
		return mIapProducts != null && mIapProducts.size() > 0;
	}
	
	public Integer getQuantity() {
	
		return mQuantity;
	}
	
	public void setQuantity(Integer quantity) {
	
		mQuantity = quantity;
	}
	
	public int compareTo(ProductsGroupModel other) {
		
		// Compares the other quantity against this one, so larger quantities sort first: a group
		// of 5 against a group of 2 gives a negative result, which puts 5 before 2. If either
		// quantity is null, the two groups count as equal.
		return mQuantity != null && other.mQuantity != null? other.mQuantity.compareTo(mQuantity) : 0;
	}
}
