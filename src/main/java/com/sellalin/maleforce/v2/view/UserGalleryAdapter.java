package com.sellalin.maleforce.v2.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellalin.maleforce.model.UserModel;

/**
 * Supplies cells for the user gallery screen: one per entry in the screen's users list, plus one
 * trailing cell while pendingRestore is set. Each user cell shows a name, a photo background, an
 * online indicator, a call-status icon and a premium badge. The trailing cell hides these and
 * shows the more button instead. getItem always returns null and getItemId always returns 0.
 */
public final class UserGalleryAdapter extends BaseAdapter
{
  /**
   * These view fields are rebound on every getView call and hold only the current cell's children.
   */
  private TextView nameView;
  private LinearLayout statusLayout;
  private LinearLayout moreButtonLayout;
  private UserGalleryView view;
    private ImageView premiumIcon;

  public UserGalleryAdapter(UserGalleryView view){
    this.view = view;
  }

  @Override
  public final Object getItem(int position)
  {
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    RelativeLayout layout;

    // Recycled cells are reused as they are, so each branch below resets every child it uses,
    // including visibilities, icons and background.
    if (convertView == null){
        layout = (RelativeLayout)this.view.getLayoutInflater().inflate(R.layout.gallery_cell, null);
    }else{
        layout = (RelativeLayout)convertView;
    }

    nameView = (TextView) layout.findViewById(R.id.username);
    statusLayout = (LinearLayout) layout.findViewById(R.id.status_layout);
    moreButtonLayout = (LinearLayout) layout.findViewById(R.id.more_button_layout);
     
    // Positions at or past the list size are the extra cell that getCount adds when pendingRestore
    // is set.
    if (position < view.users.size())
    {
      UserModel user = (UserModel) view.users.get(position);
      nameView.setVisibility(View.VISIBLE);
      statusLayout.setVisibility(View.VISIBLE);
      moreButtonLayout.setVisibility(View.GONE);


      // The default avatar is set first; the bitmap from getPhoto then replaces it as the
      // background.
      layout.setBackgroundResource(R.drawable.default_avatar);
      layout.setBackgroundDrawable(new BitmapDrawable(view.getPhoto(position)));

      nameView.setText(user.getProfileName());

      ImageView image = (ImageView) layout.findViewById(R.id.online);

      // Any online value above 0 shows the indicator; 0 or less hides it.
      if (user.getOnline().intValue() > 0)
      {
        image.setVisibility(View.VISIBLE);
      }
      else
      {
        image.setVisibility(View.GONE);
      }

      image = (ImageView) layout.findViewById(R.id.taking_calls_icon);

      // Status 3 shows the taking-calls icon and 2 the voicemail icon; any other value, a null
      // status or no direct-connect number clears the image.
      if ((user.hasDirectConnectNo()) && (user.getDcStatus() != null))
      {
        if (user.getDcStatus().intValue() == 3)
        {
          image.setImageResource(R.drawable.taking_calls_icon);
        }
        else if (user.getDcStatus().intValue() == 2)
        {
          image.setImageResource(R.drawable.voicemail_icon);
        }
        else
        {
          // Clearing the image stops a recycled cell from keeping an icon from an earlier user.
          image.setImageBitmap(null);
        }
      }
      else
      {
          image.setImageBitmap(null);
      }

        premiumIcon = (ImageView) layout.findViewById(R.id.premium);
        if(user.isPremium()){
            premiumIcon.setVisibility(View.VISIBLE);
        }else{
           premiumIcon.setVisibility(View.GONE);
        }
    }
    else
    {
      nameView.setVisibility(View.GONE);
      statusLayout.setVisibility(View.GONE);
      moreButtonLayout.setVisibility(View.VISIBLE);
      // Resetting the background drops any photo left from a recycled user cell.
      layout.setBackgroundResource(R.drawable.empty);
    }

    return layout;
  }

  @Override
  public final int getCount()
  {
    // Example: pendingRestore true with 5 users gives 6 cells, positions 0 to 4 for users and 5
    // for the extra cell; a null list with pendingRestore gives 1.
    int count = view.pendingRestore ? 1 : 0;
    if (view.users != null)
    {
      count += view.users.size();
    }

    return count;
  }
}
