/*
 * show pops a short Toast. report appends the text plus a newline to errors.log in the app's
 * private files directory; it is synchronized so concurrent reports do not interleave, and it only
 * prints write failures.
 */
package com.lordalio.tools;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ErrorReporter {
	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static synchronized void report(Context context, String text) {
		try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "errors.log"), true)) {
			writer.write(text + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
