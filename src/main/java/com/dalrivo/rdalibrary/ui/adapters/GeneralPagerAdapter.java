package com.dalrivo.rdalibrary.ui.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager adapter with one page per list item, all pages sharing one layout. Subclasses call
 * super.instantiateItem to get the page, already added to the pager, and then fill it.
 */
public abstract class GeneralPagerAdapter<W> extends PagerAdapter {

    protected Activity activity;
    protected ArrayList<W> list;
    protected LayoutInflater layoutInflater;
    /**
     * layout resource of a page
     */
    protected int pageLayoutId;

    public GeneralPagerAdapter(Activity activity, ArrayList<W> list, int pageLayoutId) {
        this.activity = activity;
        this.list = list;
        this.pageLayoutId = pageLayoutId;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    public W getItem(int position) {
        return list.get(position);
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Inflates a new page, adds it to the container and returns it as the page's key object.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = layoutInflater.inflate(pageLayoutId, container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
