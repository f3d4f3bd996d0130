/*
 * Draws a ring-shaped progress indicator: a full ring in one stroke colour, with an arc on top
 * whose length is progress over max of a whole turn, painted with a sweep gradient. Each
 * constructor runs init, which reads colours, stroke thickness, progress and max from attributes
 * and builds both paints. onSizeChanged computes the inset oval both rings use and attaches the
 * gradient shader. onDraw then paints the full ring first and the progress arc over it, both
 * starting at the top. setProgress stores the value and requests a redraw.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import ii.co.hotmobile.HotMobileApp.R;

public class FullCircleProgress extends View {


    private int width;
    private int height;

    private int firstColor;
    private int secondColor;
    private int thirdColor;
    private int strokeColor;

    /**
     * Read from the diameter attribute but used only as the stroke thickness of both rings, in
     * pixels. The ring's size comes from the view bounds.
     */
    private float diameter;
    private float progress = 0;

    private Paint mainCirclePaint;

    private RectF mainCircleRect;
    private RectF firstGradientCircleRect;

    // default size in px, used when measured with AT_MOST
    private int result;

    private Paint firstGradientPaint;

    public static final int START_ANGLE = 0;

    private float max;

    public FullCircleProgress(Context context) {
        super(context);

        init(context, null);
    }

    public FullCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public FullCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }


    public void init(Context context, AttributeSet attrs) {

        result = dp2px(100);


        // attrs is null when the view is built from code, so each value then comes from the theme
        // or else from the default given in its getter: black colours, thickness 10 px, progress 0
        // and max 100.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FullCircleProgress);

        firstColor = ta.getColor(R.styleable.FullCircleProgress_first_color_full_circle, Color.BLACK);
        secondColor = ta.getColor(R.styleable.FullCircleProgress_second_color_full_circle, Color.BLACK);
        thirdColor = ta.getColor(R.styleable.FullCircleProgress_third_color_full_circle, Color.BLACK);
        strokeColor = ta.getColor(R.styleable.FullCircleProgress_stroke_color_full_circle, Color.BLACK);
        diameter = ta.getDimension(R.styleable.FullCircleProgress_diameter_full_circle, 10);
        progress = ta.getFloat(R.styleable.FullCircleProgress_progress_full_circle, 0);
        max = ta.getFloat(R.styleable.FullCircleProgress_max_full_circle, 100);

        ta.recycle();


        diagramPaintSettings();
    }

    private void diagramPaintSettings() {
        mainCirclePaint = new Paint();
        mainCirclePaint.setStyle(Paint.Style.STROKE);
        mainCirclePaint.setColor(strokeColor);
        mainCirclePaint.setAntiAlias(true);


        firstGradientPaint = new Paint();
        firstGradientPaint.setStyle(Paint.Style.STROKE);
        firstGradientPaint.setAntiAlias(true);

        // The background ring is a little thicker than the progress arc, by 1.5% of the thickness
        // truncated to whole pixels. For example, 20 px gives 20 + (int) 0.3 = 20, while 100 px
        // gives 100 + 1 = 101, so the extra only appears from 67 px up.
        mainCirclePaint.setStrokeWidth(diameter + (int)(diameter * 0.015));
        firstGradientPaint.setStrokeWidth(diameter);
    }

    public int dp2px(int dpval) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 100 dp at density 2.625 is
        // 262.5, which becomes 263.
        return (int) (dpval * density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST ignores the offered size and takes the fixed default, while EXACTLY and
        // UNSPECIFIED take the spec size as given.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = result;
        } else {
            width = wSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = result;
        } else {
            height = hSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.width = w;
        this.height = h;


        // Despite the names, heightOffset is 7% of the width and insets left and right, and
        // widthOffset is 7% of the height and insets top and bottom. A 200 x 100 view gives the
        // oval (14, 7, 186, 93), an ellipse rather than a circle.
        int heightOffset = (int) (width * 0.07);
        int widthOffset = (int) (height * 0.07);

        mainCircleRect = new RectF(heightOffset, widthOffset, width - heightOffset, height - widthOffset);
        firstGradientCircleRect = new RectF(mainCircleRect.left, mainCircleRect.top, mainCircleRect.right, mainCircleRect.bottom);

        int yCenter = getMeasuredHeight() / 2;
        int xCenter = getMeasuredWidth() / 2;

        // Colour stops are fractions of a turn: firstColor alone up to 0.35, blending to
        // secondColor by 0.5, secondColor held to 0.7, a short blend to thirdColor by 0.75, then
        // thirdColor to the end.
        SweepGradient firstGradient = new SweepGradient(xCenter, yCenter,
                new int[]{firstColor, secondColor, secondColor, thirdColor, thirdColor},
                new float[]{0.35f, 0.5f, 0.7f, 0.75f, 1.0f});

        Matrix matrix = new Matrix();
        // A sweep gradient starts at three o'clock. Rotating it -90 degrees about the oval's
        // centre moves position 0 to the top, where every arc starts, so the colours line up with
        // progress.
        matrix.preRotate(-90, firstGradientCircleRect.centerX(), firstGradientCircleRect.centerY());

        firstGradient.setLocalMatrix(matrix);
        firstGradientPaint.setShader(firstGradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMainCircle(canvas);
        drawGradientCircle(canvas);
    }

    private void drawMainCircle(Canvas canvas) {
        drawCircle(canvas, mainCircleRect, 360, mainCirclePaint);
    }

    private void drawGradientCircle(Canvas canvas) {
        // The sweep is progress as a share of max in degrees, truncated: progress 25 of max 100
        // gives 90, a quarter ring. Progress at or above max gives 360 or more, which drawArc
        // renders as the full oval.
        drawCircle(canvas, firstGradientCircleRect, (int) (progress * 360 / max), firstGradientPaint);
    }

    private void drawCircle(Canvas canvas, RectF rectF, int angleSize, Paint paint) {
        // arcs start at the top of the circle
        canvas.drawArc(rectF, -90, angleSize, false, paint);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Does not call invalidate, so a new max shows only on the next redraw, for example after
     * setProgress.
     */
    public void setMax(float max) {
        this.max = max;
    }


}
