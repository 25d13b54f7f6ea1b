/*
 * Turns JSON text from the app's services into bean objects, with one static method per bean type.
 * Most methods follow the same path: they parse the text with json-simple, using the container
 * factory at the end of the class, so arrays arrive as LinkedList and objects as LinkedHashMap.
 * They then cast the root to a List and copy named keys from each map into a new bean through its
 * setters. A null input or a parse error yields null rather than an empty list, while a valid
 * empty array yields an empty list. createFarmerProfile instead uses org.json and reads only the
 * first array element, and no method keeps state between calls.
 */
package com.selmeria.skyagriweatherindia.business;

import android.util.Log;

import com.selmeria.skyagriweatherindia.bean.Advisory;
import com.selmeria.skyagriweatherindia.bean.Alert;
import com.selmeria.skyagriweatherindia.bean.Answer;
import com.selmeria.skyagriweatherindia.bean.Category;
import com.selmeria.skyagriweatherindia.bean.CropCalender;
import com.selmeria.skyagriweatherindia.bean.CropHomeAdvisory;
import com.selmeria.skyagriweatherindia.bean.EventDetail;
import com.selmeria.skyagriweatherindia.bean.EventType;
import com.selmeria.skyagriweatherindia.bean.FarmerCropAdvisory;
import com.selmeria.skyagriweatherindia.bean.FarmerDetail;
import com.selmeria.skyagriweatherindia.bean.Forecast;
import com.selmeria.skyagriweatherindia.bean.LiveWeather;
import com.selmeria.skyagriweatherindia.bean.Location;
import com.selmeria.skyagriweatherindia.bean.Profile;
import com.selmeria.skyagriweatherindia.bean.Question;
import com.selmeria.skyagriweatherindia.bean.SubEventType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Holds no fields and every method is static, so calls are independent and can happen in any order
 * or from any thread.
 */
public class ParserManager {

