/*
 * Routes a choice from a photo-source dialog. The tapped option's text is compared, ignoring case,
 * with the gallery and camera labels to start either a gallery pick or an image-capture intent.
 */
package com.sellalin.maleforce.v2.view;

import android.content.DialogInterface;
import android.content.Intent;

final class PhotoSourceDialogListener implements DialogInterface.OnClickListener
{
  private ComposeMessageView view;
  private final String[] options;
  private final String galleryOption;
  private final String cameraOption;


  PhotoSourceDialogListener(ComposeMessageView view, String[] options, String galleryOption, String cameraOption)
  {
    this.view = view;
    this.options = options;
    this.galleryOption = galleryOption;
    this.cameraOption = cameraOption;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // which indexes options, so the array must be the dialog's item list; text matching neither
    // label does nothing.
    if (this.options[which].equalsIgnoreCase(this.galleryOption))
    {
        this.view.pickImageFromGallery();
    }
    else if (this.options[which].equalsIgnoreCase(this.cameraOption))
    {
      // Request code 200 identifies this capture when its result returns to onActivityResult.
      this.view.startActivityForResult(new Intent(
                "android.media.action.IMAGE_CAPTURE"), 200);
    }
  }
}
