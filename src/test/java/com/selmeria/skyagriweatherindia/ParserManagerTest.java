/*
 * Feeds hand-written JSON to ParserManager and pins down how each parser reacts to shape and type:
 * null for null or malformed input, empty lists for empty arrays, and the exceptions raised when a
 * number has the wrong JSON type or a required key is missing. Fixtures are written with single
 * quotes for readability, converted by json(), and wrapped in brackets by array(). FORECAST and
 * READING are complete rows that the tests edit by string replacement, removing or retyping one
 * key at a time.
 */
package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.selmeria.skyagriweatherindia.bean.FarmerDetail;
import com.selmeria.skyagriweatherindia.bean.Forecast;
import com.selmeria.skyagriweatherindia.bean.LiveWeather;
import com.selmeria.skyagriweatherindia.bean.Location;
import com.selmeria.skyagriweatherindia.business.ParserManager;

import org.junit.Test;

import java.util.List;

public class ParserManagerTest extends AppTestCase {

    /**
     * temp_max is a JSON integer while temp_min is text, so one row covers both number forms.
     */
    private static final String FORECAST = "{'id':1,'district':'Pune','temp_max':31,'temp_min':'18.5','rh_max':80,'rh_min':40,"
            + "'rain_prob':40,'rain_qty':2,'wind_dir':'NE','Wind_shrt':'NE','wind_spd':8.5,'icon':'sunny',"
            + "'description':'Clear','day_sequence':1,'date':'2024-06-07','weekday':'Fri','raintext':'No rain'}";
    private static final String READING = "{'maxtemp':31.5,'mintemp':18.0,'rh':60.0,'rain':0.0,'datadate':'2024-06-07',"
            + "'time':'08:00:00','temp_av':25.0,'maxwind':10.0,'minwind':1.0,'wind_av':5.0,'wind_dir':'NE','wind_speed':4.5,"
            + "'station_name':'Wagholi AWS','avgLeafWet':'','avgSoilMoist':'','avgSoilTemp':'','avgSolrad':'','is_cropsensor':'False'}";
    /**
     * The order matters: the partial-profile test removes sowing_date_farmer and expects the keys
     * listed after it to stay unset.
     */
    private static final String[] PROFILE_KEYS = {"station_id", "farmer_name", "farmer_father_name", "village_name",
            "Taluka_name", "district_name", "state_name", "crops", "source", "sowing_date_farmer", "is_sowing_date",
            "tehsil_id", "block_name", "gram_panchayat", "land_area", "image", "education", "Is_FD_Farmer", "display_name"};

    /**
     * Replaces every single quote, so no fixture value may contain an apostrophe.
     */
    private static String json(String singleQuoted) {
        return singleQuoted.replace('\'', '"');
    }

    /**
     * The argument may hold several comma-separated elements, which gives a multi-element array.
     */
    private static String array(String element) {
        return json("[" + element + "]");
    }

    /** Null and unparseable text give null, an empty array an empty list, for every list parser the screens use. */
    @Test
    public void nullAndMalformedInputGiveNullAndEmptyArraysEmptyLists() {
        // The three bad inputs are null, text that is not JSON, and a truncated array.
        for (String bad : new String[] {null, "not json", "[{\"id\":"}) {
            assertNull(ParserManager.createForecastList(bad));
            assertNull(ParserManager.createLiveWeatherList(bad));
            assertNull(ParserManager.createLocationList(bad, "id", "statename"));
            assertNull(ParserManager.createFarmerProfile(bad));
            assertNull(ParserManager.createAgriforumQuestionsList(bad));
        }
        assertTrue(ParserManager.createForecastList("[]").isEmpty());
        assertTrue(ParserManager.createLiveWeatherList("[]").isEmpty());
        assertTrue(ParserManager.createLocationList("[]", "id", "statename").isEmpty());
        // The profile parser returns null rather than an empty profile for both an empty array and
        // a bare object, whereas the forecast parser throws on a bare object.
        assertNull(ParserManager.createFarmerProfile("[]"));
        assertNull(ParserManager.createFarmerProfile("{}"));
        assertThrows(ClassCastException.class, () -> ParserManager.createForecastList("{}"));
    }

