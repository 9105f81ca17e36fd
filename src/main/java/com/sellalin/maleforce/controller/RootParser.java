package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.UserModel;

/**
 * The UserController child reports users back through onUserLoaded, which ignores them here.
 */
class RootParser extends ElementHandler implements UserCallback {

	@SuppressWarnings("unused")
	private CallsController parent;

	/**
	 * Constructs a new document handler.
	 * 
	 * @param elementName root node name
	 */
	public RootParser(final CallsController parent, final String elementName) {
		super(elementName);
		this.parent = parent;
		// users model element handler.
		this.addChild(new UserController(this));
	}


	/* (non-Javadoc)
	 * @see com.sellalin.common.xml.ElementHandler#onElementStart()
	 */
	@Override
	public final void onElementStart() {
		String TAG = "handleStartElement() " + this.getElementName();
	}


	/* (non-Javadoc)
	 * @see com.sellalin.maleforce.controller.UserCallback#onUserLoaded(UserModel)
	 */
	@Override
	public void onUserLoaded(final UserModel user) {
	}
}
