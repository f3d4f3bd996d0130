/*
 * Inflates the internet progress layout and returns it with no further setup; setExtention holds
 * the math that turns a percentage into a rotation.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.views.CustomProgressBar;

public class TestFragment extends Fragment {

    //**********************************************
    //******************* Fields *******************
    //**********************************************

    private CustomProgressBar               circularProgressBar;
    private TextView                        extentionTextView;
    private ViewGroup                       extentionLayout;

    //**********************************************
    //************ View Initialization *************
    //**********************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.internet_progress_layout, container, false);

        return view;
    }

    private void setExtention(int extention){

        // 3.6 degrees per percent maps 0 to 100 onto one full turn; for example, 25 gives 90
        // degrees.
        float rotation = (float) (extention * 3.6);

        extentionLayout.setRotation(rotation);
        // The text turns by the opposite angle so it stays upright while its layout rotates.
        extentionTextView.setRotation(-(rotation));

        extentionTextView.setText(extention +"%");
    }
}
