/*
 * Drawable that paints its text in white bold type, centred horizontally on the canvas origin and
 * raised by half the icon's intrinsic height. The icon is used only for that height and is never
 * drawn. Alpha and colour filter calls have no effect.
 */
package com.sellalin.maleforce.v2.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public final class TextDrawable extends Drawable {
    private String text = null;
    private Drawable icon = null;

    public TextDrawable(String text, Drawable icon) {
        this.text = text;
        this.icon = icon;
    }

    @Override
    public final void draw(Canvas canvas) {
        final Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Paint.setTextSize takes pixels, so the text is 14 pixels high whatever the screen
        // density.
        paint.setTextSize(14f);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        final Rect textBounds = new Rect();
        paint.getTextBounds(text.toCharArray(), 0, text.length(), textBounds);
        // The minus applies before the shift, giving minus half the text width. A 40-pixel text
        // starts at −20, and an odd 41 gives −21.
        final int centerX = -textBounds.width() >> 1;
        // For text 10 pixels tall and a 32-pixel icon, the baseline is at 5 − 16 = −11, above the
        // origin.
        final int centerY = (textBounds.height() >> 1) - (icon.getIntrinsicHeight() >> 1);

        canvas.drawText(text, centerX, centerY, paint);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }
}
