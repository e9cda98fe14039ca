/*
 * Turns a throwable's full stack trace, with its causes, into one string.
 */
package com.chineseall.gluepudding.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {
	public static String getErrorString(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
