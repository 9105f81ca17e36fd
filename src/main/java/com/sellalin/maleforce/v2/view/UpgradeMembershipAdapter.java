/*
 * List adapter for membership upgrade options, where each row shows one product group from the
 * upgrade view's groups list. A row shows the group's first regular product when present, with
 * title, summary and a currency-prefixed price. Failing that, it shows the first in-app product's
 * title and description with the price hidden; with neither, the text is blank. getCount follows
 * the groups list and returns 0 when it is null.
 */
package com.sellalin.maleforce.v2.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellalin.maleforce.model.ProductIapModel;
import com.sellalin.maleforce.model.ProductModel;
import com.sellalin.maleforce.model.ProductsGroupModel;

final class UpgradeMembershipAdapter extends ArrayAdapter<ProductsGroupModel> {
		
	private TextView titleView;
	private TextView summaryView;
	private TextView priceView;
	private TextView fromView;
	private UpgradeMembershipView upgradeView;
	
	public UpgradeMembershipAdapter(UpgradeMembershipView upgradeView) {
		
		// The base ArrayAdapter is given the same groups list, but getView and getCount read
		// upgradeView.groups directly.
		super(upgradeView, R.layout.upgrade_member_row, upgradeView.groups);
		this.upgradeView = upgradeView;
	} 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if(view == null){

			LayoutInflater inflater = upgradeView.getLayoutInflater();
			view = inflater.inflate(R.layout.upgrade_member_row, parent, false);
		}
		
		// The child views are looked up on every call, reused rows included, and the fields hold
		// only the last row bound.
		titleView = (TextView) view.findViewById(R.id.title);
		summaryView = (TextView) view.findViewById(R.id.summary);
		priceView = (TextView) view.findViewById(R.id.price);
		fromView = (TextView) view.findViewById(R.id.from);
		
		ProductsGroupModel group = upgradeView.groups.get(position);
	
		ProductModel product = null;
		ProductIapModel iapProduct = null;
		
		if (group.hasProducts()) {

			product = group.getProducts().get(0);
		}
		
		if (group.hasIapProducts()) {

			iapProduct = group.getIapProducts().get(0);
		}
		
		// A regular product wins over an in-app one when a group has both; e.g. a group with one
		// of each shows the regular product and its price.
		if (product != null) {
			
			// Visibility is set in every branch because a recycled row may have had its price and
			// "from" views hidden by an earlier row.
			fromView.setVisibility(View.VISIBLE);
			priceView.setVisibility(View.VISIBLE);
			
			titleView.setText(product.getDescription());
			summaryView.setText(product.getSummary());	
			
			priceView.setText(product.getCurrencyCode() + " " + UpgradeMembershipView.formatPrice(product.getValue()));
			
		} else if(iapProduct != null) {
			
			titleView.setText(iapProduct.getTitle());
			summaryView.setText(iapProduct.getDescription());	
			
			priceView.setText("");
			
			priceView.setVisibility(View.GONE);
			fromView.setVisibility(View.GONE);
			
		} else {
			
			titleView.setText("");
			summaryView.setText("");
			
			priceView.setText("");
			priceView.setVisibility(View.GONE);
			fromView.setVisibility(View.GONE);
		}
		
		
		return view;
	}

	@Override
	public int getCount() {

		if (upgradeView.groups != null) {

			return upgradeView.groups.size();
		} else {

			return 0;
		}
	}
		
}
