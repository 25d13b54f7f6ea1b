/*
 * Shows the forecast in a TabHost whose two tab contents are placeholders filled by fragment
 * transactions. onCreateView builds both tab indicators at half the screen width each.
 * onActivityCreated restores the remembered tab and loads its ForecastFragment. After that, each
 * tab switch goes through onTabChanged, which creates a fresh ForecastFragment for that tab and
 * records the index. Both tabs receive the same forecast list from the arguments.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.selmeria.skyagriweatherindia.bean.Forecast;

import java.util.ArrayList;
import java.util.List;

/**
 * Forecast screen: two tabs, 7 days and 15 days, each a ForecastFragment placed in that tab's
 * content view. The forecast list comes in the arguments under "forecastData".
 */
public class TabsFragment extends Fragment implements TabHost.OnTabChangeListener
{

    private TabHost mTabHost;
    private View mRoot;
    /**
     * 0 for the 7-day tab, 1 for the 15-day tab; it survives activity recreation because the
     * instance is retained.
     */
    private int mCurrentTab;
    private final static String TAG = "ForecastTabs";
    public static final String TAB_7_DAYS = "sevendays";
    public static final String TAB_15_DAYS = "fifteendays";
    private List<View> indicators = new ArrayList<View>();
    protected Activity ActivityContext;

    private ArrayList<Forecast> forecastList = null;

    public TabsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments the list stays null and is handed to ForecastFragment as null.
            forecastList = getArguments().getParcelableArrayList("forecastData");
        }
        // mRoot must be set before setupTabs, since newTab finds the tab strip through it.
        mRoot = inflater.inflate(R.layout.tabs_fragment, null);
        mTabHost = (TabHost) mRoot.findViewById(android.R.id.tabhost);
        setupTabs();
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance keeps mCurrentTab and forecastList when the activity is recreated.
        setRetainInstance(true);
        // The tab is selected before the listener is set, so its fragment is loaded once, here.
        mTabHost.setCurrentTab(mCurrentTab);
        mTabHost.setOnTabChangedListener(this);
        ActivityContext = getActivity();
        // The 7-day tab uses the three-argument factory and the 15-day tab the two-argument one,
        // here and in onTabChanged alike.
        if (mTabHost.getCurrentTab() == 1)
            updateTab(TAB_15_DAYS, R.id.tab_2, ForecastFragment.newInstance(1, forecastList));
        else
            updateTab(TAB_7_DAYS, R.id.tab_1, ForecastFragment.newInstance(1, forecastList, 1));
    }

    private void setupTabs() {
        // setup() must run before tabs are added when the TabHost is found by id rather than
        // supplied by a TabActivity.
        mTabHost.setup();
        mTabHost.addTab(newTab(TAB_7_DAYS, R.string.tab_7_days, R.id.tab_1));
        mTabHost.addTab(newTab(TAB_15_DAYS, R.string.tab_15_days, R.id.tab_2));
    }

    private TabHost.TabSpec newTab(String tag, int labelId, int tabContentId) {
        Log.d(TAG, "buildTab(): tag=" + tag);
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());

        // Inflating against the tab strip without attaching gives the indicator layout params of
        // that parent's type, which the cast below relies on.
        View indicator = mLayoutInflater.inflate(R.layout.tab, (ViewGroup) mRoot.findViewById(android.R.id.tabs), false);
        indicators.add(indicator);
        TextView title = (TextView) indicator.findViewById(R.id.text);
        title.setText(labelId);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A screen 1080 px wide gives 540 px per tab; with an odd width the leftover pixel is
        // dropped by the integer division.
        int screenWidth = metrics.widthPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        // Two tabs share the width.
        params.width = screenWidth / 2;
        indicator.setLayoutParams(params);
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
        tabSpec.setIndicator(indicator);
        // The content is a view id inside the TabHost; updateTab later puts the fragment into it.
        tabSpec.setContent(tabContentId);
        return tabSpec;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Unknown tab ids are ignored and leave mCurrentTab unchanged.
        if (TAB_15_DAYS.equals(tabId))
        {
            updateTab(tabId, R.id.tab_2, ForecastFragment.newInstance(1, forecastList));
            mCurrentTab = 1;
        }
        else if (TAB_7_DAYS.equals(tabId))
        {
            updateTab(tabId, R.id.tab_1, ForecastFragment.newInstance(1, forecastList, 1));
            mCurrentTab = 0;
        }
    }

    /**
     * Replaces the content of the given placeholder with the fragment, tagged with the tab ID.
     */
    private void updateTab(String tabId, int placeholder, Fragment f) {
        // commit() applies the replacement asynchronously; each tab has its own placeholder, so
        // switching tabs leaves the other tab's fragment in place.
        getFragmentManager().beginTransaction().replace(placeholder, f, tabId).commit();
    }

}
