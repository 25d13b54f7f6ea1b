/*
 * Shows one forum question with its answers and lets the user post a new answer, with an optional
 * photo from the gallery or the camera. The answers and the question come from the fragment's
 * arguments, and the user name from shared preferences. Picking or capturing a photo sets
 * picturefileUri; onActivityResult turns that into filePath and shows a preview 100 pixels wide.
 * The send button starts SendAnswerAsyncTask, which posts the text with the file, fetches the
 * answer list again, replaces answerList and tells the adapter to redraw. The adapter reads
 * answerList directly, so swapping the field and notifying is enough to refresh the rows.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.bean.Answer;
import com.selmeria.skyagriweatherindia.bean.Question;
import com.selmeria.skyagriweatherindia.business.ParserManager;
import com.selmeria.skyagriweatherindia.services.ApiService;
import com.selmeria.skyagriweatherindia.utills.Alerts;
import com.selmeria.skyagriweatherindia.utills.Constants;
import com.selmeria.skyagriweatherindia.utills.Utility;

import java.io.File;
import java.util.ArrayList;

public class AgriforumAnswersFragment extends Fragment {

    /**
     * Assigned in onCreate and again in onActivityCreated; used for preferences, dialogs and
     * toasts.
     */
    private Context ActivityContext;
    private ArrayList<Answer> answerList = null;
    private ListView list;
    private ImageLoader mImageLoader;
    private Question question;
    private String userName;
    /**
     * Content URI of the camera target or the gallery pick; getFilePathFromURI reads this field,
     * so it must be set before that call.
     */
    private Uri picturefileUri;
    private LinearLayout lyAnswer;
    private RelativeLayout lyBtnCntrl;
    /**
     * Request codes that tell onActivityResult whether a result came from the gallery or the
     * camera.
     */
    final int SAVE_IMAGE = 100;
    final int CAPTURE_IMAGE = 101;
    ImageView feedback;
    MarshMallowPermission marshMallowPermission;
    /**
     * Set by onActivityResult and taken by the send task, which clears it so a photo goes with one
     * answer only.
     */
    String filePath = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityContext = getActivity();
        mImageLoader = ApiService.get().getImageLoader();
        // The cast needs the host context to be an Activity.
        marshMallowPermission = new MarshMallowPermission((Activity) ActivityContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agriforum_answer, container, false);
        // The arguments must hold an Answer list under "agriforumBundle" and a Question under
        // "question"; the question is read right away.
        answerList = (ArrayList<Answer>) getArguments().get("agriforumBundle");
        question = (Question) getArguments().get("question");
        SharedPreferences prefs = ActivityContext.getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE);
        // This is null when no name is stored, and it is sent as the author of new answers.
        userName = prefs.getString("USERNAME", null);

        TextView ques = (TextView) rootView.findViewById(R.id.agriforum_question);
        TextView author = (TextView) rootView.findViewById(R.id.agriforum_auther);

        ques.setText("Q: " + question.getQuestionText());
        // fromHtml renders the label in italics before the author's name.
        author.setText(Html.fromHtml("<i>Question posted by: </i>" + question.getAuthor()));
        lyAnswer = (LinearLayout) rootView.findViewById(R.id.ask_ly);
        feedback = (ImageView) rootView.findViewById(R.id.feedbackImage);
        final EditText txtAns = (EditText) rootView.findViewById(R.id.edit_ask_question);

        ImageButton btnCameraCaptureImage = (ImageButton) rootView.findViewById(R.id.btn_camera_capture);
        btnCameraCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPhotoFromCamera();
            }
        });

        // On Button click to pick image from Gallery
        ImageButton btnGallery = (ImageButton) rootView.findViewById(R.id.btn_gallery_picker);
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // SAVE_IMAGE sends the result to the gallery branch of onActivityResult.
                startActivityForResult(intent, SAVE_IMAGE);
            }
        });


        Button btnAns = (Button) rootView.findViewById(R.id.btn_ask_send);
        btnAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String answer = txtAns.getText().toString();

                // The hint text "Write your Answer" counts as empty, so it is never posted.
                if (txtAns != null && !answer.equals("") && !answer.equals("Write your Answer")) {
                    // The box is cleared and the preview hidden before the task starts, but
                    // filePath stays set until the task reads it.
                    txtAns.setText("");
                    feedback.setVisibility(View.GONE);

                    // The order of the arguments matters: doInBackground passes parameter[0] to
                    // [3] to postAnswer as user name, "1", question id and answer text.
                    new SendAnswerAsyncTask().execute(userName, "1", String
                            .valueOf(question.getQuestionID()), answer);

                } else
                    Toast.makeText(getActivity(), "Please write a answer", Toast.LENGTH_SHORT).show();
            }
        });

        list = (ListView) rootView.findViewById(R.id.agriforum_category_list);
        list.setEmptyView(rootView.findViewById(android.R.id.empty));

        if (list != null) {
            // Reads the answerList field on each call, so onPostExecute can replace that field and
            // then notify.
            CategoryListAdapter myListAdapter = new CategoryListAdapter(getActivity());
            list.setAdapter(myListAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Answer answer = (Answer) parent.getItemAtPosition(position);
                }
            });
        }

        return rootView;
    }

    // Call image capture
    public void getPhotoFromCamera() {
        // Camera permission is checked first, then storage; if either is missing it is only
        // requested and no capture starts, so the user must tap again after granting.
        if (!marshMallowPermission.checkPermissionForCamera()) {
            marshMallowPermission.requestPermissionForCamera();
        } else {
            if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                marshMallowPermission.requestPermissionForExternalStorage();
            } else {
                try {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "skymitra-image");
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Inserts an empty media entry to get a URI for the camera to write to; it is
                    // kept for the CAPTURE_IMAGE result.
                    picturefileUri = getActivity().getContentResolver().
                            insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picturefileUri);
                    startActivityForResult(cameraIntent, CAPTURE_IMAGE);
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    // Shows a scaled preview of the picked or captured image
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Bitmap b = null;
            if (requestCode == SAVE_IMAGE && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Get the Image from data
                    Uri selectedImage = data.getData();
                    // The picked URI replaces any camera URI so getFilePathFromURI resolves the
                    // chosen image.
                    picturefileUri = selectedImage;
                    filePath = getFilePathFromURI();
                    b = MediaStore.Images.Media.getBitmap(ActivityContext.getContentResolver(), picturefileUri);
                }
            } else if (requestCode == CAPTURE_IMAGE && resultCode == Activity.RESULT_OK) {
                // This relies on picturefileUri still holding the entry made in
                // getPhotoFromCamera.
                filePath = getFilePathFromURI();
                b = BitmapFactory.decodeFile(filePath);
            }
            if (b != null) {
                Float width = new Float(b.getWidth());
                Float height = new Float(b.getHeight());
                // Height over width keeps the shape: a 4000x3000 photo gives 0.75, so the preview
                // is 100x75.
                Float ratio = height / width;

                // The cast drops fractions, so a ratio of 0.755 still gives a height of 75.
                b = Bitmap.createScaledBitmap(b, 100, (int) (100 * ratio), false);
                feedback.setImageBitmap(b);
                // Shown only with a picture; a cancelled pick leaves the preview as it was.
                feedback.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure in resolving, reading or scaling is only printed, and the preview stays
            // as it was.
            System.out.print(e.getMessage());
        }
    }
    /**
     * Asks the content resolver for the file-path column of picturefileUri and returns the value
     * in the first row.
     */
    public String getFilePathFromURI() {
        String filePath = null;

        String[] projection = {MediaStore.Images.Media.DATA};

        Cursor cursor = null;
        cursor = getActivity().getContentResolver().query(picturefileUri, projection,
                null, null, null);

        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(projection[0]);
        filePath = cursor.getString(columnIndex);

        // The cursor is closed before the path is returned, so the query does not stay open.
        cursor.close();

        return filePath;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityContext = getActivity();
    }

    public class CategoryListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public CategoryListAdapter(Activity context) {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the empty view is shown.
            if (answerList != null) {
                return answerList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Answer getItem(int position) {
            return answerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryDataHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.agriforum_category_list_item,
                        null);
                holder = new CategoryDataHolder();
                holder.txtCategoryName = (TextView) convertView
                        .findViewById(R.id.agriforum_category_name);
                holder.txtNoOfQuestions = (TextView) convertView
                        .findViewById(R.id.agriforum_category_no_of_ques);
                holder.txtAuthor = (TextView) convertView
                        .findViewById(R.id.agriforum_category_author);
                holder.img = (NetworkImageView) convertView
                        .findViewById(R.id.agriforum_image);
                holder.imageCardview = (CardView) convertView
                        .findViewById(R.id.image_cardview);
            } else {
                // A reused row takes its holder from the tag; with no tag, all five views are
                // looked up again below.
                holder = (CategoryDataHolder) convertView.getTag();
                if (holder == null) {
                    holder = new CategoryDataHolder();
                    holder.txtCategoryName = (TextView) convertView
                            .findViewById(R.id.agriforum_category_name);
                    holder.txtNoOfQuestions = (TextView) convertView
                            .findViewById(R.id.agriforum_category_no_of_ques);
                    holder.txtAuthor = (TextView) convertView
                            .findViewById(R.id.agriforum_category_author);
                    holder.img = (NetworkImageView) convertView
                            .findViewById(R.id.agriforum_image);
                    holder.imageCardview = (CardView) convertView
                            .findViewById(R.id.image_cardview);
                }
            }

            Answer answer = answerList.get(position);
            holder.txtCategoryName.setText(answer.getAnswerText());
            // Answers have no question count, so that slot is blanked, which also clears text left
            // in a reused row.
            holder.txtNoOfQuestions.setText("");
            // Shown as author, a bar and the creation date, for example "name | date".
            holder.txtAuthor.setText(answer.getAuthor() + " | "
                    + answer.getCreatedDate());

            String strImageLink = answer.getImageData();
            System.out.println("Answer Image Path: " + strImageLink.trim());

            // A non-blank link shows the card and loads the image, with a placeholder shown while
            // it loads. A blank link hides both; a reused row gets them shown again above.
            if (strImageLink.trim() != null && !strImageLink.trim().equals("")) {
                holder.imageCardview.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setDefaultImageResId(R.drawable.ic_news_placeholder_image);
                holder.img.setImageUrl(strImageLink, mImageLoader);
            } else {
                holder.imageCardview.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    public class CategoryDataHolder {
        public TextView txtCategoryName;
        public TextView txtNoOfQuestions;
        public TextView txtAuthor;
        public NetworkImageView img;
        public CardView imageCardview;
    }

    /**
     * Runs one post: a progress dialog on the UI thread, then the network work, then the dialog is
     * closed in onPostExecute.
     */
    public class SendAnswerAsyncTask extends
            AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // An indeterminate spinner stays up until onPostExecute dismisses it.
            dialog = ProgressDialog.show(ActivityContext, "",
                    ActivityContext.getString(R.string.dialog_progress_loading),
                    true);
        }

        // Do the long-running work in here
        protected String doInBackground(String... parameter) {
            String respAns = null;
            boolean internetPresent = Utility
                    .isInternetConnectionAvailable(ActivityContext);
            // Returns the no-internet message as the result; onPostExecute matches it and shows it
            // as an error.
            if (!internetPresent) {
                return Constants.messageDetails.NO_INTERNET.getMessage();
            }
            File f = null;
            // A file is attached only when a picture path has been set; it goes with this answer
            // alone, so the path is cleared once taken.
            if (filePath != null){
                f = new File(filePath);
                filePath = null;
            }
            // postAnswer's reply is compared to the text "true" to decide success.
            respAns = ApiManager.postAnswer(parameter[0], parameter[1], parameter[2],
                    parameter[3], f);
            if (respAns.equals("true")) {
                // On success the whole answer list for this question is fetched again, so the new
                // answer appears with the rest.
                String strJson = ApiManager.getAnswerList(userName, String
                        .valueOf(question.getQuestionID()));
                return strJson;
            } else {
                return Constants.messageDetails.ANS_POST_FAIL
                        .getMessage();
            }
        }

        // This is called when doInBackground() is finished
        protected void onPostExecute(String jsonResp) {
            super.onPostExecute(jsonResp);
            if (jsonResp != null) {
                // A result equal to any of these three messages is an error and goes to a dialog;
                // any other text is treated as the answer-list JSON.
                if (jsonResp
                        .equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG
                                .getMessage())
                        || jsonResp
                        .equals(Constants.messageDetails.NO_INTERNET
                                .getMessage())
                        || jsonResp
                        .equals(Constants.messageDetails.ANS_POST_FAIL
                                .getMessage())) {
                    Alerts.showAlertDialog(ActivityContext, jsonResp);

                } else {
                    Toast.makeText(
                            ActivityContext,
                            Constants.messageDetails.ANS_POST_SUCCESS
                                    .getMessage(), Toast.LENGTH_LONG).show();

                    // Replacing the field and then notifying makes the adapter read the new list.
                    answerList = ParserManager
                            .createAgriforumAnswerList(jsonResp);

                    if (list != null) {
                        CategoryListAdapter myListAdapter = (CategoryListAdapter) list
                                .getAdapter();
                        myListAdapter.notifyDataSetChanged();
                    }
                }
            }
            // The dialog is dismissed on every path, including a null result; errors from dismiss
            // are swallowed.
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
