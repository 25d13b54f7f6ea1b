package com.selmeria.skyagriweatherindia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selmeria.skyagriweatherindia.bean.Alert;
import com.selmeria.skyagriweatherindia.utills.Constants.AlertTable;

import java.util.ArrayList;

/**
 * Data access for the Alert table. Every public method opens its own connection and closes it
 * before returning, so no connection is held between calls.
 */
public class AlertDB extends DatabaseHandler {

	public AlertDB(Context context) {
		super(context);
	}

	/**
	 * Open database connection for Reading operations Only.
	 *
	 * @return true if connection is successfully opened Or false otherwise.
	 */
	private boolean openDatabaseReadOnly() {
		try {
			// openDataBase returns null for any type other than the two SQLite flags. The null
			// check below covers that case and a caught SQLException alike.
			this.myDataBase = this.openDataBase(SQLiteDatabase.OPEN_READONLY);
		} catch (SQLException exception) {
			exception.printStackTrace();
		}
		if (this.myDataBase == null) {
			return false;
		}
		return true;
	}

	private boolean openDatabaseReadWrite() {
		try {
			this.myDataBase = this
					.openDataBase(SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLException exception) {
			exception.printStackTrace();
		}
		if (this.myDataBase == null) {
			return false;
		}
		return true;
	}

	/**
	 * @return Last sequence value of the Alert table, 0 if none, or -1 if the database could not be opened.
	 */
	public long getLastInsertIdOfAlert() {
		long id = -1;

		if (!openDatabaseReadOnly()) {
			return id;
		} // If Failed to Opened DB.

		// Alert_ID is AUTOINCREMENT, so sqlite_sequence gets a row for Alert only after the first
		// insert. It then holds the highest ID ever issued, even if that row has since been
		// deleted. With no row, 0 is returned.
		Cursor cursor = myDataBase.rawQuery(
				"SELECT * from SQLITE_SEQUENCE where name = ?",
				new String[] { AlertTable.TABLE_NAME.getName() });
		if (cursor.moveToFirst()) {
			id = cursor
					.getLong(cursor
							.getColumnIndex("seq"));
		} else {
			id = 0;
		}

		// Closing cursor and database connection.
		cursor.close();
		myDataBase.close();
		return id;
	}

	/**
	 * Gives the same result as getLastInsertIdOfAlert, but selects only the seq column
	 * through the query builder.
	 */
	public long getLastInsertId() {
		long id = -1;

		if (!openDatabaseReadOnly()) {
			return id;
		} // If Failed to Opened DB.
		Cursor cursor = myDataBase.query(
				"sqlite_sequence",
				new String[] { "seq" }, "name = ?",
				new String[] { AlertTable.TABLE_NAME.getName() }, null, null,
				null, null);
		if (cursor.moveToFirst()) {
			id = cursor
					.getLong(cursor
							.getColumnIndex("seq"));
		} else {
			id = 0;
		}

		// Closing cursor and database connection.
		cursor.close();
		myDataBase.close();
		return id;
	}

	/**
	 * Alert_ID and Alert_Date are left to the table defaults: the next autoincrement value and the
	 * local time of insertion. Returns false if the database cannot be opened or the insert fails.
	 */
	public boolean insertAlertData( int AlertIdentifier,
			String message) {

		// Checking if Database is Open and DB Reference is not NULL.
		if (!openDatabaseReadWrite())
			return false; // If Failed to Opened DB.

		ContentValues values = new ContentValues();
		values.put(AlertTable.ALERT_IDENTIFIER.getName(), AlertIdentifier);
		values.put(AlertTable.MESSAGE_EN.getName(),message);

		// insert reports SQL errors by returning -1. One such error is a null message, because
		// Message_en is NOT NULL.
		long rowId = myDataBase.insert(AlertTable.TABLE_NAME.getName(), null,
				values);
		myDataBase.close();
		return (rowId != -1) ? true : false;
	}

	public boolean deleteAlertByIdFromDB(int alertId) {

		// Checking if Database is Open and DB Reference is not NULL.
		if (!openDatabaseReadWrite())
			return false; // If Failed to Opened DB.

		// alertId is matched against Alert_ID. Returns false when no row matched.
		int count = myDataBase
				.delete(AlertTable.TABLE_NAME.getName(),
						AlertTable.ALERT_ID.getName() + "="
								+ alertId, null);
		myDataBase.close();
		return (count != 0) ? true : false;

	}

	public boolean deleteAllAlertDataFromDB() {

		// Checking if Database is Open and DB Reference is not NULL.
		if (!openDatabaseReadWrite())
			return false; // If Failed to Opened DB.

		// A null where clause deletes every row. count is the number of rows removed, so an
		// already empty table returns false.
		int count = myDataBase.delete(AlertTable.TABLE_NAME.getName(), null,
				null);

		myDataBase.close();
		return (count != 0) ? true : false;

	}
	    /**
	     * Returns all alerts with no ordering requested. The list is empty when there are none,
	     * and the result is null only when the database cannot be opened.
	     */
	    public ArrayList<Alert> getAlertData(){
	                
	                    // Checking if Database is Open and DB Reference is not NULL.
	                    if(!openDatabaseReadOnly()) return null;      // If Failed to Opened DB.
	                    
	                        ArrayList<Alert> list =  new ArrayList<Alert>();
	                        Cursor cursor =  myDataBase.query(AlertTable.TABLE_NAME.getName(),
                                    new String[] { AlertTable.ALERT_ID.getName(),
                                    		AlertTable.ALERT_IDENTIFIER.getName(),
                                    		AlertTable.MESSAGE_EN.getName(),
                                    		AlertTable.ALERT_DATE.getName()
                                    		
                                            }, null, null, null, null, null);
	                        if(cursor != null && cursor.getCount() > 0){
	                               while(cursor.moveToNext()){
	                                       Alert data = new Alert();
	                                       data.setAlertId(cursor.getInt(cursor.getColumnIndex(AlertTable.ALERT_ID.getName())));
	                                       data.setAlertIdentifier(cursor.getInt(cursor.getColumnIndex(AlertTable.ALERT_IDENTIFIER.getName())));
	                                      
	                                       data.setMessage(cursor.getString(cursor.getColumnIndex(AlertTable.MESSAGE_EN.getName())));
	                                       data.setAlertDate(cursor.getString(cursor.getColumnIndex(AlertTable.ALERT_DATE.getName())));
	                                       list.add(data);
	                               }
	                        }
	                        
	                        // Closing cursor and database connection.
	                        cursor.close();
	                        myDataBase.close();
	                        
	                        return list;
	    }
	    
	    /**
	     * Same as getAlertData(), but limited to rows whose Alert_Identifier equals the given
	     * value.
	     */
	    public ArrayList<Alert> getAlertData(int AlertIdentifier){
            
            // Checking if Database is Open and DB Reference is not NULL.
            if(!openDatabaseReadOnly()) return null;      // If Failed to Opened DB.
            
                ArrayList<Alert> list =  new ArrayList<Alert>();
                
                Cursor cursor =  myDataBase.query(AlertTable.TABLE_NAME.getName(),
                        new String[] { AlertTable.ALERT_ID.getName(),
                        		AlertTable.ALERT_IDENTIFIER.getName(),
                        		AlertTable.MESSAGE_EN.getName(),
                        		AlertTable.ALERT_DATE.getName()
                                }, AlertTable.ALERT_IDENTIFIER.getName()+"="+AlertIdentifier,
                                null, null, null, null);
                
                if(cursor != null && cursor.getCount() > 0){
                       while(cursor.moveToNext()){
                    	   Alert data = new Alert();
                           data.setAlertId(cursor.getInt(cursor.getColumnIndex(AlertTable.ALERT_ID.getName())));
    	                   data.setAlertIdentifier(cursor.getInt(cursor.getColumnIndex(AlertTable.ALERT_IDENTIFIER.getName())));
    	              
    	                   data.setMessage(cursor.getString(cursor.getColumnIndex(AlertTable.MESSAGE_EN.getName())));
    	                   data.setAlertDate(cursor.getString(cursor.getColumnIndex(AlertTable.ALERT_DATE.getName())));
                           list.add(data);
                       }
                }
                
                // Closing cursor and database connection.
                cursor.close();
                myDataBase.close();
                
                return list;
}
	    /**
	     * Removes every alert with this identifier. Alert_Identifier has INTEGER affinity, so the
	     * bound string is compared as a number.
	     */
	    public boolean deleteAlertData(String alertIdetifier){
            // Checking if Database is Open and DB Reference is not NULL.
            if(!openDatabaseReadWrite()) return false;      // If Failed to Opened DB.
            
            int affectedRows = myDataBase.delete(AlertTable.TABLE_NAME.getName(), 
            		AlertTable.ALERT_IDENTIFIER.getName()+"=?", new String[] { String.valueOf(alertIdetifier) });
            myDataBase.close();
            return affectedRows > 0;
}
	    /**
	     * Deletes at most one row, because Alert_ID is the primary key and both values must match.
	     */
	    public boolean deleteSingleAlertData(String alertIdetifier,int AlertId){
	        // Checking if Database is Open and DB Reference is not NULL.
	        if(!openDatabaseReadWrite()) return false;      // If Failed to Opened DB.
	        
	        int affectedRows = myDataBase.delete(AlertTable.TABLE_NAME.getName(), 
	        		AlertTable.ALERT_IDENTIFIER.getName()+"=? and "
	        +AlertTable.ALERT_ID.getName()+"="+AlertId, new String[] { String.valueOf(alertIdetifier) });
	        myDataBase.close();
	        return affectedRows > 0;
}
}
