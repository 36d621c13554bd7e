/*
 * Draws a thin progress track whose percentage label rides at the end of the filled part. Set the
 * maximum first, then the current value: setCurrentValue rebuilds the label and registers a
 * LayoutListener, which sets progressX from the view width on the next global layout, and onDraw
 * paints from these shared fields.
 */
package com.zj.zjsdk.js;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zj.zjsdk.R;

public final class DownloadProgressBar extends View {
    float currentValue = 0;
    private Paint linePaint = new Paint();
    private Paint textPaint = new Paint();
    float maxValue = 0;
    float progressX = 0;
    private Rect textBounds = new Rect();

    private String text = "0%";
    float textWidth = 0;
    private int textSize = 25;
    private float lineY = 18;


    /**
     * Measures the widest label, "100%", at the current textSize plus 5 px, so a full track still
     * leaves its label inside the view.
     */
    public final void measureTextWidth() {
        Paint testPaint = new Paint();  //初始化一个画笔
        Rect testBounds = new Rect();
        testPaint.setTextSize(textSize);
        testPaint.setAntiAlias(true);
        testPaint.getTextBounds("100%", 0, "100%".length(), testBounds);

        textWidth = testBounds.width() + 5;//获得文本的宽
    }

    private void addLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.downloadProgressBar);
        // getDimension gives pixels, 36 when the attribute is absent, replacing the initial 25;
        // measureTextWidth must follow so it uses this size.
        textSize = (int) styledAttributes.getDimension(R.styleable.downloadProgressBar_dptextsize, 36);
        styledAttributes.recycle();
        measureTextWidth();
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(getResources().getColor(R.color.no1_gray_light));
        linePaint.setStrokeWidth(1);
        canvas.drawLine(0, lineY, getWidth(), lineY, linePaint);//底部线

        //绘制进度线完成部分
        linePaint.setColor(getResources().getColor(R.color.no2_orange));
        linePaint.setStrokeWidth(2);
        canvas.drawLine(0, lineY, progressX, lineY, linePaint);//绘制进度线

        linePaint.setColor(getResources().getColor(R.color.no3_white));
        linePaint.setStrokeWidth(1);

        textPaint.setColor(getResources().getColor(R.color.no2_orange));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // A white segment as wide as the label plus 4 px masks the line behind the text.
        canvas.drawLine(progressX, lineY, progressX + textBounds.width() + 4, lineY, linePaint);
        int textHeight = textBounds.height();
        // With a 20 px high label the baseline is 18 + 10 - 2 = 26, centring the text on the line;
        // textHeight / 2 is integer division.
        canvas.drawText(text, progressX, lineY + textHeight / 2 - 2, textPaint);
    }

    public final void setMaxValue(float max) {
        maxValue = max;
    }

    public final void setCurrentValue(float current) {
        currentValue = current;
        // Example: 30 of 120 gives 0.25 and label "25%"; 130 of 120 gives 108, clamped to "100%".
        float progress = currentValue / maxValue;
        int numProgress = (int) (progress * 100);
        text = numProgress < 100 ? numProgress + "%" : "100%";
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        invalidate();
    }
}
