package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.CountryModel;
import com.sellalin.maleforce.model.NASModel;
import com.sellalin.maleforce.model.NetworkModel;
import com.sellalin.maleforce.model.NumberModel;

/**
 * This class implements an NAS controller that parses country networks/numbers data
 * and stores them in the NASModel data structure.
 */
public final class NasController extends ElementHandler {
	
	NASModel nasModel = null;
	/**
	 * The country, network and number being parsed; each is non-null only between its own
	 * element's start and end.
	 */
	CountryModel countryModel = null;
	NetworkModel networkModel = null;
	NumberModel numberModel = null;
	
	private ErrorState helper;
	
	/**
	 * The constructor,
	 * which configures the default parsing of the XML nodes down to the value level.
	 * It registers the <code>&lt;nas&gt;</code> node as the only expected element on the base level
	 * of the XML structure.
	 * The <code>&lt;nas&gt;</code> node has one child <code>&lt;country&gt;</code>,
	 * containing <code>&lt;network&gt;</code> and <code>&lt;number&gt;</code> nodes,
	 * the latter having the value handlers as its children.
	 * @param nasModel a reference to the <code>NASModel</code> object to be filled when parsing the 
	 * raw data.
	 */

	public NasController(NASModel nasModel) {
		super("nas");
		this.nasModel = nasModel;
		helper = new ErrorState(this);
		
		// The nesting mirrors the expected XML, country > network > number > values; each end
		// handler attaches its model to the level above, so this order matters.
		ElementHandler countryHandler = new CountryHandler(this, "country");
			ElementHandler networkHandler = new NetworkHandler(this, "network");
			countryHandler.addChild(networkHandler);
			
				ElementHandler numberHandler = new NumberHandler(this, "number");
				networkHandler.addChild(numberHandler);
				
					numberHandler.addChild(new DialHandler(this, "dial"));
					numberHandler.addChild(new ShortcodeHandler(this, "shortcode"));
					numberHandler.addChild(new KeywordHandler(this, "keyword"));
					numberHandler.addChild(new CostHandler(this, "cost"));
					numberHandler.addChild(new CurrencyHandler(this, "currency"));
					numberHandler.addChild(new RateHandler(this, "rate"));
					numberHandler.addChild(new TariffParser(this, "tariff"));
					
		addChild(countryHandler);
	}
	
	/**
	 * Discards the old data of this Controller's data model object prior to adding fresh content.
	 */
	@Override
	public final void onElementStart() {
		nasModel.reset();
	}
	
	/**
	 * Nothing to do here; each country is added to the model as it ends.
	 */
	@Override
	public final void onElementEnd() {
		
	}


	
	

	
	
	

}
