/*
 * Shows the stored alerts that AlertManager returns for category 2, in reverse of the order it
 * returns them, in a list whose adapter reads the fragment's alertList directly. Long-pressing a
 * row offers deletion of that one alert from the database and the list. The activity's shared
 * setting_action button is used as "Clear All" while alerts exist and empties both at once.
 * Because the adapter has no copy of its own, each change to alertList is followed by
 * notifyDataSetChanged to redraw the rows.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmeria.skyagriweatherindia.bean.Alert;
import com.selmeria.skyagriweatherindia.business.AlertManager;

import java.util.ArrayList;
import java.util.Collections;

public class WeatherAlertFragment extends Fragment implements View.OnClickListener {

    private TextView headingTextView;
    private ImageView headingIcon;
    /**
     * Shared by the adapter and the delete handlers; it stays null until onCreateView loads it.
     */
    private ArrayList<Alert> alertList = null;
    AlertListAdapter adapter;
    private ListView list;

    /**
     * Holds the text views of one alert list row.
     */
    public class CategoryDataHolder {
        /**
         * Shows the alert message.
         */
        public TextView txtCategoryName;
        /**
         * Always cleared to an empty string for alert rows.
         */
        public TextView txtNoOfQuestions;
        /**
         * Shows the alert date.
         */
        public TextView txtAuthor;
    }

    /**
     * A custom ListView Adapter Class used to populate the list with data from
     * an ArrayList<Alert>
     */
    public class AlertListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public AlertListAdapter(Activity act) {
            mInflater = (LayoutInflater) act
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Returns 0 before onCreateView has loaded alertList, so the list can be drawn while
            // it is still null.
            return alertList != null ? alertList.size() : 0;
        }

        @Override
        public Alert getItem(int position) {
            return alertList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryDataHolder holder;
            // A recycled row may carry no holder tag; in that case its views are looked up again,
            // so every path ends with a usable holder.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.agriforum_category_list_item, null);

                holder = new CategoryDataHolder();
                holder.txtCategoryName = (TextView) convertView.findViewById(R.id.agriforum_category_name);
                holder.txtNoOfQuestions = (TextView) convertView.findViewById(R.id.agriforum_category_no_of_ques);
                holder.txtAuthor = (TextView) convertView.findViewById(R.id.agriforum_category_author);

            } else {
                holder = (CategoryDataHolder) convertView.getTag();
                if (holder == null) {
                    holder = new CategoryDataHolder();
                    holder.txtCategoryName = (TextView) convertView.findViewById(R.id.agriforum_category_name);
                    holder.txtNoOfQuestions = (TextView) convertView.findViewById(R.id.agriforum_category_no_of_ques);
                    holder.txtAuthor = (TextView) convertView.findViewById(R.id.agriforum_category_author);
                }
            }

            Alert alert = alertList.get(position);

            // A row for an alert with message "Heavy rain" and date "12-06" shows "Heavy rain" on
            // top, an empty middle line and "12-06" below.
            holder.txtCategoryName.setText(alert.getMessage());
            holder.txtNoOfQuestions.setText("");
            holder.txtAuthor.setText(alert.getAlertDate());

            return convertView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alert, container, false);
        list = (ListView) view.findViewById(R.id.alert_list);
        // With no alerts, the list is replaced by the layout's android.R.id.empty view.
        list.setEmptyView(view.findViewById(android.R.id.empty));

        headingTextView = (TextView) view.findViewById(R.id.heading);
        headingIcon = (ImageView) view.findViewById(R.id.headingIcon);
        headingTextView.setText(R.string.menu_alert);
        headingIcon.setImageResource(R.drawable.alert);

        // The 2 selects the alert category; the same value is passed to both delete calls, so
        // deletions affect only these alerts.
        alertList = AlertManager.getAlertData(getActivity(), 2);

        // Reversed in place, so the first row is the last alert AlertManager returned.
        Collections.reverse(alertList);

        if (list != null) {
            adapter = new AlertListAdapter(getActivity());
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Alert alert = (Alert) adapterView.getItemAtPosition(position);
                }
            });

            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                    final Alert alert = (Alert) adapterView.getItemAtPosition(position);
                    // The final position and alert captured here are what the Delete button later
                    // uses to remove the row.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                            .setMessage(alert.getMessage())
                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes by alert id in the database but by position in the
                                    // list, so both refer to the row that was long-pressed.
                                    AlertManager.deleteSingleAlertDataFromDB(getActivity(), 2, alert.getAlertId());
                                    alertList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(getActivity(), alert.getAlertId() + "Weather Alert data deleted", Toast.LENGTH_LONG).show();
                                }
                            });
                    alertDialog.show();
                    // Returning true consumes the long press, so the normal item click is not also
                    // delivered.
                    return true;
                }
            });

            // The Clear All button is shown and bound to this fragment only when there is
            // something to clear.
            if (alertList.size() > 0) {
                MainActivity.setting_action.setVisibility(View.VISIBLE);
                MainActivity.setting_action.setText("Clear All");
                MainActivity.setting_action.setOnClickListener(this);
            }
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The same button is shared with the activity, so the click is handled only when it comes
        // from that exact view.
        if (v == MainActivity.setting_action) {
            Toast.makeText(getActivity(), "Weather Alert data deleted", Toast.LENGTH_LONG).show();
            MainActivity.setting_action.setVisibility(View.INVISIBLE);
            // Removes every stored alert in category 2, then empties the in-memory list so the
            // adapter shows the empty view.
            AlertManager.deleteAlertDataFromDB(getActivity(), 2);
            alertList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shown again on return, as onStop hid it, while alerts remain.
        if (alertList != null && alertList.size() > 0) {
            MainActivity.setting_action.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the shared button while this fragment is not visible; onStart shows it again only
        // if alerts remain.
        MainActivity.setting_action.setVisibility(View.INVISIBLE);
    }
}
