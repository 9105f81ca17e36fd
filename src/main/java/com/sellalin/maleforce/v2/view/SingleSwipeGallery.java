package com.sellalin.maleforce.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

//drop in replacement for Gallery that ignores flings, so a swipe moves one image at a time
public class SingleSwipeGallery extends Gallery
{

    public SingleSwipeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    /**  
     * Ignores fling gestures.  
     */  
    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
    	return false;
    }
}
