/*
 * A tab with an icon and a title, built in code from tab_layout, that toggles between an active
 * and an inactive background on each tap. init also derives an "on" drawable id from the "off"
 * drawable resource it receives and stores the title as the view's tag.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;

public class TabView extends LinearLayout implements View.OnClickListener {

	private ImageView imageView;
	private TextView textView;
	private boolean  isActive = false;
	private int off_id;
	private int on_id;
	
	public TabView(Context context,AttributeSet attrs,int resource,String title) {
		super(context, attrs);
		init(resource,title);
	}
	
	public TabView(Context context,AttributeSet attrs, int defStyle,int resource,String title) {
		super(context,attrs, defStyle);
		init(resource,title);
	}
	
	public TabView(Context context,int resource,String title) {
		super(context);
		init(resource,title);
	}

	private void init(int resorce, String title) {
		inflate(getContext(), R.layout.tab_layout, this);
		imageView = findViewById(R.id.custom_imageview);
		textView  = findViewById(R.id.custom_textview);
	
		setOrientation(LinearLayout.VERTICAL);
		// Weight 1 with full width lets every tab in a horizontal LinearLayout take an equal
		// share.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		setLayoutParams(lp);
		setOnClickListener(this);
		off_id = resorce;
		// The full resource name has each "off" replaced by "on", e.g. "pkg:drawable/home_off"
		// becomes "pkg:drawable/home_on"; getIdentifier returns 0 when no such drawable exists.
		String resourceOn = getResources().getResourceName( resorce ).replace("off", "on");
		on_id = getResources().getIdentifier(resourceOn, "drawable",
		                        getContext().getPackageName());
		setTag(title);
	}
	
	public void setText(String text){
		textView.setText(text);
	}

	@Override
	public void onClick(View v)
	{
		// The state starts false, so the first tap activates the tab.
		this.isActive = !isActive;
		if (isActive) {
			enableTab();
		} else {
			disableTab();
		}
	}
	
	public void setTitle(String title) {
		textView.setText(title);
	}
	
	public void disableTab() {
		// enableTab and disableTab change only the background and leave isActive as it is, so the
		// next tap still toggles from isActive.
		imageView.setBackgroundResource(R.drawable.bg_off);
	}
	
	public void enableTab() {
		imageView.setBackgroundResource(R.drawable.bg_on);
	}
}
