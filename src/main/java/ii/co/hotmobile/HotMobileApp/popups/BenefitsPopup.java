/*
 * Shows the benefits of a subscriber plan as a bulleted list, together with a headline, a message
 * and a confirm button; both buttons just close the dialog. It extends MainDialog directly rather
 * than BaseDialog, so it sets its own layout in onCreate without the shell. It then finds views,
 * fills in texts and wires clicks, in that order, since each step needs the views found before it.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

class BenefitsPopup extends MainDialog {

    private TextView confirmBtn, tvHeadline, tvBenefits, tvMessage;
    private final SubscriberPODetails subscriberPODetails;
    private ImageButton closeBtn;

    public BenefitsPopup(@NonNull Context context, SubscriberPODetails subscriberPODetails) {
        super(context);
        this.subscriberPODetails = subscriberPODetails;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_benefits_popup);
        findViews();
        setStrings();
        setClicks();
    }

    private void findViews() {
        tvHeadline = findViewById(R.id.tv_headline_planBenefitsPopup);
        tvBenefits =  findViewById(R.id.tv_benefits_planBenefitsPopup);
        tvMessage = findViewById(R.id.tv_message_planBenefitsPopup);
        closeBtn = findViewById(R.id.close_button_planBenefitsPopup);
        confirmBtn =  findViewById(R.id.btn_confirm__planBenefitsPopup);
    }

    private void setStrings() {
        // Any exception while reading or joining the benefits, for example from a null details
        // object or a null array, is swallowed. The benefits view then keeps its layout text, and
        // the remaining texts are still set.
        try {
            String[] benefits = subscriberPODetails.getBenefits();
            String benefitsToSet = "";
            for (int i = 0 ; i < benefits.length ; i++){
                // Each item is prefixed with a line break, so ["A", "B"] becomes "\n • A\n • B"
                // and the text begins with an empty line.
                benefitsToSet+= "\n \u2022 " + benefits[i];
            }
            tvBenefits.setText(benefitsToSet);
        }
        catch (Exception e){

        }
        tvHeadline.setText( Strings.getInstance().getString(StringName.ChangePO_Stage1_PoBenefitsPopup_TitleLBL));
        tvMessage.setText( Strings.getInstance().getString(StringName.ChangePO_Stage1_PoBenefitsPopup_MessageLBL));
        confirmBtn.setText( Strings.getInstance().getString(StringName.Roaming_Stage2_ChangeSubscriberPopup_ConfirmBTN));
    }

    private void setClicks() {
        closeBtn.setOnClickListener(view -> dismiss());
        confirmBtn.setOnClickListener(view -> dismiss());
    }
}
