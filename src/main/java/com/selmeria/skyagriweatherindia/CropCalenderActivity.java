/*
 * Shows a farmer's crop calendar: crop stages passed in through the intent tint date ranges, and
 * activities and advisories fetched from the server appear as day markers and as cards under the
 * calendar for the day the user taps. Every server call goes through CallBackThread, an AsyncTask
 * picked by an API mode. It shows a progress dialog, calls ApiManager in the background, then on
 * the main thread parses the reply into this activity's list fields and redraws the markers. The
 * reusable add-activity dialog depends on eventList being loaded first, because spinner position p
 * maps to eventList.get(p - 1). Choosing a type shows a dropdown, text or image section, and a
 * successful submit triggers a fresh fetch. Username, crop, sowing date and feature flags are read
 * from one shared preference file each time they are needed.
 */
package com.selmeria.skyagriweatherindia;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.bean.CropCalender;
import com.selmeria.skyagriweatherindia.bean.EventDetail;
import com.selmeria.skyagriweatherindia.bean.EventType;
import com.selmeria.skyagriweatherindia.bean.FarmerCropAdvisory;
import com.selmeria.skyagriweatherindia.bean.SubEventType;
import com.selmeria.skyagriweatherindia.business.ParserManager;
import com.selmeria.skyagriweatherindia.services.ApiService;
import com.selmeria.skyagriweatherindia.utills.Alerts;
import com.selmeria.skyagriweatherindia.utills.Constants;
import com.selmeria.skyagriweatherindia.utills.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Implements OnDateSetListener so that the activity itself can be passed as the callback of the
 * sowing-date picker built in the sowing-date click handler.
 */