	/**
	 * Number fields go through toString and then Float.valueOf or Integer.valueOf, so they may
	 * come as JSON numbers or numeric strings. For example, temp_max 31 parses as Long, becomes
	 * "31" and then 31.0f, and rain_prob "40" becomes 40. A decimal such as 40.5 in an Integer
	 * field throws NumberFormatException.
	 */
	public static ArrayList<Forecast> createForecastList(String json) {
		ArrayList<Forecast> list = null;
		List array = null;
		if (json != null) {
			JSONParser parser = new JSONParser();
			try {
				// The cast assumes the root is a JSON array. A root object comes back as a
				// LinkedHashMap, and the cast then throws ClassCastException, which the catch
				// below does not handle.
				array = (List) parser.parse(json, getContainFactory());
			} catch (ParseException pe) {
				// On malformed text the error is only printed, array stays null, and the method
				// returns null instead of a list.
				pe.printStackTrace();
			}
		}

		if (array != null) {
			list = new ArrayList<Forecast>();
			for (Object element : array) {
				// Each array element must be a JSON object, because the cast fails for a nested
				// array, a string or a number.
				LinkedHashMap obj = (LinkedHashMap) element;
				Forecast info = new Forecast();
				// json-simple stores whole numbers as Long, so id must be written without a
				// decimal part. A value like 7.0 parses as Double and fails this cast.
				info.setId(((Long) obj.get("id")).intValue());
				// Only district and wind_dir fall back to an empty string when they are missing or
				// null. Every other key read here must be present, because toString on a missing
				// key throws NullPointerException and ends the whole call.
				info.setDistrict(obj.get("district") == null ? "" : obj.get("district").toString());
				info.setTempMax(Float.valueOf(obj.get("temp_max").toString()));
				info.setTempMin(Float.valueOf(obj.get("temp_min").toString()));
				info.setRhMax(Float.valueOf(obj.get("rh_max").toString()));
				info.setRhMin(Float.valueOf(obj.get("rh_min").toString()));
				info.setRainProb(Integer.valueOf(obj.get("rain_prob").toString()));
				info.setRainQty(Integer.valueOf(obj.get("rain_qty").toString()));
				info.setWindDirection(obj.get("wind_dir") == null ? "" : obj.get("wind_dir").toString());
				info.setWindShrt(obj.get("Wind_shrt").toString());
				info.setWindSpeed(Float.valueOf(obj.get("wind_spd").toString()));
				info.setSkyIcon(obj.get("icon").toString());
				info.setDescription(obj.get("description").toString());
				info.setDaySequence(Integer.valueOf(obj.get("day_sequence").toString()));
				info.setDataDate(obj.get("date").toString());
				info.setWeekdays(obj.get("weekday").toString());
				info.setRaintext(obj.get("raintext").toString());
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * Unlike the forecast parser, most numeric fields are cast straight to Double, so the service
	 * must send them with a decimal part. A value of 30.5 or 30.0 works, but a bare 30 parses as
	 * Long and the cast throws ClassCastException.
	 */
	public static ArrayList<LiveWeather> createLiveWeatherList(String json) {
		ArrayList<LiveWeather> list = null;
		List array = null;
		if (json != null) {
			JSONParser parser = new JSONParser();
			try {
				array = (List) parser.parse(json, getContainFactory());
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		if (array != null) {
			list = new ArrayList<LiveWeather>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				LiveWeather info = new LiveWeather();
				info.setTempMax(((Double) obj.get("maxtemp")).floatValue());
				info.setTempMin(((Double) obj.get("mintemp")).floatValue());
				info.setRh(((Double) obj.get("rh")).floatValue());
				info.setRain(((Double) obj.get("rain")).floatValue());
				info.setDataDate(obj.get("datadate").toString());
				info.setTime(obj.get("time").toString());
				info.setTempAvg(((Double) obj.get("temp_av")).floatValue());
				info.setMaxWind(((Double) obj.get("maxwind")).floatValue());
				info.setMinWind(((Double) obj.get("minwind")).floatValue());
				info.setWindAvg(((Double) obj.get("wind_av")).floatValue());
				info.setWindDirection(obj.get("wind_dir").toString());
				info.setWindSpeed(((Double) obj.get("wind_speed")).floatValue());
				info.setStationName(obj.get("station_name").toString());
				// The four sensor averages are optional and become an empty string when missing.
				// is_cropsensor, read below, is required.
				info.setAvgLeafWet(obj.get("avgLeafWet") == null ? "" : obj.get("avgLeafWet").toString());
				info.setAvgSoilMoist(obj.get("avgSoilMoist") == null ? "" : obj.get("avgSoilMoist").toString());
				info.setAvgSoilTemp(obj.get("avgSoilTemp") == null ? "" : obj.get("avgSoilTemp").toString());
				info.setAvgSolrad(obj.get("avgSolrad") == null ? "" : obj.get("avgSolrad").toString());
				info.setIs_cropsensor(obj.get("is_cropsensor").toString());
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * Each entry is a name and value pair plus an order, all kept as strings. The keys Name, Value
	 * and Order are capitalised, and map lookup is case-sensitive.
	 */
	public static ArrayList<Profile> createProfileList(String json) {
		ArrayList<Profile> list = null;
		List array = null;
		if (json != null) {
			JSONParser parser = new JSONParser();
			try {
				array = (List) parser.parse(json, getContainFactory());
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		if (array != null) {
			list = new ArrayList<Profile>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				Profile info = new Profile();
				info.setName(obj.get("Name").toString());
				info.setValue(obj.get("Value").toString());
				info.setOrder(obj.get("Order").toString());
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * Every field is copied as text without conversion, so a numeric maxval of 10 is stored as
	 * "10". All six keys are required.
	 */
	public static ArrayList<EventType> createEventList(String json) {
		ArrayList<EventType> list = null;
		List array = null;
		if (json != null) {
			JSONParser parser = new JSONParser();
			try {
				array = (List) parser.parse(json, getContainFactory());
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		if (array != null) {
			list = new ArrayList<EventType>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				EventType info = new EventType();
				info.setCrop(obj.get("crop").toString());
				info.setEvent_type(obj.get("event_type").toString());
				info.setInput_type(obj.get("input_type").toString());
				info.setMaxval(obj.get("maxval").toString());
				info.setMinval(obj.get("minval").toString());
				info.setUnits(obj.get("units").toString());
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * Only event_name is read from each element, and any other keys are ignored.
	 */
	public static ArrayList<SubEventType> createSubEventList(String json) {
		ArrayList<SubEventType> list = null;
		List array = null;
		if (json != null) {
			JSONParser parser = new JSONParser();
			try {
				array = (List) parser.parse(json, getContainFactory());
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		if (array != null) {
			list = new ArrayList<SubEventType>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				SubEventType info = new SubEventType();
				info.setEvent_name(obj.get("event_name").toString());
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * Maps saved event records into EventDetail beans. All nine keys are required, and
	 * canbe_deleted and gid are kept as strings.
	 */
	public static ArrayList<EventDetail> fetchEventList(String json) {
		ArrayList<EventDetail> list = null;
		List array = null;
		if (json != null) {
			JSONParser parser = new JSONParser();
			try {
				array = (List) parser.parse(json, getContainFactory());
				// Logs the whole parsed array, every field of every row, at info level under the
				// tag "Parser Manager:".
				Log.i("Parser Manager:",String.valueOf(array));
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		if (array != null) {
			list = new ArrayList<EventDetail>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				EventDetail info = new EventDetail();
				info.setCrop(obj.get("crop").toString());
				info.setEvent_type(obj.get("event_type").toString());
				info.setCreated_on(obj.get("created_on").toString());
				info.setEvent_date(obj.get("event_date").toString());
				info.setEvent_details(obj.get("event_details").toString());
				info.setCanbe_deleted(obj.get("canbe_deleted").toString());
				info.setGid(obj.get("gid").toString());
				info.setMobile_no(obj.get("mobile_no").toString());
				info.setCrop_image_64(obj.get("crop_image_64").toString());
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * Reads the same four keys as createAdvisoryHomeList, including the capitalised Mobile, but
	 * builds FarmerCropAdvisory beans and logs the parsed array first.
	 */
	public static ArrayList<FarmerCropAdvisory> farmerCropAdvisoryList(String json) {
		ArrayList<FarmerCropAdvisory> list = null;
		List array = null;
		if (json != null) {
			JSONParser parser = new JSONParser();
			try {
				array = (List) parser.parse(json, getContainFactory());
				Log.i("Parser Manager:",String.valueOf(array));
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		if (array != null) {
			list = new ArrayList<FarmerCropAdvisory>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				FarmerCropAdvisory info = new FarmerCropAdvisory();
				info.setMobile(obj.get("Mobile").toString());
				info.setAdvisory(obj.get("advisory").toString());
				info.setExpire_on(obj.get("expire_on").toString());
				info.setStart_from(obj.get("start_from").toString());
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * Expects a JSON array whose first element describes one farmer, and returns that farmer or
	 * null.
	 */
	public static FarmerDetail createFarmerProfile(String json) {
		FarmerDetail farmer = null;
		JSONArray arr = null;
		JSONObject jObj = null;
		if (json != null) {
			try {
				// Uses org.json rather than json-simple. If the root is not an array, a
				// JSONException is printed and the result is null.
				arr = new JSONArray(json);
				// Only the first element is read. An empty array leaves jObj null, so the method
				// returns null.
				if (arr.length() > 0)
					jObj = arr.getJSONObject(0);
			} catch (JSONException je) {
				je.printStackTrace();
			}
		}
		if (jObj != null) {
			farmer = new FarmerDetail();
			try {
				// getString throws when a key is missing or null. The catch below then stops the
				// filling, and the partly filled farmer is still returned with every later field
				// unset.
				farmer.setStation_id(jObj.getString("station_id"));
				farmer.setFarmer_name(jObj.getString("farmer_name"));
				farmer.setFarmer_father_name(jObj.getString("farmer_father_name"));
				farmer.setVillage_name(jObj.getString("village_name"));
				farmer.setTaluka_name(jObj.getString("Taluka_name"));
				farmer.setDistrict_name(jObj.getString("district_name"));
				farmer.setState_name(jObj.getString("state_name"));
				// crops and source are the only keys that may be absent or null, because isNull is
				// true in both cases. In that case crops defaults to an empty string and source to
				// CROPSENSOR.
				farmer.setCrops(jObj.isNull("crops") ? "" : jObj.getString("crops"));
				farmer.setSource(jObj.isNull("source") ? "CROPSENSOR" : jObj.getString("source"));
				farmer.setSowing_date_farmer(jObj.getString("sowing_date_farmer"));
				farmer.setIs_sowing_date(jObj.getString("is_sowing_date"));
				farmer.setTehsil_id(jObj.getString("tehsil_id"));
				farmer.setBlock_name(jObj.getString("block_name"));
				farmer.setGram_panchayat(jObj.getString("gram_panchayat"));
				farmer.setLand_area(jObj.getString("land_area"));
				farmer.setImage(jObj.getString("image"));	
				farmer.setEducation(jObj.getString("education"));
				// The JSON key Is_FD_Farmer feeds setIs_fd, and the match is case-sensitive.
				farmer.setIs_fd(jObj.getString("Is_FD_Farmer"));
				farmer.setDisplay_name(jObj.getString("display_name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return farmer;
	}

	/**
	 * The CreatedOn value is stored as the advisory date, and all three keys are required.
	 */
	public static ArrayList<Advisory> createAdvisoryList(String json) {
		ArrayList<Advisory> list = null;
		List array = null;
		if (json != null) {
			JSONParser parser = new JSONParser();
			try {
				array = (List) parser.parse(json, getContainFactory());
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		if (array != null) {
			list = new ArrayList<Advisory>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				Advisory info = new Advisory();
				info.setAdvisoryText(obj.get("AdvisoryText").toString());
				info.setAdvisoryDate(obj.get("CreatedOn").toString());
				info.setType(obj.get("Type").toString());
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * Reads advisory, Mobile, expire_on and start_from as text into CropHomeAdvisory beans. All
	 * four are required.
	 */
	public static ArrayList<CropHomeAdvisory> createAdvisoryHomeList(String json) {
		ArrayList<CropHomeAdvisory> list = null;
		List array = null;
		if (json != null) {
			JSONParser parser = new JSONParser();
			try {
				array = (List) parser.parse(json, getContainFactory());
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		if (array != null) {
			list = new ArrayList<CropHomeAdvisory>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				CropHomeAdvisory info = new CropHomeAdvisory();
				info.setAdvisory(obj.get("advisory").toString());
				info.setMobile(obj.get("Mobile").toString());
				info.setExpire_on(obj.get("expire_on").toString());
				info.setStart_from(obj.get("start_from").toString());
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * The alert message comes from the Stage key and its date from DateRange. Color is kept as the
	 * raw string.
	 */
	public static ArrayList<Alert> createAlertList(String json) {
		ArrayList<Alert> list = null;
		List array = null;
		if (json != null) {
			JSONParser parser = new JSONParser();
			try {
				array = (List) parser.parse(json, getContainFactory());
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		if (array != null) {
			list = new ArrayList<Alert>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				Alert info = new Alert();
				info.setMessage(obj.get("Stage").toString());
				info.setAlertDate(obj.get("DateRange").toString());
				info.setColorStr(obj.get("Color").toString());
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * The caller names the keys that hold each location's id and name, so one method serves
	 * differently shaped location arrays.
	 */
	public static ArrayList<Location> createLocationList(String json, String fieldIdname, String fieldNamename) {
		ArrayList<Location> list = null;
		List array = null;
		if (json != null) {
			JSONParser parser = new JSONParser();
			try {
				array = (List) parser.parse(json, getContainFactory());
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		if (array != null) {
			list = new ArrayList<Location>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				// For example, with fieldIdname "id" and an element holding id 12, the Long 12
				// becomes "12" and then 12, and a string "12" works the same way. A missing key
				// throws NullPointerException.
				Location info = new Location(Integer.valueOf(obj.get(fieldIdname).toString()), obj
						.get(fieldNamename).toString());
				list.add(info);
			}
		}
		return list;
	}

	public static ArrayList<Category> createAgriforumCategoryList(String json) {
		ArrayList<Category> list = null;
		List array = null;
		if (json != null) {
			JSONParser parser = new JSONParser();
			try {
				array = (List) parser.parse(json, getContainFactory());
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		if (array != null) {
			list = new ArrayList<Category>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				Category info = new Category();
				// id must be a whole JSON number for the Long cast, and name falls back to an
				// empty string.
				info.setCategoryID(((Long) obj.get("id")).intValue());
				info.setCategoryName(obj.get("name") == null ? "" : obj.get("name").toString());
				// count is required and must be a whole number, whether it comes as a number or as
				// a string.
				info.setNoOfQuestions(Integer.valueOf(obj.get("count").toString()));
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * A null json gives null, as in the other parsers.
	 */
	public static ArrayList<Question> createAgriforumQuestionsList(String json) {
		ArrayList<Question> list = null;
		List array = null;
		JSONParser parser = null;
		try {
			if (json != null) {
				// The raw response is echoed to standard output before parsing.
				System.out.println(json);
			}
			// The parser is built even when json is null, but parse runs only for non-null text,
			// so null input gives null.
			parser = new JSONParser();
			if (json != null) {
				array = (List) parser.parse(json, getContainFactory());
			}
		} catch (ParseException pe) {
			pe.printStackTrace();
		}

		if (array != null) {
			list = new ArrayList<Question>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				Question info = new Question();
				info.setQuestionID(((Long) obj.get("id")).intValue());
				info.setQuestionText(obj.get("name") == null ? "" : obj.get("name").toString());
				info.setCategoryName(obj.get("categoryname") == null ? "" : obj.get("categoryname").toString());
				info.setAuthor(obj.get("author") == null ? "" : obj.get("author").toString());
				info.setCreatedDate(obj.get("createdon") == null ? "" : obj.get("createdon").toString());
				// count is the only text-converted key here that must be present, and every string
				// field falls back to an empty string.
				info.setNoOfAnswers(Integer.valueOf(obj.get("count").toString()));
				info.setImageData(obj.get("imagesrc") == null ? "" : obj.get("imagesrc").toString());
				info.setQuestionType(obj.get("type") == null ? "" : obj.get("type").toString());
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * Every field is optional and stored as text, so a missing stage becomes an empty string and a
	 * start_day of 5 becomes "5".
	 */
	public static ArrayList<CropCalender> createFarmerCropCalenderList(String json) {
		ArrayList<CropCalender> list = null;
		List array = null;
		if (json != null) {
			JSONParser parser = new JSONParser();
			try {
				array = (List) parser.parse(json, getContainFactory());
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}

		if (array != null) {
			list = new ArrayList<CropCalender>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				CropCalender info = new CropCalender();
				info.setCrop(obj.get("crop") == null ? "" : obj.get("crop").toString());
				info.setAdvisory(obj.get("advisory") == null ? "" : obj.get("advisory").toString());
				info.setIdeal_condition(obj.get("ideal_condition") == null ? "" : obj.get("ideal_condition").toString());
				info.setSowing_date(obj.get("sowing_date") == null ? "" : obj.get("sowing_date").toString());
				info.setStage(obj.get("stage") == null ? "" : obj.get("stage").toString());
				info.setPhase(obj.get("phase") == null ? "" : obj.get("phase").toString());
				info.setStart_day(obj.get("start_day") == null ? "" : obj.get("start_day").toString());
				info.setEnd_day(obj.get("end_day") == null ? "" : obj.get("end_day").toString());
				info.setColor(obj.get("color") == null ? "" : obj.get("color").toString());
				list.add(info);
			}
		}
		return list;
	}

	public static ArrayList<Answer> createAgriforumAnswerList(String json) {
		ArrayList<Answer> list = null;
		List array = null;
		if (json != null) {
			// The exact error body is compared ignoring case. On a match, parsing is skipped, the
			// body is echoed to standard output, and the method returns null. An error object of
			// any other wording would reach the parser and fail the List cast.
			if (!json.equalsIgnoreCase("{\"Message\":\"An error has occurred.\"}")) {
				JSONParser parser = null;
				try {
					parser = new JSONParser();
					array = (List) parser.parse(json, getContainFactory());
				} catch (ParseException pe) {
					pe.printStackTrace();
				}
			} else {
				System.out.println(json);
			}
		}

		if (array != null) {
			list = new ArrayList<Answer>();
			for (Object element : array) {
				LinkedHashMap obj = (LinkedHashMap) element;
				Answer info = new Answer();
				// id must be a whole JSON number, while all other fields default to an empty
				// string when missing or null.
				info.setAnswerID(((Long) obj.get("id")).intValue());
				info.setQuestion(obj.get("question") == null ? "" : obj.get("question").toString());
				info.setAnswerText(obj.get("answer") == null ? "" : obj.get("answer").toString());
				info.setDistrict(obj.get("district") == null ? "" : obj.get("district").toString());
				info.setCreatedDate(obj.get("createdon") == null ? "" : obj.get("createdon").toString());
				info.setAuthor(obj.get("author") == null ? "" : obj.get("author").toString());
				info.setImageData(obj.get("imagesrc") == null ? "" : obj.get("imagesrc").toString());
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * Returns a new factory on each call. Every parser above depends on it, because their casts to
	 * List and LinkedHashMap hold only for the containers it creates.
	 */
	public static ContainerFactory getContainFactory() {
		ContainerFactory containerFactory = new ContainerFactory() {
			@Override
			public List creatArrayContainer() {
				// Each JSON array becomes a LinkedList, which matches the List cast on the parse
				// result.
				return new LinkedList();
			}

			@Override
			public Map createObjectContainer() {
				// Each JSON object becomes a LinkedHashMap, which keeps keys in the order they
				// appear in the text. Returning any other Map type would break the LinkedHashMap
				// casts in every parser.
				return new LinkedHashMap();
			}
		};
		return containerFactory;
	}
}
