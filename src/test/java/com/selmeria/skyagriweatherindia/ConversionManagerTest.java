/*
 * Checks ConversionManager's static text builders for weather values and dates against fixed
 * inputs. Dates relative to today are compared with texts built here from the current Calendar
 * using English names.
 */
package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selmeria.skyagriweatherindia.business.ConversionManager;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ConversionManagerTest extends AppTestCase {

    /** Unit texts round half up; getTemp gives a pair only for weekly, or hourly with location -1. */
    @Test
    public void unitTextsRoundHalfUpAndGetTempOnlyForItsTypes() {
        // Maximum comes first. 31.6 rounds to 32 and 22.4 to 22. In the hourly case 2.5 becomes 3
        // and 1.5 becomes 2, so halves round up rather than to even.
        assertEquals("32/22°C", ConversionManager.getTemp("weekly", 5, 22.4f, 31.6f));
        assertEquals("3/2°C", ConversionManager.getTemp("hourly", -1, 1.5f, 2.5f));
        // Hourly gives a pair only with location -1, and "current" never does.
        assertNull(ConversionManager.getTemp("hourly", 0, 1f, 2f));
        assertNull(ConversionManager.getTemp("current", -1, 1f, 2f));
        assertEquals("30/", ConversionManager.getMaxTempStr(29.5f));
        // Half up moves toward positive, so -2.5 becomes -2, not -3.
        assertEquals("-2°C", ConversionManager.getMinTempStr(-2.5f));
        assertEquals("87/65 %", ConversionManager.getRhStr(87.2f, 64.5f));
        assertEquals("57%", ConversionManager.getHumidity("current", 57.3f));
        assertEquals("50%", ConversionManager.getRainProb(49.5f));
        assertEquals("1 mm", ConversionManager.getRainQuantity(1.2f));
        assertEquals("10km/h SE", ConversionManager.getWind(9.6f, "SE"));
        assertEquals("9 km/h", ConversionManager.getWind(9.4f));
        // Coordinates keep two decimals: 19.076 gives 19.08 and 72.8777 gives 72.88.
        assertEquals("Latitude/Longitude : 19.08°/72.88°", ConversionManager.getLatLongStr(19.076, 72.8777));
    }

    /** Date texts: month/day names looked up as resources (with fallback), day index 0 and 1 both today, weekly 1 is "Today". */
    @Test
    public void dateTextsUseResourceNamesAndTheDayIndex() {
        assertEquals(R.string.Jan, ConversionManager.getResID("Jan", app, R.string.class));
        // A name with no matching resource gives -1.
        assertEquals(-1, ConversionManager.getResID("NoSuchName", app, R.string.class));
        assertEquals("05 Jan", ConversionManager.getDateFormat(app, "2024-01-05 23:30:00"));
        assertEquals("05", ConversionManager.getTimeFormat(app, "2024-01-05 23:30:00"));

        Calendar day = Calendar.getInstance();
        // Day index 0 and day index 1 both produce today's date.
        assertEquals(format("EEEE, dd MMM", day), ConversionManager.getDateFormat(app, "current", 0));
        assertEquals(format("EEEE, dd MMM", day), ConversionManager.getDateFormat(app, "current", 1));
        // Weekly index 1 gives the tab_home string and no date.
        assertEquals(app.getString(R.string.tab_home), ConversionManager.getDateFormat(app, "weekly", 1));
        // Weekly index 3 is today plus two days, so index n means today plus n-1. The weekly
        // pattern puts the month before the day.
        day.add(Calendar.DAY_OF_YEAR, 2);
        assertEquals(format("EEEE, MMM dd", day), ConversionManager.getDateFormat(app, "weekly", 3));
        // Hourly type gives an empty text.
        assertEquals("", ConversionManager.getDateFormat(app, "hourly", 3));
    }

    /**
     * The English locale keeps day and month names independent of the machine's locale.
     */
    private static String format(String pattern, Calendar day) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(day.getTime());
    }
}