public class CropCalenderActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    private CalendarView mCalendarView;
    /**
     * One marker list holds both activity and advisory markers; the drawable id on each EventDay
     * is the only thing that tells them apart, and removeEvents relies on it when either kind is
     * refreshed.
     */
    private List<EventDay> events = new ArrayList<>();
    /**
     * Event types in spinner order without the prompt row, so spinner position p corresponds to
     * eventList.get(p - 1). Stays null until the first EVENT_LIST reply is parsed.
     */
    private ArrayList<EventType> eventList;
    private ArrayList<FarmerCropAdvisory> farmerCropAdvisoryList;
    /**
     * Activities from the latest EVENT_FETCH reply; read both for calendar markers and for the
     * cards built on a day click.
     */
    private ArrayList<EventDetail> eventDetailList;
    private ArrayList<SubEventType> subEventList;
    /**
     * Card container for the tapped day: cleared on every day click and filled by
     * CreateCardViewProgrammatically, which inserts each card at index 0.
     */
    private LinearLayout relativeLayout;
    private Context context;
    private TextView sowingDateTextView, cropNameTextView;
    private Button dialogEventSubmitButton;
    private Dialog dialogWindow;
    private EditText dialogEventDetailEditText, dialogTextValue;
    private TextView dialogDateTextView;
    private Spinner dialogEventListSpinner, dialogSubEventListSpinner;
    private LinearLayout dialogSubDropdownLinearlayout, dialogTextViewLinearLayout, dialogImageViewLinearLayout;
    private ImageButton dialogBtnCameraCapture, dialogBtnCameraGallery;
    private ImageView dialogSelectedImage;
    /**
     * Keeps the date sent with SOWING_DATE_UPDATE, so the header shows it only after the server
     * answers SUCCESS.
     */
    private String sowingDateUpdate;
    MarshMallowPermission marshMallowPermission;
    /**
     * Content URI of the chosen picture. It is set before the camera starts or from the gallery
     * result, read by getFilePathFromURI, and cleared by clearDialogValue.
     */
    private Uri picturefileUri;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (SAVE_IMAGE) from a camera
     * capture (CAPTURE_IMAGE).
     */
    final int SAVE_IMAGE = 100;
    final int CAPTURE_IMAGE = 101;
    /**
     * Path of the chosen picture on disk; while it is non-null, EVENT_UPDATE uploads it as a File
     * with whatever activity is submitted.
     */
    String filePath = null;
    private ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_calender);
        context = this;
        // Volley image loader later handed to each activity card's NetworkImageView to load its
        // picture.
        mImageLoader = ApiService.get().getImageLoader();
        final ActionBar actionBar = getActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.header_bg));
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        marshMallowPermission = new MarshMallowPermission(this);
        relativeLayout = (LinearLayout) findViewById(R.id.relativeLayout);
        TextView currentDateTextView = (TextView) findViewById(R.id.currentDateLabel);
        // setHeight takes pixels, so this label is 100 px tall whatever the screen density.
        currentDateTextView.setHeight(100);
        View customNav = LayoutInflater.from(this).inflate(R.layout.custom_actionbar_crop, null);
        actionBar.setCustomView(customNav);

        ImageView backButton = (ImageView) findViewById(R.id.back_header_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The add dialog is built and its views are looked up once here, then reused for every
        // add, which is why the add click below has to reset its fields each time.
        dialogWindow = new Dialog(context);
        dialogWindow.setContentView(R.layout.crop_event_add_dialog);
        dialogWindow.setTitle("Add Activity");

        dialogDateTextView = (TextView) dialogWindow.findViewById(R.id.event_date);
        dialogEventListSpinner = (Spinner) dialogWindow.findViewById(R.id.event_list_spinner);
        dialogSubEventListSpinner = (Spinner) dialogWindow.findViewById(R.id.sub_event_list_spinner);
        dialogEventDetailEditText = (EditText) dialogWindow.findViewById(R.id.event_detail);
        dialogEventSubmitButton = (Button) dialogWindow.findViewById(R.id.event_button);
        dialogSubDropdownLinearlayout = (LinearLayout) dialogWindow.findViewById(R.id.sub_dropdown_view);
        dialogTextViewLinearLayout = (LinearLayout) dialogWindow.findViewById(R.id.text_view_linearLayout);
        dialogImageViewLinearLayout = (LinearLayout) dialogWindow.findViewById(R.id.image_linearLayout);
        dialogBtnCameraCapture = (ImageButton) dialogWindow.findViewById(R.id.btn_camera_capture);
        dialogBtnCameraGallery = (ImageButton) dialogWindow.findViewById(R.id.btn_gallery_picker);
        dialogSelectedImage = (ImageView) dialogWindow.findViewById(R.id.selected_image);
        dialogTextValue = (EditText) dialogWindow.findViewById(R.id.text_value);

        RelativeLayout addEvent = (RelativeLayout) findViewById(R.id.add_event);
        addEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelection(0) does not notify the item listener when position 0 is already
                // selected, so the sections are hidden and the fields cleared here as well.
                dialogEventListSpinner.setSelection(0);
                dialogEventDetailEditText.setText("");
                dialogImageViewLinearLayout.setVisibility(View.GONE);
                dialogTextViewLinearLayout.setVisibility(View.GONE);
                dialogSubDropdownLinearlayout.setVisibility(View.GONE);
                dialogSelectedImage.setImageDrawable(null);
                dialogTextValue.setText("");
                // The date shown in the dialog is the first selected calendar date, formatted by
                // Utility.getDateFromMiliSec; submit sends this exact text as the event date.
                dialogDateTextView.setText(Utility.getDateFromMiliSec(mCalendarView.getSelectedDates().get(0).getTimeInMillis()));
                dialogWindow.show();
            }
        });

        dialogBtnCameraCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera capture first has to pass the permission steps inside getPhotoFromCamera.
                getPhotoFromCamera();
            }
        });
        dialogBtnCameraGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage read permission the picker is not opened and only a toast is
                // shown; no permission request is made from here.
                boolean permission = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permission) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The picked image comes back through onActivityResult with request code
                    // SAVE_IMAGE.
                    startActivityForResult(photoPickerIntent, SAVE_IMAGE);
                } else {
                    Toast.makeText(CropCalenderActivity.this, "Please grand permission of storage", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Submit always sends six strings in this order: username, crop, event type, detail, date,
        // extra value. The visible section decides the sixth: the sub option name, the typed
        // value, or an empty string.
        dialogEventSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Position 0 is the prompt row added in setEventListInDialogSpinner, so it
                    // counts as no type chosen.
                    if (dialogEventListSpinner != null && dialogEventListSpinner.getCount() > 0) {
                        if (dialogEventListSpinner.getSelectedItemPosition() != 0) {
                            if (dialogSubDropdownLinearlayout.getVisibility() == View.VISIBLE) {
                                // A dropdown type needs a real sub option; when only the prompt is
                                // selected, nothing is sent and no message appears.
                                if (dialogSubEventListSpinner.getCount() > 0 && dialogSubEventListSpinner.getSelectedItemPosition() != 0) {
                                    new CallBackThread(Constants.CropCalenderAPIMode.EVENT_UPDATE).execute(
                                            getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""),
                                            getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("farmer_crop", ""),
                                            dialogEventListSpinner.getSelectedItem().toString(),
                                            dialogEventDetailEditText.getText().toString(),
                                            dialogDateTextView.getText().toString(),
                                            dialogSubEventListSpinner.getSelectedItem().toString());
                                }
                            } else if (dialogTextViewLinearLayout.getVisibility() == View.VISIBLE) {
                                // A range check is made only when both bounds are non-null;
                                // position - 1 gives the index in eventList because of the prompt
                                // row.
                                if (eventList.get(dialogEventListSpinner.getSelectedItemPosition() - 1).getMaxval() != null && eventList.get(dialogEventListSpinner.getSelectedItemPosition() - 1).getMinval() != null) {
                                    try {
                                        int value = Integer.parseInt(dialogTextValue.getText().toString());
                                        int maxValue = Integer.parseInt(eventList.get(dialogEventListSpinner.getSelectedItemPosition() - 1).getMaxval());
                                        int minValue = Integer.parseInt(eventList.get(dialogEventListSpinner.getSelectedItemPosition() - 1).getMinval());
                                        // Both bounds are inclusive: with min 0 and max 100, a
                                        // value of 100 is sent, while 101 stays in the dialog with
                                        // the toast "Please enter value between 0 to 100".
                                        if (maxValue >= value && value >= minValue) {
                                            new CallBackThread(Constants.CropCalenderAPIMode.EVENT_UPDATE).execute(
                                                    getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""),
                                                    getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("farmer_crop", ""),
                                                    dialogEventListSpinner.getSelectedItem().toString(),
                                                    dialogEventDetailEditText.getText().toString(),
                                                    dialogDateTextView.getText().toString(),
                                                    dialogTextValue.getText().toString());
                                        } else {
                                            Toast.makeText(CropCalenderActivity.this, "Please enter value between " + minValue + " to " + maxValue, Toast.LENGTH_LONG).show();
                                        }
                                    } catch (NumberFormatException e) {
                                        // Only bounds that are no whole numbers let the value go
                                        // unchecked; a value that is none, or empty, is refused.
                                        if (!dialogTextValue.getText().toString().matches("[+-]?\\d+")) {
                                            Toast.makeText(CropCalenderActivity.this, "Please enter value between " + eventList.get(dialogEventListSpinner.getSelectedItemPosition() - 1).getMinval() + " to " + eventList.get(dialogEventListSpinner.getSelectedItemPosition() - 1).getMaxval(), Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        new CallBackThread(Constants.CropCalenderAPIMode.EVENT_UPDATE).execute(
                                                getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""),
                                                getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("farmer_crop", ""),
                                                dialogEventListSpinner.getSelectedItem().toString(),
                                                dialogEventDetailEditText.getText().toString(),
                                                dialogDateTextView.getText().toString(),
                                                dialogTextValue.getText().toString());
                                    }
                                } else {
                                    // Types without bounds send the typed text unchecked, an empty
                                    // text included.
                                    new CallBackThread(Constants.CropCalenderAPIMode.EVENT_UPDATE).execute(
                                            getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""),
                                            getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("farmer_crop", ""),
                                            dialogEventListSpinner.getSelectedItem().toString(),
                                            dialogEventDetailEditText.getText().toString(),
                                            dialogDateTextView.getText().toString(),
                                            dialogTextValue.getText().toString());
                                }
                            } else if (dialogImageViewLinearLayout.getVisibility() == View.VISIBLE) {
                                // For an image type the sixth parameter is empty; the picture
                                // itself travels as the file built from filePath in
                                // doInBackground.
                                new CallBackThread(Constants.CropCalenderAPIMode.EVENT_UPDATE).execute(
                                        getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""),
                                        getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("farmer_crop", ""),
                                        dialogEventListSpinner.getSelectedItem().toString(),
                                        dialogEventDetailEditText.getText().toString(),
                                        dialogDateTextView.getText().toString(),
                                        "");
                            } else {
                                // Types with no extra input (none of DropDown, Text or CropImage)
                                // send an empty value.
                                new CallBackThread(Constants.CropCalenderAPIMode.EVENT_UPDATE).execute(
                                        getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""),
                                        getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("farmer_crop", ""),
                                        dialogEventListSpinner.getSelectedItem().toString(),
                                        dialogEventDetailEditText.getText().toString(),
                                        dialogDateTextView.getText().toString(),
                                        "");
                            }
                        } else {
                            Toast.makeText(CropCalenderActivity.this, "Please select activity type", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // Any failure while building the request is only printed, and the dialog stays
                    // open.
                    System.out.println(e.getMessage());
                }
            }
        });

        // Shows the one input section that matches the chosen type's input_type (compared without
        // case) and hides the other two.
        dialogEventListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    if (eventList.get(position - 1).getInput_type().equalsIgnoreCase("DropDown")) {
                        dialogTextViewLinearLayout.setVisibility(View.GONE);
                        dialogImageViewLinearLayout.setVisibility(View.GONE);
                        dialogSubDropdownLinearlayout.setVisibility(View.VISIBLE);
                        // The sub-option spinner keeps its previous items until the SUBEVENT_LIST
                        // reply for this type name replaces its adapter.
                        new CallBackThread(Constants.CropCalenderAPIMode.SUBEVENT_LIST).execute(dialogEventListSpinner.getSelectedItem().toString());
                    } else if (eventList.get(position - 1).getInput_type().equalsIgnoreCase("Text")) {
                        dialogSubDropdownLinearlayout.setVisibility(View.GONE);
                        dialogImageViewLinearLayout.setVisibility(View.GONE);
                        dialogTextViewLinearLayout.setVisibility(View.VISIBLE);
                        // Hint example: units "kg" with bounds "1" and "50" gives "kg (1 to 50)".
                        // When the bounds are missing or empty but units exist, the field switches
                        // to numeric input and the hint is just the units.
                        if (eventList.get(position - 1).getMinval() != null && eventList.get(position - 1).getMaxval() != null) {
                            if (eventList.get(position - 1).getMinval().length() > 0 && eventList.get(position - 1).getMaxval().length() > 0) {
                                dialogTextValue.setHint(eventList.get(position - 1).getUnits() + " (" + eventList.get(position - 1).getMinval() + " to " + eventList.get(position - 1).getMaxval() + ")");
                            } else {
                                if (eventList.get(position - 1).getUnits().length() > 0) {
                                    dialogTextValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    dialogTextValue.setHint(eventList.get(position - 1).getUnits());
                                }
                            }
                        } else {
                            if (eventList.get(position - 1).getUnits().length() > 0) {
                                dialogTextValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                                dialogTextValue.setHint(eventList.get(position - 1).getUnits());
                            }
                        }
                    } else if (eventList.get(position - 1).getInput_type().equalsIgnoreCase("CropImage")) {
                        dialogTextViewLinearLayout.setVisibility(View.GONE);
                        dialogSubDropdownLinearlayout.setVisibility(View.GONE);
                        dialogImageViewLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        dialogImageViewLinearLayout.setVisibility(View.GONE);
                        dialogTextViewLinearLayout.setVisibility(View.GONE);
                        dialogSubDropdownLinearlayout.setVisibility(View.GONE);
                    }
                } else {
                    dialogImageViewLinearLayout.setVisibility(View.GONE);
                    dialogTextViewLinearLayout.setVisibility(View.GONE);
                    dialogSubDropdownLinearlayout.setVisibility(View.GONE);
                }
                // Runs after every type change, so a value, sub option or picture chosen for the
                // previous type is not submitted with the new one.
                clearDialogValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                dialogImageViewLinearLayout.setVisibility(View.GONE);
                dialogTextViewLinearLayout.setVisibility(View.GONE);
                dialogSubDropdownLinearlayout.setVisibility(View.GONE);
                clearDialogValue();
            }
        });

        cropNameTextView = (TextView) findViewById(R.id.txt_topBarCropTextView);
        TextView textFarmerName = (TextView) findViewById(R.id.txt_toolBarFarmerTextView);
        String farmerName = getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("farmer_name", "");
        textFarmerName.setText("Farmer Name: " + farmerName);
        // Farmer name, crop and sowing date in the header come straight from shared preferences
        // and are not checked against the server.
        cropNameTextView.setText(" Crop: " + getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("farmer_crop", ""));
        sowingDateTextView = (TextView) findViewById(R.id.txt_topBarSwingDateTextView);
        try {
            String sowingDate = getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("farmer_sowing_date", "");
            sowingDateTextView.setText(" Sowing Date: " + sowingDate);
        } catch (Exception e) {
        }
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        // Creating a drawable
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 14 dp to pixels, rounding to the nearest whole pixel: a density of 2.0 gives
        // 28.5, cut to 28; a density of 1.5 gives 21.5, cut to 21.
        int pixels = (int) (14 * scale + 0.5f);

        Drawable img = getResources().getDrawable(R.drawable.irrigation);
        img.setBounds(0, 0, pixels, pixels);
        cropNameTextView.setCompoundDrawables(img, null, null, null);
        // The flag is compared as the text "True" without case; any other value, including a
        // missing one, hides the edit icon and italicises the date.
        if (!getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("is_sowing_date_editable", "").equalsIgnoreCase("True")) {
            ImageView editIcon = (ImageView) findViewById(R.id.edit_icon);
            editIcon.setVisibility(View.GONE);
            sowingDateTextView.setTypeface(Typeface.SERIF, Typeface.ITALIC);
        }

        sowingDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked again on click, so when it is not "True" the tap does
                // nothing. The picker always opens on today's date.
                if (getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("is_sowing_date_editable", "").equalsIgnoreCase("True")) {
                    int year, month, day;
                    year = Calendar.getInstance().get(Calendar.YEAR);
                    month = Calendar.getInstance().get(Calendar.MONTH);
                    day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(CropCalenderActivity.this, CropCalenderActivity.this, year, month, day);
                    // The OK button is replaced so the date is read straight from the picker and
                    // sent to the server as year-month-day. The month gets + 1 and nothing is
                    // zero-padded, so January 5 becomes "<year>-1-5".
                    datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                int dayOfMonth = datePickerDialog.getDatePicker().getDayOfMonth();
                                String date = datePickerDialog.getDatePicker().getYear() + "-" + (datePickerDialog.getDatePicker().getMonth() + 1) + "-" + dayOfMonth;
                                // Stored before the call so that onPostExecute can show it once
                                // the server confirms.
                                sowingDateUpdate = date;
                                try {
                                    new CallBackThread(Constants.CropCalenderAPIMode.SOWING_DATE_UPDATE).execute(getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""),
                                            date);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                    datePickerDialog.show();
                }
            }
        });
        // Crop stages arrive as a Serializable list under this extra; they can be null, and each
        // use checks for that.
        final ArrayList<CropCalender> cropCalenders = (ArrayList<CropCalender>) getIntent().getSerializableExtra("cropCalenderJsonString");
        // Rebuilds the cards for the tapped day: stages whose start–end range covers it,
        // activities whose date converts to exactly the same millisecond, and advisories whose
        // range covers it. Each card goes to the top, so advisories end up above activities, which
        // end up above stages.
        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                relativeLayout.removeAllViews();
                if (cropCalenders != null) {
                    for (CropCalender cropCalender : cropCalenders) {
                        if (Utility.convertDateToMiliSec(cropCalender.getStart_day()) <= eventDay.getCalendar().getTimeInMillis() && Utility.convertDateToMiliSec(cropCalender.getEnd_day()) >= eventDay.getCalendar().getTimeInMillis()) {
                            String farmerCropStage = "Crop Stage: " + cropCalender.getStage();
                            String stageDescription = "";
                            // For a stage card, the "to" slot carries the ideal condition (shown
                            // in the condition view) and the description carries the stage
                            // advisory.
                            CreateCardViewProgrammatically("CropStage", farmerCropStage, stageDescription, cropCalender.getIdeal_condition(), cropCalender.getAdvisory(), null, null);
                        }
                    }
                }
                if (eventDetailList != null) {
                    for (EventDetail eventDetail : eventDetailList) {
                        if (Utility.convertDateToMiliSec(eventDetail.getEvent_date()) == (eventDay.getCalendar().getTimeInMillis())) {
                            // The activity's gid is passed as the card's id for deletion, and
                            // crop_image_64 is passed on as the image address the card hands to
                            // NetworkImageView.
                            CreateCardViewProgrammatically("activity", "Activity", eventDetail.getEvent_type(), eventDetail.getEvent_date(), eventDetail.getEvent_details(), eventDetail.getGid(), eventDetail.getCrop_image_64());
                        }
                    }
                }
                if (farmerCropAdvisoryList != null) {
                    for (FarmerCropAdvisory farmerCropAdvisory : farmerCropAdvisoryList) {
                        if (Utility.convertDateToMiliSec(farmerCropAdvisory.getStart_from()) <= eventDay.getCalendar().getTimeInMillis() && Utility.convertDateToMiliSec(farmerCropAdvisory.getExpire_on()) >= eventDay.getCalendar().getTimeInMillis()) {
                            CreateCardViewProgrammatically("advisory", "Crop Advisory", farmerCropAdvisory.getStart_from(), farmerCropAdvisory.getExpire_on(), farmerCropAdvisory.getAdvisory(), null, null);
                        }
                    }
                }
            }
        });
        // Only farmer-diary users load event types, activities and advisories. Each task opens its
        // own progress dialog.
        if (getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("is_farmer_diary_user", "").equalsIgnoreCase("True")) {
            new CallBackThread(Constants.CropCalenderAPIMode.EVENT_LIST).execute(getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("farmer_crop", ""));
            new CallBackThread(Constants.CropCalenderAPIMode.EVENT_FETCH).execute(getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""));
            new CallBackThread(Constants.CropCalenderAPIMode.CROP_ADVISORY).execute(getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""));
        }
        ImageView refreshBtn = (ImageView) findViewById(R.id.refresh_header_button);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Calling Refresh Button-" + getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("is_farmer_diary_user", ""));
                if (getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("is_farmer_diary_user", "").equalsIgnoreCase("True")) {
                    new CallBackThread(Constants.CropCalenderAPIMode.EVENT_LIST).execute(getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("farmer_crop", ""));
                    new CallBackThread(Constants.CropCalenderAPIMode.EVENT_FETCH).execute(getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""));
                    new CallBackThread(Constants.CropCalenderAPIMode.CROP_ADVISORY).execute(getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""));
                }
            }
        });
        // Stage colours are drawn once from the intent data; later fetches do not change them.
        if (cropCalenders != null) {
            setCropStageBgColor(cropCalenders);
        }
    }

    /**
     * Only updates the header text and sends nothing to the server; the server update is made in
     * the OK handler set on the picker.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String date = dayOfMonth + "-" + monthOfYear + "-" + year;
        sowingDateTextView.setText("Sowing Date: " + date);
    }

    /**
     * Builds two parallel lists in which index i holds every day of stage i and the colour parsed
     * from that stage's colour string; the calendar view gets both together.
     */
    private void setCropStageBgColor(ArrayList<CropCalender> cropCalenderList) {
        ArrayList<List<Calendar>> stageDays = new ArrayList<>();
        ArrayList<Integer> stageColors = new ArrayList<>();
        for (CropCalender cropCalender : cropCalenderList) {
            stageDays.add(Utility.getDaysBetweenDates(Utility.convertStringToDate(cropCalender.getStart_day()), Utility.convertStringToDate(cropCalender.getEnd_day())));
            stageColors.add(Color.parseColor(cropCalender.getColor()));
        }
        mCalendarView.setCustomCropStageHighlightedDays(stageDays, stageColors);
    }

    /**
     * The meaning of from and to depends on framerMode, which is compared without case: for
     * "CropStage", to is the condition text; for "activity", from is the type and to the date; for
     * "advisory", they are the range ends. Any other mode fills in only the title.
     */
    public void CreateCardViewProgrammatically(String framerMode, String title, String from, String to, String description, String imageId, String imageBase64) {
        Random r = new Random();
        System.out.println(r.nextInt());
        // The random id tags the card so the delete click can find the card's current index in the
        // container; the first nextInt above is only printed and is not the id used.
        final int viewId = r.nextInt();
        System.out.println("View Id: " + viewId);
        LayoutInflater layoutinflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addView = layoutinflater.inflate(R.layout.crop_calender_avisory_view, null);
        TextView contentView = ((TextView) addView.findViewById(R.id.crop_stage_content));
        TextView conditionView = ((TextView) addView.findViewById(R.id.crop_condition));
        final ImageView deleteIcon = (ImageView) addView.findViewById(R.id.delete_activity);
        final LinearLayout linearLayout = (LinearLayout) addView.findViewById(R.id.advisory_date_block);
        TextView startDate = (TextView) addView.findViewById(R.id.start_date);
        TextView expireDate = (TextView) addView.findViewById(R.id.expire_date);
        final NetworkImageView activityImageView = (NetworkImageView) addView.findViewById(R.id.activity_image);

        ((TextView) addView.findViewById(R.id.crop_stage_heading)).setText(title);
        if (framerMode.equalsIgnoreCase("CropStage")) {
            if (conditionView.getVisibility() == View.GONE) {
                conditionView.setVisibility(View.VISIBLE);
            }
            // Stage cards show the ideal condition (passed as to) in the condition view, with the
            // advisory as the main text.
            conditionView.setText(to);
            contentView.setText(description);
        } else if (framerMode.equalsIgnoreCase("activity")) {
            contentView.setText(from + " [" + to + "] " + description);
            deleteIcon.setVisibility(View.VISIBLE);
            // The placeholder drawable is shown until Volley finishes loading from the given
            // address; errors raised while setting it up are only printed.
            if (imageBase64 != null) {
                try {
                    activityImageView.setDefaultImageResId(R.drawable.ic_news_placeholder_image);
                    activityImageView.setImageUrl(imageBase64, mImageLoader);
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
        } else if (framerMode.equalsIgnoreCase("advisory")) {
            if (conditionView.getVisibility() == View.GONE) {
                conditionView.setVisibility(View.VISIBLE);
            }
            conditionView.setText("[" + from + " to " + to + "]");
            contentView.setText(description);
        }
        // Only activity cards make the delete icon visible, so only they get a delete handler.
        if (deleteIcon.getVisibility() == View.VISIBLE) {
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is found when the icon is tapped, not when the card is built,
                    // because every later card is inserted at 0 and pushes earlier ones down.
                    for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                        if (relativeLayout.getChildAt(i).getId() == viewId) {
                            showAlertDialogForDeleteActivity(CropCalenderActivity.this, "Are you want delete activity?", imageId, i);
                        }
                    }

                }
            });
        }
        addView.setId(viewId);
        // Inserting at index 0 puts the newest card at the top of the container.
        relativeLayout.addView(addView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Asks before deleting. Cancelling leaves everything as it is, and setCancelable(false) means
     * the dialog closes only through one of its two buttons.
     */
    private void showAlertDialogForDeleteActivity(Context context, String message, final String gid, final int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setCancelable(false).setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The server call and the card removal happen together; the card is gone even
                // before the reply arrives, and DELETE_EVENT's reply then triggers a fresh
                // EVENT_FETCH.
                new CallBackThread(Constants.CropCalenderAPIMode.DELETE_EVENT).execute(getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""), gid + "");
                relativeLayout.removeViewAt(index);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * One task class serves every endpoint; the mode given to the constructor picks both the API
     * call and the reply handling. An AsyncTask can run only once, so each call creates a new
     * instance.
     */
    public class CallBackThread extends AsyncTask<String, String, String> {
        String str, formattedDate;
        Constants.CropCalenderAPIMode mode;
        ProgressDialog dialog;

        public CallBackThread(Constants.CropCalenderAPIMode mode) {
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // An indeterminate progress dialog is shown for every mode, background reloads
            // included, and it blocks the screen until onPostExecute dismisses it.
            dialog = ProgressDialog.show(CropCalenderActivity.this, "", CropCalenderActivity.this.getString(R.string.dialog_progress_loading), true);
        }

        @Override
        protected String doInBackground(String... params) {
            String resultContent = null; // Response content
            // When offline, the NO_INTERNET message text is returned as the result, and
            // onPostExecute recognises it by its text and shows an alert.
            if (!Utility.isInternetConnectionAvailable(CropCalenderActivity.this))
                return Constants.messageDetails.NO_INTERNET.getMessage();
            switch (mode) {
                case EVENT_LIST:
                    resultContent = ApiManager.getCropEventList(params[0]);
                    break;
                case DELETE_EVENT:
                    resultContent = ApiManager.getCropEventDelete(params[0], params[1]);
                    break;
                case SUBEVENT_LIST:
                    resultContent = ApiManager.getCropSubEventList(params[0]);
                    break;
                case EVENT_FETCH:
                    resultContent = ApiManager.getCropEventFetch(params[0]);
                    break;
                case EVENT_UPDATE:
                    // Reads the filePath field at run time, so the picture chosen in the dialog is
                    // attached, and no file is sent when it is null.
                    resultContent = ApiManager.getCropEventUpdate(params[0], params[1], params[2], params[3], params[4], params[5], (filePath != null) ? new File(filePath) : null);
                    break;
                case SOWING_DATE_UPDATE:
                    resultContent = ApiManager.getCropSowingDateUpdate(params[0], params[1]);
                    break;
                case CROP_ADVISORY:
                    resultContent = ApiManager.getCropAdvisory(params[0]);
                    break;
                case LOG_EVENT:
                    resultContent = ApiManager.logEvent(params[0], params[1], params[2], params[3]);
                    break;
            }
            // Stays null for a mode with no case here or a null API reply; onPostExecute then only
            // closes the progress dialog.
            return resultContent;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                // Timeout and offline are recognised by comparing the reply with the known message
                // texts; any other text counts as server data for the current mode.
                if (result.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage()) || result.equals(Constants.messageDetails.NO_INTERNET.getMessage())) {
                    Alerts.showAlertDialog(CropCalenderActivity.this, result);
                } else {
                    switch (mode) {
                        case EVENT_LIST:
                            eventList = ParserManager.createEventList(result);
                            System.out.println("eventList " + eventList);
                            // Replaces the type spinner's adapter, which puts the selection back
                            // on the prompt row.
                            setEventListInDialogSpinner(eventList);
                            break;
                        case DELETE_EVENT:
                            Toast.makeText(CropCalenderActivity.this, result, Toast.LENGTH_LONG).show();
                            // Shows the server's reply, then refetches activities so the deleted
                            // entry's marker goes away.
                            new CallBackThread(Constants.CropCalenderAPIMode.EVENT_FETCH).execute(getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""));
                            break;
                        case SUBEVENT_LIST:
                            subEventList = ParserManager.createSubEventList(result);
                            setSubEventListInDialogSpinner(subEventList);
                            break;
                        case EVENT_UPDATE:
                            // On "Success" (without case), this task's progress dialog is closed
                            // before the follow-up fetch opens its own. The add dialog is closed
                            // and the reply is shown whatever the result.
                            if (result.equalsIgnoreCase("Success")) {
                                try {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                        dialog = null;
                                    }
                                } catch (Exception e) {
                                }
                                new CallBackThread(Constants.CropCalenderAPIMode.EVENT_FETCH).execute(getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getString("USERNAME", ""));
                            }
                            if (dialogWindow.isShowing()) {
                                dialogWindow.dismiss();
                            }
                            Toast.makeText(CropCalenderActivity.this, result, Toast.LENGTH_LONG).show();
                            break;
                        case EVENT_FETCH:
                            // Replaces the activity list and redraws its markers; cards already on
                            // screen stay as they are until the next day click.
                            eventDetailList = ParserManager.fetchEventList(result);
                            setCropEventInCalender();
                            break;
                        case SOWING_DATE_UPDATE:
                            // The header changes only on "SUCCESS" without case; the server's
                            // reply is shown either way.
                            if (result.equalsIgnoreCase("SUCCESS")) {
                                sowingDateTextView.setText(" Sowing Date: " + sowingDateUpdate);
                            }
                            Toast.makeText(CropCalenderActivity.this, result, Toast.LENGTH_LONG).show();
                            break;
                        case CROP_ADVISORY:
                            // Replaces the advisory list and rebuilds only the advisory markers,
                            // leaving activity markers untouched.
                            farmerCropAdvisoryList = ParserManager.farmerCropAdvisoryList(result);
                            setCropAdvisoryEventInCalender();
                            break;
                    }
                }
            }
            // Runs on every path, including a null result or an offline alert, so the progress
            // dialog never outlives the task.
            try {
                if (dialog != null) {
                    dialog.dismiss(); // Dismiss
                }
                dialog = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The add dialog is created once and kept open across calls, so it is closed here to avoid
        // a leaked window when the activity goes away.
        if (dialogWindow.isShowing()) {
            dialogWindow.dismiss();
        }
    }

    /**
     * The prompt at index 0 creates the off-by-one between spinner positions and eventList that
     * the listeners make up for with - 1; an empty type list leaves only the prompt.
     */
    private void setEventListInDialogSpinner(List<EventType> eventTypeList) {
        List<String> eventListArray = new ArrayList<>();
        eventListArray.add("Please select activity type");
        for (EventType eventType : eventTypeList) {
            eventListArray.add(eventType.getEvent_type());
        }
        ArrayAdapter<String> eventDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, eventListArray);
        eventDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dialogEventListSpinner.setAdapter(eventDataAdapter);
    }

    /**
     * Same layout for sub options: the prompt at 0 is why submit refuses position 0 on a dropdown
     * type.
     */
    private void setSubEventListInDialogSpinner(List<SubEventType> subEventTypeList) {
        List<String> subEventListArray = new ArrayList<>();
        subEventListArray.add("Please select option");
        for (SubEventType subEventType : subEventTypeList) {
            subEventListArray.add(subEventType.getEvent_name());
        }
        ArrayAdapter<String> eventDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subEventListArray);
        eventDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dialogSubEventListSpinner.setAdapter(eventDataAdapter);
    }

    /**
     * Activity markers replace those of the last fetch in the shared events list, which also
     * holds advisory markers. setEvents receives both together.
     */
    private void setCropEventInCalender() {
        removeEvents(R.drawable.crop_calender_activity);
        if (eventDetailList != null && eventDetailList.size() > 0) {
            for (EventDetail eventDetail : eventDetailList) {
                // Each activity becomes one green marker with the activity drawable; that drawable
                // id is the tag removeEvents uses to clear these markers before the next fetch.
                events.add(new EventDay(Utility.toCalendar(Utility.convertStringToDate(eventDetail.getEvent_date())), R.drawable.crop_calender_activity, Color.parseColor("#228B22")));
            }
        }
        mCalendarView.setEvents(events);
    }

    /**
     * Drops the markers drawn with imageResource, so a new fetch neither repeats them nor keeps
     * those of deleted entries.
     */
    private void removeEvents(int imageResource) {
        // Removing through the iterator lets entries be dropped while looping without a
        // ConcurrentModificationException.
        for (Iterator<EventDay> iterator = events.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getImageResource() == imageResource) {
                iterator.remove();
            }
        }
    }

    /**
     * Each advisory adds one marker for every day from its start to its expiry, so an advisory
     * covering ten days adds ten markers. Advisories with a null date are skipped, as is any whose
     * date conversion throws NullPointerException.
     */
    private void setCropAdvisoryEventInCalender() {
        removeEvents(R.drawable.crop_calender_advisory);
        if (farmerCropAdvisoryList != null && farmerCropAdvisoryList.size() > 0) {
            for (FarmerCropAdvisory farmerCropAdvisory : farmerCropAdvisoryList) {
                if (farmerCropAdvisory.getStart_from() != null && farmerCropAdvisory.getExpire_on() != null) {
                    try {
                        for (Calendar calendar : Utility.getDaysBetweenDates(Utility.convertStringToDate(farmerCropAdvisory.getStart_from()), Utility.convertStringToDate(farmerCropAdvisory.getExpire_on()))) {
                            events.add(new EventDay(calendar, R.drawable.crop_calender_advisory, Color.parseColor("#228B22")));
                        }
                    } catch (NullPointerException e) {
                    }
                }
            }
        }
        mCalendarView.setEvents(events);
    }

    /**
     * Each tap moves at most one step: without camera permission it only asks for that, then on a
     * later tap it asks for storage, and only once both are granted does it start the camera. A
     * new MediaStore row is inserted and its URI passed as EXTRA_OUTPUT, so the camera writes the
     * full picture there and onActivityResult can read it from picturefileUri.
     */
    public void getPhotoFromCamera() {
        if (!marshMallowPermission.checkPermissionForCamera()) {
            marshMallowPermission.requestPermissionForCamera();
        } else {
            if (!marshMallowPermission.checkPermissionForExternalStorage()) {
                marshMallowPermission.requestPermissionForExternalStorage();
            } else {
                try {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.TITLE, "skymitra-image");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    picturefileUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, picturefileUri);
                    startActivityForResult(intent, CAPTURE_IMAGE);
                } catch (UnsupportedOperationException e) {
                    // If the insert or launch fails with UnsupportedOperationException, the stack
                    // trace is printed and no camera is started.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * A gallery pick gets its URI from the returned intent, while a capture reuses the URI
     * inserted before launch. Both resolve a file path for upload and load a bitmap for the
     * preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        try {
            dialogSelectedImage.setVisibility(View.VISIBLE);
            if ((requestCode == SAVE_IMAGE) && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    picturefileUri = data.getData();
                    filePath = getFilePathFromURI();
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picturefileUri);
                }
            } else if ((requestCode == CAPTURE_IMAGE) && resultCode == Activity.RESULT_OK) {
                filePath = getFilePathFromURI();
                bitmap = BitmapFactory.decodeFile(filePath);
            }
            if (bitmap != null) {
                // The sizes are boxed as Float so the division below is done in floating point;
                // with ints, 3000 / 4000 would give 0.
                Float width = new Float(bitmap.getWidth());
                Float height = new Float(bitmap.getHeight());
                float ratio = height / width;
                // The preview is scaled to 100 px wide with the same aspect ratio: a 4000x3000
                // photo gives a ratio of 0.75 and a 100x75 thumbnail.
                bitmap = Bitmap.createScaledBitmap(bitmap, 100, (int) (100 * ratio), false);
                dialogSelectedImage.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            // Any failure while reading or decoding the image is only printed; filePath may
            // already be set at that point.
            System.out.print(e.getMessage());
        }
    }

    /**
     * Looks up the DATA column for picturefileUri and returns the first row's value, which submit
     * then uploads as the picture file.
     */
    public String getFilePathFromURI() {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(picturefileUri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        return filePath;
    }

    /**
     * Resets the entered values and forgets the chosen picture, so a stale file is not uploaded
     * with the next EVENT_UPDATE. Section visibility is left to the caller, and any exception is
     * ignored.
     */
    private void clearDialogValue() {
        try {
            dialogSubEventListSpinner.setSelection(0);
            dialogEventDetailEditText.setText("");
            dialogSelectedImage.setImageDrawable(null);
            dialogTextValue.setText("");
            picturefileUri = null;
            filePath = null;
        } catch (Exception e) {
        }
    }
}
