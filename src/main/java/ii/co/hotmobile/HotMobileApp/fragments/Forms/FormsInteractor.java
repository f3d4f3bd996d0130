/*
 * Connects the forms web service to the second screen. It registers itself as FormsWs's response
 * listener, forwards list and email requests, and hands the results back. It resolves the
 * second-screen fragment once, in its constructor, through MainActivity's forms manager, and every
 * later list response goes to that instance.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Forms;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

public class FormsInteractor implements FormsWs.FormsResponsListener{

    private final FormsWs formsWs;
    private final FormsMainManagerFragment managerFragment;
    private final FormsFragment2 formsFragment2;
    private static final String TAG = "FormsInteractor";


    public FormsInteractor(){
        formsWs = new FormsWs(MainActivity.getInstance());
        formsWs.setFormsResponsListener(this);
        managerFragment = MainActivity.getInstance().getScreenInteractor().getFormsMainManagerFragment();
        formsFragment2 = managerFragment.getFormsFragment2();
    }

    public void callGetFormsList(){
        formsWs.getFormList();
    }

    // bellow are listeners from the ws
    @Override
    public void getFormsResponse(ArrayList<MyForm> formsList) {
        try {
            // Any exception raised while adding the rows is printed and not passed on.
            formsFragment2.setForms(formsList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void callGetFormByEmail(MyForm chosenForm, String mailTo) {
        // The loader shown here is hidden in setFormByEmailResponse whether or not the send
        // succeeded.
        AppLoader.show();
        formsWs.getFormByEmail(chosenForm,mailTo);
    }

    @Override
    public void setFormByEmailResponse(boolean success) {
        AppLoader.hide();
    }
}
