/*
 * Reads a named column of the cursor's current row as a string, giving an empty string on any
 * exception.
 */
package com.brarelia.my.grilfriend.keyboard;

import android.database.Cursor;

public class Utility {

	public static String GetColumnValue(Cursor cur, String ColumnName){
		String ReturnValue = "";
		try {
			ReturnValue = cur.getString(cur.getColumnIndex(ColumnName));
		} catch (Exception e) {
			ReturnValue = "";
		}		
		return ReturnValue;
	}	
}
