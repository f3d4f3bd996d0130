/*
 * Shows the regulation form for the current subscriber, but only after a strict login. A connected
 * user first gets the strict login popup; a user already in strict login mode sees the form, and
 * the regulations are requested right away. The interactor reports back through the listener
 * methods, which show dialogs, navigate back, or pop the screen on failure.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.RegulationInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ScreensInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.ClosePopUpListener;
import ii.co.hotmobile.HotMobileApp.models.Reg;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.views.RegulationView;

import java.util.ArrayList;

public class RegulationFragment extends AppFragment implements RegulationInteractor.RegulationInteractorListener, LoginInteractor.StrictLoginInterface, ClosePopUpListener {
   /**
    * Strings singleton, kept for this screen.
    */
   Strings strings = Strings.getInstance();
   RegulationInteractor regulationInteractor;
   private RegulationView regulationView;

   /**
    * Screen identifier sent with the strict login popup and with every regulation request.
    * setSCREEN_NAME must run before the view is created to change the first popup or request.
    */
   private String SCREEN_NAME = "SetRegulationForm";

   @Override
   public void onCloseStrictPopUpListener() {
      // Closing the strict login popup leaves the screen, since the form cannot be shown without
      // that login.
      MainActivity.getInstance().onBackPressed();
   }


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.regulation__fragment_layout, container, false);
      regulationView = (RegulationView) view.findViewById(R.id.regulation_view);

      Subscriber currentSubscriber = UserData.getInstance().getUser().getCurrentSubscriber();
      regulationInteractor = new RegulationInteractor(getActivity(), this);
      regulationInteractor.launch(currentSubscriber, null);
      // The form stays hidden until checkLogin finds strict login mode.
      regulationView.setVisibility(View.GONE);
      regulationInteractor.setRegulationView(regulationView);
      checkLogin();
      return view;
   }

   private void checkLogin() {
      LoginInteractor loginInteractor = ScreensInteractor.getInstance(MainActivity.getInstance()).getLoginInteractor();
      UserData userData = UserData.getInstance();
      // Connect modes other than these two do nothing, which leaves the form hidden.
      switch (userData.getUserConnectMode()) {
         case CONNECTED:
            // Registers this fragment for both the close and the success callbacks before showing
            // the popup, so either outcome comes back here.
            loginInteractor.setClosePopUpListener(this);
            loginInteractor.setOnStrictLoginListener(this);
            loginInteractor.showStrictLoginPopup(false, SCREEN_NAME);
            break;
         case STRICT_LOG_IN:
            regulationView.setVisibility(View.VISIBLE);
            regulationInteractor.getRegulations(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber(), SCREEN_NAME);
            break;
         default:
            break;
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      AnalyticsInteractor.sendScreenName("Regulation - Personal Area");
      MainActivity.getInstance().hideOptionsMenu();
   }

   @Override
   public void showDialogRegulation(final String mainText, final String btnTitle) {
      // The dialog is posted to the UI thread so this callback can be invoked from another thread.
      getActivity().runOnUiThread(new Runnable() {
         @Override
         public void run() {
            DialogManager.showRegulationDialog(mainText, btnTitle);
         }
      });

   }

   @Override
   public void goBack() {
      MainActivity.getInstance().onBackPressed();
   }

   @Override
   public void regulationEndButtonClicked(ArrayList<Reg> regArrayList) {
      // A null list sends nothing.
      if (regArrayList != null) {
         regulationInteractor.splitTheRegListAndSendtoServer(regArrayList, SCREEN_NAME);
      }
   }

   @Override
   public void onStrictLoginSuccess() {
      AppLoader.show();
      // Runs the mode check again: after a successful login the mode is expected to be strict, so
      // this shows the form and requests the regulations.
      checkLogin();
   }

   @Override
   public void onStrictLoginFailed() {
   }

   @Override
   public void regulationRequestFailed(String errorMessage) {
      AppLoader.hideAll();
      // A failed request hides every loader and removes this screen from the back stack.
      getActivity().getSupportFragmentManager().popBackStack();
   }

   public void setSCREEN_NAME(String SCREEN_NAME) {
      this.SCREEN_NAME = SCREEN_NAME;
   }
}
