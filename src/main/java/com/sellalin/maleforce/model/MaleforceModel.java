/*
 * Acts as the single root of the app's data tree: one instance, built on the first getModel call,
 * owns one child model per feature and hands them out by name lookup. Typed getters cast the
 * looked-up child, and update methods pass a replacement to updateChild and return its result,
 * which restoreFromFile in the child models returns in turn. It also keeps coordinates from three
 * sources, GPS, map and manual entry, and getUserDesiredLocation picks one pair in that order. The
 * name constants are the names child constructors pass to their parent and the getters search for.
 */
package com.sellalin.maleforce.model;

import com.sellalin.common.dom.DocumentObject;

public class MaleforceModel extends DocumentObject {
	private static final long serialVersionUID = -1298954525554884525L;
	/**
	 * Created lazily in getModel; being static, the whole tree lives as long as the class stays
	 * loaded.
	 */
	private static MaleforceModel instance = null;
	public static final String HOTLIST_MODEL = "hotlist_model";
	/**
	 * HOTLIST and HOTLISTED name the two child lists inside HotlistModel, not top-level children.
	 */
	public static final String HOTLIST = "hotlist_list";
	public static final String HOTLISTED = "hotlisted_list";
	public static final String MEMBER_MODEL = "member_model";
	public static final String LOCATION_MODEL = "location_model";
	public static final String USER_MODEL = "user_model";
	public static final String USER_LIST = "user_list";
	public static final String BUBBLE_MODEL = "bubble_model";
	public static final String BUBBLE_LIST = "bubble_list";
	public static final String GEOLOCATE_MODEL = "geolocate_model";
	public static final String COUNTRY_MODEL = "country_model";
	public static final String COUNTRY_LIST = "country_list";
	public static final String LOGIN_MODEL = "login_model";
	public static final String MESSAGES_MODEL = "messages_model";
	public static final String MESSAGE_MODEL = "message_model";
	public static final String MESSAGE_ATTACHMENT = "message_attachment";
	public static final String VENUES_MODEL = "venues_model";
	public static final String VENUE_MODEL = "venue_model";
	public static final String VENUE_LIST = "venue_list";
	public static final String CALLS_MODEL = "calls_model";
	public static final String CALLS_FROM = "calls_from_list";
	public static final String CALLS_TO = "calls_to_list";
	public static final String SETTINGS_MODEL = "settings_model";
	public static final String SHOUT_MODEL = "shout_model";
	public static final String BLOCKED_USER = "blocked_user";
	public static final String BLOCKED_USERS = "blocked_users";
	public static final String CURRENT_MESSAGE_MODEL = "current_message_model";
	public static final String NAS_MODEL = "nas_model";
	public static final String AUTO_COMPLETE_MODEL = "auto_complete_model";
	public static final String MY_PHOTOS_MODEL = "my_photos_model";
	public static final String PHOTOS_MODEL = "photos_model";
	public static final String AUDIO_MODEL = "audio_model";
	public static final String VIDEO_MODEL = "video_model";
	public static final String GALLERY_MODEL = "gallery_model";
	public static final String TRANSACTION_MODEL = "transaction_model";
	public static final String PRODUCT_RESPONSE_MODEL = "product_response_model";
	public static final String PRODUCT_MODEL = "product_model";
	public static final String PRODUCTS_MODEL = "products_model";
	public static final String PRODUCTS_GROUP_MODEL = "products_group_model";
	public static final String PRODUCT_IAP_MODEL = "product_iap_model";
	public static final String APP_CACHE_MANAGER_MODEL = "app_cache_manager_model";
	public static final String VODSTREAM_MODEL = "vod_stream_model";
	public static final String MATCHES_MODEL = "matches_model";
	public static final String MATCH_MODEL = "match_model";
	public static final String VOIP_SERVICE_MODEL = "voip_service_model";
	public static final String NETWORK_MODEL = "network_model";
	public static final String NETWORK_LIST = "network_list";
	public static final String NUMBER_MODEL = "number_model";
	public static final String NUMBER_LIST = "number_list";
	public static final String USER_ACCOUNT_MODEL = "user_account_model";
	public static final String IAP_PRODUCTS_MODEL = "iap_products_model";
	public static final String IAP_PRODUCT_MODEL = "iap_product_model";
	public static final String IAP_TRANSACTIONS_MODEL = "iap_transactions_model";
	public static final String IAP_TRANSACTION_MODEL = "iap_transaction_model";
	/**
	 * Each source keeps its own pair, so setting one never loses another; a source counts as known
	 * only when both halves are non-null.
	 */
	private String mGPSLongitude = null;
	private String mGPSLatitude = null;
	private String mMapLongitude = null;
	private String mMapLatitude = null;
	private String mManualLongitude = null;
	private String mManualLatitude = null;
	/**
	 * Held and returned as set; nothing in this class reads it.
	 */
	private DataModel mDataModel = null;
	private String mCountryCode = null;
	/**
	 * Starts false and changes only through setNewUser.
	 */
	private boolean mNewUser = false;
	
	/**
	 * Private, so getModel is the only way to build the tree.
	 */
	private MaleforceModel() {
		super("maleforce");
		addChild(new HotlistModel());
		addChild(new MemberModel());
		addChild(new GeolocateModel());
		addChild(new LoginModel());
		// Two MessagesModel children are added, differing only in the constructor flag.
		addChild(new MessagesModel(true));
		addChild(new MessagesModel(false));
		addChild(new VenuesModel());
		addChild(new CallsModel());
		addChild(new SettingsModel());
		addChild(new NASModel());
		addChild(new MyPhotosModel());
		addChild(new MatchesModel());
		addChild(new IAPTransactionsModel());
	}

