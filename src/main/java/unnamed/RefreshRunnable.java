/*
 * Posted by AdController's handler; each run calls refreshAd on the controller if it still exists.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class RefreshRunnable implements Runnable {

    /**
     * Weak so a pending post does not keep the controller alive; after collection a run only logs.
     */
    private WeakReference controllerRef;

    public RefreshRunnable(AdController adcontroller) {
        this.controllerRef = new WeakReference(adcontroller);
    }

    @Override
    public final void run() {
        AdController adcontroller = (AdController) controllerRef.get();
        if (adcontroller == null)
            AdLog.logDebug();
        else
            adcontroller.refreshAd();
    }
}
