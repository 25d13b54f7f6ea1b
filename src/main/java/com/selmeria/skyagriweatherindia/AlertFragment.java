/*
 * Shows two tabs, disease alert and weather alert, in a TabHost whose tab indicators each take
 * half the screen width. The tabs are built in onCreateView. In onActivityCreated the change
 * listener is attached, the saved tab index is selected and the disease alert fragment is placed
 * in the first tab's container. Each later tab change swaps a new fragment into that tab's
 * container, tagged with the tab's tag, and records the tab index in mCurrentTab.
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

public class AlertFragment extends Fragment implements TabHost.OnTabChangeListener
{

    private TabHost mTabHost;
    private View mRoot;
    /**
     * Index of the selected tab, 0 for disease and 1 for weather, reapplied by setCurrentTab in
     * onActivityCreated.
     */
    private int mCurrentTab;
    static TabsFragment MainTabsFragment;
    private final static String TAG = "FragmentTabs";
    public static final String TAB_WEATHER_ALERT = "weatheralert";
    public static final String TAB_DISEASE_ALERT = "diseasealert";
    /**
     * Every indicator view built by newTab, in the order the tabs were added.
     */
    private List<View> indicators = new ArrayList<View>();
    protected Activity ActivityContext;

    private ArrayList<Forecast> forecastList=null;

    public AlertFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRoot = inflater.inflate(R.layout.tabs_fragment,null);
        mTabHost = (TabHost)mRoot.findViewById(android.R.id.tabhost);
        // Must run after mRoot is set, because newTab looks up the tabs container inside mRoot.
        setupTabs();
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
        // The listener is attached before the saved tab is selected, so switching to the weather
        // tab here loads its fragment through onTabChanged.
        mTabHost.setOnTabChangedListener(this);
        mTabHost.setCurrentTab(mCurrentTab);
        ActivityContext = getActivity();
        // The disease tab's fragment is loaded directly here rather than through onTabChanged.
        updateTab(TAB_DISEASE_ALERT, R.id.tab_1,new DiseaseAlertFragment());
    }
    private void setupTabs() {
        // A TabHost obtained with findViewById needs setup() before any addTab call.
        mTabHost.setup(); // important!
        mTabHost.addTab(newTab(TAB_DISEASE_ALERT, R.string.menu_advisory,R.id.tab_1));
        mTabHost.addTab(newTab(TAB_WEATHER_ALERT, R.string.menu_alert,R.id.tab_2));
    }
    private TabHost.TabSpec newTab(String tag, int labelId, int tabContentId) {
        Log.d(TAG, "buildTab(): tag=" + tag);
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());

        // The indicator is inflated against the tabs container without being attached. This gives
        // it LinearLayout params that can be resized below, and the TabHost adds it through the
        // spec.
        View indicator = mLayoutInflater.inflate(R.layout.tab,(ViewGroup) mRoot.findViewById(android.R.id.tabs),false);
        indicators.add(indicator);
        TextView title = (TextView) indicator.findViewById(R.id.text);
        title.setText(labelId);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth=metrics.widthPixels;
        int screenHeight=metrics.heightPixels;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        // Half the screen width per tab fills the row with the two tabs. For example, 1080 px
        // gives 540 px each.
        params.width = screenWidth/2;
        indicator.setLayoutParams(params);
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
        tabSpec.setIndicator(indicator);
        // The same view id is used by updateTab as the fragment placeholder for this tab.
        tabSpec.setContent(tabContentId);
        return tabSpec;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tags other than the two constants change nothing, and mCurrentTab keeps its value.
        if (TAB_WEATHER_ALERT.equals(tabId))
        {
            updateTab(tabId, R.id.tab_2,new WeatherAlertFragment());
            mCurrentTab = 1;
        }
        else if(TAB_DISEASE_ALERT.equals(tabId))
        {
            updateTab(tabId, R.id.tab_1,new DiseaseAlertFragment());
            mCurrentTab = 0;
        }
    }

    /**
     * Replaces the content of the given placeholder with the fragment, tagged with the tab ID.
     * @param tabId The ID (mTag) of the tab
     * @param placeholder A resource ID of the placeholder View for the fragment
     */
    private void updateTab(String tabId, int placeholder,Fragment f) {
        getFragmentManager().beginTransaction().replace(placeholder, f, tabId).commit();
    }


}
