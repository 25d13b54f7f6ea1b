/*
 * Exercises the crop calendar end to end. Each test signs in either a farmer registered for that
 * test or a seeded one, opens CropCalenderActivity from the drawer, and works its month grid, day
 * cards and add-activity dialog. openCalendar catches the intent MainActivity starts and builds
 * the activity from it, so the stage list is read from that intent's extra. After each request,
 * settle waits until no progress dialog is showing. cell pages the grid to a date's month and
 * returns that day's cell, and Gallery supplies the picture that the photo activity uploads.
 */
package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.bean.CropCalender;
import com.selmeria.skyagriweatherindia.utills.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CropCalendarTest extends AppTestCase {

    /** Stages coloured per backend range, advisories marked, day cards, Text range check (empty refused too), saved activity back on its day. */
    @Test
    public void calendarShowsStagesAndAdvisoriesAndKeepsAnActivityOnItsDay() throws Exception {
        // A newly registered farmer is expected to get five stages from the backend, the first
        // starting 20 days before today.
        CropCalenderActivity a = openCalendar(startSignedIn(register()));
        List<CropCalender> stages = stages(a);
        assertEquals(5, stages.size());
        assertEquals(iso(day(-20)), stages.get(0).getStart_day());
        TextView label = a.findViewById(R.id.currentDateLabel);
        for (CropCalender stage : stages) {
            // The first and last day of each stage both carry that stage's colour; the stage name
            // is the failure message.
            assertEquals(stage.getStage(), Color.parseColor(stage.getColor()), colour(cell(a, cal(stage.getStart_day()))));
            assertEquals(stage.getStage(), Color.parseColor(stage.getColor()), colour(cell(a, cal(stage.getEnd_day()))));
        }
        String shown = label.getText().toString();
        // Paging back must change the month label.
        a.findViewById(R.id.calendar_previous).performClick();
        assertFalse(shown.equals(label.getText().toString()));

        // Today falls in the Sprouting stage and has an advisory icon. Its cards hold two lines
        // that read exactly "Crop Advisory".
        View today = cell(a, day(0));
        assertTrue(icons(today).contains(R.drawable.crop_calender_advisory));
        today.performClick();
        String cards = textOf(a.findViewById(R.id.relativeLayout));
        assertTrue(cards, cards.contains("Crop Stage: Sprouting"));
        assertEquals(cards, 2, count(cards, "Crop Advisory"));

        // An Irrigation entry needs a value from 0 to 100. Empty and 101 are refused with a toast
        // and leave the dialog open, while 100 is accepted as the upper bound.
        Calendar target = day(3);
        Dialog dialog = openAddDialog(a, target);
        choose(dialog, R.id.event_list_spinner, "Irrigation");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.text_view_linearLayout).getVisibility());
        ((EditText) dialog.findViewById(R.id.event_detail)).setText("Drip");
        dialog.findViewById(R.id.event_button).performClick();
        assertEquals("Please enter value between 0 to 100", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.text_value)).setText("101");
        dialog.findViewById(R.id.event_button).performClick();
        assertEquals("Please enter value between 0 to 100", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.text_value)).setText("100");
        dialog.findViewById(R.id.event_button).performClick();
        settle();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // The saved day gains the activity icon, and its card shows type, date, value in mm and
        // detail.
        View saved = cell(a, target);
        assertTrue(icons(saved).contains(R.drawable.crop_calender_activity));
        saved.performClick();
        cards = textOf(a.findViewById(R.id.relativeLayout));
        assertTrue(cards, cards.contains("Irrigation [" + iso(target) + "] 100 mm - Drip"));
    }

    /** DropDown sub-events from the backend, a gallery picture uploaded and served back, activity cards deleted, the day's marker with the last. */
    @Test
    public void dropDownAndPictureActivitiesAreSavedAndOneIsDeleted() throws Exception {
        CropCalenderActivity a = openCalendar(startSignedIn(register()));
        Calendar target = day(-2);
        Dialog dialog = openAddDialog(a, target);
        choose(dialog, R.id.event_list_spinner, "Fertilizer");
        // Sub-events come from the backend: five entries, with Urea at position 1.
        Spinner options = dialog.findViewById(R.id.sub_event_list_spinner);
        assertEquals(5, options.getCount());
        assertEquals("Urea", options.getItemAtPosition(1));
        choose(dialog, R.id.sub_event_list_spinner, "DAP");
        dialog.findViewById(R.id.event_button).performClick();
        settle();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());

        // A 40x30 JPEG in the cache dir is the one file Gallery serves, as a path in its query and
        // as bytes from openFile.
        File picture = new File(app.getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.file = picture;
        // Registered under "test.gallery", the authority used in the result URI below.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        dialog = openAddDialog(a, target);
        choose(dialog, R.id.event_list_spinner, "Crop Photo");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.image_linearLayout).getVisibility());
        dialog.findViewById(R.id.btn_gallery_picker).performClick();
        // The gallery pick is started for a result, so it is taken from the for-result queue.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/images/1")));
        assertNotNull(((ImageView) dialog.findViewById(R.id.selected_image)).getDrawable());
        dialog.findViewById(R.id.event_button).performClick();
        settle();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());

        cell(a, target).performClick();
        ViewGroup cards = a.findViewById(R.id.relativeLayout);
        assertTrue(textOf(cards), textOf(cards).contains("Fertilizer [" + iso(target) + "] DAP"));
        View photoCard = card(cards, "Crop Photo");
        // The photo card's image URL is read from the view's mUrl field. Fetching it must return
        // exactly the bytes that were uploaded.
        String url = ReflectionHelpers.getField((NetworkImageView) photoCard.findViewById(R.id.activity_image), "mUrl");
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(url, java.util.Arrays.equals(Files.readAllBytes(picture.toPath()), in.readAllBytes()));
        }

        // Deleting asks for confirmation, which is accepted with the positive button.
        photoCard.findViewById(R.id.delete_activity).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Activity deleted", ShadowToast.getTextOfLatestToast());
        // Refresh reloads from the backend, so the cards and icons below reflect the deletion.
        a.findViewById(R.id.refresh_header_button).performClick();
        settle();
        cell(a, target).performClick();
        String left = textOf(cards);
        // Only the Fertilizer card remains, and the day keeps its activity icon until that last
        // activity is deleted too.
        assertEquals(left, 1, count(left, "Activity"));
        assertTrue(left, left.contains("Fertilizer") && !left.contains("Crop Photo"));
        assertTrue(icons(cell(a, target)).contains(R.drawable.crop_calender_activity));
        card(cards, "Fertilizer").findViewById(R.id.delete_activity).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(icons(cell(a, target)).contains(R.drawable.crop_calender_activity));
    }

    /** The sowing date is editable only when the backend allows it; an edit moves the stages. */
    @Test
    public void sowingDateEditMovesTheStagesOnlyWhenAllowed() throws Exception {
        // The seeded farmer's sowing date is not editable: the edit icon is gone, and tapping the
        // date opens no picker.
        CropCalenderActivity fixed = openCalendar(startSignedIn("9123456780"));
        assertEquals(View.GONE, fixed.findViewById(R.id.edit_icon).getVisibility());
        fixed.findViewById(R.id.txt_topBarSwingDateTextView).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

        MainActivity main = startSignedIn(register());
        CropCalenderActivity a = openCalendar(main);
        cell(a, day(0)).performClick();
        assertTrue(textOf(a.findViewById(R.id.relativeLayout)).contains("Crop Stage: Sprouting"));
        a.findViewById(R.id.txt_topBarSwingDateTextView).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar sowing = day(-30);
        // Moving sowing 30 days back makes the stages start on the new date and puts today in the
        // second stage.
        picker.getDatePicker().updateDate(sowing.get(Calendar.YEAR), sowing.get(Calendar.MONTH), sowing.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("SUCCESS", ShadowToast.getTextOfLatestToast());
        // The label adds 1 to the month because Calendar months start at 0, and neither month nor
        // day is zero-padded.
        assertEquals(" Sowing Date: " + sowing.get(Calendar.YEAR) + "-" + (sowing.get(Calendar.MONTH) + 1) + "-"
                + sowing.get(Calendar.DAY_OF_MONTH), ((TextView) a.findViewById(R.id.txt_topBarSwingDateTextView)).getText().toString());

        // Reopening fetches the stages again, so they reflect the new sowing date.
        CropCalenderActivity moved = openCalendar(main);
        List<CropCalender> stages = stages(moved);
        assertEquals(iso(sowing), stages.get(0).getStart_day());
        View today = cell(moved, day(0));
        assertEquals(Color.parseColor(stages.get(1).getColor()), colour(today));
        today.performClick();
        assertTrue(textOf(moved.findViewById(R.id.relativeLayout)).contains("Crop Stage: Vegetative growth"));
    }

    /** Plays the gallery: one picture, its file path in the media column the app reads. */
    public static class Gallery extends ContentProvider {
        /**
         * Set before the provider is registered; query and openFile both read it.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI and projection. The single row's _data column holds the file's absolute
         * path.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file.getAbsolutePath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The mobile is 7000000000 plus a random value below 999999999, so it stays ten digits
     * starting with 7. Registration must return a six-digit password.
     */
    private static String register() {
        String mobile = String.valueOf(7000000000L + new Random().nextInt(999999999));
        String password = ApiManager.userRegisteration(mobile, "Crop Tester", "Father", 1, 11, 111, 1001, "Village", "Farmer");
        assertTrue(password, password.matches("\\d{6}"));
        return mobile;
    }

    /**
     * The AGRIFORUM drawer entry starts CropCalenderActivity as its own activity. The test polls
     * for that intent (held in a one-element array so the lambda can set it) and builds the
     * activity from it, keeping its extras.
     */
    private CropCalenderActivity openCalendar(MainActivity main) {
        clickDrawer(main, Constants.Menus.AGRIFORUM);
        Intent[] started = new Intent[1];
        waitFor("crop calendar start", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(CropCalenderActivity.class.getName(), started[0].getComponent().getClassName());
        CropCalenderActivity a = Robolectric.buildActivity(CropCalenderActivity.class, started[0]).setup().get();
        settle();
        return a;
    }

    /** Waits until every request the screens started has answered (each shows a progress dialog meanwhile). */
    private static void settle() {
        // Checks every dialog shown so far, because an earlier progress dialog can still be
        // showing underneath a later one.
        waitFor("requests", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @SuppressWarnings("unchecked")
    private static List<CropCalender> stages(Activity a) {
        // The stage list travels as an ArrayList in the cropCalenderJsonString extra of the intent
        // that started the activity.
        return (ArrayList<CropCalender>) a.getIntent().getSerializableExtra("cropCalenderJsonString");
    }

    /**
     * Selects the day first, so the dialog's event_date must show that same date.
     */
    private static Dialog openAddDialog(Activity a, Calendar target) throws ParseException {
        cell(a, target).performClick();
        a.findViewById(R.id.add_event).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(iso(target), ((TextView) dialog.findViewById(R.id.event_date)).getText().toString());
        return dialog;
    }

    /**
     * Picks the first entry equal to item and then settles, because a choice can trigger a backend
     * request, for example for sub-events. Fails the test when no entry matches.
     */
    private static void choose(Dialog dialog, int spinnerId, String item) {
        Spinner spinner = dialog.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                settle();
                return;
            }
        }
        fail(item + " not offered");
    }

    /** The cell of day in the grid, paging the calendar with its buttons to day's month. */
    private static View cell(Activity a, Calendar day) throws ParseException {
        // The label is parsed in the default locale, the same locale the grid label is expected to
        // use.
        SimpleDateFormat month = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        TextView label = a.findViewById(R.id.currentDateLabel);
        Calendar shown = Calendar.getInstance();
        shown.setTime(month.parse(label.getText().toString()));
        // Month distance across years. For example, a label in December and a target in the
        // following January give 1*12 + 0 - 11 = 1, so next is tapped once.
        int diff = (day.get(Calendar.YEAR) - shown.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - shown.get(Calendar.MONTH);
        for (; diff != 0; diff -= Integer.signum(diff)) {
            a.findViewById(diff > 0 ? R.id.calendar_next : R.id.calendar_previous).performClick();
        }
        assertEquals(month.format(day.getTime()), label.getText().toString());
        ViewGroup grid = a.findViewById(R.id.calendar_grid);
        // Row 0 is skipped. Leading days of the previous month can come before day 1, so a number
        // counts only after the first "1" has been seen and before a second one, which would
        // belong to the next month.
        int firsts = 0;
        for (int r = 1; r < grid.getChildCount(); r++) {
            for (int c = 0; c < 7; c++) {
                ViewGroup cell = (ViewGroup) ((ViewGroup) grid.getChildAt(r)).getChildAt(c);
                String number = ((TextView) cell.getChildAt(0)).getText().toString();
                firsts += number.equals("1") ? 1 : 0;
                if (firsts == 1 && number.equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no cell for " + iso(day));
    }

    /**
     * Returns 0 when the background is not a plain ColorDrawable.
     */
    private static int colour(View cell) {
        return cell.getBackground() instanceof ColorDrawable ? ((ColorDrawable) cell.getBackground()).getColor() : 0;
    }

    /**
     * A cell's second child holds its icons, and each icon is identified by the drawable resource
     * it was created from.
     */
    private static List<Integer> icons(View cell) {
        ViewGroup row = (ViewGroup) ((ViewGroup) cell).getChildAt(1);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            ids.add(shadowOf(((ImageView) row.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return ids;
    }

    /**
     * Returns the first card whose text contains text, or fails with every card's text in the
     * message.
     */
    private static View card(ViewGroup cards, String text) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (textOf(cards.getChildAt(i)).contains(text)) {
                return cards.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not among " + textOf(cards));
    }

    /**
     * Counts whole lines equal to line, so longer lines that merely contain it do not count.
     */
    private static int count(String text, String line) {
        int n = 0;
        for (String l : text.split("\n")) {
            n += l.equals(line) ? 1 : 0;
        }
        return n;
    }

    /**
     * Midnight today moved by offset days, so the time of day never affects dates or month paging.
     */
    private static Calendar day(int offset) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DATE, offset);
        return day;
    }

    /**
     * Parses the yyyy-MM-dd form that the stages and cards use.
     */
    private static Calendar cal(String iso) throws ParseException {
        Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(iso));
        return day;
    }

    private static String iso(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime());
    }
}
