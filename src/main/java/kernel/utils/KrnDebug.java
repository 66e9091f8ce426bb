/*
 * Turns an error or exception into the text printStackTrace writes, by printing it into an
 * in-memory writer, so callers get the whole trace as one string; both public methods share one
 * private helper.
 */
package kernel.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Readable text of a throwable: its class, message and stack trace.
 */
public class KrnDebug {

	public static String getErrorInfo(Error e) {
		return getThrowableInfo(e);
	}

	public static String getExceptionInfo(Exception e) {
		return getThrowableInfo(e);
	}

	private static String getThrowableInfo(Throwable e) {
		StringWriter writer = new StringWriter();
		// printStackTrace starts with the class and message, then one line per frame.
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
