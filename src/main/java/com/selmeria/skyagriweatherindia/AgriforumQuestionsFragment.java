/*
 * Lists the questions of one forum category, lets the user attach a picked or captured photo to a
 * new question, and opens the answers for a tapped question. The list comes from the
 * "agriforumBundle" argument into questionList, which the private adapter reads on every call, so
 * the list is refreshed by replacing that field and calling notifyDataSetChanged. A chosen image
 * leaves its path in filePath and a small preview in feedback. SendQueryAsyncTask consumes that
 * path, posts the question and, on success, chains CallBackThreadForFetchQuestion to reload the
 * list.
 */
package com.selmeria.skyagriweatherindia;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.bean.Answer;
import com.selmeria.skyagriweatherindia.bean.Question;
import com.selmeria.skyagriweatherindia.business.ImagePopup;
import com.selmeria.skyagriweatherindia.business.ParserManager;
import com.selmeria.skyagriweatherindia.services.ApiService;
import com.selmeria.skyagriweatherindia.utills.Alerts;
import com.selmeria.skyagriweatherindia.utills.Constants;
import com.selmeria.skyagriweatherindia.utills.Utility;

import java.io.File;
import java.util.ArrayList;

public class AgriforumQuestionsFragment extends Fragment {
	
	/**
	 * Set in both onCreate and onActivityCreated, and used by every task here for dialogs, alerts
	 * and the connectivity check.
	 */
	private Context ActivityContext;
	private ImageLoader mImageLoader;
	/**
	 * Backing list for the adapter; tasks may replace the whole list object, so code should read
	 * the field rather than keep a reference.
	 */
	private ArrayList<Question> questionList = null;
	/**
	 * Shallow copy of questionList taken in onCreateView and again in notifyAdapterForQuestion;
	 * the adapter never reads it.
	 */
	private ArrayList<Question> questionListFilter = null;
	private ListView list;
	private CategoryListAdapter sampleAdapter;
	private LinearLayout lyQusetion;
	private String userName;
	private String questionType;
	/**
	 * The last tapped question, kept so CallBackThread can pass it to the answers fragment after
	 * its request finishes.
	 */
	private Question question;
	private RelativeLayout lyBtnCntrl;
	private Spinner staticSpinner;
	/**
	 * Content URI of the image being picked or captured; getFilePathFromURI resolves this field,
	 * so it must be set first.
	 */
	private Uri picturefileUri;
	/**
	 * Request codes that onActivityResult uses to tell a gallery pick (SAVE_IMAGE) from a camera
	 * capture (CAPTURE_IMAGE).
	 */
	final int				SAVE_IMAGE		= 100;
	final int				CAPTURE_IMAGE		= 101;
	
	ImageView feedback;
	/**
	 * Path of the image to attach to the next posted question; null means the question is posted
	 * without an image.
	 */
	String filePath=null;
	MarshMallowPermission marshMallowPermission;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityContext = getActivity();
		// Shared image loader handed to each row's NetworkImageView.
		mImageLoader = ApiService.get().getImageLoader();
		marshMallowPermission = new MarshMallowPermission((Activity) ActivityContext);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		
		final View rootView = inflater.inflate(R.layout.fragment_agriforum,
			container, false);
		
		questionList = (ArrayList<Question>) getArguments().get("agriforumBundle");
		SharedPreferences prefs = ActivityContext.getSharedPreferences(
			"SKYMET_DISEASE_ALERT",
			Context.MODE_PRIVATE);
		// Null when no user name was saved; every request in this fragment sends it as is.
		userName = prefs.getString("USERNAME", null);
		
		TextView advHeader=(TextView) rootView.findViewById(R.id.txt_advisory_header);
		// Default header; it stays when the list is empty, because get(0) then throws and the
		// empty catch leaves it unchanged.
		advHeader.setText("Ask an Expert");

		try {
			// The header follows the first question's category name, except that "Agri Forum" is
			// replaced by the menu string resource.
			if(questionList.get(0).getCategoryName().equals("Agri Forum")) {
				advHeader.setText(R.string.menu_agi_forum);
			}
			else {
				advHeader.setText(questionList.get(0).getCategoryName());
			}
		}
		catch (Exception ex) {
			
		}

