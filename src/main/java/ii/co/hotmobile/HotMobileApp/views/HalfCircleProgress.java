/*
 * Draws a half-ring progress gauge: a solid background arc across the top half of an oval and,
 * over it, a gradient-shaded arc whose sweep is progress scaled to 180 degrees against max. init
 * reads colors, stroke thickness, initial progress and max from styled attributes and builds both
 * paints. onSizeChanged then sizes the shared oval rectangles and attaches the gradient shader.
 * onDraw paints the background first so the progress arc lies on top. setProgress and setMax only
 * store values, so the gauge changes at the next draw.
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

@SuppressWarnings("unused")
public class HalfCircleProgress extends View {

    /**
     * Gets the same bounds as mainCircleRect in onSizeChanged, so both arcs trace one oval.
     */
    private RectF firstGradientCircleRect;
    public static final int START_ANGLE = 0;
    private Paint firstGradientPaint;

    private int firstColor, secondColor, thirdColor;
    private float diameter;
    private int width, height;
    private int max;

    private RectF mainCircleRect;
    private Paint mainCirclePaint;

    private int strokeColor;
    private int result;

    private double progress = 0;


    public HalfCircleProgress(Context context) {
        super(context);
        init(context, null);
    }

    public HalfCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HalfCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // Fallback edge length used by onMeasure when a dimension is AT_MOST; 100dp at density 1.5
        // gives 150px.
        result = dp2px(100);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HalfCircleProgress);

        // Attributes are read by styleable index; a missing attribute falls back to black, a 10px
        // thickness, progress 0 or max 100.
        firstColor = ta.getColor(1, Color.BLACK);
        secondColor = ta.getColor(4, Color.BLACK);
        thirdColor = ta.getColor(6, Color.BLACK);
        strokeColor = ta.getColor(5, Color.BLACK);

        diameter = ta.getDimension(0, 10);
        progress = ta.getFloat(3, 0);
        max = ta.getInteger(2, 100);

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


        // The background stroke is slightly thicker so it shows as a rim around the gradient arc;
        // a 100px thickness gives 100 + 1 = 101, while the 10px default gives 10 + (int) 0.15 =
        // 10, so no rim.
        mainCirclePaint.setStrokeWidth(diameter + (int) (diameter * 0.015));
        firstGradientPaint.setStrokeWidth(diameter);


    }

    public int dp2px(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (int) (dp * scale + 0.5f);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST uses the fixed fallback size; EXACTLY and UNSPECIFIED take the spec size as
        // given.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = result;
        } else
            width = widthSize;
        if (heightMode == MeasureSpec.AT_MOST) {
            height = result;
        } else
            height = heightSize;

        // Replaces the size set by super.onMeasure: a 300x300 exact spec yields 200 wide by 150
        // high, since only the upper half of the ring is visible.
        setMeasuredDimension((int) (width / 1.5), height / 2);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;


        // For a 200x150 view: side margin 14, top margin (int) 1.2 = 1, extra margin (int) 22.5 =
        // 22, so the oval is (14, 23, 186, 193); its lower half lies below the view and is never
        // drawn.
        int circleSideMargin = (int) (width * .07);
        int circleTopMargin = (int) (height * 0.008);
        int circle_margin = (int) (height * 0.15);


        mainCircleRect = new RectF(circleSideMargin, circleTopMargin + circle_margin,
                width - circleSideMargin, height - (circleTopMargin) + circle_margin * 2);

        firstGradientCircleRect = new RectF(mainCircleRect.left, mainCircleRect.top, mainCircleRect.right, mainCircleRect.bottom);


        // The gradient is centered on the measured view center, while the rotation below pivots on
        // the oval center.
        int margin = getMeasuredHeight() / 2;
        int x = getMeasuredWidth() / 2;

        SweepGradient sweepGradient2 = new SweepGradient(x, margin,
                new int[]{firstColor, secondColor, secondColor, thirdColor, thirdColor},
                new float[]{0.35f, 0.5f, 0.55f, 0.7f, 1});


        Matrix matrix = new Matrix();
        // A -270 degree turn equals a quarter turn clockwise, moving the sweep's zero from the
        // right side to the bottom, so stop 0.5 falls near the top: first color on the left,
        // second at the top, third toward the right.
        matrix.preRotate(-270, firstGradientCircleRect.centerX(), firstGradientCircleRect.centerY());

        sweepGradient2.setLocalMatrix(matrix);

        firstGradientPaint.setShader(sweepGradient2);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        drawMainArc(canvas);
        drawGradinetArc(canvas);

    }

    private void drawMainArc(Canvas canvas) {
        drawArc(canvas, mainCircleRect, 180,   mainCirclePaint);
    }

    private void drawGradinetArc(Canvas canvas) {
        // Sweep is progress * 180 / max truncated to int: progress 50 with max 100 gives 90
        // degrees, a quarter circle.
        drawArc(canvas, firstGradientCircleRect, (int) (progress * 180 / max) ,  firstGradientPaint);
    }


    private void drawArc(Canvas canvas, RectF oval, int sweepAngle, Paint paint) {
        // Start angle -180 is the left edge of the oval; a positive sweep runs clockwise over the
        // top, and useCenter false draws an open arc rather than a wedge.
        canvas.drawArc(oval, -180 + START_ANGLE, sweepAngle, false, paint);
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double widthIsComuputed) {
        this.progress = widthIsComuputed;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return this.max;
    }



}
