package com.renriRo.ranchManager.utils;

import com.renriRo.ranchManager.ui.main.RanchManagerApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Scanner;

/**
 * 
 * @description
 *              Log Service for reporting errors to a file
 * 
 */
public class LogService {

	/**
	 * This method will log the error to the log file for future diagnostics.
	 * 
	 * @param source
	 * @param error
	 * @param message
	 * @return
	 */
	public static String error(Object source, Throwable error, String message) {
		// Every entry starts with the same fixed tag, then the date and the class of source;
		// source must not be null or the call throws before anything is written.
		Date errorDate = new Date();
		StringBuffer msg = new StringBuffer();
		msg.append("RHV-2.0:20170805-A:" + errorDate + "("
				+ source.getClass().getName() + ") ERROR: "
				+ "An error has occured in the application" + "\n");
		msg.append("Message: " + message + "\n");
		msg.append("Stack Trace Follows" + "\n");		
		msg.append("-------------------" + "\n");
		// error must not be null, since its stack trace is printed into the entry.
		msg.append(getStackTrace(error));
		msg.append("\n");
		log(msg.toString());
		// The returned text is exactly what was written, minus the leading newline added in log.
		return msg.toString();
	}

	/**
	 * This method will log the error to the log file for future diagnostics.
	 * 
	 * @param source
	 * @param message
	 * @return
	 */
	public static String error(Object source, String message) {
		Date errorDate = new Date();
		StringBuffer msg = new StringBuffer();
		msg.append("RHV-2.0:20170805-A:" + errorDate + "("
				+ source.getClass().getName() + ") ERROR: " + message + "\n");
		log(msg.toString());
		return msg.toString();
	}

	/**
	 * This method will log the warning to the log file for future diagnostics.
	 * 
	 * @param source
	 * @param error
	 * @param message
	 * @return
	 */
	public static String warning(Object source, Throwable error, String message) {
		Date errorDate = new Date();
		StringBuffer msg = new StringBuffer();
		msg.append("RHV-2.0:20170805-A:" + errorDate + "("
				+ source.getClass().getName() + ") WARNING: "
				+ "An error has occured in the application" + "\n");
		msg.append("Message: " + message + "\n");
		msg.append("Stack Trace Follows" + "\n");
		msg.append("-------------------" + "\n");
		msg.append(getStackTrace(error));
		msg.append("\n");
		log(msg.toString());
		return msg.toString();
	}

	/**
	 * This method will log the warning to the log file for future diagnostics.
	 * 
	 * @param source
	 * @param message
	 * @return
	 */
	public static String warning(Object source, String message) {
		Date errorDate = new Date();
		StringBuffer msg = new StringBuffer();
		msg.append("RHV-2.0:20170805-A:" + errorDate + "("
				+ source.getClass().getName() + ") WARNING: " + message + "\n");
		log(msg.toString());
		return msg.toString();
	}

	/**
	 * This method will log the info to the log file for future diagnostics.
	 * 
	 * @param source
	 * @param message
	 * @return
	 */
	public static String info(Object source, String message) {
		Date errorDate = new Date();
		StringBuffer msg = new StringBuffer();
		msg.append("RHV-2.0:20170805-A:" + errorDate + "("
				+ source.getClass().getName() + ") INFO: " + message + "\n");
		log(msg.toString());
		return msg.toString();
	}

	/**
	 * This method will log the debug to the log file for future diagnostics.
	 * 
	 * @param source
	 * @param message
	 * @return
	 */
	public static String debug(Object source, String message) {
		Date errorDate = new Date();
		StringBuffer msg = new StringBuffer();
		msg.append("RHV-2.0:20170805-A:" + errorDate + "("
				+ source.getClass().getName() + ") DEBUG: " + message + "\n");
		log(msg.toString());
		return msg.toString();
	}

