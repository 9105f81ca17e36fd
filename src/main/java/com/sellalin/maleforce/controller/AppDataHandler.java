package com.sellalin.maleforce.controller;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.maleforce.model.AppAlertMessageModel;
import com.sellalin.maleforce.model.AppAlertsModel;
import com.sellalin.maleforce.model.UpgradeModel;

/**
 * Controller for parsing application-data xml document
 * including upgrade and alerts models data
 */
public final class AppDataHandler extends ElementHandler {
          
/**
 * Reference to the upgrade data model
 */
        
    UpgradeModel upgrade;
    
/**
 * Reference to the total number of app alerts data model
 */
        
    AppAlertsModel appAlerts;
    
/**
 * Reference to the alert message model
 */
        
    AppAlertMessageModel appAlertMessage;
    
    
/**
 * Constructor for the class
 */
    
    public AppDataHandler() {
        
        super("data");
        
        // Handler tree: data > version > location and notes, plus data > app_alerts > item. Each
        // child handler gets this instance as its owner.
        ElementHandler versionHandler = new VersionStatusHandler(this,"version");
        ElementHandler locationHandler = new LocationHandler(this,"location");
        ElementHandler notesHandler = new NotesHandler(this,"notes");
                    
        versionHandler.addChild(locationHandler);
        versionHandler.addChild(notesHandler);        
        addChild(versionHandler);

                    
        ElementHandler totalAlertsHandler = new TotalAlertsHandler(this,"app_alerts");
                    
        ElementHandler alertHandler = new AlertMessageHandler(this,"item");
                    
        totalAlertsHandler.addChild(alertHandler);
        addChild(totalAlertsHandler);                
                                        
    }
    
    
/**
 * Handler for opening root element - <data> of the xml doc
 */        
        
    @Override
    public final void onElementStart() {
        
        // The singletons are reset before the references are taken, so the fields point at fresh
        // instances for this document and not at models from an earlier parse.
        UpgradeModel.resetModel();
        AppAlertsModel.resetModel();
        
        upgrade = UpgradeModel.getInstance();
        appAlerts = AppAlertsModel.getInstance();
                            
    }
        
/**
 * Handler for closing root element - </data> of the xml doc
 */        
        
    @Override
    public final void onElementEnd() {
          
        //Nothing to do.
                
    }


}
