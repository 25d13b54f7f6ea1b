/*
 * Drives the drawer's language menu on a signed-in main screen and checks what one pick changes:
 * the stored preference, the configuration locale, the tick in the expanded group, the drawer
 * labels and the fragment on screen. A second test walks every Language value through
 * LanguageManager and reads each result back from the application's own resources. The pick helper
 * clicks a child row by its flat list position and then drains the main looper, and the assertions
 * that follow each pick depend on that drain.
 */
package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.selmeria.skyagriweatherindia.business.LanguageManager;
import com.selmeria.skyagriweatherindia.entities.DrawarListInfo;
import com.selmeria.skyagriweatherindia.entities.Language;
import com.selmeria.skyagriweatherindia.utills.Constants;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LanguageTest extends AppTestCase {

    /** Picking a language saves it, switches the locale, moves the tick and reloads the current screen. */
    @Test
    public void pickingALanguageSavesItMovesTheTickAndReloadsTheScreen() {
        MainActivity activity = startSignedIn(FARMER);
        clickDrawer(activity, Constants.Menus.ALERT);
        // Keeps the alert fragment that is shown before the switch, so the later assertNotSame can
        // prove the screen was rebuilt rather than only relabelled.
        Fragment before = DrawerScreensTest.screen(activity, WeatherAlertFragment.class);
        // Drawer groups are indexed by the Menus enum's ordinal, so the language group's position
        // is the ordinal of LANGUAGE.
        int group = Constants.Menus.LANGUAGE.ordinal();
        clickDrawer(activity, Constants.Menus.LANGUAGE);
        ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.left_drawer_list);
        assertTrue(drawer.isGroupExpanded(group));

        // Child rows under the language group follow Language's order, so Marathi's row index
        // equals its ordinal.
        int marathi = Language.MARATHI.ordinal();
        pick(drawer, group, marathi);

        // The preference holds the ordinal, not the code; the default of -1 makes a missing write
        // fail the check.
        assertEquals(marathi, prefs().getInt("prefLanguage", -1));
        assertEquals("mr", activity.getResources().getConfiguration().locale.getLanguage());
        assertFalse(drawer.isGroupExpanded(group));
        ExpandableListAdapter adapter = drawer.getExpandableListAdapter();
        assertEquals(activity.getString(R.string.menu_languages), ((DrawarListInfo) adapter.getGroup(group)).menuName);
        // Exactly one tick must show, on the row at the chosen ordinal; every other row must be
        // INVISIBLE, not GONE, for the comparison to pass.
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            View child = adapter.getChildView(group, i, false, null, drawer);
            assertEquals("tick " + i, i == marathi ? View.VISIBLE : View.INVISIBLE, child.findViewById(R.id.lblListTick).getVisibility());
        }
        assertEquals(activity.getString(R.string.menu_language_marathi), adapter.getChild(group, marathi));
        assertNotSame(before, DrawerScreensTest.screen(activity, WeatherAlertFragment.class));
        // Group labels are read in the new locale, so the Home label now holds the Marathi text;
        // switching back to English below must restore "Home".
        assertEquals("मुखपृष्ठ", ((DrawarListInfo) adapter.getGroup(Constants.Menus.HOME.ordinal())).menuName);

        // The group collapsed after the first pick and has to be expanded again before its child
        // has a flat position to click.
        clickDrawer(activity, Constants.Menus.LANGUAGE);
        pick(drawer, group, Language.ENGLISH.ordinal());
        assertEquals("Home", ((DrawarListInfo) adapter.getGroup(Constants.Menus.HOME.ordinal())).menuName);
    }

    /**
     * getPackedPositionForChild packs group and child into one long, and getFlatListPosition turns
     * that into the visible row index that performItemClick expects; the id passed is the language
     * index. Idling then runs the posted work, such as the screen reload, before the caller
     * asserts.
     */
    private static void pick(ExpandableListView drawer, int group, int language) {
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, language)), language);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** LanguageManager: each language has its own resource code, sets the configuration's locale and has a font in assets. */
    @Test
    public void everyLanguageHasACodeALocaleAndAFont() {
        // Collects each code in enum order, so the final assertion pins both the set of codes and
        // their order against Language.values().
        List<String> codes = new ArrayList<>();
        for (Language language : Language.values()) {
            String code = LanguageManager.getLanguageResourceName(language);
            codes.add(code);
            // Each pass changes the app-wide locale, then reads it back from the same Resources
            // configuration.
            LanguageManager.setLocaleLanguage(app, language);
            assertEquals(code, app.getResources().getConfiguration().locale.getLanguage());
            // The language name is the failure message, so a missing font names its language.
            assertNotNull(language.name(), LanguageManager.getTypeface(app, language));
        }
        assertEquals(Arrays.asList("en", "hi", "gu", "pa", "mr", "or", "te", "kn"), codes);
    }
}
