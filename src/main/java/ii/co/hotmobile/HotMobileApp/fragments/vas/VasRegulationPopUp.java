/*
 * A full-screen dialog that lists each regulation's description as a bulleted row and asks the
 * client to tick a checkbox before confirming. Confirming with the box ticked calls the listener.
 * Confirming without it shows an error line, and the close button dismisses the dialog.
 * setVasRegulationItems must be called before the dialog is created, since onCreate builds the
 * rows from that list. setListener must be called before the confirm button can be used.
 */
package ii.co.hotmobile.HotMobileApp.fragments.vas;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.layouts.AppLinearLayout;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.textviews.AppMediumTextView;

import java.util.ArrayList;

public class VasRegulationPopUp extends BaseDialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {


    private LinearLayout containerOfBullets;
    private TextView tvTitle;
    private TextView tvError;
    private CheckBox checkBox;
    private TextView btnConfirm;
    private VasRegulationListener listener;
    /**
     * Mirrors the checkbox state and is read by the confirm button handler.
     */
    private boolean confirmed;
    private ArrayList<VasRegulationItem> vasRegulationItems;
    private ImageButton closeButton;


    public interface VasRegulationListener {
        void onVasRegulationConfirmedClick();

    }




    public VasRegulationPopUp(Activity activity) {
        super(activity);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before the string and listener setup, which touch views found by
        // findViews.
        setContentView(R.layout.vas_regulation_dialog);
        super.cleanBaseDialog();

        setTheStrings();
        setTheListeners();



    }




    @Override
    protected void onStart() {
        super.onStart();

        makeDialogFullScreen();
    }




    @Override
    protected void findViews() {
        super.findViews();
        containerOfBullets=findViewById(R.id.containerOfBulletsRegulations_VasRegulationPopUp);
        tvTitle=findViewById(R.id.tv_title_VasRegulationPopUp);
        tvError=findViewById(R.id.tv_error_VasRegulationPopUp);
        checkBox=findViewById(R.id.checkBox_VasRegulationPopUp);
        btnConfirm=findViewById(R.id.btn_continue_VasRegulationPopUp);
        closeButton = findViewById(R.id.close_button);
    }





    private void setTheStrings() {

        String title=Strings.getInstance().getString("RegulationPopup_title");
        tvTitle.setText(title);

        // This would throw if setVasRegulationItems had not been called first, since the list is
        // iterated without a null check.
        createMessageFromRegulationList(vasRegulationItems);

        tvError.setText(Strings.getInstance().getString("RegulationPopup_validaion_error"));
        checkBox.setText(Strings.getInstance().getString("RegulationPopup_checkbox_text"));
        btnConfirm.setText(Strings.getInstance().getString("RegulationPopup_confirm_btn"));
    }


    /**
     * Each row is a horizontal layout holding a bullet text and the item's description, added in
     * list order. An empty list adds no rows.
     */
    private void createMessageFromRegulationList(ArrayList<VasRegulationItem> vasRegulationItems) {
        for (int i = 0; i < vasRegulationItems.size(); i++) {
            final AppLinearLayout regulationRow = new AppLinearLayout(getContext());
            regulationRow.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            regulationRow.setLayoutParams(params);

            final AppMediumTextView bullet = new AppMediumTextView(getContext());
            bullet.setText("\u2022");
            bullet.setTextSize(16);
            regulationRow.addView(bullet);

            AppMediumTextView message = new AppMediumTextView(getContext());
            LinearLayout.LayoutParams messageParam=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin is in pixels, while setTextSize(16) on both texts is in scaled pixels.
            messageParam.setMargins(0,0,20,0);
            message.setLayoutParams(messageParam);
            message.setTextSize(16);
            message.setText(vasRegulationItems.get(i).getDescription());
            regulationRow.addView(message);

            containerOfBullets.addView(regulationRow);
        }

    }

    private void setTheListeners() {
        checkBox.setOnCheckedChangeListener(this);
        btnConfirm.setOnClickListener(this);
        closeButton.setOnClickListener(this);


    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking the box hides the error. Unticking it leaves the error hidden until the next
        // confirm press.
        if(isChecked) {
            confirmed = true;
            tvError.setVisibility(View.INVISIBLE);
        }else{
            confirmed = false;

        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_continue_VasRegulationPopUp:
                // Confirming does not dismiss the dialog here. The listener decides what follows,
                // and it must be set or this line throws.
                if(confirmed) {
                        this.listener.onVasRegulationConfirmedClick();

                }else{
                    tvError.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.close_button:
                this.dismiss();
                break;
        }

    }


  public void setListener(VasRegulationListener listener) {
        this.listener = listener;
    }

    public void setVasRegulationItems(ArrayList<VasRegulationItem> vasRegulationItems) {
        this.vasRegulationItems = vasRegulationItems;
    }
}
