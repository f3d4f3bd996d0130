package ii.co.hotmobile.HotMobileApp.account;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import ii.co.hotmobile.HotMobileApp.host.AppRun;

/** The user's moves on the update-details fields. */
final class EditDetailsRun {
    private EditDetailsRun() {
    }

    /** Types into a field and moves on, which is when the page checks the field. */
    static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        field.getRootView().findViewById(ii.co.hotmobile.HotMobileApp.R.id.ed_editUserApartment_UserInfoView).requestFocus();
        AppRun.idle();
    }

    /** Types a name and picks it from the field's drop-down list. */
    static void choose(AutoCompleteTextView field, String name) {
        field.setText(name);
        AppRun.waitUntil(name + " offered", () -> offers(field, name));
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItem(i))) {
                field.getOnItemClickListener().onItemClick(null, null, i, i);
                AppRun.idle();
                return;
            }
        }
    }

    static boolean offers(AutoCompleteTextView field, String name) {
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (name.equals(adapter.getItem(i))) {
                return true;
            }
        }
        return false;
    }
}
