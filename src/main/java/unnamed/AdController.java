/*
 * Drives one ad slot: it loads requests through an AdRequestTask, shows a hidden AdWebView once a
 * load succeeds, reports outcomes to an AdEventListener and can reload the last request on a
 * timer. At most one load runs at a time, tracked by loadTask being non-null from loadAd until
 * onAdLoaded or onAdFailed clears it. Refresh runs as a chain: startRefresh posts a
 * RefreshRunnable, which calls refreshAd, which posts it again. The synchronized methods share the
 * controller's lock, so load, refresh and queue state change under one monitor.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public final class AdController {

    /**
     * Weak so the controller does not keep the activity alive; getActivity returns null once it
     * has been collected.
     */
    private WeakReference activityRef;
    private com.google.ads.d adTarget;
    private com.google.ads.c adSize;
    private String baseUrl;
    private AdEventListener listener;
    private int adType = 4;

    private com.google.ads.a loader;
    private AdRequestTask loadTask;
    private AdRequest currentRequest;
    /**
     * Set false when each load starts and true when it succeeds.
     */
    private boolean loaded;

    /**
     * Bound to the Looper of the thread that runs the constructor, so that thread must have one,
     * and refresh runs are delivered on it.
     */
    private Handler handler;
    /**
     * Zero until setRefreshInterval is called, in which case a posted refresh runs as soon as the
     * handler reaches it.
     */
    private long refreshIntervalMillis;
    /**
     * Keeps startRefresh from posting a second refresh chain.
     */
    private boolean refreshing;
    private RefreshRunnable refreshTask;

    private LinkedList pendingUrls;

    private AdWebView webView;
    private AdWebViewClient webViewClient;

    public AdController(Activity activity, com.google.ads.d adTarget, com.google.ads.c adSize, String baseUrl) {

        this.activityRef = new WeakReference(activity);

        this.adTarget = adTarget;
        this.adSize = adSize;

        this.baseUrl = baseUrl;

        this.listener = new AdEventListener();

        this.loader = null;
        this.loadTask = null;
        this.currentRequest = null;
        this.loaded = false;

        this.handler = new Handler();
        this.refreshIntervalMillis = 0;
        this.refreshing = false;
        this.refreshTask = new RefreshRunnable(this);

        // URLs queued here are visited once an ad has loaded.
        this.pendingUrls = new LinkedList();

        // Uses the application context and stays GONE until onAdLoaded makes it visible.
        webView = new AdWebView(activity.getApplicationContext(), adSize);
        AdUtils.configureWebView(webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVisibility(View.GONE);
        webViewClient = new AdWebViewClient(this, AdType.AD_TYPE, true);
        webView.setWebViewClient(webViewClient);

        AdUtils.initialize(activity.getApplicationContext());
    }

    /**
     * True between loadAd starting a task and onAdLoaded or onAdFailed clearing it.
     */
    private synchronized boolean isLoading() {
        return loadTask != null;
    }

    /**
     * Each queued URL gets its own RedirectResolver, and the queue is emptied afterwards so every
     * URL is requested once.
     */
    private synchronized void flushPendingUrls() {
        if (!pendingUrls.isEmpty()) {
            Iterator iter = pendingUrls.iterator();
            while (iter.hasNext()) {
                new RedirectResolver()
                        .execute(new String[] {
                            (String) iter.next()
                        });
            }
        }
        pendingUrls.clear();
    }

    public final synchronized void stopRefresh() {
        if (refreshing) {
            AdLog.logDebug();
            // Removes any refresh still waiting on the handler and clears the flag so startRefresh
            // can post again.
            handler.removeCallbacks(refreshTask);
            refreshing = false;
        } else {
            AdLog.logDebug();
        }
    }

    public final synchronized void setRefreshInterval(float f) {
        // Seconds to milliseconds, truncated: 30.5 gives 30500 and 0.0004 gives 0. A refresh
        // already posted keeps its old delay.
        refreshIntervalMillis = (long) (1000.0F * f);
    }

    public final void setAdType(int i) {
        adType = i;
    }

    public final synchronized void onAdFailed(AdRequest.ErrorCode errorcode) {
        // Clearing the task lets the next loadAd start.
        loadTask = null;

        // Listener callbacks happen only for com.google.ads.b targets and only for NO_FILL and
        // NETWORK_ERROR; other codes just reach the info check.
        if (adTarget instanceof com.google.ads.b) {
            if (errorcode == AdRequest.ErrorCode.NO_FILL) {
                listener.onNoFill();
            } else if (errorcode == AdRequest.ErrorCode.NETWORK_ERROR) {
                listener.onNetworkError();
            }
        }
        String message = "onFailedToReceiveAd(" + errorcode + ")";
        AdLog.logInfo();
    }

    public final synchronized void loadAd(AdRequest adrequest) {
        if (isLoading()) {
            AdLog.logWarning();
            return;
        }

        // A missing activity is logged and a missing network returns silently; neither case
        // changes the stored request.
        Activity activity = getActivity();
        if (activity == null) {
            AdLog.logWarning();
            return;
        } else if (!AdUtils.isNetworkAvailable(activity.getApplicationContext())) {
            return;
        }
        loaded = false;
        // Kept so refreshAd can repeat the same request.
        currentRequest = adrequest;
        loadTask = new AdRequestTask(this);
        loadTask.execute(new AdRequest[] {
            adrequest
        });
    }

    final synchronized void addPendingUrl(String s) {
        pendingUrls.add(s);
    }

    public final synchronized void startRefresh() {
        // Only AdView targets refresh; others are logged and ignored.
        if (!(adTarget instanceof AdView)) {
            AdLog.logDebug();
            return;
        }
        if (!refreshing) {
            AdLog.logDebug();
            handler.postDelayed(refreshTask, refreshIntervalMillis);
            refreshing = true;
        } else {
            AdLog.logDebug();
        }
    }

    public final Activity getActivity() {
        return (Activity) activityRef.get();
    }

    final com.google.ads.d getAdTarget() {
        return adTarget;
    }

    public final synchronized AdRequestTask getLoadTask() {
        return loadTask;
    }

    final String getBaseUrl() {
        return baseUrl;
    }

    public final AdWebView getWebView() {
        return webView;
    }

    final AdWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public final com.google.ads.c getAdSize() {
        return adSize;
    }

    public final AdEventListener getListener() {
        return listener;
    }

    public final int getAdType() {
        return adType;
    }

    public final synchronized boolean isRefreshing() {
        return refreshing;
    }

    final synchronized void onAdLoaded() {
        loadTask = null;
        loaded = true;
        webView.setVisibility(View.VISIBLE);
        listener.onReceived();

        // Queued URLs are resolved only for AdView targets; for other targets they stay queued.
        if (adTarget instanceof AdView)
            flushPendingUrls();

        AdLog.logInfo();
    }

    public final synchronized void onAdDismissed() {
        listener.onDismissed();
        AdLog.logInfo();
    }

    public final synchronized void onAdLeftApplication() {
        listener.onLeftApplication();
        AdLog.logInfo();
    }

    public final synchronized void onAdResume() {
        AdLog.logInfo();
    }

    public final synchronized void refreshAd() {
        // With no earlier loadAd call there is nothing to repeat, and returning without re-posting
        // ends the refresh chain.
        if (currentRequest == null) {
            AdLog.logDebug();
            return;
        }
        // While the view is hidden or the screen is off, no load is made but the runnable is
        // re-posted so the check repeats after the interval.
        if (webView.getWindowVisibility() != View.VISIBLE || !AdUtils.isScreenOn()) {
            AdLog.logDebug();
            handler.postDelayed(refreshTask, refreshIntervalMillis);
        } else {
            AdLog.logInfo();
            // loadAd itself skips the request if the previous load has not finished.
            loadAd(currentRequest);
            handler.postDelayed(refreshTask, refreshIntervalMillis);
            return;
        }
    }
}
