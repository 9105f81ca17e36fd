/*
 * Handles a finished upload started from the audio record screen. On status 1 it takes the login
 * model from the session if logged in, else from the shared model. It may post an update, evicts
 * the cached small photo and marks the model dirty, then finishes the activity. Other statuses do
 * nothing.
 */
package com.sellalin.maleforce.v2.view;

import android.content.Context;

import com.sellalin.common.cache.FileObjectCache;
import com.sellalin.maleforce.controller.MaleforceRequest;
import com.sellalin.maleforce.model.AppState;
import com.sellalin.maleforce.model.LoginModel;
import com.sellalin.maleforce.model.MaleforceModel;
import com.sellalin.maleforce.model.SessionManager;
import com.sellalin.maleforce.model.TwitterSettingsModel;

final class PhotoUploadTransactionHandler extends MaleforceRequest
{
  private AudioRecordView view;

  private final TwitterSettingsModel settings;
  /**
   * Always true, because the only constructor sets it.
   */
  private final boolean finishWhenDone;

  PhotoUploadTransactionHandler(AudioRecordView view, Context context,
                                TwitterSettingsModel settings)
  {
    super(context);
    this.view = view;
    this.settings = settings;
    this.finishWhenDone = true;
  }

  @Override
  protected final void onSuccess(int statusCode)
  {
    if (statusCode == 1)
    {
      LoginModel model;
      if (SessionManager.getInstance().isLoggedIn()){
          model = SessionManager.getInstance().getLoginModel();
      }else{
          model = MaleforceModel.getModel().getLoginModel();
      }
      // The update is posted only when the settings enable audio and the app state is not hidden.
      if (this.settings.isAudioEnabled() && !AppState.getInstance().isHidden())
      {
        view.postTwitterUpdate(4, null);
      }
      // The cache key is the photos path followed by the small photo name; for example, "p/" and
      // "s.jpg" give "p/s.jpg".
      String photoPath = new StringBuilder(String.valueOf(model.getPhotosPath()))
          .append(model.getUserModel().getPhotos().getSmall()).toString();
      // Removing the entry means the next lookup cannot return the previously cached photo.
      FileObjectCache.getInstance().removeCached(photoPath);
      // Flags the login model as changed for code that checks its dirty state.
      model.setDirty(true);

      if (finishWhenDone)
      {
          view.finish();
      }
    }
  }
}
