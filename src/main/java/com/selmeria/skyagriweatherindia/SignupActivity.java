/*
 * Runs a cascading signup form in which the state, district, taluka and station spinners are
 * filled one level at a time by LocationAsyncTask. A task starts when the level above selects a
 * non-placeholder entry, while occupation comes from a fixed resource array. Each task is built
 * with one Signup_Mode; doInBackground calls the matching ApiManager method, and onPostExecute
 * either turns the reply into a Location list headed by a placeholder or, for REGISTER, handles
 * the outcome. The signup button validates the form and then refuses if a username is already
 * stored in the "SKYMET_DISEASE_ALERT" preferences. After a successful registration it saves the
 * mobile number and the server reply, then moves to LoginActivity.
 */
package com.selmeria.skyagriweatherindia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.bean.Location;
import com.selmeria.skyagriweatherindia.business.ParserManager;
import com.selmeria.skyagriweatherindia.utills.Alerts;
import com.selmeria.skyagriweatherindia.utills.Constants;
import com.selmeria.skyagriweatherindia.utills.Utility;

import java.util.ArrayList;

public class SignupActivity extends BaseActivity {

    private Spinner spinState;
    private Spinner spinDistrict;
    private Spinner spinTaluka;
    private Spinner spinOccupation;
    private Spinner spinStation;
    private Button btnSignup;
    private EditText txtMobileNo;
    private EditText txtName;
    private EditText txtFatherName;
    private EditText txtVillage;
    /**
     * Kept so the anonymous listeners and inner task classes can pass the activity as a Context
     * for toasts, dialogs and the connectivity check.
     */
    private Context ActivityContext;

    /**
     * Order is state, district, taluka, station, occupation; validateFields stops at the first one
     * still on position 0, so only that spinner's problem is reported.
     */
    private ArrayList<Spinner> mandatorySpinner = new ArrayList<Spinner>();
    private ArrayList<EditText> mandatoryEditTextFields = new ArrayList<EditText>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        this.ActivityContext = this;

        spinState = (Spinner) findViewById(R.id.spin_state);
        spinDistrict = (Spinner) findViewById(R.id.spin_district);
        spinTaluka = (Spinner) findViewById(R.id.spin_taluka);
        spinOccupation = (Spinner) findViewById(R.id.spin_occupation);
        spinStation = (Spinner) findViewById(R.id.spin_station);
        btnSignup = (Button) findViewById(R.id.btn_signup);
        txtMobileNo = (EditText) findViewById(R.id.txt_mobile_no);
        txtName = (EditText) findViewById(R.id.txt_name);
        txtFatherName = (EditText) findViewById(R.id.txt_father_name);
        txtVillage = (EditText) findViewById(R.id.txt_village);

        // Every spinner listed here must keep a placeholder at index 0, because validateFields
        // treats position 0 as "nothing chosen".
        mandatorySpinner .add(spinState);
        mandatorySpinner.add(spinDistrict);
        mandatorySpinner.add(spinTaluka);
        mandatorySpinner.add(spinStation);
        mandatorySpinner.add(spinOccupation);

        mandatoryEditTextFields.add(txtMobileNo);
        mandatoryEditTextFields.add(txtName);
        mandatoryEditTextFields.add(txtFatherName);
        mandatoryEditTextFields.add(txtVillage);

        ArrayAdapter<CharSequence> adapterOccupation = ArrayAdapter.createFromResource(this,
                R.array.occupation_array, R.layout.spinner_item);
        adapterOccupation
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinOccupation.setAdapter(adapterOccupation);

        // The state list is fetched as soon as the screen opens; it takes no parameter, unlike the
        // lower levels, which need the parent's id.
        LocationAsyncTask locationAsyncTask = new LocationAsyncTask(Constants.Signup_Mode.STATE);
        locationAsyncTask.execute();

        spinState.setOnItemSelectedListener(new StateSpinnerItemSelectedListener());
        spinDistrict.setOnItemSelectedListener(new DistrictSpinnerItemSelectedListener());
        spinTaluka.setOnItemSelectedListener(new TalukaSpinnerSelectedListner());

        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored-username check runs only after validation passes, so an incomplete
                // form never reaches the registration branch.
                if (validateFields(mandatoryEditTextFields, mandatorySpinner)) {
                    SharedPreferences sp = getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE);
                    String userName = sp.getString("USERNAME", null);

