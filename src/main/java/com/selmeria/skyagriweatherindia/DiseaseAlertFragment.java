/*
 * Loads alerts of one kind from AlertManager into alertList, reverses their order and shows them
 * through an inner BaseAdapter that reads alertList directly, so any change to that list followed
 * by notifyDataSetChanged redraws the rows. A long press on a row opens a dialog that deletes that
 * one alert from storage and from the list. MainActivity's shared setting_action button is
 * labelled "Clear All" only when alerts exist, and onClick then deletes them all. onStop hides
 * that shared button again.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.skyagriweatherindia.bean.Alert;
import com.selmeria.skyagriweatherindia.business.AlertManager;

import java.util.ArrayList;
import java.util.Collections;

public class DiseaseAlertFragment extends Fragment implements View.OnClickListener{
    /**
     * Shared by the long-press dialog and onClick so both can refresh the rows after a delete.
     */
    AlertListAdapter adapter;
    private TextView headingTextView;
    private ListView list;
    private ImageView headingIcon;
   /**
    * Backing data for AlertListAdapter; it stays null until onCreateView loads it, and getCount
    * reports 0 while it is null.
    */
   private ArrayList<Alert> alertList=null;
    public DiseaseAlertFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alert, container, false);
        this.list = (ListView) rootView.findViewById(R.id.alert_list);
        // The ListView shows this view whenever the adapter count is 0, for example right after
        // Clear All empties alertList.
        this.list.setEmptyView(rootView.findViewById(android.R.id.empty));
        this.headingTextView = (TextView) rootView.findViewById(R.id.heading);
        
        this.headingIcon = (ImageView) rootView.findViewById(R.id.headingIcon);
        headingTextView.setText(R.string.menu_advisory);
        headingIcon.setImageResource(R.drawable.advisoryicon);

        // The list is reversed in place before the adapter is built, so row 0 shows the last alert
        // AlertManager returned.
        alertList = AlertManager.getAlertData(getActivity(), 1);
        Collections.reverse(alertList);

        if (this.list != null) {        	
            adapter = new AlertListAdapter(getActivity());
            this.list.setAdapter(adapter);
            this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                	Alert item =  (Alert)adapterView.getItemAtPosition(position);
                }
            });  
            
            // With no alerts the shared button is not touched here, so it keeps whatever state it
            // already had.
            if(alertList.size() > 0) {
        		MainActivity.setting_action.setVisibility(View.VISIBLE);
        		MainActivity.setting_action.setText("Clear All");        	
        		// Registering this fragment sends the button's clicks to onClick below.
        		MainActivity.setting_action.setOnClickListener(this);        	
        	}
            
            this.list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                // position is final so the dialog callback can capture it and remove the same
                // index later.
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                	final Alert item =  (Alert)adapterView.getItemAtPosition(position);
                	
					new AlertDialog.Builder(getActivity())	                   
						.setMessage(item.getMessage())	                    
						.setPositiveButton("Delete",new DialogInterface.OnClickListener() {		                    	
		                public void onClick(DialogInterface dialog, int which) {
		                	// The alert is deleted by its id from storage and then by position
		                	// from memory. The adapter shows alertList in list order, so a row's
		                	// position is also its index: a long press on the third row gives
		                	// position 2 and removes alertList.get(2).
		                	AlertManager.deleteSingleAlertDataFromDB(getActivity(), 1, item.getAlertId());
		                	alertList.remove(position);
		                	adapter.notifyDataSetChanged();
		                	Toast.makeText(getActivity(),"Crop Alert data deleted", Toast.LENGTH_LONG).show();
		                }
		            })
		            .show();
                		                    
                	// Returning true consumes the long press, so it is not also handled as a
                	// normal click.
                	return true;

                }
            });  
            
            
        }
        return rootView;
    }

	@Override
	public void onClick(View v) {
		// Only the shared action button is handled; clicks from any other view are ignored.
		if(v == MainActivity.setting_action) {
			Toast.makeText(getActivity(),"Disease Alert data deleted", Toast.LENGTH_LONG).show();
			// Hidden after clearing because no alerts remain to clear.
			MainActivity.setting_action.setVisibility(View.INVISIBLE);
			AlertManager.deleteAlertDataFromDB(getActivity(), 1);			
		    // The in-memory list is emptied to match storage, so the refresh leaves zero rows and
		    // the empty view appears.
		    alertList.clear();
		    adapter.notifyDataSetChanged();
    	}		
	}
    
    /**
     * Holds no data of its own; every method reads the enclosing fragment's alertList.
     */
    public class AlertListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public AlertListAdapter(Activity activity) {
            mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // get size of alert data
        public int getCount() {
            if (alertList != null) {
                return alertList.size();
            }

            return 0;
        }

        // get object at position
        public Alert getItem(int position) {
            return alertList.get(position);
        }

        // get object id at position
        public long getItemId(int position) {
            // The id is the row position, not the alert's own id.
            return position;
        }

        // get object view at position
        public View getView(int position, View view, ViewGroup parent) {
            CategoryDataHolder holder = null;
            // A new row is inflated only when there is no recycled view. A recycled row reuses its
            // tagged holder, or looks its views up again when no holder is tagged.
            if (view == null) {

                view = mInflater.inflate(R.layout.agriforum_category_list_item, null);
                holder = new CategoryDataHolder();
                holder.txtCategoryName = (TextView) view.findViewById(R.id.agriforum_category_name);
                holder.txtNoOfQuestions = (TextView) view.findViewById(R.id.agriforum_category_no_of_ques);
                holder.txtAuthor = (TextView) view.findViewById(R.id.agriforum_category_author);                
            } else {
                holder = (CategoryDataHolder) view.getTag();
                if (holder == null) {
                    holder = new CategoryDataHolder();
                    holder.txtCategoryName = (TextView) view.findViewById(R.id.agriforum_category_name);
                    holder.txtNoOfQuestions = (TextView) view.findViewById(R.id.agriforum_category_no_of_ques);
                    holder.txtAuthor = (TextView) view.findViewById(R.id.agriforum_category_author);                    
                }
            }

            Alert alert = alertList.get(position);
            holder.txtCategoryName.setText(alert.getMessage());
            // The middle text field is left blank for alerts; only the message and the date are
            // shown.
            holder.txtNoOfQuestions.setText("");
            holder.txtAuthor.setText("Date / Time: "+alert.getAlertDate());  
            return view;
        }

    }

    public class CategoryDataHolder {
    	public TextView txtCategoryName;
    	public TextView txtNoOfQuestions;    	
    	public TextView txtAuthor;    	
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    } 
    
    @Override
    public void onAttach(Context context) { 
        super.onAttach(context);

    } 

    @Override
    public void onDetach() {
        super.onDetach();

    }

	@Override
	public void onStop() {
		super.onStop();
	    // Hides the activity-wide button when this screen stops, so the "Clear All" label does not
	    // stay visible afterwards.
	    MainActivity.setting_action.setVisibility(View.INVISIBLE);			
		
	}


}
