/*
 * Pages a server-backed list of LoveWord items into a ListView. It first asks for the total count,
 * then loads the first ten, and each time the user reaches the bottom it asks again for ten more
 * than before, replacing the whole list with the reply. totalSize, loveWords, loadSize and
 * isDataLoading are shared between the count callback, the scroll listener and the load callbacks,
 * which together decide when another request may start.
 */
package com.lorvilio.allaboutus.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.models.AllAboutUsProgressDialog;
import com.lorvilio.allaboutus.models.AllAboutUsRequestListener;
import com.lorvilio.allaboutus.models.parse.LoveWord;
import com.lorvilio.allaboutus.ui.adapters.LoveWordsListViewAdapter;

import java.util.ArrayList;

public class LoveWordsFragment extends AbstractFragment {

    private ListView wordsListView;
    private ProgressBar progressBar;
    private LoveWordsListViewAdapter loveWordsListViewAdapter;
    /**
     * Item count reported by the server; 0 until the count request succeeds.
     */
    private int totalSize;
    private ArrayList<LoveWord> loveWords = new ArrayList<>();
    private boolean isDataLoading = false;
    /**
     * Number of items asked for in the next request, not a page size: it grows by 10 per page, so
     * requests go 10, 20, 30.
     */
    private int loadSize = 10;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // fillList must come first, because the success callback of loadLoveWords notifies this
        // adapter.
        fillList();
        getItemSize();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_love_words;
    }

    @Override
    protected int screenNameStringId() {
        return R.string.screen_names_love_words;
    }

    private void initViews() {
        progressBar = (ProgressBar) getViewById(R.id.love_words_progressbar);
        wordsListView = (ListView) getViewById(R.id.love_words_listview);
    }

    private void getItemSize() {
        AllAboutUsProgressDialog.open(getActivity());
        LoveWord.getItemSize(new AllAboutUsRequestListener<Integer>(getActivity()) {
            @Override
            public void onSuccess(Integer object) {
                super.onSuccess(object);
                // The first load starts from here, not from the scroll listener, and without
                // setting isDataLoading; while the list is still empty the listener's nonzero
                // totalItemCount check keeps it from asking too.
                totalSize = object;
                loadLoveWords(loadSize);
            }
        });
    }

    private void fillList() {
        loveWordsListViewAdapter = new LoveWordsListViewAdapter(getActivity(), loveWords);
        wordsListView.setAdapter(loveWordsListViewAdapter);
        wordsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A failed page hid the spinner but kept the guard, so that layouts at the bottom
                // do not ask again at once; the user's own scroll may.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && progressBar.getVisibility() == View.GONE)
                    isDataLoading = false;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // at the end of the list, reload with 10 more items while more are available
                if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0){
                   // Guards against the repeated onScroll calls at the bottom starting overlapping
                   // requests. It is cleared in onSuccess, and after a failed page by the user's next
                   // scroll.
                   if(!isDataLoading){
                       // Stops once the loaded list has caught up with the count: with totalSize
                       // 25, lists of 10 and 20 items each allow another request, a list of 25
                       // does not.
                       if(totalSize > loveWords.size()) {
                           isDataLoading = true;
                           loadSize += 10;
                           loadLoveWords(loadSize);
                       }
                   }
                }
            }
        });
    }

    private void loadLoveWords(int loadSize) {
        progressBar.setVisibility(View.VISIBLE);
        LoveWord.getAll(loadSize, new AllAboutUsRequestListener<ArrayList<LoveWord>>(getActivity()) {
            @Override
            public void onSuccess(ArrayList<LoveWord> object) {
                super.onSuccess(object);
                progressBar.setVisibility(View.GONE);
                // The list is cleared and refilled from the reply instead of appended to, matching
                // requests that ask for the first loadSize items rather than the next ten.
                loveWords.clear();
                loveWords.addAll(object);
                loveWordsListViewAdapter.notifyDataSetChanged();
                isDataLoading = false;
            }

            @Override
            public void onFail(Exception exception) {
                super.onFail(exception);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected boolean isInfoButtonVisible() {
        return true;
    }

    @Override
    protected int infoDialogStringArray() {
        return R.array.info_love_words;
    }
}
