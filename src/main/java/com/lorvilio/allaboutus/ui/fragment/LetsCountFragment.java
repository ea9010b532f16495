/*
 * Countdown screen that loads every stored ImportantDate once, pages through them in a ViewPager
 * with a circle indicator, and shows an empty-state text when there are none. It also turns on the
 * header info button with its own strings and adds the shared heart-animation tap to the root
 * layout. The dates are read only in onActivityCreated, so changes made elsewhere show up only
 * when the fragment's activity is created again.
 */
package com.lorvilio.allaboutus.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.helpers.HeartAnimationClickHelper;
import com.lorvilio.allaboutus.models.ImportantDate;
import com.lorvilio.allaboutus.ui.adapters.TimeCountersViewPagerAdapter;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class LetsCountFragment extends AbstractFragment {

    private RDATextView emptyTextView;
    private RelativeLayout rootRelativeLayout;
    private ViewPager viewPager;
    private CirclePageIndicator circlePageIndicator;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setViews();
        setClickables();
    }

    @Override
    protected int screenNameStringId() {
        return R.string.screen_names_lets_count;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_lets_count;
    }

    private void initViews() {
        emptyTextView = (RDATextView) getViewById(R.id.lets_count_textview_empty_text);
        rootRelativeLayout = (RelativeLayout) getViewById(R.id.lets_count_relativelayout_root);

        viewPager = (ViewPager) getViewById(R.id.lets_count_viewpager);
        circlePageIndicator = (CirclePageIndicator) getViewById(R.id.lets_count_circlepageindicator);
    }

    private void setClickables() {
        HeartAnimationClickHelper.setRootRelativeLayoutHeartClick(getActivity(), rootRelativeLayout);
    }

    private void setViews() {
        ArrayList<ImportantDate> importantDates = ImportantDate.getAll(getActivity());
        viewPager.setAdapter(new TimeCountersViewPagerAdapter(getActivity(), importantDates));
        // The indicator needs the pager's adapter already set when it is bound, so this order must
        // stay.
        circlePageIndicator.setViewPager(viewPager);

        // With zero dates the pager has no pages and the empty text is shown; with, say, three
        // dates it is hidden.
        if (importantDates.size() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            emptyTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isInfoButtonVisible() {
        return true;
    }

    @Override
    protected int infoDialogStringArray() {
        return R.array.info_dialog_lets_count;
    }
}
