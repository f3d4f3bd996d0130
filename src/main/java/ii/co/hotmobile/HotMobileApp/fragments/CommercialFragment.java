/*
 * Advertisement screen that leads to the lobby. onCreateView binds the image and skip button,
 * picks the business or regular advert from GeneralDeclaration based on the logged-in user, and
 * wires the skip button. onResume hides the action bar and starts a ten-second timer that presses
 * skip itself; onPause restores the action bar and cancels the timer. Skipping marks the
 * commercial as done and navigates to the lobby. onDetach notifies the listener given through
 * setDetachListener, so that listener has to be set before the fragment detaches.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interfaces.CommercialDetach;
import ii.co.hotmobile.HotMobileApp.models.Advertise;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.views.AdvertiseView;

public class CommercialFragment extends Fragment implements View.OnClickListener {
    /**
     * These are the bundle keys; BYTES is stored under the key "url" but holds a byte array.
     */
    private static String ID = "id";
    private static String BYTES = "url";
    private AdvertiseView commercialImageView;
    private ImageButton skipButton;
    private Strings strings;
    private Advertise advertise;
    private CommercialDetach commercialDetach;
    private CountDownTimer countDownTimer;


    /**
     * Packs the id and the byte array into the arguments bundle under the two keys above.
     */
    public static CommercialFragment newInstance(byte[] bytes, String id) {
        CommercialFragment commercialFragment = new CommercialFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putByteArray(BYTES, bytes);
        commercialFragment.setArguments(bundle);
        return commercialFragment;

    }


    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).hideActionBar();
        setTheTimer();

    }

    // Skips the commercial automatically after ten seconds
    private void setTheTimer() {
        // Because the interval equals the 10000 ms total, all the work happens in onFinish.
        countDownTimer = new CountDownTimer(10000, 10000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // isAdded stops the timer from clicking the button of a fragment that is no longer
                // attached to its activity.
                if (isAdded()) {
                    skipButton.performClick();
                }
            }


        }.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).showActionBar();
        // A new timer is started on each resume, so cancelling here keeps a paused screen from
        // skipping on its own later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.commercial_layout, container, false);
        findViews(mView);
        setTheStrings();
        setTheBackground();
        setTheSkipButton();
        setTheLink();
        return mView;
    }


    private void setTheLink() {

    }

    private void findViews(View mView) {
        commercialImageView = (AdvertiseView) mView.findViewById(R.id.commercial_imageview);
        skipButton = (ImageButton) mView.findViewById(R.id.skip_button);
    }

    private void setTheStrings() {
        strings = Strings.getInstance(getActivity());
    }

    private void setTheSkipButton() {
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no MainActivity instance exists, the click does nothing.
                if (MainActivity.getInstance() != null) {
                    // Marks the commercial as shown on the personal-data popup interactor, then
                    // routes to the lobby deep link.
                    MainActivity.getInstance().getGotoPersonalDataPopupInteractor().setCommercialDone(true);
                    ((MainActivity) getActivity()).navigateToScreen("HotMobileApp://Lobby");

                }
            }
        });
    }

    /**
     * Business users get the business advert; other users, and the case with no logged-in user,
     * get the regular one. If GeneralDeclaration returns null, the view is left untouched.
     */
    private void setTheBackground() {
        Advertise advertise = null;
        if (UserData.getInstance().getUser() != null) {
            if (UserData.getInstance().getUser().isBusinessUser()) {
                advertise = GeneralDeclaration.getInstance().getAdvertisingUrlBusiness();
            } else {
                advertise = GeneralDeclaration.getInstance().getAdvertisingUrl();
            }
        } else {
            advertise = GeneralDeclaration.getInstance().getAdvertisingUrl();
        }
        if (advertise != null) {
            commercialImageView.updateFields(advertise);
        }

    }

    @Override
    public void onClick(View v) {
        ((MainActivity) getActivity()).navigateToScreen(advertise.getUrl());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        commercialDetach.CommercialDetach();
    }

    public void setDetachListener(CommercialDetach commercialDetach) {
        this.commercialDetach = commercialDetach;

    }
}