                    if (userName == null) {
                        System.out.println("Selected Station " + spinDistrict.getSelectedItem());
                        LocationAsyncTask locationAsyncTask = new LocationAsyncTask(Constants.Signup_Mode.REGISTER);
                        // Argument order is fixed by the REGISTER case: indexes 0–2 are mobile,
                        // name and father's name; 3–6 are the Location objects for state,
                        // district, taluka and station; 7 is the village; 8 is the occupation.
                        // Reordering the arguments here breaks the casts in doInBackground.
                        locationAsyncTask.execute(txtMobileNo.getText(),txtName.getText(),txtFatherName.getText(),
                                                spinState.getSelectedItem(),spinDistrict.getSelectedItem(),
                                                spinTaluka.getSelectedItem(),spinStation.getSelectedItem(),
                                                txtVillage.getText(),spinOccupation.getSelectedItem());
                    } else{
                        Toast.makeText(getApplicationContext(), "This Device is registered with mobile no "+userName+", Please logout with old no then try again.", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });

    }

    /**
     * Replaces the whole adapter, so any earlier selection on that spinner is dropped and the
     * first entry, the placeholder, is shown.
     */
    private void addValuesInSpinner(Spinner spinner, ArrayList<Location> list) {
        ArrayAdapter<Location> adapter = new ArrayAdapter<Location>(this,R.layout.spinner_item,list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    // Both checks always run, so both messages may be shown
    private boolean validateFields(ArrayList<EditText> mandatoryEditTextFields, ArrayList<Spinner> mandatorySpinner) {
        // Text is compared with "" exactly, so a field holding only spaces counts as filled.
        boolean status = true;
        for (EditText et : mandatoryEditTextFields) {
            if("".equals(et.getText().toString())) {
                Toast.makeText(ActivityContext, "Please fill required fields", Toast.LENGTH_SHORT).show();
                status = false;
                break;
            }
        }

        for (Spinner spinner : mandatorySpinner) {
            if(spinner.getSelectedItemPosition() == 0) {
                Toast.makeText(ActivityContext, "Please select one value", Toast.LENGTH_SHORT).show();
                status = false;
                break;
            }
        }

        return status;
    }

    public class StateSpinnerItemSelectedListener implements OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {

            // Position 0 is the placeholder; a real pick fetches districts for that state's id,
            // and the placeholder resets the district spinner to its own single placeholder.
            if(position != 0) {
                Location location = (Location) parent.getItemAtPosition(position);
                LocationAsyncTask locationAsyncTask = new LocationAsyncTask(Constants.Signup_Mode.DISTRICT);
                locationAsyncTask.execute(location.getId());
            } else{
                ArrayList<Location> list = new ArrayList<Location>();
                list.add(new Location(0,"Select District*"));

                addValuesInSpinner(spinDistrict, list);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    public class DistrictSpinnerItemSelectedListener implements OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {

            // Same cascade one level down: a real district fetches its talukas, and the
            // placeholder leaves only "Select Taluka*".
            if(position != 0) {
                Location location = (Location) parent.getItemAtPosition(position);
                LocationAsyncTask locationAsyncTask = new LocationAsyncTask(Constants.Signup_Mode.TALUKA);
                locationAsyncTask.execute(location.getId());
            } else {
                ArrayList<Location> list = new ArrayList<Location>();
                list.add(new Location(0,"Select Taluka*"));

                addValuesInSpinner(spinTaluka, list);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    public class TalukaSpinnerSelectedListner implements OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Last level of the cascade: a real taluka fetches its AWS stations, and the
            // placeholder leaves only the station placeholder.
            if(position != 0) {
                Location location = (Location) parent.getItemAtPosition(position);
                LocationAsyncTask locationAsyncTask = new LocationAsyncTask(Constants.Signup_Mode.STATION);
                locationAsyncTask.execute(location.getId());
            } else {
                ArrayList<Location> list = new ArrayList<Location>();
                list.add(new Location(0,"Select AWS Station*"));

                addValuesInSpinner(spinStation, list);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    /**
     * Each instance is run once for one mode; params are interpreted per mode in doInBackground,
     * and results go back to the UI thread in onPostExecute.
     */
    public class LocationAsyncTask extends AsyncTask<Object, String, String> {

        /**
         * Created in onPreExecute and dismissed at the end of onPostExecute, so it covers the
         * whole request.
         */
        ProgressDialog dialog;
        Constants.Signup_Mode mode;

        public LocationAsyncTask(Constants.Signup_Mode mode) {
            super();
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(mode == Constants.Signup_Mode.REGISTER)
                dialog = ProgressDialog.show(ActivityContext, "", "Registration in process, Please Wait...", true);
            else
                dialog = ProgressDialog.show(ActivityContext, "", "Loading...", true);
        }

        @Override
        protected String doInBackground(Object... params) {

            // Without a connection no request is made, and the NO_INTERNET message itself is
            // returned as the result, which onPostExecute recognises and shows as an alert.
            if (Utility.isInternetConnectionAvailable(ActivityContext)) {

                String responseString = null;

                switch (this.mode) {

                    case STATE:
                        responseString = ApiManager.getStatesList();
                        break;

                    case DISTRICT:
                        // params[0] is the parent Location's id, passed through toString and
                        // Integer.valueOf, so an id of 27 arrives here as "27" and is parsed back
                        // to 27.
                        responseString = ApiManager.getDistrictsList(Integer.valueOf(params[0].toString()));
                        break;

                    case TALUKA:
                        responseString = ApiManager.getTalukasList(Integer.valueOf(params[0].toString()));
                        break;

                    case STATION:
                        responseString = ApiManager.getStationList(Integer.valueOf(params[0].toString()));
                        break;

                    case REGISTER:
                        // Only the four Location casts need an actual Location; the other entries
                        // just need toString, for example the occupation item from the resource
                        // array.
                        responseString = ApiManager.userRegisteration(
                                params[0].toString(),
                                params[1].toString(),
                                params[2].toString(),
                                ((Location)params[3]).getId(),
                                ((Location)params[4]).getId(),
                                ((Location)params[5]).getId(),
                                ((Location)params[6]).getId(),
                                params[7].toString(),
                                params[8].toString());

                        if(!responseString.equalsIgnoreCase(""))
                        {
                            if(responseString.equalsIgnoreCase("exists"))
                            {

                            }
                        }

                        break;

                }
                return responseString;
            } else {
                return Constants.messageDetails.NO_INTERNET.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {

                // Connection timeout and no-internet results are matched by their exact message
                // text and shown as alerts instead of being parsed as location data.
                if (result.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage())
                        || result.equals(Constants.messageDetails.NO_INTERNET.getMessage())) {
                    Alerts.showAlertDialog(ActivityContext, result);
                } else {

                    switch (this.mode) {

                        case STATE:
                            // The last two arguments name the JSON keys for the id and the display
                            // name; each level uses a different name key, which must match the
                            // API's field.
                            ArrayList<Location> listState = ParserManager.createLocationList(result, "id", "statename");
                            // Inserting at index 0 after parsing keeps the placeholder first,
                            // which the listeners and validateFields rely on.
                            listState.add(0,new Location(0,"Select State*"));
                            addValuesInSpinner(spinState, listState);
                            break;

                        case DISTRICT:
                            ArrayList<Location> listDistrict = ParserManager.createLocationList(result, "id", "DistrictName");
                            listDistrict.add(0,new Location(0,"Select District*"));
                            addValuesInSpinner(spinDistrict, listDistrict);
                            break;

                        case TALUKA:
                            ArrayList<Location> listTaluka = ParserManager.createLocationList(result, "id", "SubDistrictName");
                            listTaluka.add(0,new Location(0,"Select Taluka*"));
                            addValuesInSpinner(spinTaluka, listTaluka);
                            break;

                        case STATION:
                            ArrayList<Location> listStation = ParserManager.createLocationList(result, "id", "StationName");
                            listStation.add(0,new Location(0,"Select AWS Station*"));
                            addValuesInSpinner(spinStation, listStation);
                            break;

                        case REGISTER:
                            // Any reply other than "exists" or an empty string is treated as
                            // success, and that reply is stored as the password.
                            if(result.equalsIgnoreCase("exists"))
                            {
                                Alerts.showAlertDialog(ActivityContext, "This Mobile No is already exists, Please use different no");
                            }
                            else if(result.equalsIgnoreCase("")){
                                Alerts.showAlertDialog(ActivityContext, "Error!");
                            }
                            else {
                                SharedPreferences sharedPreference = getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE);

                                SharedPreferences.Editor editor = sharedPreference.edit();
                                editor.putString("USERNAME", txtMobileNo.getText().toString());
                                editor.putString("PASSWORD", result);
                                // commit writes synchronously, so USERNAME is stored before
                                // LoginActivity starts, and a later signup attempt on this device
                                // is refused by the check in onClick.
                                editor.commit();
                                Toast.makeText(ActivityContext, "Registered Successfully ", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(ActivityContext, LoginActivity.class);
                                // finish only marks the activity to close, so startActivity on the
                                // same context still runs afterwards.
                                finish();
                                ActivityContext.startActivity(intent);
                            }
                            break;

                    }

                }
            }
            // Runs for every mode and result, including error alerts; any exception from
            // dismissing the dialog is caught and ignored.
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
