/*
 * Builds the success screen text from two CMS strings around the swapped product's Hebrew display
 * name. Below it come a disclaimer and up to three bulleted info lines.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Mabal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class InternationalOperatorSuccessFragment extends Fragment {

	private TextView tvFirst, tvImportantTOKnow, tvInfo1, tvInfo2, tvInfo3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.mabal_change_success_layout, container, false);
		initViews(view);
		return view;
	}
	private void initViews(View view) {
		tvFirst = view.findViewById(R.id.purchase_success_text);
		tvImportantTOKnow = view.findViewById(R.id.important);
		tvInfo1 = view.findViewById(R.id.important_info1);
		tvInfo2 = view.findViewById(R.id.important_info2);
		tvInfo3 = view.findViewById(R.id.important_info3);

		String s = Strings.getInstance().getString(StringName.MabalSuccess_first_text);
		// The leading newline puts the product name on its own line. The full text is "\n" + first
		// text + "\n" + name + second text.
		String name = "\n" + InternationalOperatorBaseInteractor.getInstance().getMabalProductForSwap().getCMSDisplayValueHeb();
		String s2 = Strings.getInstance().getString(StringName.MabalSuccess_second_text);
		tvFirst.setText("\n" + s + name + s2);
		tvImportantTOKnow.setText(Strings.getInstance().getString(StringName.MabalSuccess_discalimer_text));
		String importent_info_success1 = Strings.getInstance().getString(StringName.Mabal_importent_info_success1);
		String importent_info_success2 = Strings.getInstance().getString(StringName.Mabal_importent_info_success2);
		String importent_info_success3 = Strings.getInstance().getString(StringName.Mabal_importent_info_success3);

		// An info line is set only when its CMS text is not empty. Otherwise its TextView keeps
		// whatever the layout gives it.
		if (!importent_info_success1.isEmpty())
				tvInfo1.setText("• " +importent_info_success1);
		if (!importent_info_success2.isEmpty())
				tvInfo2.setText("• " + importent_info_success2);
		if (!importent_info_success3.isEmpty())
			tvInfo3.setText("• " + importent_info_success3);
	}

}
