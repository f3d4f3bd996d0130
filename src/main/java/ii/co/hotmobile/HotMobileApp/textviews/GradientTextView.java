/*
 * Text view that draws its glyphs through a linear-gradient shader on its paint, in the hot_medium
 * font, with fixed default colours that setGradientColorInHex can replace. Direction comes from
 * the third GradientTextView styleable attribute and is horizontal when that is absent.
 */
package ii.co.hotmobile.HotMobileApp.textviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;

import ii.co.hotmobile.HotMobileApp.R;

public class GradientTextView extends BaseTextView {

	public static final String START_COLOR = "#fe0000";
	public static final String END_COLOR = "#ff4bd6";
	private int startColor;
	private int endColor;
	private boolean isVertical;

	public GradientTextView(Context context) {
		super(context);
		init(context,null);
	}

	public GradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context,attrs);
	}


	/**
	 * Being private and taking arguments, this does not override BaseTextView.init, so the base
	 * line spacing still applies before this runs.
	 */
	private void init(Context context, AttributeSet attributeSet) {
		if(attributeSet!=null) {
			TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.GradientTextView);
			isVertical= a.getBoolean(2,false);
			a.recycle();

		}
		setGradientColorInHex(START_COLOR,END_COLOR);
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf"));

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setShader();
	}

	public void setBold(boolean isBold) {
		if (isBold) {
			// A null typeface with BOLD makes TextView pick the default bold typeface, replacing
			// the custom font; false leaves the current typeface as it is.
			this.setTypeface(null, Typeface.BOLD);
		}
	}

	public void setGradientColorInHex(String startColor,String endColor){
		// If the second string cannot be parsed, Color.parseColor throws after startColor has
		// already changed, and the shader is not rebuilt.
		this.startColor = Color.parseColor(startColor);
		this.endColor = Color.parseColor(endColor);

		setShader();
	}

	/**
	 * The gradient runs from the origin across the current text width, or down the measured height
	 * when vertical; it is rebuilt each time the view is measured.
	 */
	private void setShader() {
		getPaint().setShader(null);

		float viewHeight = this.getMeasuredHeight();
		float viewTextWidth = this.getPaint().measureText(this.getText().toString());
		float viewWidth = viewTextWidth;

		// For example, horizontal text measuring 120 pixels gets START_COLOR at x=0 blending to
		// END_COLOR at x=120; CLAMP holds the end colour beyond that.
		LinearGradient linGrad = new LinearGradient(0, 0, isVertical ? 0 : viewWidth, isVertical ? viewHeight : 0,startColor,endColor, Shader.TileMode.CLAMP);
		getPaint().setShader(linGrad);

		/**
		 * The "invalidate" call refreshes the canvas content.
		 * When TextView.onDraw is called, shader will be applied.
		 */
		postInvalidate();
	}
}