		feedback = (ImageView)rootView.findViewById(R.id.feedbackImage);

		// ArrayList.clone copies only the list, so both lists hold the same Question objects.
		questionListFilter = (ArrayList<Question>) questionList.clone();
		lyQusetion= (LinearLayout)rootView.findViewById(R.id.ques_ly);

		ImageButton btn_cameraCapture = (ImageButton) rootView.findViewById(R.id.btn_camera_capture);

		btn_cameraCapture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getPhotoFromCamera();
			}
		});


		ImageButton btn_gallery_picker = (ImageButton) rootView.findViewById(R.id.btn_gallery_picker);
		btn_gallery_picker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only checks the storage permission and never requests it; without it, the user
				// just sees a toast.
				if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
					Intent gallery_intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// The picked image comes back in onActivityResult under SAVE_IMAGE.
					startActivityForResult(gallery_intent, SAVE_IMAGE);
				}else {
					Toast.makeText(getActivity(), "Please grand permission of storage", Toast.LENGTH_LONG).show();
				}
			}
		});

		// ask an expert card event
		Button btn_ask_send = (Button) rootView.findViewById(R.id.btn_ask_send);
		btn_ask_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText edtQuery = (EditText)rootView.findViewById(R.id.edit_ask_question);
				String query = edtQuery.getText().toString().trim();
				// Blank input, and input equal to the text "Write your Query", are both rejected
				// before any request is made.
				if(edtQuery == null || query.equals("") || query.equalsIgnoreCase("Write your Query")) {
					Toast.makeText(getActivity(), "Please write a query", Toast.LENGTH_SHORT).show();
				}
				else {
					// Arguments are positional: user name, category ID "2", the query text and the
					// tag "Crop", in the order doInBackground reads them.
					SendQueryAsyncTask sendQuery = new SendQueryAsyncTask();
					// SendQueryAsyncTask takes filePath and clears it, so a later send attaches
					// an image only if a new one is picked.
					sendQuery.execute(userName, "2", query, "Crop");
					edtQuery.setText("");
					// Hides the preview right away; filePath itself is cleared by the task when it
					// starts posting.
					feedback.setVisibility(View.GONE);
				}
			}
		});
		
		list = (ListView) rootView.findViewById(R.id.agriforum_category_list);
		list.setEmptyView(rootView.findViewById(android.R.id.empty));
		if (list != null) {
			sampleAdapter = new CategoryListAdapter(getActivity());
			list.setAdapter(sampleAdapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Stored in a field rather than a local variable because CallBackThread reads
					// it later in onPostExecute.
					question = (Question) parent.getItemAtPosition(position);
					CallBackThread taskCallBackThread = new CallBackThread();
					taskCallBackThread.execute(userName, String.valueOf(question.getQuestionID()));
				}
			});
		}
		
		return rootView;
	}
	
	/**
	 * Copies questionList, rebuilds it from the copy with the same items in the same order, and
	 * notifies the adapter only when the first question's category is "Ask an Expert"; otherwise
	 * it hides staticSpinner, and any exception, such as from an empty list, is ignored.
	 */
	private void notifyAdapterForQuestion()
	{
		questionListFilter = (ArrayList<Question>) questionList.clone();
		try {
			if(questionList.get(0).getCategoryName().equals("Ask an Expert")){

				questionList.clear();

				for (Question que : questionListFilter) {
					questionList.add(que);
				}

				if(sampleAdapter == null) {
					sampleAdapter = (CategoryListAdapter) list.getAdapter();
				}

 
				sampleAdapter.notifyDataSetChanged();
			}
			else
			{
				staticSpinner.setVisibility(View.GONE);
			}
		}
		catch (Exception ex) {}
		
		
	}

	public boolean checkPermission(String permission){
		int result = ActivityCompat.checkSelfPermission(getActivity(), permission);
		if (result == PackageManager.PERMISSION_GRANTED){
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Each tap does one step: it requests the camera permission if missing, otherwise the storage
	 * permission if missing, and only when both are granted does it launch the camera. It first
	 * inserts an empty MediaStore image row and passes that URI as EXTRA_OUTPUT, so the photo is
	 * written where picturefileUri points.
	 */
	public void getPhotoFromCamera(){

		if(marshMallowPermission.checkPermissionForCamera()==false){
			marshMallowPermission.requestPermissionForCamera();
		}else if(marshMallowPermission.checkPermissionForExternalStorage()==false){
			marshMallowPermission.requestPermissionForExternalStorage();
		}else {
			try{
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, "skymitra-image");

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// The URI of the new row is kept in the field because a camera result does not
				// need to carry it back.
				picturefileUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, picturefileUri);
				startActivityForResult(intent, CAPTURE_IMAGE);
			}catch (UnsupportedOperationException e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bitmap=null;
		try {//SAVE_IMAGE=100 CAPTURE_IMAGE=101
			// A gallery result carries the chosen image URI in data; a cancelled pick leaves
			// bitmap null, so the preview is not touched.
			if(requestCode == SAVE_IMAGE && resultCode == Activity.RESULT_OK) {
				if(data!=null) {
					picturefileUri = data.getData();
					filePath = getFilePathFromURI();
					bitmap = MediaStore.Images.Media.getBitmap(ActivityContext.getContentResolver(), picturefileUri);
				}
			}
			else if(requestCode == CAPTURE_IMAGE && resultCode == Activity.RESULT_OK){
				// Relies on the picturefileUri set in getPhotoFromCamera, since the camera wrote
				// the photo there.
				filePath = getFilePathFromURI();
				bitmap = BitmapFactory.decodeFile(filePath);
			}
			if(bitmap!=null){
				Float width = new Float(bitmap.getWidth());
				Float height = new Float(bitmap.getHeight());
				// preview is 100px wide, keeping the aspect ratio
				Float ratio = height/width;
				// For a 400x300 image, ratio is 0.75 and the preview is 100x75; false turns off
				// filtering while scaling.
				bitmap = Bitmap.createScaledBitmap(bitmap, 100, (int)(100.0F * ratio), false);
				feedback.setImageBitmap(bitmap);
				// Shown only with a picture; a cancelled or failed pick leaves the preview as it was.
				feedback.setVisibility(View.VISIBLE);
			}

		}
		catch(Exception e){
			// Any failure only prints its message, so the preview and filePath keep whatever the
			// failing step left.
			System.out.print(e.getMessage());
		}
	}



	/**
	 * Resolves picturefileUri to a file path by reading the MediaStore DATA column from the first
	 * row of the query result.
	 */
	public String getFilePathFromURI() {
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		Cursor cursor = getActivity().getContentResolver().query(picturefileUri,filePathColumn, null, null, null);
		cursor.moveToFirst();
		String imageurl = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
		cursor.close();
		return imageurl;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ActivityContext = getActivity();
	}
	
	/**
	 * Caches a row's views, including the image card that is shown or hidden per question.
	 */
	public class CategoryDataHolder {
		public TextView txtCategoryName;
		public TextView txtNoOfQuestions;
		public TextView txtAuthor;
		public NetworkImageView img;
		public CardView imageCardview;

	}
	
	/**
	 * Serves questionList as rows showing question text, answer count, author and date, and an
	 * optional image that opens in a popup when tapped.
	 */
	private class CategoryListAdapter extends BaseAdapter {
		
		private LayoutInflater mInflater;
		private ImagePopup imagePopup;
		
		public CategoryListAdapter(Activity activity) {
			mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			if (questionList != null)
				return questionList.size();
			else
				return 0;
		}
		
		@Override
		public Question getItem(int position) {
			return questionList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Reusing the View
			CategoryDataHolder categoryDataHolder;
			
			if (convertView == null) {
				convertView = mInflater.inflate(
					R.layout.agriforum_category_list_item,
					null);
				
				categoryDataHolder = new CategoryDataHolder();
				categoryDataHolder.txtCategoryName = (TextView) convertView.
					findViewById(
						R.id.agriforum_category_name);
				categoryDataHolder.txtNoOfQuestions = (TextView) convertView.
					findViewById(
						R.id.agriforum_category_no_of_ques);
				categoryDataHolder.txtAuthor = (TextView) convertView.findViewById(
						R.id.agriforum_category_author);
				categoryDataHolder.img = (NetworkImageView) convertView.findViewById(
						R.id.agriforum_image);
				categoryDataHolder.imageCardview = (CardView) convertView.findViewById(
						R.id.image_cardview);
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
					categoryDataHolder.txtAuthor = (TextView) convertView.findViewById(
						R.id.agriforum_category_author);
					categoryDataHolder.img = (NetworkImageView) convertView.findViewById(
						R.id.agriforum_image);
					categoryDataHolder.imageCardview = (CardView) convertView.findViewById(
						R.id.image_cardview);
				}
			}
			
			// final so the image click listener below can use this row's question.
			final Question data = questionList.get(position);
			categoryDataHolder.txtCategoryName.setText("Q: "+data.getQuestionText());
			// For a question with 3 answers, the row reads "Answers [3]".
			categoryDataHolder.txtNoOfQuestions.setText("Answers ["+String.valueOf(data.getNoOfAnswers()) + "]");
			categoryDataHolder.txtAuthor.setText(data.getAuthor()+" | "+data.getCreatedDate());
			
			/******************************************
			 * Fetching Images.
			 *******************************************/
			String imageUrl = data.getImageData();
			System.out.println("Image URL ----------" + imageUrl);
			// Null and empty URLs are treated alike and both hide the image.
			if (imageUrl != null && !imageUrl.equals("")) {
				categoryDataHolder.imageCardview.setVisibility(View.VISIBLE);
				categoryDataHolder.img.setVisibility(View.VISIBLE);
				categoryDataHolder.img.setDefaultImageResId(R.drawable.ic_news_placeholder_image);
				categoryDataHolder.img.setImageUrl(imageUrl, mImageLoader);
			}else{
				// Hides the image card when the question has no image URL; the branch above shows it
				// again when a reused row gets a question with one.
				categoryDataHolder.imageCardview.setVisibility(View.GONE);
				categoryDataHolder.img.setVisibility(View.GONE);
			}
			// The listener is reset on every bind, so a recycled row opens the image of the
			// question it currently shows.
			categoryDataHolder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showImage(data.getImageData());
				}
			});

			
			return convertView;
		}
		/**
		 * Builds a new popup on every call with a transparent background, no full screen, no close
		 * icon and close-on-tap, then loads the network image into it and shows it.
		 */
		public void showImage( String imageUrl) {

			if(imagePopup!=null){
				imagePopup.refreshDrawableState();
			}
			// Initialize a new instance of popup window
			imagePopup = new ImagePopup(getActivity());
			imagePopup.setBackgroundColor(Color.TRANSPARENT);
			imagePopup.setFullScreen(false);
			imagePopup.setHideCloseIcon(true);
			imagePopup.setImageOnClickClose(true);
			imagePopup.initiatePopupNetworkImage(imageUrl);
			imagePopup.viewPopup();
		}
	}

	/**
	 * Reloads the questions of a category and refreshes the list in place, without changing
	 * fragments.
	 */
	public class CallBackThreadForFetchQuestion extends AsyncTask<String, String, String> {
		
		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(ActivityContext, "", ActivityContext.getString(R.string.dialog_progress_loading), true);
		}
		
		@Override
		protected String doInBackground(String... params) {
			String jsonString = null;
			String userName = params[0];
			String categoryId = params[1];
			if(!Utility.isInternetConnectionAvailable(ActivityContext)) {
				return Constants.messageDetails.NO_INTERNET.getMessage();
			}
			
			jsonString = ApiManager.getQuestionsList(userName, categoryId);
			return jsonString;
		}
		
		@Override
		protected void onPostExecute(String jsonString) {
			super.onPostExecute(jsonString);
			if(jsonString != null) {
				if(jsonString.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage()) ||
					jsonString.equals(Constants.messageDetails.NO_INTERNET.getMessage()))	{
					Alerts.showAlertDialog(ActivityContext, jsonString);//only when erro msg
				}
				else {
					// Assigns a new list object to the field; because the adapter reads the field
					// on every call, notifyDataSetChanged then shows the new list.
					questionList = ParserManager.createAgriforumQuestionsList(jsonString);
					sampleAdapter.notifyDataSetChanged();
				}
			}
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


	/**
	 * Fetches the answers for the tapped question and replaces this fragment with
	 * AgriforumAnswersFragment, adding the swap to the back stack.
	 */
	public class CallBackThread extends AsyncTask<String, String, String> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(ActivityContext, "", ActivityContext.getString(R.string.dialog_progress_loading), true);
		}

		@Override
		protected String doInBackground(String... params) {
			String jsonString = null;
			String userName = params[0];
			// Index 1 holds the question ID here, not a category ID.
			String questionId = params[1];

			if(!Utility.isInternetConnectionAvailable(ActivityContext)) {
				return Constants.messageDetails.NO_INTERNET.getMessage();
			}

			jsonString = ApiManager.getAnswerList(userName, questionId);
			return jsonString;
		}

		@Override
		protected void onPostExecute(String jsonString) {
			super.onPostExecute(jsonString);
			if(jsonString != null) {
				if(jsonString.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage()) ||
					jsonString.equals(Constants.messageDetails.NO_INTERNET.getMessage()))	{
					Alerts.showAlertDialog(ActivityContext, jsonString);//only when erro msg
				}
				else {
					ArrayList<Answer> answerList = ParserManager.createAgriforumAnswerList(jsonString);

					AgriforumAnswersFragment agriforumAnswersFragment = new AgriforumAnswersFragment();
					Bundle bundle=new Bundle();
					bundle.putParcelableArrayList("agriforumBundle",answerList);
					// Passes the question saved in the row click handler, so the answers fragment
					// receives both the question and its answers.
					bundle.putParcelable("question", question);
					agriforumAnswersFragment.setArguments(bundle);

					android.app.FragmentManager fm = getFragmentManager();
					android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
					fragmentTransaction.replace(R.id.content_frame, agriforumAnswersFragment).addToBackStack("tag").commit();

				}
			}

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

	/**
	 * Posts a new question with an optional image file, then reports the outcome and reloads the
	 * list on success.
	 */
	public class SendQueryAsyncTask extends AsyncTask<String, String, String> {
		
		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(ActivityContext, "", ActivityContext.getString(R.string.dialog_progress_loading), true);
			
		}
		
		@Override
		protected String doInBackground(String... params) {
			String userName = params[0];
			String categoryId = params[1];
			String question = params[2];
			String questionTag = params[3];
			if(!Utility.isInternetConnectionAvailable(ActivityContext)) {
				return Constants.messageDetails.NO_INTERNET.getMessage();
			}
			
			// Reads and clears filePath on the worker thread, so each picked image is attached to
			// one post at most.
			File file  = filePath==null?null:new File(filePath);
			filePath = null;
			String isPosted = ApiManager.postQuestion(userName, categoryId, question, questionTag,file);

			// Only the exact string "true" counts as success; any other reply returns
			// QUERY_POST_FAIL.
			if(isPosted.equals("true")) {
				// This list, fetched with category "1", is only compared against the error
				// messages in onPostExecute and never parsed.
				return ApiManager.getQuestionsList(AgriforumQuestionsFragment.this.userName, "1");
			}
			
			return Constants.messageDetails.QUERY_POST_FAIL.getMessage();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result != null) {
				// QUERY_POST_FAIL joins the two usual error messages here, because this task can
				// return it from doInBackground.
				if(result.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage()) ||
					result.equals(Constants.messageDetails.NO_INTERNET.getMessage()) ||
					result.equals(Constants.messageDetails.QUERY_POST_FAIL.getMessage()))  {
					//only when erro msg
					Alerts.showAlertDialog(ActivityContext,
						result);
				}
				else {
					Toast.makeText(ActivityContext, Constants.messageDetails.QUERY_POST_SUCCESS.getMessage(), Toast.LENGTH_LONG).show();
					CallBackThreadForFetchQuestion taskCallBackThread = new CallBackThreadForFetchQuestion();
					// Reloads category "2", the same category the question was posted to, and
					// refreshes the visible list.
					taskCallBackThread.execute(userName, "2");
				}
			}
			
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