	/**
	 * This method handles the logging so everything logs to one place.
	 * 
	 * @param msg
	 */
	private static void log(String msg) {
		
				
		// Every failure, including a missing data directory, is printed and swallowed, so logging
		// never throws to the caller.
		try {
			// Open the log file and append
			File file = new File(RanchManagerApplication.WORKING_DIR + "/data/RH.log");
			System.out.println("Log File  = " + file.getAbsoluteFile().getCanonicalPath());
			// Opened in append mode and closed after each message, so each call adds one entry
			// preceded by a blank separator line.
			FileWriter fileWriter = new FileWriter(file, true);
			fileWriter.write('\n');
			fileWriter.write(msg);
			fileWriter.close();
			
			// The chmod path is relative to the current directory, not to the working directory
			// used for the file above, so the two match only when they are the same.
			if(!RanchManagerApplication.isWindows()) {								
				String[] cmd = new String[3];
				cmd[0] = "chmod";
				cmd[1] = "ugo+rw";
				cmd[2] = "./data/RH.log";
				Runtime.getRuntime().exec(cmd);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * This method builds the StackTrace from the object
	 * 
	 * @param error
	 * @return String
	 */
	private static String getStackTrace(Throwable error) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter out = new PrintWriter(stringWriter);
		error.printStackTrace(out);
		return stringWriter.toString();
	}
	
	/**
	 * Moves the log aside and copies back only the tail once it passes 1,000,000 bytes. With a
	 * 1,200,000 byte log, about 700,000 bytes of lines are skipped and about 500,000 are kept
	 * under a header line.
	 */
	public static void trimLog() {
		FileWriter fileWriter = null;
		Scanner scanner = null;
		try {
			// Locate the log file
			File file = new File(RanchManagerApplication.WORKING_DIR + "/data/RH.log");
			if(file.exists()) {
				long fileSize = file.length();
				if(fileSize > 1000000) { // If file is bigger than a megabyte
					// trim it
					File backupFile = new File(RanchManagerApplication.WORKING_DIR + "/data/RH.bak");
					// Delete old backup file if it exists
					if(backupFile.exists()) {
						backupFile.delete();
					}
					// rename current log to backup
					file.renameTo(backupFile);					
					// Open backup file
					scanner = new Scanner(backupFile);
					// Splitting on newline only keeps the line count in step with what log writes;
					// a carriage return would stay inside the line.
					scanner.useDelimiter("\n");
					// Open current log
					fileWriter = new FileWriter(file, true);					
					// Throw away all but roughly the last 500K of the backup file
					long throawayTarget = fileSize - 500000;
					long discarded = 0;
					while (discarded < throawayTarget && scanner.hasNext()) {
						String discardLine = scanner.next();
						// Account for newline character				
						discarded += discardLine.length() + 1;
					}
					// copy the rest of the old log to new log
					fileWriter.write("TRIMMED LOG FILE");
					fileWriter.write('\n');
					fileWriter.write("-------------------------------------------------------");
					fileWriter.write('\n');
					while(scanner.hasNext()) {
						String line = scanner.next();
						fileWriter.write(line);
						fileWriter.write('\n');
					}
				}
				
			}
		} 
		catch (Throwable t) {
			// Something happened so don't try to do anything more with it
			t.printStackTrace();
			// On failure any partly written log is dropped and the backup renamed back, so the old
			// content survives unless the restore also fails.
			try {
				File backupFile = new File(RanchManagerApplication.WORKING_DIR + "/data/RH.bak");
				File currentLog = new File(RanchManagerApplication.WORKING_DIR + "/data/RH.log");
				// Delete current file if it exists
				if(currentLog.exists()) {
					currentLog.delete();
				}
				// restore backup as current log
				if(backupFile.exists()) {
					backupFile.renameTo(currentLog);
				}
			} catch(Throwable t2) {
				// just return
			}			
		}
		finally {
			if(scanner!=null) {
				try { scanner.close(); } catch (Throwable ex) { }
			}
			if(fileWriter!=null) {
				try { fileWriter.close(); } catch (Throwable ex) { }
			}
			// Runs on every path, including after a restore, where the backup no longer exists; if
			// the rename back failed, the old log is lost here.
			try { // Delete the backup now
				File backupFile = new File(RanchManagerApplication.WORKING_DIR + "/data/RH.bak");
				if(backupFile.exists())
					backupFile.delete();
			} catch(Throwable ex) {
				
			}
		}
	}
}
