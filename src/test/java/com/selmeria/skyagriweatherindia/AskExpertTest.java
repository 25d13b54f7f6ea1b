/*
 * Drives the Ask an Expert forum through MainActivity as a signed-in farmer, posting queries and
 * answers to the backend the shared set-up uses, and also checks the picture cache by itself. The
 * static helpers look up the fragment in content_frame again on every call. Opening a question
 * replaces the questions fragment with the answers fragment, so a view or list kept from earlier
 * would belong to the old screen. Camera and gallery results are fed back with receiveResult.
 * MediaStoreStandIn answers the media URIs the app uses, and its picture field has to be set
 * before the provider is built.
 */
package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.bean.Answer;
import com.selmeria.skyagriweatherindia.bean.Question;
import com.selmeria.skyagriweatherindia.business.ImagePopup;
import com.selmeria.skyagriweatherindia.services.DiskLruImageCache;
import com.selmeria.skyagriweatherindia.utills.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Random;

public class AskExpertTest extends AppTestCase {

    /** Plays the system media store: one row per insert, its DATA column naming a file in the temp dir. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Set by the test before the provider is created. query reads it on every call, so a query
         * made while it is unset throws NullPointerException.
         */
        static File picture;

        @Override public boolean onCreate() { return true; }
        /**
         * Every insert returns the same row URI (the given uri with "1" appended), so each camera
         * output target is that single row.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        /**
         * Ignores the URI, projection and selection. Every query gets one row whose DATA column
         * holds picture's absolute path.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {picture.getAbsolutePath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    /**
     * Registers a fresh farmer through the API, so each run posts under its own mobile number. The
     * number is "7" plus 100000000 and a random value below 899999999, which always gives nine
     * more digits: for example, 423456789 gives 7523456789. Whatever userRegisteration returns is
     * dropped, because signing in here only needs the mobile number.
     */
    static String registerFarmer(String name) {
        String mobile = "7" + (100000000 + new Random().nextInt(899999999));
        ApiManager.userRegisteration(mobile, name, "", 1, 11, 111, 1001, "", "");
        return mobile;
    }

    /**
     * Read again on every call because navigation swaps the fragment in content_frame.
     */
    static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * The questions and answers fragments share the agriforum_category_list id, so this works on
     * either screen.
     */
    static ListView list(Activity activity) {
        return (ListView) shown(activity).getView().findViewById(R.id.agriforum_category_list);
    }

