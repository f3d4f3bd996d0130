package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

/*
<summary>
This class implements custom EditText for search view.
It holds a back press event listener.
<summary>
 */
public class SearchViewEditText extends EditText {
    /* Private field */
    private onBackPress backPressListener;

    /*
    <summary>
    Search EditText constructor
    <summary>
     */
    public SearchViewEditText(Context context) {
        super(context);
        init();
    }
    public SearchViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public SearchViewEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /*
    <summary>
    Search EditText init
    <summary>
     */
    private void init() {
        // The font is loaded from assets for every instance. A missing asset makes createFromAsset
        // throw during construction.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/hot_medium.ttf"));
    }

    /*
    <summary>
    Setter for back press listener
    <summary>
     */
    public void setOnBackPressListener(onBackPress backPressListener) {
        this.backPressListener=backPressListener;
    }

    /*
    <summary>
    Inner interface for back press
    <summary>
     */
    public interface onBackPress {
        void onBackPress();
    }

}
