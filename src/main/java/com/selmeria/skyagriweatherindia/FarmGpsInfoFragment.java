/*
 * Collects a farm name and sends it to the server with the current GPS latitude and longitude and
 * the saved username. The submit listener is attached in onActivityCreated, after onCreateView has
 * found the button and the text field. A non-empty name starts FarmInfoAsyncTask, which shows a
 * progress dialog, checks connectivity and calls ApiManager.sendGpsInfo off the main thread.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.locationservices.GPSGeocodingManager;
import com.selmeria.skyagriweatherindia.utills.Alerts;
import com.selmeria.skyagriweatherindia.utills.Constants;
import com.selmeria.skyagriweatherindia.utills.Utility;

public class FarmGpsInfoFragment extends Fragment {
    public FarmGpsInfoFragment() {
    }
    private Button btnSubmit;
    private EditText txtFarmInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_farm_gps_info, container, false);
        txtFarmInfo = (EditText) rootView.findViewById(R.id.txt_farm_name);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
   
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty name only shows a toast and sends no request.
				if(txtFarmInfo.getText().toString() != null
						&& !txtFarmInfo.getText().toString().equals(""))
				{
					new FarmInfoAsyncTask().execute(txtFarmInfo.getText().toString());
				}
				else
					Toast.makeText(getActivity(), "Please fill farm name", Toast.LENGTH_LONG).show();
			}
		});
    }
    
    /**
     * doInBackground returns the answer of sendGpsInfo or the no-internet message. onPostExecute
     * only shows a dialog for the timeout and no-internet messages.
     */
    public class FarmInfoAsyncTask extends AsyncTask<String, String, String>
    {
    	ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate spinner shown on the main thread before the background work starts;
			// onPostExecute dismisses it.
			dialog = ProgressDialog.show(getActivity(), "", "Loading...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Without a connection the API is not called; the no-internet message string is
			// returned instead, and onPostExecute recognises it by equality.
			if (!Utility.isInternetConnectionAvailable(getActivity())) {
		    	return Constants.messageDetails.NO_INTERNET.getMessage();
		    }
			
			// Null when no username has been saved; the value is passed on unchanged.
			String userName = getActivity().getSharedPreferences("SKYMET_DISEASE_ALERT",Context.MODE_PRIVATE).getString("USERNAME", null);
			// FarmGpsInfoApi sends its first argument as farmName, so the farm name goes first.
			return ApiManager.sendGpsInfo(params[0], String.valueOf(GPSGeocodingManager.Instance.getLatitude()),
					String.valueOf(GPSGeocodingManager.Instance.getLongitude()), userName);
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);

			if(result != null)
			{
				// Only these two message strings open a dialog. Any other result, including a
				// normal server answer, is not shown to the user.
				if(result.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage())
						|| result.equals(Constants.messageDetails.NO_INTERNET.getMessage()))
					Alerts.showAlertDialog(getActivity(), result);
			}
			
			// Any exception from dismissing is swallowed. The field is cleared so a later call
			// cannot dismiss the dialog twice.
			try
			{
				if(dialog != null)
				{
					dialog.dismiss();
					dialog=null;
				}
			}
			catch(Exception excp)
			{
				
			}
		}
    }  
}
