/*
 * Restores the messages model from a cached file on a background thread. Back on the UI thread it
 * either shows the cached messages, starts a fresh inbox load, or reports failure. onPreExecute
 * shows the progress indicators and onPostExecute clears them before choosing a branch.
 */
package com.sellalin.maleforce.v2.view;

import android.os.AsyncTask;

import com.sellalin.maleforce.model.MaleforceModel;

final class ChatCacheLoadTask extends AsyncTask {
    
    private boolean restored = false;
    /**
     * The only constructor sets this to true, so here a restored cache is used only if it is
     * fresh.
     */
    private final boolean initialLoad;
    private ChatView chatView;
    
    ChatCacheLoadTask(ChatView host) {
        super();
        this.chatView = host;
        this.initialLoad = true;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Runs off the UI thread, and its result decides which branch onPostExecute takes.
        restored = chatView.messagesModel.restoreFromFile(chatView, "MessagesModel");
        // Points the view's messagesModel at the messages model held by the global model.
        chatView.messagesModel = MaleforceModel.getModel().getMessagesModel();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        chatView.hideProgress();
        chatView.setHeaderProgressVisible(false);
        // 180000 ms is three minutes, so on an initial load a cache older than that leads to a
        // fresh download.
        if (restored && (chatView.messagesModel.hasFreshCacheData(180000L) || !initialLoad)) {
            chatView.pageNumber = chatView.messagesModel.getCurrentPage();
            chatView.onResult((String) null);
        } else if (initialLoad) {
            chatView.showDownloadProgress();
            chatView.messagesModel.reset();
            chatView.loadInbox();
        } else {
            chatView.notifyFailureOnUi();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        chatView.showProgress((CharSequence)chatView.getResources().getString(R.string.checkin_cache));
        chatView.setHeaderProgressVisible(true);
    }
}
