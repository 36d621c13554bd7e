package com.zj.zjsdk.core.download;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zj.zjsdk.R;

/**
 * A flat horizontal progress bar: a grey track filled in orange up to progress / max.
 */
public class ZzHorizontalProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public ZzHorizontalProgressBar(Context context) {
        super(context);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        // Each setter redraws at once.
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.no1_gray_light));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // A max of 0 or below draws only the track, which avoids dividing by zero.
        if (max > 0) {
            // Progress is clamped to 0..max: with max 100, 150 fills the whole width, -5 fills
            // none and 40 fills 40%.
            float done = Math.max(0, Math.min(progress, max)) / (float) max;
            paint.setColor(ContextCompat.getColor(getContext(), R.color.no2_orange));
            canvas.drawRect(0, 0, getWidth() * done, getHeight(), paint);
        }
    }
}
