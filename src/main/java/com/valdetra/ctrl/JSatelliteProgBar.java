package com.valdetra.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One satellite's signal as a vertical bar from the bottom: green when used in the fix, gray when
 * not. A signal of 0 leaves the bar empty.
 */
public class JSatelliteProgBar extends View {
    // Signals at or above this fill the whole height.
    private static final int MAX_PROGRESS = 60;

    private int mProgress = 0;
    private int mIsUse = 0;
    private Paint mPaint = new Paint();

    public JSatelliteProgBar(Context context) {
        super(context);
    }

    public void setProgressNew(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setIsUse(int isUse) {
        mIsUse = isUse;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progress = Math.max(0, Math.min(mProgress, MAX_PROGRESS));
        int h = getHeight() * progress / MAX_PROGRESS;
        if (h > 0) {
            mPaint.setColor(mIsUse != 0 ? Color.rgb(0, 160, 0) : Color.rgb(112, 112, 112));
            canvas.drawRect(0, getHeight() - h, getWidth(), getHeight(), mPaint);
        }
    }
}
