/*
 * Lets the user choose how two kinds of non-approved networks, private and public, are handled,
 * each through a group of mutually exclusive checkbox rows. Each row view carries an
 * OptionViewHolder tag holding its label and checkbox. A click checks only that row through
 * selectOption and writes the use-this-type and show-user-message flags for that network kind to
 * the shared configuration. At the end of onCreate the stored flags are read back to decide which
 * rows start checked. selectOption reads the tag of every slot, so all slots of an array must be
 * assigned and tagged before it is called.
 */
package com.galravo.cm.Activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.Profile.AccessPointConfigurationType;
import com.galravo.cm.R;

public class C_Settings extends DecoratorActivity {
	private TextView debugView;
	private TextView bottomTitleView;
	private TextView notApprovedPrivateView;
	/**
	 * Slot 0 is the popup row (use the type and show a message) and slot 1 is the disabled row
	 * (neither).
	 */
	final View[] privateOptionViews = new View[2];
	private TextView notApprovedPublicView;
	/**
	 * Slot 0 is popup (use and message), slot 1 is disabled (neither) and slot 2 is enabled (use
	 * without message). They are filled in the order 0, 2, 1 below, and only the indexes decide
	 * the mapping.
	 */
	final View[] publicOptionViews = new View[3];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_settings);
		
		debugView = findViewById(R.id.tvDebug);
		// Underlines the debug label by wrapping its text in u tags; it is visible only in debug
		// mode.
		debugView.setText(Html.fromHtml("<u>"+ debugView.getText()+ "</u>"));
		debugView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				toggleDebugSDCard();
			}
		});
		debugView.setVisibility(CmApp.isDebugMode ? View.VISIBLE : View.GONE);
		
		// top section
		TextView topTitleView = findViewById(R.id.tv_main_top);
		topTitleView.setText(R.string.c_settings_title_top);
		
		// bottom section
		bottomTitleView = findViewById(R.id.tv_main_bottom);
		bottomTitleView.setText(CmApp.getResourceProvider().getTextResource(this,R.string.c_settings_title_bottom));
		
		// Not Approved Private Network
		notApprovedPrivateView = findViewById(R.id.c_settings_tv_not_approved_private);
		notApprovedPrivateView.setText(CmApp.getResourceProvider().getTextResource(this,R.string.c_settings_not_approved_private));
		privateOptionViews[0] = findViewById(R.id.c_settings_v_private_popup);
		TextView tvSectionView = findViewById(R.id.c_settings_tv_private_popup);
		tvSectionView.setText(CmApp.getResourceProvider().getTextResource(this, R.string.c_settings_private_popup));
		privateOptionViews[0].setTag(new OptionViewHolder(this,
				tvSectionView, 
				(CheckBox) findViewById(R.id.c_settings_chb_private_popup)
		));
		privateOptionViews[0].setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectOption(privateOptionViews, 0);
				// The two flags are written together, so the configuration always matches the row
				// that was just checked.
				CmApp.getConfiguration().setIsToUseThisType(AccessPointConfigurationType.NON_APPROVED_PRIVATE, true);
				CmApp.getConfiguration().setShowUserMessage(AccessPointConfigurationType.NON_APPROVED_PRIVATE, true);
			}
		});
		
		privateOptionViews[1] = findViewById(R.id.c_settings_v_private_disabled);
		tvSectionView = findViewById(R.id.c_settings_tv_private_disabled);
		tvSectionView.setText(CmApp.getResourceProvider().getTextResource(this, R.string.c_settings_private_disabled));
		privateOptionViews[1].setTag(new OptionViewHolder(this,
				tvSectionView, 
				(CheckBox) findViewById(R.id.c_settings_chb_private_disabled)
		));
		privateOptionViews[1].setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectOption(privateOptionViews, 1);
				CmApp.getConfiguration().setIsToUseThisType(AccessPointConfigurationType.NON_APPROVED_PRIVATE, false);
				CmApp.getConfiguration().setShowUserMessage(AccessPointConfigurationType.NON_APPROVED_PRIVATE, false);
			}
		});
		
		// Not Approved Public Network
		notApprovedPublicView = findViewById(R.id.c_settings_tv_not_approved_public);
		notApprovedPublicView.setText(CmApp.getResourceProvider().getTextResource(this,R.string.c_settings_not_approved_public));
		publicOptionViews[0] = findViewById(R.id.c_settings_v_public_popup);
		tvSectionView = findViewById(R.id.c_settings_tv_public_popup);
		tvSectionView.setText(CmApp.getResourceProvider().getTextResource(this, R.string.c_settings_public_popup));
		publicOptionViews[0].setTag(new OptionViewHolder(this,
				tvSectionView, 
				(CheckBox) findViewById(R.id.c_settings_chb_public_popup)
		));
		publicOptionViews[0].setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectOption(publicOptionViews, 0);
				CmApp.getConfiguration().setIsToUseThisType(AccessPointConfigurationType.NON_APPROVED_PUBLIC, true);
				CmApp.getConfiguration().setShowUserMessage(AccessPointConfigurationType.NON_APPROVED_PUBLIC, true);
			}
		});
		
		// Filled before slot 1, but only the array index matters to selectOption and to the
		// restore logic below.
		publicOptionViews[2] = findViewById(R.id.c_settings_v_public_enabled);
		tvSectionView = findViewById(R.id.c_settings_tv_public_enabled);
		tvSectionView.setText(CmApp.getResourceProvider().getTextResource(this, R.string.c_settings_public_enabled));
		publicOptionViews[2].setTag(new OptionViewHolder(this,
				tvSectionView, 
				(CheckBox) findViewById(R.id.c_settings_chb_public_enabled)
		));
		publicOptionViews[2].setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectOption(publicOptionViews, 2);
				CmApp.getConfiguration().setIsToUseThisType(AccessPointConfigurationType.NON_APPROVED_PUBLIC, true);
				// Enabled differs from popup only in turning the user message off.
				CmApp.getConfiguration().setShowUserMessage(AccessPointConfigurationType.NON_APPROVED_PUBLIC, false);
			}
		});
		
		publicOptionViews[1] = findViewById(R.id.c_settings_v_public_disabled);
		tvSectionView = findViewById(R.id.c_settings_tv_public_disabled);
		tvSectionView.setText(CmApp.getResourceProvider().getTextResource(this, R.string.c_settings_public_disabled));
		publicOptionViews[1].setTag(new OptionViewHolder(this,
				tvSectionView, 
				(CheckBox) findViewById(R.id.c_settings_chb_public_disabled)
		));
		publicOptionViews[1].setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				selectOption(publicOptionViews, 1);
				CmApp.getConfiguration().setIsToUseThisType(AccessPointConfigurationType.NON_APPROVED_PUBLIC, false);
				CmApp.getConfiguration().setShowUserMessage(AccessPointConfigurationType.NON_APPROVED_PUBLIC, false);
			}
		});
		
		// The private group has no row for use on with message off, so that stored combination
		// checks no row here and leaves the checkboxes as the layout defines them.
		if (CmApp.getConfiguration().isIsToUseThisType(AccessPointConfigurationType.NON_APPROVED_PRIVATE)) {
			if (CmApp.getConfiguration().isToShowUserMessage(AccessPointConfigurationType.NON_APPROVED_PRIVATE)) {
				selectOption(privateOptionViews, 0);
			}
		} else {
			selectOption(privateOptionViews, 1);
		}
		
		if (CmApp.getConfiguration().isIsToUseThisType(AccessPointConfigurationType.NON_APPROVED_PUBLIC)) {
			// Slot 2 is checked first and then replaced by slot 0 if messages are on, because
			// selectOption unchecks every other slot. For example, use true and message true
			// checks 2, then checks 0 and unchecks 2.
			selectOption(publicOptionViews, 2);
			if (CmApp.getConfiguration().isToShowUserMessage(AccessPointConfigurationType.NON_APPROVED_PUBLIC)) {
				selectOption(publicOptionViews, 0);
			}
		} else {
			selectOption(publicOptionViews, 1);
		}
	}
	
	/**
	 * Checks only the checkbox at the selected index and unchecks all others. An index outside the
	 * array unchecks every row. A slot that is null or whose tag is not an OptionViewHolder
	 * throws.
	 */
	public static void selectOption(View[] optionViews, int selected) {
		for(int index=0 ; index<optionViews.length ; index++) {
			((OptionViewHolder) optionViews[index].getTag()).checkBox.setChecked(index == selected);
		}
	}
}
