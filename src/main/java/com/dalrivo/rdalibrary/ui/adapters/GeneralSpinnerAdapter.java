package com.dalrivo.rdalibrary.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/*
Base adapter for spinners that uses one layout for the view shown in the spinner and another layout
for the items of the drop-down menu. Extend this class to use it.
*/

public abstract class GeneralSpinnerAdapter<W> extends GeneralBaseAdapter<W> {
	protected Integer spinnerViewLayoutId;
	/**
	 * Both ids are unboxed when inflating, so a null id fails there.
	 */
	protected Integer dropdownViewLayoutId;

	public GeneralSpinnerAdapter(Activity activity, ArrayList<W> spinnerItems, Integer spinnerViewLayoutId, Integer dropdownViewLayoutId) {
		super(activity, spinnerItems);
		this.spinnerViewLayoutId = spinnerViewLayoutId;
		this.dropdownViewLayoutId = dropdownViewLayoutId;
	}

	/* THIS IS WHAT IS DISPLAYED IN THE SPINNER BEFORE THE pop-up MENU IS DISPLAYED ABOVE THE SPINNER FOR A USER TO CHOOSE THE SPINNER ITEM */
	@Override
	public View getView(int position, View spinnerView, ViewGroup parent) {
		// A new view is inflated on every call; position and the recycled view are not used. Every
		// row shows the bare layout unless a subclass overrides this.
		return layoutInflater.inflate(spinnerViewLayoutId, parent, false);
	}

	@Override
	public View getDropDownView(int position, View dropdownItem, ViewGroup parent) {
		/*
		THIS IS WHAT IS SHOWN IN A pop-up MENU WHEN YOU HAVE A DROP-DOWN SPINNER AND THE MENU IS BEING DISPLAYED TO THE USER
		 */
		return layoutInflater.inflate(dropdownViewLayoutId, parent, false);
	}
}