    /**
     * Linear search for an exact text match. Question items match on their question text, and any
     * other item is cast to Answer. Returns the first matching row, or -1 when none matches; the
     * waitFor conditions test for >= 0.
     */
    static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String t = item instanceof Question ? ((Question) item).getQuestionText() : ((Answer) item).getAnswerText();
            if (text.equals(t)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The same ids serve both the query box and the answer box. This only taps send and does not
     * wait, so callers wait for the new row or for an alert.
     */
    static void send(Activity activity, String text) {
        ((EditText) shown(activity).getView().findViewById(R.id.edit_ask_question)).setText(text);
        shown(activity).getView().findViewById(R.id.btn_ask_send).performClick();
    }

    /**
     * performItemClick is given a row view built by the adapter for that position. If text is
     * missing, row is -1 and getView fails before any click happens.
     */
    static void openQuestion(MainActivity activity, String text) {
        ListView questions = list(activity);
        int row = rowOf(questions, text);
        questions.performItemClick(questions.getAdapter().getView(row, null, questions), row, row);
        waitFor("answers", () -> shown(activity) instanceof AgriforumAnswersFragment);
    }

    /** Binds the pictured row into a view that first showed the plain one, as the ListView reuses rows. */
    static View rowShowingPicture(ListView list, String plain, String pictured) {
        // Binding the plain row first leaves that view with its picture views hidden. The asserts
        // then prove that rebinding it to the pictured row makes them visible again, which a fresh
        // view would not test.
        View reused = list.getAdapter().getView(rowOf(list, plain), null, list);
        View row = list.getAdapter().getView(rowOf(list, pictured), reused, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_cardview).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.agriforum_image).getVisibility());
        return row;
    }

    /** List, post a query with a camera picture, see it and its picture, open it, answer it; a later post without a picture has none. */
    @Test
    public void askAnExpertPostsAQueryWithAPictureAndAnAnswer() throws Exception {
        // A random suffix makes the name, and every text posted with it, unique to this run, so
        // rowOf finds this run's posts and not ones left on the backend by earlier runs.
        String name = "Forum Farmer " + new Random().nextInt(100000);
        MainActivity activity = startSignedIn(registerFarmer(name));
        clickDrawer(activity, Constants.Menus.ASK_AN_EXPERT);
        waitFor("questions", () -> shown(activity) instanceof AgriforumQuestionsFragment);
        View screen = shown(activity).getView();
        assertEquals("Ask an Expert", ((TextView) screen.findViewById(R.id.txt_advisory_header)).getText().toString());
        // A question seeded in the backend data must already be listed.
        assertTrue(rowOf(list(activity), "When should I give the first irrigation to wheat?") >= 0);

        // The path must be set before the provider is registered, because the app's media queries
        // read it.
        MediaStoreStandIn.picture = new File(app.getCacheDir(), "IMG_crop.png");
        // Registered under the "media" authority so that the app's media inserts and queries reach
        // this provider.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        screen.findViewById(R.id.btn_camera_capture).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent must carry an output URI, which comes from MediaStoreStandIn's
        // insert.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The file is written only after the capture intent has started, the way a camera writes
        // its output. The app's own sunny.png serves as the photo.
        Files.copy(Paths.get("src/main/res/drawable/sunny.png"), MediaStoreStandIn.picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The result intent is empty, so the app has to read the picture through the output URI it
        // passed, not from the result data.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.feedbackImage).getVisibility());

        String query = "Are these spots blight? " + name;
        send(activity, query);
        // The list refreshes asynchronously; waitFor idles the main looper until the new row
        // appears.
        waitFor("posted query", () -> rowOf(list(activity), query) >= 0);
        assertEquals(Constants.messageDetails.QUERY_POST_SUCCESS.getMessage(), ShadowToast.getTextOfLatestToast());
        ListView questions = list(activity);
        Question posted = (Question) questions.getAdapter().getItem(rowOf(questions, query));
        assertEquals(name, posted.getAuthor());
        // The upload is expected to come back as a path under the forum images location that the
        // backend serves.
        assertTrue(posted.getImageData(), posted.getImageData().startsWith("http://api.example/forumapi/images/"));

        // A question that was just posted shows zero answers.
        View row = rowShowingPicture(questions, "When should I give the first irrigation to wheat?", query);
        assertTrue(textOf(row), textOf(row).contains("Answers [0]"));
        row.findViewById(R.id.agriforum_image).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The ImagePopup is the first child of the first child of the dialog's content frame.
        ImagePopup picture = (ImagePopup) ((ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The picture is fetched over the network. Each poll also moves the main looper clock 100
        // ms forward so delayed posts run, until a drawable is set.
        waitFor("picture served back", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return picture.getDrawable() != null;
        });
        popup.dismiss();

        String plainQuery = "Is it too late to sow? " + name;
        send(activity, plainQuery);
        waitFor("query without a picture", () -> rowOf(list(activity), plainQuery) >= 0);
        // A post made after a pictured one must carry no image data, which shows the earlier
        // picture is cleared after sending.
        assertEquals("", ((Question) list(activity).getAdapter().getItem(rowOf(list(activity), plainQuery))).getImageData());

        openQuestion(activity, query);
        View answers = shown(activity).getView();
        // The answers screen heads the chosen question with "Q: ".
        assertEquals("Q: " + query, ((TextView) answers.findViewById(R.id.agriforum_question)).getText().toString());
        String reply = "Spray mancozeb, " + name;
        send(activity, reply);
        waitFor("posted answer", () -> rowOf(list(activity), reply) >= 0);
        assertEquals(Constants.messageDetails.ANS_POST_SUCCESS.getMessage(), ShadowToast.getTextOfLatestToast());
        assertEquals(name, ((Answer) list(activity).getAdapter().getItem(rowOf(list(activity), reply))).getAuthor());

        // The picked URI is row 1 of the external images URI, which MediaStoreStandIn answers with
        // picture's path.
        answers.findViewById(R.id.btn_gallery_picker).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        String pictured = "See the leaf, " + name;
        send(activity, pictured);
        waitFor("answer with a picture", () -> rowOf(list(activity), pictured) >= 0);
        // Binds the plain reply first and then the pictured answer into that same view.
        rowShowingPicture(list(activity), reply, pictured);
        String plainReply = "Then water less, " + name;
        send(activity, plainReply);
        waitFor("answer without a picture", () -> rowOf(list(activity), plainReply) >= 0);
        assertEquals("", ((Answer) list(activity).getAdapter().getItem(rowOf(list(activity), plainReply))).getImageData());
    }

    /** Cached pictures are told apart by size and by whole URL, also when the URL is long. */
    @Test
    public void cachedPicturesKeepTheirSizeAndUrlApart() {
        // Keys here are a literal prefix followed by the whole URL.
        DiskLruImageCache cache = new DiskLruImageCache(app, "pictures", 1 << 20, Bitmap.CompressFormat.PNG, 100);
        // The long URL makes keys that differ only in their prefix or host still have to map to
        // separate entries.
        String url = "http://api.example/forumapi/images/question_1_IMG_20240607_103512_leaf_spots_on_the_lower_leaves.jpg";
        cache.putBitmap("#W100#H100#S3" + url, Bitmap.createBitmap(100, 75, Bitmap.Config.ARGB_8888));
        assertNotNull(cache.getBitmap("#W100#H100#S3" + url));
        // Same URL with a different prefix must miss.
        assertNull(cache.getBitmap("#W0#H0#S3" + url));
        // Same prefix with a different host must miss.
        assertNull(cache.getBitmap("#W100#H100#S3" + url.replace("api.example", "api.farmdiary.example")));
    }

    /** Empty and placeholder texts are refused with a toast; a post the backend refuses shows the failure text. */
    @Test
    public void forumRefusesEmptyTextAndShowsFailedPosts() {
        MainActivity activity = startSignedIn(FARMER);
        // USERNAME is blanked after sign-in, so the posts below are expected to be refused by the
        // backend and show the failure alerts.
        prefs().edit().putString("USERNAME", "").commit();
        clickDrawer(activity, Constants.Menus.ASK_AN_EXPERT);
        waitFor("questions", () -> shown(activity) instanceof AgriforumQuestionsFragment);

        // Text that is only whitespace is refused locally with a toast.
        send(activity, "  ");
        assertEquals("Please write a query", ShadowToast.getTextOfLatestToast());
        // The placeholder text also produces a toast, making two in total.
        send(activity, "write your query");
        assertEquals(2, ShadowToast.shownToastCount());
        send(activity, "Who am I?");
        waitFor("failed query", () -> alertMessage() != null);
        assertEquals(Constants.messageDetails.QUERY_POST_FAIL.getMessage(), alertMessage());

        openQuestion(activity, "When should I give the first irrigation to wheat?");
        send(activity, "");
        assertEquals("Please write a answer", ShadowToast.getTextOfLatestToast());
        send(activity, "Nobody posts this");
        // This compares the message itself, because the query-failure alert may still be the
        // latest one, and a plain non-null check would pass at once.
        waitFor("failed answer", () -> Constants.messageDetails.ANS_POST_FAIL.getMessage().equals(alertMessage()));
    }
}
