package com.sellalin.maleforce.controller;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.sellalin.common.cache.DownloadListener;
import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.v2.view.MaleforceView;
import com.sellalin.maleforce.v2.view.NotificationService;
import com.sellalin.maleforce.v2.view.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;

/**
 * Manager for downloading and parsing content
 * i.e. xml documents via the http protocol
 * 
 * Document urls are built from the base url
 * given in the string resources
 */
public final class RequestManager implements DownloadListener {
    
/**
 * Results listener instance
 */        
        
    ResultListener listener = null;

/**
 * Xml elements parser handler instance
 */
    
    ElementHandler handler = null;
    
    
/**
 * Reference to the singleton instance of the class
 */   
    
    private static RequestManager instance = null;
    
    
/**
 * Singleton constructor - cannot be called from outside
 */
    private RequestManager() {
                
    }
    
    
/**
 * Getter for the singleton instance
 * @return reference to Load Manager instance
 */
    
    public static RequestManager getInstance() { 

        // The instance is created lazily on the first call. All requests share it, and with it the
        // listener, handler and currentUrl.
        if (instance == null) {
            instance = new RequestManager();
        }
            
        return instance;
        
    }
    
   
/**
 * Current url being loaded 
 */        

    String currentUrl = null;
    
        
    
/**
 * Load given document via the given activity handler.
 * Parse the document with the provided xml parser handler.
 * @param context activity context
 * @param aListener results listener to notify about the result
 * @param url document's url to be loaded
 * @param aHandler xml parser handler
 */
    
    public final MaleforceRequest sendRequest(Activity context, ResultListener aListener, String url, ElementHandler aHandler) {
        
        // Each call overwrites the shared listener and handler, so later cache results and errors
        // reach the latest listener. Setting currentUrl makes this url the only one whose success
        // DocumentLoadHandler reports.
        listener = aListener;
        handler = aHandler;

        currentUrl = url;
    
        MaleforceRequest loader = new DocumentLoadHandler(this, context, url);        
        
        loader.setUrl(url);
        loader.setHandler(handler);
        loader.execute();
        
        return loader;
                
    }
    

/**
 * Load given notification messages asynchronously.
 * Parse the document with the provided xml parser handler.
 * @param service reference to the app's NotificationService context
 * @param urlIn messages url/langauge key to be loaded
 * @param handler xml parser handler
 */
    
    public final MaleforceRequest sendRequest(NotificationService service, String urlIn, ElementHandler handler) {
        
        String release = service.getString(R.string.release);
        String language = service.getString(R.string.language);

        
        // Only the first occurrence of each placeholder is replaced. replaceFirst gives '$' and
        // '\' in the replacement a special meaning, so the resource strings must avoid them.
        String url = urlIn.replaceFirst("--release--", release).replaceFirst("--language--", language);
        
String message = "notificationsUrl() " + url;
        
        // The service serves as both the Android context and the notification callback.
        MaleforceRequest loader = new NotificationLoadHandler(this, service, service, url);     
        
        loader.setEndpoint(url);        
        loader.setHandler(handler);
        loader.execute();
        
        return loader;
        
    }
    
    
    
/**
 * Returns new bckey or bckey saved earlier
 */    
    
    public final static String getBcKey() {
        
        String result;
        
        // A logged-in user with a non-empty login token uses that token. Otherwise the key stored
        // in the app file "bckey" is read, or a new one is created.
        if (SessionManager.getInstance().isLoggedIn() && SessionManager.getInstance().getLoginModel().getLoginToken().length() > 0) {
            
            result = SessionManager.getInstance().getLoginModel().getLoginToken();
            
        } else {
            String bcKey = new String();
//look in the application to extract bcKey from location
            try {
                FileInputStream fin = MaleforceView.getAppContext().openFileInput("bckey");
                InputStreamReader reader = new InputStreamReader(fin); 

                StringBuffer stringBuffer = new StringBuffer();
                // The file is read in chunks of 18 chars until end of stream, so it is read whole
                // and only then checked.
                char data[] = new char[18];
                int len = 0;

                while ((len = reader.read(data)) != -1) {
                    stringBuffer.append(data, 0, len);
                }

                reader.close();
                fin.close();

                bcKey = stringBuffer.toString();

                
                // Any length other than exactly 5 leads to a new key. So does a missing file,
                // which throws on open.
                if (bcKey.length() != 5) {
                    throw new Exception("Bad BCKey");
                }

            } catch (Exception e) {

                bcKey = generateBcKey();


                // The old file is removed before it is rewritten. A failed
                // write is ignored: the new key is still returned but not stored, so the next call
                // generates another one.
                deleteBcKey();
                
                
                try {

                    FileOutputStream fout = MaleforceView.getAppContext().openFileOutput("bckey", Context.MODE_PRIVATE);

                    fout.write(bcKey.getBytes()); 
                    
                    fout.flush();
                    fout.close();

                } catch (Exception ee) { }
            }

            result = bcKey;
            
        }
            
        return result;
                 
    }
    
/**
 * Generate 5 random lower-case letters or digits
 * @return bckey newly generated bckey
 */    
        
