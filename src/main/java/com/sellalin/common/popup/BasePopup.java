package com.sellalin.common.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Wraps a PopupWindow opened from an anchor view. setContentView must be called before
 * prepareWindow, which subclasses run before showing.
 */
public class BasePopup {

    protected final View anchor;
    private View contentView;
    protected final PopupWindow window;
    private Drawable background = null;
    protected final WindowManager windowManager;

    // -100 means no explicit width was set
    private int width = -100;

    /**
     * Constructor.
     * 
     * @param anchor the view that the PopupWindow will be displaying 'from'
     */
    public BasePopup(View anchor) {
        this.anchor        = anchor;
        this.window        = new PopupWindow(anchor.getContext());
        // All touches on the window pass through this interceptor, which dismisses the window on a
        // touch outside it.
        this.window.setTouchInterceptor(new DismissTouchListener(this));
        this.windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Throws IllegalStateException when no content view was set.
     */
    protected final void prepareWindow() {
        if (this.contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }

        if (background == null) {
            // The window always gets a background drawable, an empty one when none was given.
            this.window.setBackgroundDrawable(new BitmapDrawable());
        } else {
            this.window.setBackgroundDrawable(background);
        }

        // A width given to setWidth is used as is; otherwise the window wraps its content.
        if (width != -100) {
            this.window.setWidth(width);
        } else {
            this.window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        }
        
        this.window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        
        this.window.setTouchable(true);
        this.window.setFocusable(true);
        // Lets touches outside the window be reported as ACTION_OUTSIDE, which the interceptor
        // uses to dismiss.
        this.window.setOutsideTouchable(true);
        this.window.setContentView(this.contentView);
    }
    
    /**
     * Sets the content view. Until  this method is called, the Popup cannot be displayed.
     *
     * @param root the top most layout in your popup view layout. 
     * The layout should NOT yet be added to any container as it will be added to the display
     * dynamically.
     */
    public final void setContentView(View root) {
        this.contentView = root;
        this.window.setContentView(root);
    }

    public final void dismiss() {
        this.window.dismiss();
    }

    public final void setWidth(int width) {
        this.width = width;
    }
    
}
