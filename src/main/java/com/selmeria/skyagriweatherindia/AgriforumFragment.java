/*
 * Shows the forum categories passed in the fragment arguments as a list, with a question count on
 * each row. Tapping a row reads the saved user name and starts CallBackThread with it and the
 * category ID. The task fetches that category's questions off the main thread, parses them, and
 * replaces this fragment with AgriforumQuestionsFragment holding the parsed list, adding the swap
 * to the back stack. The adapter, the click handler and the task share the category list and the
 * activity context fields; the context is set in onActivityCreated, after the view is built.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.bean.Category;
import com.selmeria.skyagriweatherindia.bean.Question;
import com.selmeria.skyagriweatherindia.business.ParserManager;
import com.selmeria.skyagriweatherindia.utills.Alerts;
import com.selmeria.skyagriweatherindia.utills.Constants;
import com.selmeria.skyagriweatherindia.utills.Utility;

import java.util.ArrayList;

public class AgriforumFragment extends Fragment {
	
	/**
	 * Activity context for the preferences lookup, the progress dialog, the connectivity check and
	 * alerts; it stays null until onActivityCreated runs.
	 */
	private Context ActivityContext;
	/**
	 * The adapter reads this field on every call, so a null list simply shows zero rows.
	 */
	private ArrayList<Category> categoryList = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_agriforum,
				container, false);
		
		// The key must match the one the caller stored the parcelable category list under.
		categoryList = (ArrayList<Category>) getArguments().get("agriforumBundle");
		ListView agriforumListView = (ListView) rootView.findViewById(R.id.agriforum_category_list);
		agriforumListView.setEmptyView(rootView.findViewById(android.R.id.empty));
		if(agriforumListView != null) {
			agriforumListView.setAdapter(new CategoryListAdapter(getActivity()));
			agriforumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// getItemAtPosition goes through the adapter's getItem, so this is the
					// Category shown on the tapped row.
					Category category = (Category)parent.getItemAtPosition(position);
					
					SharedPreferences prefs = ActivityContext.getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE);
					// Null when no user name was saved; it is passed to the request unchanged.
					String userName = prefs.getString("USERNAME", null);
					CallBackThread taskCallBackThread = new CallBackThread();
					// Arguments are positional: index 0 is the user name and index 1 is the
					// category ID, in the order doInBackground reads them.
					taskCallBackThread.execute(userName, String.valueOf(category.getCategoryID()));
				}
			});
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ActivityContext = getActivity();
	}
	
	/**
	 * Holds a row's two text views so getView can fill them without searching the layout again.
	 */
	public class CategoryDataHolder {
		public TextView txtCategoryName;
		public TextView txtNoOfQuestions;
	}
	
	public class CategoryListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		public CategoryListAdapter(Activity activity) {
			mInflater = (LayoutInflater) activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			if (categoryList != null)
				return categoryList.size();
			else
				return 0;
		}
		
		@Override
		public Category getItem(int position) {
			return categoryList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Reusing the View
			CategoryDataHolder categoryDataHolder;
			
			// A null convertView means no recycled row is available, so a new one is inflated; a
			// recycled row's tag is tried first, and its views are looked up again when the tag
			// holds no holder.
			if (convertView == null) {
				convertView = mInflater.inflate(
					R.layout.agriforum_category_list_item, null);
				
				categoryDataHolder = new CategoryDataHolder();
				categoryDataHolder.txtCategoryName = (TextView) convertView.
					findViewById(
						R.id.agriforum_category_name);
				categoryDataHolder.txtNoOfQuestions = (TextView) convertView.
					findViewById(
						R.id.agriforum_category_no_of_ques);
			}
			else {
				categoryDataHolder = (CategoryDataHolder) convertView.getTag();
				if (categoryDataHolder == null) {
					
					categoryDataHolder = new CategoryDataHolder();
					categoryDataHolder.txtCategoryName = (TextView) convertView.
						findViewById(
							R.id.agriforum_category_name);
					categoryDataHolder.txtNoOfQuestions = (TextView) convertView.
						findViewById(
							R.id.agriforum_category_no_of_ques);
				}
			}
			
			Category category = categoryList.get(position);
			categoryDataHolder.txtCategoryName.setText(category.getCategoryName());
			// For a category with 12 questions, the row reads "12 Questions".
			categoryDataHolder.txtNoOfQuestions.setText(String.valueOf(category.getNoOfQuestions()) + " Questions");
			
			return convertView;
		}
	}


	public class CallBackThread extends AsyncTask<String, String, String> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Modal, indeterminate dialog shown on the main thread before doInBackground starts;
			// onPostExecute dismisses it whatever the outcome.
			dialog = ProgressDialog.show(ActivityContext, "", ActivityContext.getString(R.string.dialog_progress_loading), true);
		}

		@Override
		protected String doInBackground(String... params) {
			String jsonString = null;
			String userName = params[0];
			String categoryId = params[1];
			
			// When offline, the task returns the NO_INTERNET text instead of JSON, and
			// onPostExecute tells it apart from data only by string comparison.
			if(!Utility.isInternetConnectionAvailable(ActivityContext)) {
				return Constants.messageDetails.NO_INTERNET.getMessage();
			}
			
			jsonString = ApiManager.getQuestionsList(userName, categoryId);
			return jsonString;
		}

		@Override
		protected void onPostExecute(String jsonString) {
			super.onPostExecute(jsonString);
			// A null result skips both branches, so only the dialog is dismissed and the user
			// stays on the category list.
			if(jsonString != null) {
				// Only these two messages count as errors; any other string goes to the parser as
				// question JSON.
				if(jsonString.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage()) ||
					jsonString.equals(Constants.messageDetails.NO_INTERNET.getMessage()))	{
					Alerts.showAlertDialog(ActivityContext, jsonString);//only when erro msg
				}
				else {
					ArrayList<Question> questionList = ParserManager.createAgriforumQuestionsList(jsonString);
					
					AgriforumQuestionsFragment agriforumQuestionsFragment = new AgriforumQuestionsFragment();
					Bundle bundle=new Bundle();
					// Same key that AgriforumQuestionsFragment reads its list from in
					// onCreateView.
					bundle.putParcelableArrayList("agriforumBundle",questionList);
					agriforumQuestionsFragment.setArguments(bundle);

					android.app.FragmentManager fm = getFragmentManager();
					android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
					// addToBackStack lets Back return from the question list to this category
					// list.
					fragmentTransaction.replace(R.id.content_frame, agriforumQuestionsFragment).addToBackStack("tag").commit();
				}
			}
			
			// Dismissal errors are swallowed so onPostExecute always ends quietly, for example
			// when the dialog's window is already gone.
			try {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			}
			catch (Exception ex) {
				
			}
		}
	}

}
