/*
 * Fragment with a review field, a phone number field and a submit button that sends both as
 * feedback. onCreateView finds the views, and onActivityCreated attaches the click handler once
 * they exist. A valid submission starts an AsyncTask that shows a progress dialog and posts the
 * feedback through ApiManager off the main thread. It then shows timeout or offline messages in an
 * alert and closes the dialog.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.utills.Alerts;
import com.selmeria.skyagriweatherindia.utills.Constants;
import com.selmeria.skyagriweatherindia.utills.Utility;

public class CustomerSupportFragment extends Fragment {

	private EditText txtReview, txtPhoneNo;
	private Button btnSubmit;

	public CustomerSupportFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View root = inflater.inflate(R.layout.fragment_customer_support, container, false);
		txtReview = (EditText)root.findViewById(R.id.txt_customer_review);
		txtPhoneNo = (EditText)root.findViewById(R.id.txt_customer_phone_no);
		btnSubmit = (Button)root.findViewById(R.id.btn_submit);
		
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The review is checked before the phone number, so only the first empty field is
				// reported. Text made only of spaces passes.
				if ((txtReview.getText().toString() == null) || (txtReview.getText().toString().equals(""))) {
					Toast.makeText(getActivity(), "Please write a review", Toast.LENGTH_LONG).show();
				} else if ((txtPhoneNo.getText().toString() == null) || (txtPhoneNo.getText().toString().equals(""))) {
					Toast.makeText(getActivity(), "Please fill your Phone No.", Toast.LENGTH_LONG).show();
				} else {
					// Argument order matters: doInBackground reads the phone number as params[0]
					// and the review as params[1].
					new CustomerSupportAsyncTask().execute(txtPhoneNo.getText().toString(), txtReview.getText().toString());
				}
			}
		});
	}
	
	public class CustomerSupportAsyncTask extends AsyncTask<String, String, String> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate dialog, closed in onPostExecute.
			dialog = ProgressDialog.show(getActivity(), "","Loading...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Sends the phone number and the review; offline, the no-internet message is returned.
			if (!Utility.isInternetConnectionAvailable(getActivity())) {
				return Constants.messageDetails.NO_INTERNET.getMessage();
			}
			return ApiManager.sendFeedback(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only the timeout and no-internet messages are shown. Any other result, including
			// success, closes the dialog without a message.
			if (result != null && (result.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG
					.getMessage()) || result
					.equals(Constants.messageDetails.NO_INTERNET.getMessage()))) {
				Alerts.showAlertDialog(getActivity(), result);
			}

			// Errors from dismissing are swallowed, and the reference is cleared so the dialog is
			// not dismissed twice.
			try {
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
			} catch (Exception e) {
			}
		}
		
	}

}