    /** Forecast rows: numbers as text or JSON, optional district/wind_dir, strict id, integral rain, required keys. */
    @Test
    public void forecastNumberTypesAndMissingKeys() {
        // temp_max 31 (integer) and temp_min "18.5" (text) both come out as floats, 31f and 18.5f.
        Forecast day = ParserManager.createForecastList(array(FORECAST)).get(0);
        assertEquals(31f, day.getTempMax(), 0f);
        assertEquals(18.5f, day.getTempMin(), 0f);
        assertEquals(40, day.getRainProb());
        // With district and wind_dir removed, those fields read "" while Wind_shrt still reads
        // "NE", so these two keys are optional.
        Forecast bare = ParserManager.createForecastList(array(FORECAST.replace("'district':'Pune',", "")
                .replace("'wind_dir':'NE',", ""))).get(0);
        assertEquals("", bare.getDistrict());
        assertEquals("", bare.getWindDirection());
        assertEquals("NE", bare.getWindShrt());

        // id must be a JSON integer: written as 1.0, it fails with a ClassCastException.
        assertThrows(ClassCastException.class, () -> ParserManager.createForecastList(array(FORECAST.replace("'id':1", "'id':1.0"))));
        // rain_prob written as 40.0 gives a NumberFormatException, so the value must be integral.
        assertThrows(NumberFormatException.class,
                () -> ParserManager.createForecastList(array(FORECAST.replace("'rain_prob':40", "'rain_prob':40.0"))));
        // A missing temp_max is not given a default and surfaces as a NullPointerException.
        assertThrows(NullPointerException.class, () -> ParserManager.createForecastList(array(FORECAST.replace("'temp_max':31,", ""))));
    }

    /** Live readings need numbers written with a fraction: an integer where a Double is read throws; absent sensor values read as "". */
    @Test
    public void liveWeatherNeedsFractionalNumbers() {
        // Two readings that differ only in time; the list keeps array order, so index 1 is the
        // 11:00 row.
        List<LiveWeather> rows = ParserManager.createLiveWeatherList(array(READING + "," + READING.replace("08:00", "11:00")));
        assertEquals(2, rows.size());
        assertEquals(31.5f, rows.get(0).getTempMax(), 0f);
        assertEquals("11:00:00", rows.get(1).getTime());
        assertEquals("Wagholi AWS", rows.get(0).getStationName());
        // Only maxtemp contains 31.5, so this turns just that value into an integer literal, and
        // reading it fails with a ClassCastException.
        assertThrows(ClassCastException.class, () -> ParserManager.createLiveWeatherList(array(READING.replace("31.5", "31"))));
        // Removing all four sensor keys leaves those getters returning "".
        LiveWeather noSensors = ParserManager.createLiveWeatherList(
                array(READING.replace("'avgLeafWet':'','avgSoilMoist':'','avgSoilTemp':'','avgSolrad':'',", ""))).get(0);
        assertEquals("", noSensors.getAvgLeafWet());
        assertEquals("", noSensors.getAvgSolrad());
    }

    /** Locations keep server order, take ids as integers or integer text, refuse fractions and missing names. */
    @Test
    public void locationIdsAndNames() {
        // The first id is the text "12" and the second the number 11; both come out as ints, in
        // array order.
        List<Location> list = ParserManager.createLocationList(json("[{'id':'12','DistrictName':'Nashik'},{'id':11,'DistrictName':'Pune'}]"),
                "id", "DistrictName");
        assertEquals(12, list.get(0).getId());
        // A Location's toString gives the name read from the name key passed in, here "Pune".
        assertEquals("Pune", list.get(1).toString());
        // 12.0 is not an integer, so the id parse throws NumberFormatException.
        assertThrows(NumberFormatException.class,
                () -> ParserManager.createLocationList(json("[{'id':12.0,'DistrictName':'Nashik'}]"), "id", "DistrictName"));
        // The caller chooses the name key; a row without it, here statename instead of
        // DistrictName, throws NullPointerException.
        assertThrows(NullPointerException.class,
                () -> ParserManager.createLocationList(json("[{'id':12,'statename':'X'}]"), "id", "DistrictName"));
    }

    /** The profile reads the first element; a missing key stops filling there and keeps the fields before it. */
    @Test
    public void farmerProfileStopsAtTheFirstMissingKey() {
        // Builds one object in which each key maps to its own name plus "-v", for example
        // 'station_id':'station_id-v', so each getter's expected value is known.
        StringBuilder full = new StringBuilder();
        for (String key : PROFILE_KEYS) {
            full.append(full.length() == 0 ? "{" : ",").append("'").append(key).append("':'").append(key).append("-v'");
        }
        String element = full.append("}").toString();
        // The appended empty element shows that only the first element is read.
        FarmerDetail farmer = ParserManager.createFarmerProfile(array(element + ",{}"));
        assertEquals("station_id-v", farmer.getStation_id());
        assertEquals("display_name-v", farmer.getDisplay_name());

        // With sowing_date_farmer removed, source, which comes before it, is still filled, while
        // sowing_date_farmer and the later tehsil_id and display_name stay null.
        FarmerDetail partial = ParserManager.createFarmerProfile(array(element.replace("'sowing_date_farmer':'sowing_date_farmer-v',", "")));
        assertEquals("source-v", partial.getSource());
        assertNull(partial.getSowing_date_farmer());
        assertNull(partial.getTehsil_id());
        assertNull(partial.getDisplay_name());
    }
}