    private static String generateBcKey() {

        StringBuffer bcKey = new StringBuffer();
        SecureRandom random = new SecureRandom();
        
        // Each of the five draws takes a value in 0..35. Values 0-25 map to 'a'-'z' and 26-35 to
        // '0'-'9': for example 2 gives 'c' and 30 gives '0'+4 = '4'. That allows 36^5 = 60,466,176
        // keys.
        for (int i = 0; i < 5; ++i) {
            int next = random.nextInt(36);
            
            if(next < 26) {
                
                bcKey.append((char)('a' + next));
                
            } else {
                
                bcKey.append((char)('0' + next - 26));
                
            }
        }

        return bcKey.toString();
    
    }



/**
 * Get the application's system language, "en" when it is empty
 * @return application's system language
 */    
        
    public static String getLanguage() {
             
        String language = Locale.getDefault().getLanguage();
        
        // Only an empty language is replaced with "en"; a null one is returned as it is.
        if (null != language && language.length() == 0) {
            language = "en";
        }

        return language;
    
    }

    
/**
 * Get the upper-case country code from the SIM, the network
 * or the locale, "ZZ" when none is known
 * @return application's system country code
 */      

    public static String getCountry() {

        String country = "";
        
        TelephonyManager tManager = (TelephonyManager)MaleforceView.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        
        // The SIM country is tried first, then the network, then the locale. The first non-empty
        // one wins and is upper-cased, for example "gb" becomes "GB". "ZZ" is used when all three
        // are empty.
        country = tManager.getSimCountryIso();
        
        if (country != null && country.length() > 0) {
        
            country = country.toUpperCase();
            
        } else {
        
            country = tManager.getNetworkCountryIso();
            
            if (country != null && country.length() > 0) {
                
                country = country.toUpperCase();

            } else {
        
    	        country = MaleforceView.getAppContext().getResources().getConfiguration().locale.getCountry();
    	    
        	    if (country != null && country.length() > 0) {
            
    	            country = country.toUpperCase();
    	    
    	        } else {
        
                    country = "ZZ";
    	        }
            }
        }

        return country;
        
    }    


/**
 * Get application's base url for loading all documents
 * Build up the url substituting the placeholders
 * @return base url String
 */    
    
    public static String getBaseUrl() {
         
        // Placeholders are filled in the order release, language, family, bckey, and only the
        // first occurrence of each.
        String baseUrl = MaleforceView.getAppContext().getString(R.string.base_url);
        
        baseUrl = baseUrl.replaceFirst("--release--", MaleforceView.getAppContext().getString(R.string.release));
        
        String lang = Locale.getDefault().getLanguage();
        
        // The language is cut to its first two letters, for example "fil" becomes "fi", then
        // looked up in the comma-separated supported list. split cuts only on commas, so list
        // entries must carry no spaces. A language not in the list falls back to
        // R.string.language.
        if (lang.length() > 2) {
            lang = lang.substring(0, 2);
        }

        String language = (Arrays.asList(MaleforceView.getAppContext().getString(R.string.supported_languages).split(",")).contains(lang)) ? lang : MaleforceView.getAppContext().getString(R.string.language);


        baseUrl = baseUrl.replaceFirst("--language--", language);

        baseUrl = baseUrl.replaceFirst("--family--", MaleforceView.getAppContext().getString(R.string.family));
        // getBcKey may read or write the "bckey" file, so building the base url can touch app
        // storage.
        baseUrl = baseUrl.replaceFirst("--bckey--", getBcKey());

String message = "baseUrl() " + baseUrl;

        return baseUrl;
    
    }
    
    
/**
 * Get application's sender id for c2dm messaging
 * @param context application context
 * @return sender id String
 */      
    
    public static String getSenderId(Context context) {
         
        String senderId = context.getString(R.string.c2dm_sender_id);
        
        // The sender id placeholder is filled from c2dm_platform, not from release as in the other
        // urls.
        if(senderId.contains("--release--")) {
            
            senderId = senderId.replaceFirst("--release--", context.getString(R.string.c2dm_platform));
            
        }
                
        return senderId;
    
    }

/**
 * Replace release placeholder in any url on the current release
 * @param context application context
 * @param url url possibly holding the release placeholder
 * @return url with the release tag replaced by the actual release
 */      
    
    public static String replaceReleaseTag(Context context, String url) {
         
        String res = url;
        
        if(res.contains("--release--")) {
            
            res = res.replaceFirst("--release--", context.getString(R.string.release));
            
        }
                
        return res;
    
    }

    /**
     * Interface implementation for the cache manager callback
     * Start parsing the cached file in a worker thread
     */        
    
    @Override
    public final void onComplete(String path) {
    
    
        // Parsing runs off the calling thread, so listener callbacks come from the "Controller"
        // thread and not from the UI thread.
        Thread controller = new Thread(new CacheReadTask(this, path));
        controller.setName("Controller");
        controller.start();
        
    }

    
    /**
     * Interface implementation for the cache manager callback
     * Notify completion listener for download error
     */                
    
    @Override
    public final void onDownloadError(String path, Exception e) {
        
        
        // The error goes to the most recent listener, whichever request the path belongs to.
        listener.onError(path, e);
        
    }
            
//nothing to do with progress
    
    @Override
    public final void onProgress(String path, int progress) { }    
    
    
    
    /**
     * Delete bckey stored for the app
     */        
        
        public static void deleteBcKey() {

            // Once the key is removed, the next getBcKey call without a login token generates a
            // new one.
            MaleforceView.getAppContext().deleteFile("bckey");
    
        }    
    
}
