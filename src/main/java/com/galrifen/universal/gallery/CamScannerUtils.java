/*
 * Static helpers for a gallery: they turn epoch-millisecond strings into display dates, remove a
 * file through MediaStore, and open a share chooser with image attachments. convertDate relies on
 * isSameDay to choose between "Today" and a formatted date. The methods keep no shared state, and
 * each can be called on its own.
 */
package com.galrifen.universal.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CamScannerUtils {

	/**
	 * Both arguments are parsed as epoch milliseconds, so non-numeric input makes Long.parseLong
	 * throw. Year and day-of-year are compared in the default time zone, so 23:59 and 00:01 the
	 * next day count as different days.
	 */
	public static boolean isSameDay(String one, String two){
		Date date = new Date(Long.parseLong(one));
		Date date2 = new Date(Long.parseLong(two));
	    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm");
	    String strDate = dateFormat.format(date);
	    String strDate2 = dateFormat.format(date2);
	     
	    Calendar cal1 = Calendar.getInstance();
	    Calendar cal2 = Calendar.getInstance();
	    cal1.setTime(date);
	    cal2.setTime(date2);
	    // Both fields are needed, because day-of-year alone would match the same date in different
	    // years.
	    boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
	                      cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	    return sameDay;
	}
	
	/**
	 * Deletes the MediaStore row whose DATA column equals the absolute path. Success is judged
	 * only by whether the file is gone from disk afterwards, not by the row count the resolver
	 * returns.
	 */
	public static boolean delete(Context context, final File file) {
	    final String where = MediaStore.MediaColumns.DATA + "=?";
	    final String[] selectionArgs = new String[] {
	        file.getAbsolutePath()
	    };
	    final ContentResolver contentResolver = context.getContentResolver();
	    // "external" selects the Files table of the primary external volume, which covers images
	    // and other media types.
	    final Uri filesUri = MediaStore.Files.getContentUri("external");
	   /*delete record from MediaStore*/
	    contentResolver.delete(filesUri, where, selectionArgs);
	    if (file.exists()) {
	        /*file still exists, try the delete once more*/
	        contentResolver.delete(filesUri, where, selectionArgs);
	    }
	    // Also returns true when the file did not exist before the call.
	    return !file.exists();
	}

	/**
	 * Takes an epoch-millisecond string and returns "Today" for the current day, or otherwise day,
	 * month name and year; for example 07/11/yyyy becomes "07 Nov yyyy".
	 */
	public static String convertDate(String date) {
		/*
		 *  split by /
		 *  then
		 *  first part d
		 *  second part month 
		 *  3rd part y
		 */
		String newdate = "Today";
		
		if(!isSameDay(Long.toString(System.currentTimeMillis()),date)){
			newdate =  DateFormat.format("dd/MM/yyyy",
					Long.parseLong(date))
					.toString();

		}


		// newdate is reassigned only in the branch above, so this holds exactly when a formatted
		// date was produced.
		if( newdate != "Today"){

			/*convert it*/
			String split[] = newdate.split("/");
			String month = "";
			// With the dd/MM/yyyy pattern, split[1] is always the two-digit month and split[0] the
			// day.
			String mon = split[1];

			if(mon.equals("01"))
				month = "Jan";
			else if(mon.equals("02"))
				month = "Feb";
			else if(mon.equals("03"))
				month = "March";
			else if(mon.equals("04"))
				month = "April";
			else if(mon.equals("05"))
				month = "May";
			else if(mon.equals("06"))
				month = "June";
			else if(mon.equals("07"))
				month = "July";
			else if(mon.equals("08"))
				month = "Aug";
			else if(mon.equals("09"))
				month = "Sept";
			else if(mon.equals("10"))
				month = "Oct";
			else if(mon.equals("11"))
				month = "Nov";
			else if(mon.equals("12"))
				month = "Dec";

			newdate = split[0]+" "+month+" "+ split[2];
		}
		return newdate;
	}
	/**
	 * hh is a 12-hour clock with no AM/PM marker, so 14:30 and 02:30 print alike.
	 */
	public static String convertDateWithTime(String date) {
		
			return  DateFormat.format("dd/MM/yyyy hh:mm",
					Long.parseLong(date))
					.toString();

		
	}


	/**
	 * Builds one ACTION_SEND_MULTIPLE intent typed image/jpeg, whose EXTRA_STREAM holds a file Uri
	 * for each path. It then opens a chooser so the user picks the sending app.
	 */
	public static void share(Context context, String subject,String message, List<String> paths){
		 Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
	        emailIntent.setType("image/jpeg");

	        //has to be an ArrayList
	        ArrayList<Uri> uris = new ArrayList<Uri>();
	        //convert from paths to Android friendly Parcelable Uri's
	        for (String updated_path_local : paths)
	        {
	            final File image = new File(updated_path_local);
	            Uri u = Uri.fromFile(image);
	            uris.add(u);
	        }
	        
	        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
	        // For multiple send, EXTRA_STREAM is read as an ArrayList of Uri, hence the concrete
	        // list type.
	        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
	        
	        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	        
	}
	
	/**
	 * Works like share, but wraps the single path in a one-element list and keeps the
	 * multiple-send action.
	 */
	public static void shareSingleFile(Context context, String subject,String message, String path){
		 Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
	        emailIntent.setType("image/jpeg");

	        //has to be an ArrayList
	        ArrayList<Uri> uris = new ArrayList<Uri>();
	        //convert the path to an Android friendly Parcelable Uri
	        
	            final File image = new File(path);
	            Uri u = Uri.fromFile(image);
	            uris.add(u);
	        
	        
	        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
	        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
	        
	        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	        
	}
	
}
