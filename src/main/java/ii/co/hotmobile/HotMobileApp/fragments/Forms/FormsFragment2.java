/*
 * Second screen: it loads the form list from the server and shows one FormView row per form,
 * acting as the click listener for every row. onCreateView creates a FormsInteractor and starts
 * the request with the loader shown. The interactor later calls setForms, which hides the loader
 * and adds the rows. A click stores the row's form in chosenForm, which the email path
 * (callGetFormByEmail, goToFormsLastFragmet) and the download path read afterwards.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Forms;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DownloadFile;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class FormsFragment2 extends AppFragment implements FormView.FormViewClicksListener, DownloadFile.onFileReady {

    private LinearLayout formsContainer;
    private ArrayList<MyForm> formsList;
    private FormsInteractor formsInteractor;
    private FormsMainManagerFragment formsMainManagerFragment;
    /**
     * Form of the last clicked row, shared by the email and download paths. It is null before any
     * click.
     */
    private MyForm chosenForm;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View formsFragmentView = inflater.inflate(R.layout.forms2_layout,container,false);
        findViews(formsFragmentView);
        // The interactor looks up this fragment through the manager in its constructor. The
        // manager must already hold this instance as its second screen when the view is created.
        formsInteractor = new FormsInteractor();
        getFormsList();
        return formsFragmentView;
    }

    private void findViews(View formsFragmentView){
        formsContainer = formsFragmentView.findViewById(R.id.container_forms2);
    }

    private void insertListIntoContainer(ArrayList<MyForm> formsList){
        FormView formView;
        // Rows are appended in list order. An empty list adds nothing, and a repeat call adds a
        // second set below the first.
        for(int i=0;i<formsList.size();i++){
            // Each row uses the activity as context and this fragment as its click listener.
            formView = new FormView(MainActivity.getInstance(),this);
            formView.setForm(formsList.get(i));
            formView.setHeadline(formsList.get(i).getTitle());
            formView.setSubText(formsList.get(i).getSubTitle());
            formsContainer.addView(formView);
        }
    }

    @Override
    public void onSendToMyEmailClick(MyForm chosenForm) {
        // The popup receives this fragment. chosenForm is set after the show call returns, and
        // callGetFormByEmail reads it when an address is submitted.
        DialogManager.shoeSendToMyMailPoup(MainActivity.getInstance(),this);
        this.chosenForm = chosenForm;
    }

    @Override
    public void onDownLoadClick(MyForm chosenForm) {
        this.chosenForm = chosenForm;
        // From API 33 (TIRAMISU) on, the download goes ahead with no storage permission check.
        // Below that, read and write storage must both be granted already.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            continewToDownloadForm();
        } else {
            if (ActivityCompat.checkSelfPermission(MainActivity.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(MainActivity.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                continewToDownloadForm();
            }else{
                // When a permission is missing, only the request is made and the download does not
                // start from this method.
                ActivityCompat.requestPermissions(MainActivity.getInstance(), new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 185  );
            }
        }
    }

    public void continewToDownloadForm(){
        AppLoader.show();
        // The download reports to fileDownloaded, which hides the loader. The third screen is
        // shown right after the call without waiting for that report.
        Utils.downloadPdfFile(chosenForm.getTitleInEnglish(),chosenForm.getFormUrl(),this);
        formsMainManagerFragment.showLastScreenInContainer(chosenForm);
    }

    @Override
    public void fileDownloaded(File file) {
        AppLoader.hide();
        String name = file.getName();
    }

    private void getFormsList(){
        AppLoader.show();
        formsInteractor.callGetFormsList();
    }

    /**
     * Called by FormsInteractor when the list response arrives.
     */
    public void setForms(ArrayList<MyForm> formsList) {
        AppLoader.hide();
        insertListIntoContainer(formsList);
    }

    /**
     * Sends the stored form with the given address. A call before any row click passes a null
     * form.
     */
    public void callGetFormByEmail(String mailTo) {
        formsInteractor.callGetFormByEmail(chosenForm,mailTo);
    }

    public void goToFormsLastFragmet() {
        formsMainManagerFragment.showLastScreenInContainer(chosenForm);
    }

    public void setMainFragment(FormsMainManagerFragment formsMainManagerFragment) {
        this.formsMainManagerFragment = formsMainManagerFragment;
    }

    private void getFakeFormsList(){
        this.formsList = new ArrayList<>();
        formsList.add(new MyForm("פירוט שימושים","מחייב אישור בנק"));
        formsList.add(new MyForm("העברת בעלות","מחייב אישור בנק"));
        formsList.add(new MyForm("גישה לשירותים",""));
        formsList.add(new MyForm("עידכון פרטי לקוח",""));
        formsList.add(new MyForm("הרשאה קבועה לחיוב חשבון בנק","מחייב אישור בנק"));

        insertListIntoContainer(formsList);
    }
}
