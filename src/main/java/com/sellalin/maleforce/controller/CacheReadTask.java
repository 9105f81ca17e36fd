package com.sellalin.maleforce.controller;

import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.common.xml.XmlParser;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.xml.sax.SAXException;

/**
 * Background task for parsing the given path/url
 * xml file. After parsing is completed listener is notified with
 * the finishing status
 */
final class CacheReadTask implements Runnable {

    
/**
 * Reference to the request manager instance 
 */

    private RequestManager manager = null;

    
/**
 * Url/file path being parsed
 */    

     private final String url;

             
    
/**
 * Constructor
 * @param requestManager request manager reference
 * @param aUrl xml document's url/cache key
 */
    
    CacheReadTask(RequestManager requestManager, String aUrl) {
        
        manager = requestManager;
        
        url = aUrl;
        
    }
    
/**
 * Task execution body method.
 */    
    
    @Override
    public final void run() {
        
        try {
            
            
            
            // This runs on its own thread. It parses with whatever handler the manager holds when
            // it starts, so a later loadDocument call can swap that handler first.
            XmlParser parser = new XmlParser();
            parser.setRootHandler(manager.handler);
        
            FileInputStream fin = FileObjectCache.getInstance().openCachedStream(url);
        
            // 10 * 1024 gives a 10240-byte read buffer.
            BufferedInputStream bin = new BufferedInputStream(fin, 10 * 1024);
            InputStreamReader reader = new InputStreamReader(bin); 
        
            try {
                parser.parse(reader);
            
            } catch (SAXException e) {
                // The cache entry is removed so the next read does not hit the same broken file.
                // The rethrow lets the outer catch report onError.
                reader.close();
                bin.close();
                fin.close();
            
                // A broken document is dropped from the cache
                FileObjectCache.getInstance().removeCached(url);
            
                throw e;
            } finally {
                reader.close();
                bin.close();
                fin.close();
            }

            // Success is reported for this path whether or not it matches manager.currentUrl.
            manager.listener.onResult(url);
            
            
        } catch (Exception e) {
            manager.listener.onError(url, e);
        }       

        
        
    
    }    
    
}
