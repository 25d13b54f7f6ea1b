/*
 * Lists crop advisories passed in through the fragment arguments under "alert_advisory_data",
 * reusing the alert screen's layout, heading and icon. The inner adapter reads advisoryList
 * directly and shows each advisory's text with its end and start dates. No code here changes the
 * list after onCreateView. onStop hides MainActivity's shared setting_action button.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.toolbox.NetworkImageView;
import com.selmeria.skyagriweatherindia.bean.CropHomeAdvisory;

import java.util.ArrayList;

public class FarmerCropAdvisoryFragment extends Fragment implements View.OnClickListener {
    AlertListAdapter adapter;
    private TextView headingTextView;
    private ListView list;
    private ImageView headingIcon;
   /**
    * Stays null if the argument is missing; getCount then reports 0 and the empty view shows.
    */
   private ArrayList<CropHomeAdvisory> advisoryList=null;
    public FarmerCropAdvisoryFragment() {   
    	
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
        this.list.setEmptyView(rootView.findViewById(android.R.id.empty));
        this.headingTextView = (TextView) rootView.findViewById(R.id.heading);
        
        this.headingIcon = (ImageView) rootView.findViewById(R.id.headingIcon);
        headingTextView.setText(R.string.menu_advisory);
        headingIcon.setImageResource(R.drawable.advisoryicon);

        // getArguments() must not be null. The cast is unchecked: a missing key gives null and an
        // empty list, while a value of another type throws ClassCastException here.
        advisoryList = (ArrayList<CropHomeAdvisory>) getArguments().get("alert_advisory_data");    
        
        if (this.list != null) {        	
            adapter = new AlertListAdapter(getActivity());
            this.list.setAdapter(adapter);
    
        }
        return rootView;
    }

	@Override
	public void onClick(View v) {
		
			
	}
    
    /**
     * Holds no data of its own; every method reads the enclosing fragment's advisoryList.
     */
    public class AlertListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public AlertListAdapter(Activity activity) {
            mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // get size of advisory data
        public int getCount() {
            if (advisoryList != null) {
                return advisoryList.size();
            }

            return 0;
        }

        // get object at position
        public CropHomeAdvisory getItem(int position) {
            return advisoryList.get(position);
        }

        // get object id at position
        public long getItemId(int position) {
            // The id is the row position.
            return position;
        }

        // get object view at position
        public View getView(int position, View view, ViewGroup parent) {
            CategoryDataHolder holder = null;
            // A new row is inflated only when there is no recycled view. A recycled row reuses its
            // tagged holder, or looks all five views up again when no holder is tagged.
            if (view == null) {

                view = mInflater.inflate(R.layout.agriforum_category_list_item, null);
                holder = new CategoryDataHolder();
                holder.txtCategoryName = (TextView) view.findViewById(R.id.agriforum_category_name);
                holder.txtNoOfQuestions = (TextView) view.findViewById(R.id.agriforum_category_no_of_ques);
                holder.txtAuthor = (TextView) view.findViewById(R.id.agriforum_category_author);
                holder.img = (NetworkImageView) view.findViewById(R.id.agriforum_image); 
                holder.imageCardview= (CardView) view.findViewById(R.id.image_cardview);
            } else {
                holder = (CategoryDataHolder) view.getTag();
                if (holder == null) {
                    holder = new CategoryDataHolder();
                    holder.txtCategoryName = (TextView) view.findViewById(R.id.agriforum_category_name);
                    holder.txtNoOfQuestions = (TextView) view.findViewById(R.id.agriforum_category_no_of_ques);
                    holder.txtAuthor = (TextView) view.findViewById(R.id.agriforum_category_author); 
                    holder.img = (NetworkImageView) view.findViewById(R.id.agriforum_image);
                    holder.imageCardview= (CardView) view.findViewById(R.id.image_cardview);
                }
            }
            // The image card is hidden on every row; holder.img is looked up but never given an
            // image in this code.
            holder.imageCardview.setVisibility(View.GONE);
            CropHomeAdvisory adv = advisoryList.get(position);
            holder.txtCategoryName.setText(adv.getAdvisory());
            // The middle field carries the end date and the bottom field the start date. For
            // example, an advisory running from start_from A to expire_on B shows "End Date: B"
            // above "Start Date: A".
            holder.txtNoOfQuestions.setText("End Date: "+adv.getExpire_on());
            holder.txtAuthor.setText("Start Date: "+adv.getStart_from()); 
            return view;
        }

    }

    public class CategoryDataHolder {
    	public TextView txtCategoryName;
    	public TextView txtNoOfQuestions;    	
    	public TextView txtAuthor;
    	public NetworkImageView img;    

    	public CardView imageCardview;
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
	    // This fragment never shows the shared button but hides it on stop, so it stays hidden
	    // after leaving this screen.
	    MainActivity.setting_action.setVisibility(View.INVISIBLE);			
		
	}


}
