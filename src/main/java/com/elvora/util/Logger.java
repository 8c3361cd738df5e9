package com.elvora.util;

import android.content.Context;
import android.util.Log;

import com.elvora.control.AirConSDKManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Application logger
 *
 */
public class Logger {

	/**
	 * Supported status types
	 *
	 */
	public enum LogLevel {
		/**
		 * isLoggable compares ordinals, so this order defines severity. Reordering the constants
		 * changes which messages print.
		 */
		DEVELOPER,
		DEBUG,
		INFO,
		WARN,
		ERROR 
	}
	
	/**
	 * Max log file size. To be used for deciding when to rotate the log files.
	 */
	private static int MAX_LOG_FILESIZE = 1024 * 1024;
	
	/** Log tag, used for displaying the logs to android log console. */
	private String tag = "UEI.ACEService"; // $codepro.audit.disable
	
	/** Current log level (unless it is reconfigured at runtime. */
	private LogLevel level = LogLevel.DEBUG;
	/**  Writer to write the logs into the log file. */	
	private PrintWriter writer;
	
	/**
	 * @param context context used to locate the log folder
	 */
	public Logger(Context context) {  
		// Runs after the field initialisers, so the default tag and DEBUG level are used.
		configure(context, tag, "app.log", level);
	}
	
	/** Singleton instance. */
	private static Logger instance = null;
	/**
	 * @return Singleton instance
	 */
	public static Logger getInstance() {
		if(instance == null) {
			// Takes the context from AirConSDKManager._context, which must be set before the first
			// log call.
			init(AirConSDKManager._context);
		}
		return instance;
	}
	/**
	 * Initialize the singleton
	 */
	public static Logger init(Context context) {
		// Later calls return the existing instance and ignore the context they are given.
		if(instance == null) {
			instance = new Logger(context);
		}
		return instance;
	}
	
	// Open a log file. Rotate an existing one, if exist and larger than a particular max size.
	private File openLogFile(Context context, String filename) {
		File logFile = null;
		try {
			File logDir = context.getDir("log", Context.MODE_PRIVATE);		
			if (logDir != null)
			{				
				logFile = new File(logDir, filename);
				if (logFile.exists() && logFile.length() >= MAX_LOG_FILESIZE) {
					rotateLogFile(logFile);
					logFile = new File(logDir, filename);
				}
				// Opens in append mode with auto-flush on println.
				writer = new PrintWriter(new FileWriter(logFile, true), true);
			}
			else {
				Log.w(tag, "Could not create log file because Log folder does not exist!");
			}
			
		} catch (IOException e) {
			Log.e(tag, "Failed while opening the log file.", e);
			writer = null;
			logFile = null;
		}
		
		return logFile;
	}
	
	// rotate a specific log file by one index.
	// say, app.log will be renamed app-1.log, etc.
	private void rotateLogFile(File firstFile)
	{
		// Splits at the last dot: "app.log" gives the label "app" and the suffix ".log". A name
		// without a dot gets an empty suffix.
		int dotPos = firstFile.getName().lastIndexOf('.');
		try
		{
			String name;
			int i;
			if (dotPos < 0) {
				dotPos = firstFile.getName().length();
			}
			String label = firstFile.getName().substring(0, dotPos);
			String suffix = firstFile.getName().substring(dotPos);
			
			// make sure there's no File in the log folder with the highest
			// index value
			File check = new File(firstFile.getParentFile(), label + "-1" + suffix);
			// At most one backup is kept. The old app-1.log is deleted before app.log takes its
			// name.
			if (check.exists())
			{
				check.delete();
			}
			
			// now cycle the others, up one level.
			for (i = 1, name = ""; i >= 1; --i, name = "")
			{
				name = label + "-" + i + suffix;
				check = new File(firstFile.getParentFile(), name);
				if (check.exists())
					check.renameTo(new File(firstFile.getParentFile(), label
							+ "-" + (i + 1) + suffix));
			}
			
			// now cycle the base file
			firstFile.renameTo(new File(firstFile.getParentFile(), label + "-1"
					+ suffix));
        }
        catch (Exception e)
        {
            Log.e(tag, "Failed while rotating the log file.", e);
        }
    }

	/**
	 * @return current log level
	 */
	public LogLevel getLevel() {
		return level;
	}

	public void close() {
		if (writer != null) {
			writer.flush();
			writer.close();
			writer = null;
		}
	}

	public void configure(Context context, String tag, String filename, LogLevel level) {
		try {
			// Closes any previous file before reopening, so reconfiguring does not leave two
			// writers open.
			if (writer != null) {
				writer.flush();
				writer.close();
				writer = null;
			}
			this.tag = tag;
			openLogFile(context, filename);
			// Applied even if the log file could not be opened, since openLogFile catches its own
			// errors.
			this.level = level;
			SimpleDateFormat formatter = new SimpleDateFormat(
					"MM/dd/yy hh:mm:ss z", Locale.US);
		} catch (Exception e) {
			Log.e(this.tag, "Failed to init Logger: " + e.toString());
		}
	}

	/**
	 * Log message in debug level if debug is enabled.
	 * 
 	 */
	public void debug(String msg, Object... args) {
		if (isLoggable(LogLevel.DEBUG)) {
			// MessageFormat runs only when args are given. In that case single quotes act as
			// escapes, so "can't {0}" loses its quote.
			if (args.length > 0) {
				msg = MessageFormat.format(msg, args);
			}
			Log.d(tag, msg);
			writeToFile(msg);
		}
	}

	public void logException(Throwable throwable)
	{
		String msg = Log.getStackTraceString(throwable);
		Log.e(tag, msg, throwable);
		writeToFile(msg);
	}

	// Appends a message to the open log file, if any.
	private void writeToFile(String msg) {
		PrintWriter w = writer;
		if (w != null) {
			w.println(msg);
		}
	}

	/**
	 * Helper method to check if a log level is enabled.
	 * @param lvl LogLevel to test
	 * @return true if loggable
	 */
	public boolean isLoggable(LogLevel lvl) {
		// At the default DEBUG level, developer() output is suppressed and debug, info and error
		// print.
		return lvl.ordinal() >= level.ordinal() ;
	}

	public void developer(String msg, Object... args) {
		if (isLoggable(LogLevel.DEVELOPER)) {
			if (args.length > 0) {
				msg = MessageFormat.format(msg, args);
			}
			Log.d(tag, msg);
			writeToFile(msg);
		}
	}

	public void info(String msg, Object... args) {
		if (isLoggable(LogLevel.INFO)) {
			if (args.length > 0) {
				msg = MessageFormat.format(msg, args);
			}
			Log.i(tag, msg);
			writeToFile(msg);
		}
	}

	/**
	 * Always logs, whatever the configured level.
	 */
	public void error(String msg, Object... args) {
		if (args.length > 0) {
			msg = MessageFormat.format(msg, args);
		}
		Log.e(tag, msg);
		writeToFile(msg);
	}
}
