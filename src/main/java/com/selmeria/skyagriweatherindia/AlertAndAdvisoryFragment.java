/*
 * Fills three linked location spinners (state, district, taluka) with data fetched from the API on
 * a background task. When the activity is created, the states are requested. Picking a real state
 * requests its districts, and picking a real district requests its talukas. Each result is parsed
 * into Location items with a "Select ...*" placeholder at index 0. Picking a placeholder resets
 * the next spinner to hold only its own placeholder. A progress dialog covers each request until
 * its result is handled.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.bean.Advisory;
import com.selmeria.skyagriweatherindia.bean.Location;
import com.selmeria.skyagriweatherindia.business.ParserManager;
import com.selmeria.skyagriweatherindia.utills.Alerts;
import com.selmeria.skyagriweatherindia.utills.Constants;
import com.selmeria.skyagriweatherindia.utills.Utility;

import java.util.ArrayList;

public class AlertAndAdvisoryFragment extends Fragment {

    private ArrayList<Advisory> advisoryArrayList=null;
    private Spinner spinState,spinDistrict,spinTaluka;
    public AlertAndAdvisoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
    	View rootView = inflater.inflate(R.layout.fragment_advisory, container, false);
        spinState = (Spinner)rootView.findViewById(R.id.spin_state);
        spinDistrict = (Spinner)rootView.findViewById(R.id.spin_district);
        spinTaluka = (Spinner)rootView.findViewById(R.id.spin_taluka);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // States are requested first. The two listeners below then chain the district and taluka
        // requests from whatever the user picks.
        new LocationAsyncTask(Constants.Signup_Mode.STATE).execute();
        spinState.setOnItemSelectedListener(new StateSpinnerItemSelectedListener());
        spinDistrict.setOnItemSelectedListener(new DistrictSpinnerItemSelectedListener());
    }
    /**
     * Replaces the spinner's whole adapter with the given list, so earlier entries are dropped.
     * ArrayAdapter shows each Location through its toString.
     */
    private void addValuesInSpinner(Spinner spin,ArrayList<Location> locationArrayList)
    {
        ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, locationArrayList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(dataAdapter);
    }
    public class StateSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Position 0 always holds the placeholder added in onPostExecute, so only a real state
            // triggers a request. Its id becomes the task's single argument.
            if (i != 0) {
                Location location= (Location)adapterView.getItemAtPosition(i);
                new LocationAsyncTask(Constants.Signup_Mode.DISTRICT).execute(location.getId());
            } else {
                ArrayList<Location> districtsList=new ArrayList<Location>();
                districtsList.add(new Location(0, "Select District*"));
                addValuesInSpinner(spinDistrict, districtsList);
            }
        }

        @Override
        public void onNothingSelected(AdapterView adapterView) {

        }
    }
    public class DistrictSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The same placeholder rule as for states: only a real district, at position 1 or
            // higher, fetches talukas.
            if (i != 0) {
                Location location= (Location)adapterView.getItemAtPosition(i);
                new LocationAsyncTask(Constants.Signup_Mode.TALUKA).execute(location.getId());
            } else {
                ArrayList<Location> talukasList=new ArrayList<Location>();
                talukasList.add(new Location(0, "Select Taluka*"));
                addValuesInSpinner(spinTaluka, talukasList);
            }
        }

        @Override
        public void onNothingSelected(AdapterView adapterView) {

        }
    }
    /**
     * The mode given at construction picks the API call in doInBackground and the JSON name field
     * in onPostExecute. The result is either the raw response text or one of the message strings
     * from Constants.
     */
    public class LocationAsyncTask extends AsyncTask<Object,String,String> {

        Constants.Signup_Mode mode;
        ProgressDialog dialog;
        public LocationAsyncTask(Constants.Signup_Mode mode) {
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(getActivity(),"","Loading...",true);
        }

        @Override
        protected String doInBackground(Object... objects) {
            String response = null;
            // When offline, the NO_INTERNET message text is returned in place of data, and
            // onPostExecute recognises it by string equality.
            if(!Utility.isInternetConnectionAvailable(getActivity()))
            {
                return Constants.messageDetails.NO_INTERNET.getMessage();
            }
            switch (mode) {
                case STATE:
                    response=ApiManager.getStatesList();
                    break;
                case DISTRICT:
                    // For DISTRICT and TALUKA the first argument must be the parent id, whose
                    // toString parses as an int. For example, id 12 gives "12" and then 12;
                    // anything else throws NumberFormatException on the background thread.
                    response=ApiManager.getDistrictsList(Integer.valueOf(objects[0].toString()));
                    break;
                case TALUKA:
                    response=ApiManager.getTalukasList(Integer.valueOf(objects[0].toString()));
                    break;
            }
            // If mode matches none of the three cases, response stays null and onPostExecute
            // leaves the spinners alone.
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null response, or a screen the user has left meanwhile, leaves the spinners
            // unchanged but still dismisses the dialog below.
            if(s!=null && isAdded())
            {
                // Only these two exact message strings count as errors and are shown in an alert.
                // Any other non-null text is parsed as location data.
                if(s.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage()) || s.equals(Constants.messageDetails.NO_INTERNET.getMessage()))
                {
                    Alerts.showAlertDialog(getActivity(),s);
                }
                else
                {
                    switch (mode) {
                        case STATE:
                            // Each level reads "id" with a different name key. The placeholder
                            // with id 0 is inserted at index 0, so a parsed [A, B] becomes [Select
                            // State*, A, B], and picking B arrives at the listener as position 2.
                            ArrayList<Location> stateList= ParserManager.createLocationList(s, "id", "statename");
                            stateList.add(0, new Location(0, "Select State*"));
                            addValuesInSpinner(spinState,stateList);
                            break;
                        case DISTRICT:
                            ArrayList<Location> districtsList= ParserManager.createLocationList(s, "id", "DistrictName");
                            districtsList.add(0, new Location(0, "Select District*"));
                            addValuesInSpinner(spinDistrict,districtsList);
                            break;
                        case TALUKA:
                            ArrayList<Location> talukasList= ParserManager.createLocationList(s, "id", "SubDistrictName");
                            talukasList.add(0,new Location(0, "Select Taluka*"));
                            addValuesInSpinner(spinTaluka,talukasList);
                            break;
                    }
                }
            }

            // Any exception from dismissing is swallowed. Setting dialog to null afterwards means
            // a second pass here cannot dismiss it again.
            try{
                if (dialog != null) {
                    dialog.dismiss();
                    dialog=null;
                }
            }
            catch (Exception exception) {

            }

        }
    }
}
