/*
 * Shows a list of Profile name/value pairs passed in the arguments under "ProfileBundle", drawn in
 * the typeface LanguageManager returns for the saved language. The heading and every row read
 * "prefLanguage" (default 0) from the same preferences and use it to index Language.values().
 * ActivityContext is set in onActivityCreated, and the adapter's getView uses it to reach those
 * preferences.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.skyagriweatherindia.bean.Profile;
import com.selmeria.skyagriweatherindia.business.LanguageManager;
import com.selmeria.skyagriweatherindia.entities.Language;

import java.util.List;

public class FarmerSummary extends Fragment {	
    /**
     * Null until onActivityCreated runs; getView depends on it being set before any row is drawn.
     */
    protected Activity ActivityContext;
    private List<Profile> profileList = null;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_farmer_summary,
				container, false); 				    
		
		// getArguments() must not be null. A missing key leaves profileList null, so the adapter
		// counts 0 rows and the empty view shows.
		profileList = (List<Profile>) getArguments().get("ProfileBundle");		
        
        // The stored int must be a valid index into Language.values(): a stored 1 selects the
        // second value, and an out-of-range value throws here.
        int languageIndex = getActivity().getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getInt("prefLanguage",0);
		Typeface headerFont = LanguageManager.getTypeface(getActivity(), Language.values()[languageIndex]);
		
		TextView txtHeading = (TextView) rootView.findViewById(R.id.heading);
        if(headerFont != null){
        	txtHeading.setTypeface(headerFont);
        }

        ListView profileListView = (ListView) rootView.findViewById(R.id.profile_list);     
        profileListView.setEmptyView(rootView.findViewById(android.R.id.empty));
        
        if (profileListView != null) {
        	ProfileListAdapter adapter = new ProfileListAdapter(getActivity());        		
        	profileListView.setAdapter(adapter);          
        }          
		return rootView;
	}
	
	   @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);        
	        // Captured here for the adapter, which has no activity reference of its own beyond its
	        // inflater.
	        ActivityContext = getActivity();
	    } 
	    
    public class ProfileListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        /**
         * Only the inflater is taken from the activity; the rows come from the fragment's
         * profileList.
         */
        public ProfileListAdapter(Activity activity) {
            mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // get size of profile data
        public int getCount() {
            if (profileList != null) {
                return profileList.size();
            }

            return 0;
        }

        // get object at position
        public Profile getItem(int position) {
            return profileList.get(position);
        }

        // get object id at position
        public long getItemId(int position) {
            return position;
        }

        // get object view at position
        public View getView(int position, View view, ViewGroup parent) {
            ProfilesDataHolder holder = null;
            if (view == null) {

                view = mInflater.inflate(R.layout.farmer_summary_list_item, null);
                holder = new ProfilesDataHolder();
                holder.txtProfileName = (TextView) view.findViewById(R.id.txt_profile_heading);
                holder.txtProfileValue = (TextView) view.findViewById(R.id.txt_profile_value);                
            } else {
                // A recycled row reuses its tagged holder, or looks its two text views up again
                // when no holder is tagged.
                holder = (ProfilesDataHolder) view.getTag();
                if (holder == null) {
                    holder = new ProfilesDataHolder();
                    holder.txtProfileName = (TextView) view.findViewById(R.id.txt_profile_heading);
                    holder.txtProfileValue = (TextView) view.findViewById(R.id.txt_profile_value);                
                }
            }

            Profile profile = profileList.get(position);
            holder.txtProfileName.setText(profile.getName());
            holder.txtProfileValue.setText(profile.getValue());          
			 
            // The preference and typeface are looked up again for every row drawn, so a language
            // change shows up on rows drawn afterwards.
            int languageIndex = ActivityContext.getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getInt("prefLanguage",0);
			Typeface headerFont = LanguageManager.getTypeface(ActivityContext, Language.values()[languageIndex]);
			
	        // A null typeface leaves both text views in their current font.
	        if(headerFont != null){
	        	holder.txtProfileName.setTypeface(headerFont);
	        	holder.txtProfileValue.setTypeface(headerFont);
	        }
	        
            return view;
        }        
    }
    
    public class ProfilesDataHolder {
    	public TextView txtProfileName;
    	public TextView txtProfileValue;    	
    }
}
