/*
 * Shows the failure screen of the flow by inflating its layout and filling the error text view
 * with a localized title. InternationalOperatorManagerFragment creates a new instance for its
 * FAILD stage and shows it in its child container.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Mabal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class FaildScreenFragment extends BaseInternationalOperatorFragment {

    private TextView tvEror;
    public FaildScreenFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.mabal_change_failed_layout, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view){
        tvEror = view.findViewById(R.id.error_textview);
        // The text comes from the Strings lookup at view creation, so the title reflects the
        // strings loaded at that moment.
        tvEror.setText(Strings.getInstance().getString("ChangePoFailureTitle"));
    }
}
