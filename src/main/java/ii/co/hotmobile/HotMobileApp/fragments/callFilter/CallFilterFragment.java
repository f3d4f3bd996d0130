/*
 * Shows the call-screening intro screen with a title, a description and a next button, all texts
 * taken from the shared Strings lookup. Pressing the button routes to the call-filter settings
 * screen through MainActivity's screen interactor. On each resume it records its own class name as
 * the last screen, and back returns to the lobby after the base AppFragment back handling.
 */
package ii.co.hotmobile.HotMobileApp.fragments.callFilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

public class CallFilterFragment extends AppFragment {

    private Strings strings = Strings.getInstance();

    private TextView tvTitle, tvMessage;
    private Button btnSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLoader.hide();
        View view = inflater.inflate(R.layout.call_roaming_fragment_layout, container, false);

        tvTitle = view.findViewById(R.id.tv_title);
        tvMessage = view.findViewById(R.id.tv_message);
        // These lookups assume the inflated layout contains all three ids; a missing id would
        // leave a null field and fail at the setText calls below.
        btnSubmit = view.findViewById(R.id.btn_submit);

        String title = strings.getString("CallScreening_title");
        String messaeg = strings.getString("CallScreening_description_text");
        String btnSubmittext = strings.getString("CallScreening_next_btn");

        tvTitle.setText(title);
        tvMessage.setText(messaeg);
        btnSubmit.setText(btnSubmittext);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.getInstance().
                        getScreenInteractor().
                        navigateToScreen("HotMobileApp://CallFilterSettingsFragment");
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores the fully qualified class name every time the fragment becomes visible, including
        // on return from the settings screen.
        MainActivity.getInstance().getScreenInteractor().setLastScreen(this.getClass().getName());
    }

    @Override
    public void onBackPress() {
        // Unlike the confirm and denied screens, the base back handling runs first here and
        // backToLobby runs after it.
        super.onBackPress();
        MainActivity.getInstance().
                backToLobby();
    }

}
