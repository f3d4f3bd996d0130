/*
 * Builds one row of the forms list from form_view_layout: a headline, an optional subtext line and
 * two buttons. The host passes a FormViewClicksListener at construction and sets the row's MyForm
 * through setForm. Each button click hands that stored form to the listener, so the listener
 * decides what sending or downloading means.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Forms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

class FormView extends LinearLayout {

    private TextView tvHeadLine;
    private TextView tvSubText;
    private TextView btnSendToEmail;
    private TextView btnDownloadForm;
    private FormViewClicksListener formViewClicksListener;
    /**
     * Form this row stands for. It stays null until setForm is called, and each click passes
     * whatever value is here at click time.
     */
    private MyForm chosenForm;



    public FormView(Context context, FormViewClicksListener formViewClicksListener) {
        super(context);
        // init runs before the listener field is assigned. The click handlers read
        // formViewClicksListener only when a click happens, which is after the constructor has
        // finished.
        init(context);
        this.formViewClicksListener = formViewClicksListener;
    }

    private void init(Context context){
        // Inflates into this LinearLayout itself, so the child views exist before findViews looks
        // them up.
        inflate(context, R.layout.form_view_layout,this);
        findViews();
        setTheStrings();
        setTheListeners();
    }

    private void findViews(){
        this.tvHeadLine = findViewById(R.id.tv_headline_formLayout);
        this.tvSubText = findViewById(R.id.tv_subText_formLayout);
        this.btnSendToEmail = findViewById(R.id.btn_sendToMyEmail_formLayout);
        this.btnDownloadForm = findViewById(R.id.btn_downLoadToDevice_formLayout);
    }

    private void setTheStrings(){
        // Button labels come from the app's Strings table. The headline and subtext stay empty
        // until the host sets them.
        btnSendToEmail.setText(Strings.getInstance().getString(StringName.Forms_SendToMail_BTN));
        btnDownloadForm.setText(Strings.getInstance().getString(StringName.Forms_Download_BTN));
    }

    private void setTheListeners(){
        btnSendToEmail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                formViewClicksListener.onSendToMyEmailClick(chosenForm);
            }
        });

        btnDownloadForm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                formViewClicksListener.onDownLoadClick(chosenForm);
            }
        });
    }

    public void setHeadline(String headline){
        this.tvHeadLine.setText(headline);
    }

    public void setSubText(String subText){
        // A null or empty subtext hides the line with GONE so it takes no space. Once hidden, no
        // code here makes it visible again.
        if(subText == null || subText.isEmpty()){
            tvSubText.setVisibility(GONE);
            return;
        }
        this.tvSubText.setText(subText);
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

    }

    public void setForm(MyForm chosenForm) {
        this.chosenForm = chosenForm;
    }

    public MyForm getChosenForm(){
        return this.chosenForm;
    }

    /**
     * Receives the row's stored form on each button click. The argument is null if setForm was
     * never called.
     */
    public interface FormViewClicksListener{
        void onSendToMyEmailClick(MyForm chosenForm);
        void onDownLoadClick(MyForm chosenForm);
    }
}
