/*
 * Shows a success screen whose single message is the send-invoice-to-email success text from the
 * app's string store.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class SuccessDefaultFragment extends AppFragment {

    private TextView tvMsg ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the view without attaching it to the container, as a fragment must; the system
        // adds it later.
        return inflater.inflate(R.layout.success_dafult_screen , container , false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMsg = view.findViewById(R.id.tv_message_SuccessScreen);
        String text = Strings.getInstance().getString(StringName.SendInvoiceToEmail_SuccessScreen_SuccessMessageLBL);
        tvMsg.setText(text);
    }
}
