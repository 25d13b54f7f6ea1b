/*
 * Fragment that inflates the crop calendar layout, without attaching it to the container, and
 * returns it with no further setup.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * A simple {@link Fragment} subclass.
 */
public class CropCalender extends Fragment {
	
	private Calendar mCalender;

	public CropCalender() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_crop_calender, container, false);
		
		return root;
	}

}
