/*
 * Settings menu screen. Each of its four buttons builds a new fragment for one settings sub-screen
 * and opens it on the current activity through that fragment's open method. The root layout gets
 * the heart-tap effect from HeartAnimationClickHelper. Views are looked up before listeners are
 * attached, because the listeners are set on the fields that initViews assigns.
 */
package com.lorvilio.allaboutus.ui.fragment.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.helpers.HeartAnimationClickHelper;
import com.lorvilio.allaboutus.ui.fragment.AbstractFragment;
import com.lorvilio.allaboutus.ui.fragment.settings.important_date.MyDatesFragment;
import com.dalrivo.rdalibrary.objects.views.fontables.RDAButton;

public class SettingsFragment extends AbstractFragment {

	//Buttons
	private RDAButton myDates, adjustNotificationButton, personalInfoButton, setBackgroundButton;
	/**
	 * Kept only so it can be handed to HeartAnimationClickHelper in setClickables.
	 */
	private RelativeLayout rootRelativeLayout;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		setClickables();
	}


	@Override
	protected int screenNameStringId() {
		return R.string.screen_names_settings;
	}


	@Override
	protected int setLayout() {
		return R.layout.fragment_settings;
	}


	private void initViews() {
		adjustNotificationButton = (RDAButton) getViewById(R.id.settings_button_adjust_notification);
		myDates = (RDAButton) getViewById(R.id.settings_button_my_dates);
		personalInfoButton = (RDAButton) getViewById(R.id.settings_button_personal_info);
		setBackgroundButton = (RDAButton) getViewById(R.id.settings_button_set_background);
		rootRelativeLayout = (RelativeLayout) getViewById(R.id.settings_relative_layout_root);
	}


	/**
	 * A fresh fragment instance is created on every tap, so no state from an earlier visit to a
	 * sub-screen is carried over.
	 */
	private void setClickables() {
		HeartAnimationClickHelper.setRootRelativeLayoutHeartClick(getActivity(), rootRelativeLayout);
		myDates.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyDatesFragment myDatesFragment = new MyDatesFragment();
				myDatesFragment.open(getActivity());
			}
		});
		adjustNotificationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AdjustNotificationFragment adjustNotificationFragment = new AdjustNotificationFragment();
				adjustNotificationFragment.open(getActivity());
			}
		});
		personalInfoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
				personalInfoFragment.open(getActivity());
			}
		});
		setBackgroundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SetBackgroundFragment setBackgroundFragment = new SetBackgroundFragment();
				setBackgroundFragment.open(getActivity());
			}
		});
	}
}
