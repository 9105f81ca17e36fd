package com.sellalin.maleforce.v2.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

import com.sellalin.common.dom.DocumentObject;
import com.sellalin.maleforce.controller.AppDataHandler;
import com.sellalin.maleforce.controller.NasController;
import com.sellalin.maleforce.controller.RequestManager;
import com.sellalin.maleforce.model.AppCacheManagerModel;
import com.sellalin.maleforce.model.CountryModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.NASModel;
import com.sellalin.maleforce.utils.AccountDateUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.ProtocolException;
import java.util.Iterator;

/**
 * First screen. Loads the number/tariff config (NAS, fetched once a day and kept in
 * AppCacheManagerModel) and then the version/alerts document. Finishing with RESULT_CANCELED lets
 * MaleforceView go on to the network choice or the dashboard; RESULT_OK closes the app.
 * A MAINTENANCE error opens the maintenance screen; a redirect to another host (an operator's
 * block page) offers that page to unblock. The dashboard offers a newer version.
 */
public class SplashView extends BaseView {

	static final String NAS_PATH = "nas";
	static final String APP_DATA_PATH = "version";

	private AppCacheManagerModel cacheModel = null;
	private int today;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestNoTitle();
		setContentView(R.layout.main);
		new Handler().post(new SplashHandleRunnable(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Uses the NAS model cached today, else requests it.
	 */
	void loadNasConfig() {
		today = AccountDateUtils.toDayNumber(System.currentTimeMillis());
		FileInputStream fin = null;
		try {
			fin = openFileInput(AppCacheManagerModel.TAG);
			cacheModel = (AppCacheManagerModel) DocumentObject.read(new ObjectInputStream(fin));
		} catch (Exception e) {
			cacheModel = new AppCacheManagerModel();
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
				}
			}
		}
		if (cacheModel.hasCheckedDay(today) && cacheModel.getNasModel() != null) {
			MaleforceModel.getModel().updateNasModel(cacheModel.getNasModel());
			loadAppData();
		} else {
			NASModel nasModel = new NASModel();
			MaleforceModel.getModel().updateNasModel(nasModel);
			RequestManager.getInstance().sendRequest(this, this, NAS_PATH, new NasController(nasModel));
		}
	}

	private void loadAppData() {
		RequestManager.getInstance().sendRequest(this, this, APP_DATA_PATH, new AppDataHandler());
	}

	@Override
	public void onResult(String url) {
		if (NAS_PATH.equals(url)) {
			NASModel nasModel = MaleforceModel.getModel().getNASModel();
			if (!nasModel.areCountriesValid()) {
				runOnUiThread(new SplashErrorRunnable(this));
				return;
			}
			// the device's country, else the default ("ZZ") one
			String country = RequestManager.getCountry();
			for (Iterator i = nasModel.getCountries().iterator(); i.hasNext();) {
				CountryModel countryModel = (CountryModel) i.next();
				if (country.equalsIgnoreCase(countryModel.getCountryCode())) {
					nasModel.setUserCountryModel(countryModel);
				}
			}
			if (!nasModel.hasSetUserCountryModel()) {
				nasModel.setDefaultUserCountryModel();
			}
			nasModel.setShowNetworkList(nasModel.getUserCountryModel().isNetworkSelection());
			cacheModel.addDay(today);
			cacheModel.setNasModel(nasModel);
			cacheModel.saveToFile(this, AppCacheManagerModel.TAG);
			loadAppData();
		} else {
			runOnUiThread(new SplashResumeRunnable(this));
		}
	}

	@Override
	public void onError(String url, Exception e) {
		if (String.valueOf(e.getMessage()).startsWith("MAINTENANCE")) {
			startActivity(new Intent(this, MaintenanceView.class));
			setResult(RESULT_OK);
			finish();
		} else if (e instanceof ProtocolException) {
			setResult(RESULT_OK);
			runOnUiThread(new SplashUnblockRunnable(this, url));
		} else {
			runOnUiThread(new SplashErrorRunnable(this));
		}
	}

	/**
	 * Dialog 16 (unable to connect): Retry loads again.
	 */
	@Override
	protected void onActionConfirmed(int id) {
		if (id == 16) {
			runOnUiThread(new SplashHandleRunnable(this));
		}
	}

	/**
	 * Dialog 16: Close leaves the app.
	 */
	@Override
	protected void onActionCancelled(int id) {
		if (id == 16) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Goes on into the app.
	 */
	void onStartUp() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