	/**
	 * The first call builds the whole tree; later calls return that same instance.
	 */
	public static MaleforceModel getModel() {
		if (instance == null)
			instance = new MaleforceModel();
		return instance;
	}

	public MemberModel getMemberModel() {
		// The cast assumes the child found under this name is a MemberModel; any other type throws
		// ClassCastException.
		return (MemberModel) findDocumentObject(MEMBER_MODEL);
	}

	public boolean updateMemberModel(MemberModel model) {
		// Returns updateChild's result unchanged; MemberModel.restoreFromFile returns it as its
		// own success value.
		return updateChild(model);
	}

	public HotlistModel getHotlistModel() {
		return (HotlistModel) findDocumentObject(HOTLIST_MODEL);
	}

	public boolean updateHotlistModel(HotlistModel model) {
		return updateChild(model);
	}

	public GeolocateModel getGeolocateModel() {
		return (GeolocateModel) findDocumentObject(GEOLOCATE_MODEL);
	}

	public LoginModel getLoginModel() {
		return (LoginModel) findDocumentObject(LOGIN_MODEL);
	}

	public MessagesModel getMessagesModel() {
		return (MessagesModel) findDocumentObject(MESSAGES_MODEL);
	}

	public MessagesModel getCurrentMessageModel() {
		return (MessagesModel) findDocumentObject(CURRENT_MESSAGE_MODEL);
	}

	public boolean updateMessagesModel(MessagesModel model) {
		return updateChild(model);
	}

	public VenuesModel getVenuesModel() {
		return (VenuesModel) findDocumentObject(VENUES_MODEL);
	}

	public CallsModel getCallsModel() {
		return (CallsModel) findDocumentObject(CALLS_MODEL);
	}

	public SettingsModel getSettingsModel() {
		return (SettingsModel) findDocumentObject(SETTINGS_MODEL);
	}

	public NASModel getNASModel() {
		return (NASModel) findDocumentObject(NAS_MODEL);
	}

	public boolean updateNasModel(NASModel model) {
		return updateChild(model);
	}

	public MyPhotosModel getMyPhotosModel() {
		return (MyPhotosModel) findDocumentObject(MY_PHOTOS_MODEL);
	}

	public MatchesModel getMatchesModel() {
		return (MatchesModel) findDocumentObject(MATCHES_MODEL);
	}
	
	public void setCountryCode(String code) {
		mCountryCode = code;
	}
	
	public String getCountryCode() {
		return mCountryCode;
	}

	public void setGPSLongitude(String longitude) {
		mGPSLongitude = longitude;
	}
	
	public String getGPSLongitude() {
		return mGPSLongitude;
	}
	
	public void setGPSLatitude(String latitude) {
		mGPSLatitude = latitude;
	}
	
	public String getGPSLatitude() {
		return mGPSLatitude;
	}
	
	/**
	 * Both halves must be non-null; a latitude alone is not enough.
	 */
	public boolean locationGPSKnown() {
		return getGPSLatitude() != null && getGPSLongitude() != null;
	}

	public boolean locationMapKnown() {
		return getMapLatitude() != null && getMapLongitude() != null;
	}

	public boolean locationManualKnown() {
		return getManualLatitude() != null && getManualLongitude() != null;
	}

	public String getMapLongitude() {
		return mMapLongitude;
	}
	
	public void setMapLongitude(String longitude) {
		mMapLongitude = longitude;
	}
	
	public String getMapLatitude() {
		return mMapLatitude;
	}
	
	public void setMapLatitude(String latitude) {
		mMapLatitude = latitude;
	}
	
	public String getManualLongitude() {
		return mManualLongitude;
	}
	
	public void setManualLongitude(String longitude) {
		mManualLongitude = longitude;
	}

	public String getManualLatitude() {
		return mManualLatitude;
	}
	
	public void setManualLatitude(String latitude) {
		mManualLatitude = latitude;
	}
	
	/**
	 * GPS wins over map and map over manual: with GPS ("51.5", "-0.1") and a map pair both set,
	 * the GPS pair is returned. Each call returns a new LocationModel with only latitude and
	 * longitude filled, or null when no source has both halves, so callers must check for null.
	 */
	public LocationModel getUserDesiredLocation() {
		LocationModel model = new LocationModel();
		if (locationGPSKnown()) {
			model.setLatitude(mGPSLatitude);
			model.setLongitude(mGPSLongitude);
		} else if (locationMapKnown()) {
			model.setLatitude(mMapLatitude);
			model.setLongitude(mMapLongitude);
		} else if (locationManualKnown()) {
			model.setLatitude(mManualLatitude);
			model.setLongitude(mManualLongitude);
		} else {
			model = null;
		}
		return model;
	}
	
	public void setNewUser(boolean newUser) {
		mNewUser = newUser;
	}
	
	public boolean isNewUser() {
		return mNewUser;
	}
	
	public DataModel getDataModel() {
		return mDataModel;
	}
	
	public void setDataModel(DataModel dm) {
		mDataModel = dm;
	}

	public IAPTransactionsModel getIAPTransactionsModel() {
		// Found under IAP_TRANSACTIONS_MODEL, the name IAPTransactionsModel's constructor passes
		// to its parent.
		return (IAPTransactionsModel) findDocumentObject(IAP_TRANSACTIONS_MODEL);
	}
}
