/*
 * Runs the app's main screen: a navigation drawer whose entries load data and then swap a matching
 * screen into the content frame. A drawer tap calls initAction, which starts a CallBackThread to
 * fetch that menu's data through ApiManager. When the fetch finishes, the result is parsed by
 * ParserManager into one of the list fields, and selectItem builds the fragment with that list as
 * an argument. The language index and the farmer values stored by the Home load live in the
 * "SKYMET_DISEASE_ALERT" preferences, and later menus read them as request parameters. Back either
 * pops one screen or, at the first screen, needs a second press to exit.
 */
package com.selmeria.skyagriweatherindia;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.bean.Advisory;
import com.selmeria.skyagriweatherindia.bean.Alert;
import com.selmeria.skyagriweatherindia.bean.CropHomeAdvisory;
import com.selmeria.skyagriweatherindia.bean.FarmerDetail;
import com.selmeria.skyagriweatherindia.bean.Forecast;
import com.selmeria.skyagriweatherindia.bean.LiveWeather;
import com.selmeria.skyagriweatherindia.bean.Profile;
import com.selmeria.skyagriweatherindia.bean.Question;
import com.selmeria.skyagriweatherindia.business.LanguageManager;
import com.selmeria.skyagriweatherindia.business.ParserManager;
import com.selmeria.skyagriweatherindia.entities.DrawarListInfo;
import com.selmeria.skyagriweatherindia.entities.Language;
import com.selmeria.skyagriweatherindia.locationservices.GPSGeocodingManager;
import com.selmeria.skyagriweatherindia.utills.Alerts;
import com.selmeria.skyagriweatherindia.utills.Constants;
import com.selmeria.skyagriweatherindia.utills.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {

    private static final String SERVER_URL = "http://www.farmdata.example/";

    /**
     * The activity itself, kept so the background task, dialogs and listeners can reach resources
     * and preferences.
     */
    private Context ActivityContext;
    private DrawerLayout mDrawerLayout;
    private ExpandableListView expListView;
    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Holds the settings text view from the custom action bar, looked up in onCreate and cleared
     * at its end; as a static field it is shared by every instance of this activity.
     */
    public static TextView setting_action;
    /**
     * Set by the first Back press at the root screen and cleared by a delayed runnable 2000 ms
     * later; a second press while it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;


    /**
     * Each list is filled by CallBackThread.onPostExecute for its mode and then read by selectItem
     * to build fragment arguments; a list stays null until its first successful load, and each
     * later load replaces it.
     */
    private ArrayList<LiveWeather> liveWeatherDataList;
    private ArrayList<Forecast> forecastList;
    private ArrayList<Profile> profileList;
    private ArrayList<Alert> alertList;
    private ArrayList<Advisory> advisoryList;
    private ArrayList<Question> agriForumQuestionsList;
    private ArrayList<CropHomeAdvisory> farmerCropAdvisoryList;
    private ArrayList<com.selmeria.skyagriweatherindia.bean.CropCalender> farmerCropCalenderList;
    /**
     * Result of the Home load; selectItem copies its fields into preferences, which the other
     * menus then read.
     */
    private FarmerDetail farmerDetail;


    /**
     * Owns the DrawarListInfo group objects, which the child click listener renames in place after
     * a language change.
     */
    ExpandableListAdapter listAdapter;
    /**
     * The child position of a tapped entry indexes both this list and Language.values(), so the
     * entries must stay in the same order as that enum.
     */
    private List<String> lang;
    /**
     * Last group tapped other than the language group; it is replayed after a language change so
     * the current screen reloads in the new language.
     */
    public int screenPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityContext = this;

        // Runs before any menu loads; initAction later reads the latitude and longitude from
        // GPSGeocodingManager.Instance for its event log.
        getCurrentLocation();

        // Styles the framework action bar with the header colour and a logo, hides the title and
        // shows a custom view instead.
        android.app.ActionBar mActionBar = getActionBar();
        Drawable colorDrawable = getResources().getDrawable(R.color.header_bg);
        mActionBar.setBackgroundDrawable(colorDrawable);

        mActionBar.setDisplayUseLogoEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowCustomEnabled(true);

        View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_actionbar, null);
        mActionBar.setCustomView(mCustomView);
        // Looked up through the activity, which works because setCustomView has already attached
        // the inflated bar to the window.
        setting_action = (TextView) findViewById(R.id.action_settings);

        // Both titles start as the activity title; the drawer toggle switches between them on open
        // and close, and setTitle updates mTitle.
        mTitle = mDrawerTitle = getTitle();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        expListView = (ExpandableListView) findViewById(R.id.left_drawer_list);

        // Without the drawer list the method stops here, so no drawer, listeners or first screen
        // are set up.
        if (expListView == null) {
            return;
        }

        SharedPreferences sharedPrefs = getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE);

       // Stored as an index into Language.values(); -1 means nothing saved yet, which falls back
       // to index 0.
       int prefLanguage= sharedPrefs.getInt("prefLanguage", -1);

        if(prefLanguage== -1){
            prefLanguage = 0;
        }else{
            prefLanguage = sharedPrefs.getInt("prefLanguage", -1);
        }
        // Writing the value back means later reads that default to 0 see the same index; commit
        // saves it before the next line runs.
        sharedPrefs.edit().putInt("prefLanguage", prefLanguage).commit();
        // The locale is set before the drawer labels are read through getResources, so the menu
        // shows up in the chosen language.
        LanguageManager.setLocaleLanguage(ActivityContext, Language.values()[prefLanguage]);

        // set listdata
        ArrayList<DrawarListInfo> listDataHeader = new ArrayList<>();


        // Each entry's position must equal its Menus ordinal: group clicks pass the list position
        // to initAction, which indexes Constants.Menus.values(), and the child listener fetches
        // groups by ordinal. The "Farmer Info" label is literal text, so it stays the same in
        // every language.
        listDataHeader.add(new DrawarListInfo(getResources().getString(R.string.menu_home), R.drawable.ic_home, Constants.Menus.HOME.ordinal()));
        listDataHeader.add(new DrawarListInfo("Farmer Info", R.drawable.ic_liveweather, Constants.Menus.FARMER_SUMMARY.ordinal()));
        listDataHeader.add(new DrawarListInfo(getResources().getString(R.string.menu_live_weather_data), R.drawable.ic_liveweather, Constants.Menus.LIVE_WEATHER.ordinal()));
        listDataHeader.add(new DrawarListInfo(getResources().getString(R.string.menu_forecast), R.drawable.ic_forecast, Constants.Menus.FORECAST.ordinal()));
        listDataHeader.add(new DrawarListInfo(getResources().getString(R.string.menu_alert), R.drawable.ic_alert, Constants.Menus.ALERT.ordinal()));
        listDataHeader.add(new DrawarListInfo(getResources().getString(R.string.menu_advisory), R.drawable.ic_advisory, Constants.Menus.ADVISORY.ordinal()));
        listDataHeader.add(new DrawarListInfo(getResources().getString(R.string.menu_agi_forum), R.drawable.ic_forum, Constants.Menus.AGRIFORUM.ordinal()));
        listDataHeader.add(new DrawarListInfo(getResources().getString(R.string.menu_ask_an_expert), R.drawable.askanexpert, Constants.Menus.ASK_AN_EXPERT.ordinal()));
        listDataHeader.add(new DrawarListInfo(getResources().getString(R.string.menu_languages), R.drawable.ic_language, Constants.Menus.LANGUAGE.ordinal()));
        listDataHeader.add(new DrawarListInfo(getResources().getString(R.string.menu_log_out), R.drawable.ic_logout, Constants.Menus.LOG_OUT.ordinal()));

        // Only the language group gets children, keyed by that group's menuID.
        HashMap<Integer, List<String>> listDataChild = new HashMap<>();

        lang = new ArrayList<String>();
        lang.add(getResources().getString(R.string.menu_language_english));
        lang.add(getResources().getString(R.string.menu_language_hindi));
        lang.add(getResources().getString(R.string.menu_language_gujarati));
        lang.add(getResources().getString(R.string.menu_language_punjabi));
        lang.add(getResources().getString(R.string.menu_language_marathi));
        lang.add(getResources().getString(R.string.menu_language_oriya));
        lang.add(getResources().getString(R.string.menu_language_telugu));
        lang.add(getResources().getString(R.string.menu_language_kannada));

        // The header is found by the LANGUAGE ordinal, which relies on the position-to-ordinal
        // match above.
        listDataChild.put(listDataHeader.get(Constants.Menus.LANGUAGE.ordinal()).menuID, lang); // Header, Child data

        listAdapter = new ExpandableListAdapter(ActivityContext, listDataHeader, listDataChild);

        expListView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

        expListView.setOnGroupClickListener(new ExpandableListItemClickListener());
        expListView.setOnChildClickListener(new ExpandableListChildItemClickListener());


        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // ActionBarDrawerToggle ties together the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {
            // Restores the screen title when the drawer closes and shows the drawer title when it
            // opens, then asks for the options menu to be prepared again.
            public void onDrawerClosed(View view) {
                getActionBar().setTitle(mTitle);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            public void onDrawerOpened(View drawerView) {
                getActionBar().setTitle(mDrawerTitle);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
        };
        // The toggle gets the drawer's open and close events, which drive the two callbacks above.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // Loads an initial screen on a fresh start, and on re-creation too, as no fragment state
        // is saved to bring the last screen back.
        if (savedInstanceState == null || getFragmentManager().findFragmentById(R.id.content_frame) == null) {
            // When the launching Intent has extras, the first screen is Advisory if
            // alertIdentifier is 1 and Alert otherwise. getInt gives 0 for a missing key, so
            // extras without it open Alert. The location label comes from the saved station_name,
            // because the Home load that normally sets it is skipped on this path.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                String staion_name = sharedPrefs.getString("station_name", "");
                System.out.println("Location Name: " + staion_name);
                TextView topBarLocationText = (TextView) findViewById(R.id.txt_topBarLocationTextView);
                topBarLocationText.setText(staion_name);

                int alertIdentifier = b.getInt("alertIdentifier");

                if (alertIdentifier == 1) {
                    initAction(Constants.Menus.ADVISORY.ordinal());
                } else {
                    initAction(Constants.Menus.ALERT.ordinal());
                }
            } else {
                initAction(Constants.Menus.HOME.ordinal());
            }
        }

        // Leaves the custom action bar's settings label empty.
        setting_action.setText("");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Central dispatch for a Menus ordinal. Menus that need data start a CallBackThread, whose
     * onPostExecute later calls selectItem. ALERT, LANGUAGE and LOG_OUT fall through to selectItem
     * directly. Positions before LANGUAGE also start a second, separate LOG_EVENT task that runs
     * alongside the data load.
     */
    public void initAction(int position) {

        SharedPreferences sharedPrefs = getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE);
        String username = sharedPrefs.getString("USERNAME", null);
        // The same day string is sent as both start and end of the live weather range, so that
        // request covers the current day only.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // With the drawer order above, every menu up to ASK_AN_EXPERT is logged, and LANGUAGE and
        // LOG_OUT are not. The log sends the username, coordinates and menu name.
        if (position < Constants.Menus.LANGUAGE.ordinal()) {
            new CallBackThread(Constants.Menus.LOG_EVENT).execute(username, String.valueOf(GPSGeocodingManager.Instance.getLatitude()), String.valueOf(GPSGeocodingManager.Instance.getLongitude()), Constants.Menus.values()[position].toString());
        }

        System.out.println(Constants.Menus.values()[position] + " Menu Selected:------");

        switch (Constants.Menus.values()[position]) {
            case HOME:
                System.out.println("Home API is calling START");
                new CallBackThread(Constants.Menus.HOME).execute(username, "1");
                break;

            case FARMER_SUMMARY:
                // Sends the resource name of the saved language, so the summary text follows the
                // language setting.
                new CallBackThread(Constants.Menus.FARMER_SUMMARY).execute(username, LanguageManager.getLanguageResourceName(Language.values()[sharedPrefs.getInt("prefLanguage", 0)]));
                break;

            case LIVE_WEATHER:
                // Parameters in order: station, start date, end date, data source (default
                // "CROPSENSOR") and the farmer diary flag (default "false"). All except the dates
                // come from values the Home load stored.
                new CallBackThread(Constants.Menus.LIVE_WEATHER).execute(sharedPrefs.getString("stationID", null), date, date, sharedPrefs.getString("data_source", "CROPSENSOR"), sharedPrefs.getString("is_farmer_diary_user", "false"));
                break;

            case FORECAST:
                // The tehsil id is null until a Home load has stored one.
                new CallBackThread(Constants.Menus.FORECAST).execute(sharedPrefs.getString("tehsilID", null));
                break;


            case ADVISORY:
                int languageId = sharedPrefs.getInt("prefLanguage", 0);
                // The literal "Advisory" and the saved language's resource name go with the
                // username to the alert and advisory call.
                new CallBackThread(Constants.Menus.ADVISORY).execute(username, "Advisory", LanguageManager.getLanguageResourceName(Language.values()[languageId]));
                break;


            case AGRIFORUM:
                // Loads the crop calendar for the stored farmer_crop, or "Potato" when none is
                // stored; selectItem then opens CropCalenderActivity.
                new CallBackThread(Constants.Menus.AGRIFORUM).execute(username, sharedPrefs.getString("farmer_crop", "Potato"));
                break;


            case ASK_AN_EXPERT:
                new CallBackThread(Constants.Menus.ASK_AN_EXPERT).execute(username, "2");
                break;

            // LANGUAGE ends up here and reaches selectItem's default branch, so no screen is
            // created; the group just expands its language list.
            default:
                selectItem(Constants.Menus.values()[position]);
                break;
        }
    }


    /**
     * Builds the screen for a menu from the data stored by the last load, passing the list under
     * the key that screen reads. A list that is still null is put into the bundle as null.
     */
    private void selectItem(Constants.Menus menu) {

        Fragment fragment = null;
        switch (menu) {
            case HOME:

                // Copies the farmer's station, tehsil, crop, data source and sowing values into
                // preferences for the other menus. Any exception from the getters or the view
                // lookup is logged, and the Home fragment still opens.
                if (farmerDetail != null) {
                    try {
                        System.out.println("Location Name: " + farmerDetail.getVillage_name());
                        getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).edit().putString("stationID", farmerDetail.getStation_id())
                                .putString("farmer_name", farmerDetail.getFarmer_name())
                                .putString("tehsilID", farmerDetail.getTehsil_id())
                                .putString("station_name", farmerDetail.getVillage_name())
                                .putString("data_source", farmerDetail.getSource())
                                .putString("farmer_crop", farmerDetail.getCrops())
                                .putString("is_sowing_date_editable", farmerDetail.getIs_sowing_date())
                                .putString("farmer_sowing_date", farmerDetail.getSowing_date_farmer())
                                .putString("is_farmer_diary_user", farmerDetail.getIs_fd())
                                .commit();
                        TextView topBarLocationText = (TextView) findViewById(R.id.txt_topBarLocationTextView);
                        topBarLocationText.setText(farmerDetail.getDisplay_name());

                    } catch (Exception ex) {
                        Log.i("MainActivity", ex.getMessage());
                    }
                }

                fragment = new HomeFragment();

                break;

            case FARMER_SUMMARY:
                fragment = new FarmerSummary();
                Bundle profileBundle = new Bundle();
                profileBundle.putParcelableArrayList("ProfileBundle", profileList);
                fragment.setArguments(profileBundle);

                break;
            case LIVE_WEATHER:
                fragment = new LiveWeatherFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("LiveWeatherBundle", liveWeatherDataList);
                fragment.setArguments(bundle);

                break;
            case FORECAST:
                fragment = new TabsFragment();
                Bundle forecastBundle = new Bundle();
                forecastBundle.putParcelableArrayList("forecastData", forecastList);
                fragment.setArguments(forecastBundle);
                break;
            case ALERT:
                fragment = new WeatherAlertFragment();
                break;
            case ADVISORY:
                fragment = new FarmerCropAdvisoryFragment();
                Bundle advisoryBundle = new Bundle();
                advisoryBundle.putParcelableArrayList("alert_advisory_data", farmerCropAdvisoryList);
                fragment.setArguments(advisoryBundle);
                break;
            case AGRIFORUM:
                // Opens a separate activity instead of a fragment. The ArrayList goes through the
                // Serializable overload of putExtra, and fragment stays null, so the swap below is
                // skipped for this menu.
                Intent cropCalenderIntent = new Intent(ActivityContext, CropCalenderActivity.class);
                cropCalenderIntent.putExtra("cropCalenderJsonString", farmerCropCalenderList);
                startActivity(cropCalenderIntent);
                break;

            case ASK_AN_EXPERT:

                fragment = new AgriforumQuestionsFragment();
                Bundle questionBundle = new Bundle();
                questionBundle.putParcelableArrayList("agriforumBundle", agriForumQuestionsList);
                fragment.setArguments(questionBundle);
                break;

            case LOG_OUT:
                // Shows a confirmation dialog only; fragment stays null.
                showAlertDialogForLogOut(this, "Are you sure you want logout?");
                break;


            default:
                break;
        }


        if (fragment != null) {
            super.onPostResume();
            // Each swap is added to the back stack, so the stack grows by one per screen opened;
            // onBackPressed relies on this count.
            getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack("tag").commit();
            // Highlight the selected item and close the drawer
            expListView.setItemChecked(menu.ordinal(), true);
            expListView.setSelection(menu.ordinal());
            mDrawerLayout.closeDrawer(expListView);
        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }
    }


    /**
     * The dialog cannot be dismissed by touching outside it. Logout clears the auth flag and
     * username and commits before the login screen starts, then finishes this activity so Back
     * cannot return to it. Cancel only closes the dialog.
     */
    private void showAlertDialogForLogOut(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setCancelable(false).setPositiveButton("Logout", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                context.getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).edit()
                        .putBoolean("isUserAuthenticated", false)
                        .putString("USERNAME", null)
                        .commit();

                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                MainActivity.this.finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeping the title in mTitle lets the drawer-closed callback restore it later.
        mTitle = title;
        getActionBar().setTitle(mTitle);
    }


    /* Called whenever we call invalidateOptionsMenu() */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean drawerOpen = mDrawerLayout.isDrawerOpen(expListView);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles taps on the home icon; every other item is reported as handled.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {

        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Example: Home then Forecast leaves 2 entries, so Back pops Forecast. With 1 left, the
        // next Back shows the toast, and a second Back within 2000 ms leaves the activity.
        int count = getFragmentManager().getBackStackEntryCount();
        // A count of 1 means only the first screen is left, 0 that none has opened; leaving needs
        // a second Back within 2000 ms.
        if (count <= 1) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                finish();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Posted on the main thread's looper, so the flag reset runs on the same thread that
            // reads it.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);

        } else {
            getFragmentManager().popBackStack();
        }
    }


    // Loads the data for a menu in the background and then opens the matching screen
    public class CallBackThread extends AsyncTask<String, String, String> {

        /**
         * Chooses both the API call and the field that receives the parsed result.
         */
        Constants.Menus mode;
        String responseString;
        String formattedDate;
        /**
         * Shown in onPreExecute and dismissed in onPostExecute for every mode, including LOG_EVENT
         * and null results.
         */
        ProgressDialog dialog;


        public CallBackThread(Constants.Menus mode) {
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(ActivityContext, "", ActivityContext.getString(R.string.dialog_progress_loading), true);
        }

        /**
         * Runs off the main thread. The params order matches the arguments initAction passes to
         * execute for the same mode. When offline, a LOG_EVENT task returns null and ends
         * silently, while every other mode returns the no-internet message, which onPostExecute
         * shows as an alert.
         */
        @Override
        protected String doInBackground(String... params) {

            if (!Utility.isInternetConnectionAvailable(ActivityContext) && mode == Constants.Menus.LOG_EVENT) {
                return null;
            } else if (!Utility.isInternetConnectionAvailable(ActivityContext)) {
                return Constants.messageDetails.NO_INTERNET.getMessage();
            }

            // A mode with no case here leaves responseString null.
            switch (mode) {

                case HOME:
                    responseString = ApiManager.getFarmerProfileData(params[0], params[1]);
                    break;

                case FARMER_SUMMARY:
                    responseString = ApiManager.getFarmerSummary(params[0], params[1]);
                    break;

                case LIVE_WEATHER:
                    responseString = ApiManager.getLiveWeatherData(params[0], params[1], params[2], params[3], params[4]);
                    break;

                case FORECAST:
                    responseString = ApiManager.getForecastData(params[0]);
                    break;

                case ADVISORY:
                    responseString = ApiManager.getAlertAndAdvisory(params[0], params[1], params[2]);
                    break;

                case AGRIFORUM:
                    responseString = ApiManager.getFarmerDiaryCropCalender(params[0], params[1]);
                    break;

                case ASK_AN_EXPERT:
                    System.out.println("Ask and expert");
                    responseString = ApiManager.getQuestionsList(params[0], params[1]);
                    break;

                case LOG_EVENT:
                    responseString = ApiManager.logEvent(params[0], params[1], params[2], params[3]);
                    break;
            }


            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null result changes nothing on screen. The timeout and no-internet messages are
            // matched by content and shown as an alert, keeping the current screen. Any other text
            // is parsed into the mode's field, and selectItem then opens it. LOG_EVENT has no
            // case, so it only dismisses the dialog.
            if (result != null) {
                if (!result.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage()) && !result.equals(Constants.messageDetails.NO_INTERNET.getMessage())) {

                    switch (mode) {

                        case HOME:
                            farmerDetail = ParserManager.createFarmerProfile(result);
                            selectItem(mode);
                            break;

                        case FARMER_SUMMARY:
                            profileList = ParserManager.createProfileList(result);
                            selectItem(mode);
                            break;

                        case LIVE_WEATHER:
                            liveWeatherDataList = ParserManager.createLiveWeatherList(result);
                            selectItem(mode);
                            break;

                        case FORECAST:
                            forecastList = ParserManager.createForecastList(result);
                            selectItem(mode);
                            break;

                        case AGRIFORUM:
                            farmerCropCalenderList = ParserManager.createFarmerCropCalenderList(result);
                            selectItem(mode);
                            break;

                        case ASK_AN_EXPERT:
                            System.out.println("Ask and expert result");
                            agriForumQuestionsList = ParserManager.createAgriforumQuestionsList(result);
                            selectItem(mode);
                            break;

                        case ADVISORY:
                            farmerCropAdvisoryList = ParserManager.createAdvisoryHomeList(result);
                            selectItem(mode);
                            break;
                    }
                } else {
                    Alerts.showAlertDialog(ActivityContext, result);
                }
            }

            // Any exception thrown while dismissing the dialog is caught and ignored, so the task
            // always ends normally.
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;

                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * Each group tap goes to initAction, log out included. screenPosition records every group
     * except LANGUAGE. Returning false lets the list expand or collapse the group itself, which is
     * how the language sub-list opens.
     */
    private class ExpandableListItemClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            Log.d("onGroupClick:", "worked");

            initAction(groupPosition);
            if (groupPosition != Constants.Menus.LANGUAGE.ordinal()) {
                screenPosition = groupPosition;
            }
            parent.smoothScrollToPosition(groupPosition);
            return false;
        }
    }


    /**
     * Only the language group has children, so childPosition is the chosen language index. The
     * handler saves and applies it, relabels every group from the resources of the new locale,
     * then reloads screenPosition. Example: on Forecast (3), picking child 1 stores prefLanguage 1
     * and calls initAction(3), which fetches the forecast again. If no group was chosen yet,
     * screenPosition is still 0 and Home reloads.
     */
    private class ExpandableListChildItemClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {
            Log.d("onChildClick:", "worked");
            System.out.println("Selected Language " + lang.get(childPosition));
            getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).edit().putInt("prefLanguage", childPosition).commit();
            LanguageManager.setLocaleLanguage(ActivityContext, Language.values()[childPosition]);

            android.widget.ExpandableListAdapter adapter = parent.getExpandableListAdapter();

            DrawarListInfo drawarListInfoLang = (DrawarListInfo) adapter.getGroup(Constants.Menus.LANGUAGE.ordinal());


            DrawarListInfo drawarListInfoHome = (DrawarListInfo) adapter.getGroup(Constants.Menus.HOME.ordinal());
            drawarListInfoHome.setMenuName(getResources().getString(R.string.menu_home));

            DrawarListInfo drawarListProfile = (DrawarListInfo) adapter.getGroup(Constants.Menus.FARMER_SUMMARY.ordinal());
            // Literal text again, matching the label set in onCreate.
            drawarListProfile.setMenuName("Farmer Info");


            DrawarListInfo drawarListInfoLiveWeather = (DrawarListInfo) adapter.getGroup(Constants.Menus.LIVE_WEATHER.ordinal());
            drawarListInfoLiveWeather.setMenuName(getResources().getString(R.string.menu_live_weather_data));

            DrawarListInfo drawarListInfoForecast = (DrawarListInfo) adapter.getGroup(Constants.Menus.FORECAST.ordinal());
            drawarListInfoForecast.setMenuName(getResources().getString(R.string.menu_forecast));

            DrawarListInfo drawarListInfoAlert = (DrawarListInfo) adapter.getGroup(Constants.Menus.ALERT.ordinal());
            drawarListInfoAlert.setMenuName(getResources().getString(R.string.menu_alert));

            DrawarListInfo drawarListInfoAdvisory = (DrawarListInfo) adapter.getGroup(Constants.Menus.ADVISORY.ordinal());
            drawarListInfoAdvisory.setMenuName(getResources().getString(R.string.menu_advisory));

            DrawarListInfo drawarListInfoAgriForum = (DrawarListInfo) adapter.getGroup(Constants.Menus.AGRIFORUM.ordinal());
            drawarListInfoAgriForum.setMenuName(getResources().getString(R.string.menu_agi_forum));

            DrawarListInfo drawarListInfoAskAnEx = (DrawarListInfo) adapter.getGroup(Constants.Menus.ASK_AN_EXPERT.ordinal());
            drawarListInfoAskAnEx.setMenuName(getResources().getString(R.string.menu_ask_an_expert));

            drawarListInfoLang = (DrawarListInfo) adapter.getGroup(Constants.Menus.LANGUAGE.ordinal());
            drawarListInfoLang.setMenuName(getResources().getString(R.string.menu_languages));

            DrawarListInfo drawarListInfoLogout = (DrawarListInfo) adapter.getGroup(Constants.Menus.LOG_OUT.ordinal());
            drawarListInfoLogout.setMenuName(getResources().getString(R.string.menu_log_out));

            // Collapsing the group and refreshing the adapter make the list redraw with the new
            // labels.
            parent.collapseGroup(groupPosition);
            listAdapter.notifyDataSetChanged();

            initAction(screenPosition);
            return false;
        }
    }

}
