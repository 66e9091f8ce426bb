/*
 * Sends debug messages to Android's log under a settable tag, or to standard output through
 * console. Every call also appends a timestamped copy to one shared rolling history, which
 * getSavedLog reads back newest first, one entry per line.
 */
package kernel.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class Trace {
	private static String tag = "Trace";
	private static ArrayList<String> logHistory = new ArrayList<String>();
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss:SS", Locale.US); 
	
	public static void init(String tag) {
		Trace.tag = tag;
	}
	
	/**
	 * The arguments are stored as an array, so log("hi") is saved as the time followed by [hi].
	 * Past 200 entries the oldest is dropped.
	 */
	private static void saveLog(Object... msg) {
		logHistory.add(dateFormat.format(new Date()) + Arrays.deepToString(msg));
		
		int maxSizeHistory = 200;
		if (logHistory.size() > maxSizeHistory) {
			logHistory.remove(0);
		}
	}

	/**
	 * Walks from the newest entry down to just above startLogIndex. With 5 entries and lastCount 2
	 * it gives entries 4 and 3; a lastCount of at least the size gives all of them, and 0 gives an
	 * empty string.
	 */
	public static String getSavedLog(int lastCount) {
		String result = "";
		
		int startLogIndex = -1;
		if (lastCount < logHistory.size()) {
			startLogIndex = (logHistory.size() - lastCount - 1);
		}
		
		for (int i= logHistory.size() - 1; i > startLogIndex ; i--) {
			result += logHistory.get(i) + "\n";
		}
		
		return result;
	}
	
	public static void log(String msg) {
		Log.d(tag,msg);
		saveLog(msg);
	}

	public static void log(int msg) {
		Log.d(tag,String.valueOf(msg));
		saveLog(msg);
	}

	public static void log(double msg) {
		Log.d(tag,String.valueOf(msg));
		saveLog(msg);
	}

	public static void log(boolean msg) {
		Log.d(tag,String.valueOf(msg));
		saveLog(msg);
	}
	
	
	public static void log(Object...  msg) {
		Log.d(tag,Arrays.deepToString(msg));
		saveLog(msg);
	}
	
	public static void console(Object...  msg) {
		System.out.println(Arrays.deepToString(msg));
		saveLog(msg);
	}
	
	public static void logExceptionAndPrintStackTrace(Exception e) {
		log(KrnDebug.getExceptionInfo(e));
		e.printStackTrace();
	}
}
