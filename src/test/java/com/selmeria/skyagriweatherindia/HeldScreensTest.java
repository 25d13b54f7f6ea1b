/*
 * Exercises fragments that no drawer menu opens: each test signs in, places a fragment in
 * MainActivity's content_frame with host, then checks its lists, spinners, dialogs, toasts or the
 * backend's records. host commits a replace and idles the main looper, so the returned fragment
 * already has its view. Background requests run on AsyncTask.SERIAL_EXECUTOR. requestsAnswered
 * queues a latch behind them to learn when they have finished without delivering their answers.
 * The position set on GPSGeocodingManager.Instance is reset to 0 after every test by
 * forgetPosition. uniqueText adds a random number so a record left by an earlier run isn't taken
 * for this run's.
 */
package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.bean.Alert;
import com.selmeria.skyagriweatherindia.business.AlertManager;
import com.selmeria.skyagriweatherindia.business.ParserManager;
import com.selmeria.skyagriweatherindia.locationservices.GPSGeocodingManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Screens no menu opens, each hosted in MainActivity's content_frame as a host would. */
public class HeldScreensTest extends AppTestCase {

    /**
     * commit only schedules the transaction; idling the main looper runs it so the fragment's view
     * exists on return, and the same instance is returned for chaining.
     */
    private static <F extends Fragment> F host(MainActivity activity, F fragment) {
        activity.getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @After
    public void forgetPosition() {
        // An @After method runs even when the test failed, so a position set by one test never
        // reaches the next.
        GPSGeocodingManager.Instance.setLatitude(0);
        GPSGeocodingManager.Instance.setLongitude(0);
    }

    /** Waits until the requests started so far have run and posted their answers to the main looper, which is not run. */
    private static void requestsAnswered() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in submission order, so countDown runs only
        // after every task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // The 30-second bound makes a stuck request fail the test instead of hanging it.
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    private static String uniqueText(String prefix) {
        // The suffix ranges from 0 to 999999, making a clash with an earlier run's text unlikely.
        return prefix + " " + new Random().nextInt(1000000);
    }

    /** AgriforumFragment: the backend's categories listed; a tap opens that category's questions. */
    @Test
    public void agriforumCategoryTapOpensItsQuestions() {
        MainActivity activity = startSignedIn(FARMER);
        AgriforumFragment categories = new AgriforumFragment();
        Bundle args = new Bundle();
        // The bundle is built from the backend's category list as parsed by ParserManager, as a
        // host would build it before showing the fragment.
        args.putParcelableArrayList("agriforumBundle", ParserManager.createAgriforumCategoryList(ApiManager.getCategoryList(FARMER)));
        categories.setArguments(args);
        ListView list = (ListView) host(activity, categories).getView().findViewById(R.id.agriforum_category_list);
        assertEquals(3, list.getAdapter().getCount());
        // The category name is the first line of the row's text.
        assertTrue(textOf(list.getAdapter().getView(0, null, list)).startsWith("Crop Protection\n"));

        // Passing a null view and id 0 still fires the list's item click listener for position 0.
        list.performItemClick(null, 0, 0);
        waitFor("questions", () -> AskExpertTest.shown(activity) instanceof AgriforumQuestionsFragment);
        assertEquals("Crop Protection", ((TextView) AskExpertTest.shown(activity).getView()
                .findViewById(R.id.txt_advisory_header)).getText().toString());
        assertTrue(AskExpertTest.rowOf(AskExpertTest.list(activity), "How to control aphids in wheat without chemicals?") >= 0);
    }

    /** AgriForumCategoryDetailFragment, AlertAndAdvisoryFragment's location cascade (also left while loading) and CropCalender open with their resources. */
    @Test
    public void detailCascadeAndCalendarScreensOpen() throws InterruptedException {
        MainActivity activity = startSignedIn(FARMER);
        View detail = host(activity, new AgriForumCategoryDetailFragment()).getView();
        ExpandableListView expandable = (ExpandableListView) detail.findViewById(R.id.agriforum_category_detail_list);
        assertTrue(expandable.getExpandableListAdapter() instanceof AgriForumCategoryDetailFragment.CategoryDetailAdapter);
        // Without arguments the detail adapter has nothing to show, so the empty view is visible.
        assertEquals(View.VISIBLE, detail.findViewById(android.R.id.empty).getVisibility());

        View cascade = host(activity, new AlertAndAdvisoryFragment()).getView();
        Spinner state = (Spinner) cascade.findViewById(R.id.spin_state);
        Spinner district = (Spinner) cascade.findViewById(R.id.spin_district);
        Spinner taluka = (Spinner) cascade.findViewById(R.id.spin_taluka);
        // The state adapter is set only when the states answer arrives, so its presence marks the
        // load as done.
        waitFor("states", () -> state.getAdapter() != null);
        // Index 0 of each spinner holds a prompt, so the first real entry is at index 1.
        assertEquals("Select State*", state.getAdapter().getItem(0).toString());
        assertEquals("Maharashtra", state.getAdapter().getItem(1).toString());
        // Choosing Maharashtra without animation starts loading its districts; choosing Pune below
        // does the same for talukas.
        state.setSelection(1, false);
        waitFor("districts", () -> district.getAdapter() != null && district.getAdapter().getCount() > 1);
        assertEquals("Pune", district.getAdapter().getItem(1).toString());
        district.setSelection(1, false);
        waitFor("talukas", () -> taluka.getAdapter() != null && taluka.getAdapter().getCount() > 1);
        assertEquals("Haveli", taluka.getAdapter().getItem(1).toString());
        // Going back to the prompt leaves the district spinner with only its prompt entry.
        state.setSelection(0, false);
        waitFor("districts cleared", () -> district.getAdapter().getCount() == 1);

        // Left while its states are loading: the answer that comes after is dropped, no crash.
        activity.getFragmentManager().beginTransaction().replace(R.id.content_frame, new AlertAndAdvisoryFragment()).commitNow();
        // The states request finishes and queues its answer on the main looper, which is not run
        // yet.
        requestsAnswered();
        // The loading fragment is replaced before its answer is delivered.
        activity.getFragmentManager().beginTransaction().replace(R.id.content_frame, new AgriForumCategoryDetailFragment()).commitNow();
        // Delivers the late answer to the fragment that has already left; the test passes only if
        // nothing throws.
        shadowOf(Looper.getMainLooper()).idle();

        View calendar = host(activity, new CropCalender()).getView();
        assertTrue(textOf(calendar).contains(app.getString(R.string.crop_calendar_title)));
    }

    /** AlertFragment's disease tab lists stored type-1 alerts newest first; Delete removes one, Clear All the rest; a remade view keeps the tab. */
    @Test
    public void diseaseAlertsListDeleteAndClearAll() {
        MainActivity activity = startSignedIn(FARMER);
        // Two type-1 alerts and one type-2; the disease tab shows only type 1, so 2 rows, the last
        // inserted first.
        AlertManager.insertAlertData(activity, 1, "Late blight risk");
        AlertManager.insertAlertData(activity, 2, "Heavy rain tonight");
        AlertManager.insertAlertData(activity, 1, "Aphids seen nearby");
        AlertFragment alerts = host(activity, new AlertFragment());
        Fragment disease = activity.getFragmentManager().findFragmentByTag(AlertFragment.TAB_DISEASE_ALERT);
        ListView list = (ListView) disease.getView().findViewById(R.id.alert_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Aphids seen nearby", ((Alert) list.getAdapter().getItem(0)).getMessage());
        // setting_action is a static view on MainActivity that the disease tab turns into a
        // visible Clear All button.
        assertEquals("Clear All", MainActivity.setting_action.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.setting_action.getVisibility());

        // Long-pressing the first row, the newest alert, opens a confirm dialog; its positive
        // button deletes that alert from the list and from storage.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Late blight risk", AlertManager.getAlertData(activity, 1).get(0).getMessage());
        assertEquals(1, AlertManager.getAlertData(activity, 1).size());

        // Clear All empties type 1 only; the single type-2 alert stays stored.
        MainActivity.setting_action.performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, AlertManager.getAlertData(activity, 1).size());
        assertEquals(1, AlertManager.getAlertData(activity, 2).size());

        ((TabHost) alerts.getView().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Detaching and reattaching destroys and rebuilds the fragment's view, which must come
        // back on the weather tab chosen at index 1.
        activity.getFragmentManager().beginTransaction().detach(alerts).commitNow();
        activity.getFragmentManager().beginTransaction().attach(alerts).commitNow();
        assertEquals(AlertFragment.TAB_WEATHER_ALERT, ((TabHost) alerts.getView().findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    /** CustomerSupportFragment sends phone and review, FarmGpsInfoFragment the farm name with the GPS fix and user; the backend records both. */
    @Test
    public void feedbackAndFarmPositionReachTheBackend() {
        MainActivity activity = startSignedIn(FARMER);
        View support = host(activity, new CustomerSupportFragment()).getView();
        String review = uniqueText("Advice helped my crop");
        ((EditText) support.findViewById(R.id.txt_customer_review)).setText(review);
        ((EditText) support.findViewById(R.id.txt_customer_phone_no)).setText("9000012345");
        support.findViewById(R.id.btn_submit).performClick();
        // Polls until the backend holds a record with this phone and this run's review.
        waitFor("review recorded", () -> logged("mobile", "9000012345", "review", review));

        // FarmGpsInfoFragment sends the singleton's position; forgetPosition resets it afterwards.
        GPSGeocodingManager.Instance.setLatitude(18.52);
        GPSGeocodingManager.Instance.setLongitude(73.85);
        View gps = host(activity, new FarmGpsInfoFragment()).getView();
        String farm = uniqueText("North field");
        ((EditText) gps.findViewById(R.id.txt_farm_name)).setText(farm);
        gps.findViewById(R.id.btn_submit).performClick();
        // The signed-in user's number is sent under the key "activity".
        waitFor("farm recorded", () -> logged("farmname", farm, "latitude", "18.52", "longitude", "73.85", "activity", FARMER));
        waitFor("no alert once sent", AppTestCase::noDialogShowing);
    }

    /** Empty review, phone or farm name is refused with its toast. */
    @Test
    public void emptyFieldsAreRefused() {
        MainActivity activity = startSignedIn(FARMER);
        View support = host(activity, new CustomerSupportFragment()).getView();
        // With both fields empty the review is checked first, so its toast shows; the phone is
        // checked only once a review is written.
        support.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please write a review", ShadowToast.getTextOfLatestToast());
        ((EditText) support.findViewById(R.id.txt_customer_review)).setText("Good");
        support.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please fill your Phone No.", ShadowToast.getTextOfLatestToast());

        View gps = host(activity, new FarmGpsInfoFragment()).getView();
        gps.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please fill farm name", ShadowToast.getTextOfLatestToast());
        // Exactly three toasts, one per refused submit, and no alert dialog, so none of the
        // refusals reached the backend path.
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(alertMessage());
    }
}
