/*
 * Writes console log lines, each headed by the calling class and method, optionally followed by
 * elapsed-time text, then indented by a shared nesting level. Every public and private logging
 * path funnels into writeLine, which reads the caller from the stack, so stack depth matters: each
 * helper must be called directly by the code being logged. Output goes to whatever System.out is
 * current, and the redirect helpers swap it between a log file and the stream captured at class
 * load.
 */
package com.cyrivex.app;

import com.cyrivex.app.prop.ElapsedTimer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Date;

/** Console logging with caller names and indentation; output can be redirected to a log file.
*/

public final class Logger {

private static final String logPathPrefix = "./";
private static final String ramdiskPath = "/ramdisk/home/";
private static final String logFileName = "error_log.txt";

private static boolean redirected = false;
private static boolean enabled = true;
private static boolean redirectActive = false;
private static boolean logging = false;
private static ElapsedTimer logProps = null;
/**
 * Captured when the class loads, before any redirect, so redirectOutToStandardOut can restore it.
 */
private static PrintStream originalOut = System.out;
private static int indentLevel = 0;
private static boolean logFileOpen = false;
private static boolean unusedFlag = true;


//-- Enable/disable logging

private static void setEnabled( boolean flag )
{
	enabled = flag;
}

private static boolean isEnabled()
{
	return( enabled );
}

/**
 * Turning logging on creates the timer only once. Turning it off calls reset with 0 and keeps the
 * timer object.
 */
private static void setLogging( boolean flag )
{
	logging = flag;

	if( logging == true )
	  {
		if( logProps == null )
		  {
			logProps = ElapsedTimer.create();
		  }
	  }
	else
	  {
		ElapsedTimer.reset( 0L );
	  }

	return;
}

private static void logCaller()
{
	String methodName = Thread.currentThread().getStackTrace()[2].getMethodName(); // [2] is the method that called logCaller()

	// The text and writeLine's header name the same method, because writeLine's frame [3] is
	// logCaller's caller.
	Logger.writeLine( "- "+methodName+"()" );

	return;
}

//**********************************************************************

public static void log( String text )
{
	Logger.writeLine( "- "+text );

	return;
}

/**
 * Example from level 0: changeIndent("X", 1) prints a blank line and then ">  X" unindented, and
 * nesting becomes 1. changeIndent("X", -1) then drops nesting to 0 and prints "<  X" unindented.
 * Level 0 prints nothing.
 */
private static void changeIndent( String text, int level )
{
	if( level > 0 )
	  {
		if( indentLevel == 0 )
		  {
			Logger.writeLine( " " );
		  }
		Logger.writeLine( ">  "+text );
	  }

	indentLevel += level;
	if( indentLevel < 0 )
	  {
		indentLevel = 0;
	  }
	if( level <= -1 )
	  {
		Logger.writeLine( "<  "+text );
	  }
	return;
}

private static void writeLine( String text )
{
	final int MAXLENGTH = 45;

	String className = Thread.currentThread().getStackTrace()[3].getClassName(); // [3] is the caller of the logging method
	int classNameEnd = className.lastIndexOf( "." );
	if( classNameEnd >= 0 )
	  {
		className = className.substring( classNameEnd+1 );
	  }
	String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();

	// caller name padded, or cut keeping its end, to MAXLENGTH
	String callerName = className+"."+methodName+"()";
	// Example: "LoanPanel.refresh()" has 19 characters and is padded to 45, while a 50-character
	// name keeps only its last 45.
	if( callerName.length() >= MAXLENGTH )
	  {
		callerName = callerName.substring( callerName.length()-MAXLENGTH );
	  }
	else
	  {
		callerName = String.format( "%-"+MAXLENGTH+"s", callerName );
	  }

	StringBuilder header = new StringBuilder();
	header.append( callerName );
	header.append( " : " );
	StringBuffer logText = new StringBuffer( header );

	if( enabled == true )
	  {
		if( logging == true )
		  {
			// When the timer is missing it is created here, so elapsedText is always prefixed
			// while logging is on. The leave assignments end with logging unchanged.
			if( logProps == null )
			  {
				boolean leave = logging;
				leave = logging == true ? true : leave;
				leave = logging == false ? false : leave;
				logging = leave;

				if( logging == true )
				  {
					if( logProps == null )
					  {
						logProps = ElapsedTimer.create();
					  }
				  } else
					{
						ElapsedTimer.reset( 0L );
					}
			  }
			logText.append( ElapsedTimer.elapsedText() );
		  }

		// Three spaces per nesting level go after the header and elapsed text.
		for( int pp=0; (pp < indentLevel); pp++ )
		  {
			logText.append( "   " );
		  }

		logText.append( text );
		String data = logText.toString();
		System.out.println( data );
	  }

	return;
}

private static void printLine( String text )
{
	System.out.println( text );
	return;
}

private static void noOp()
{
	return;
}

private static void redirectOutToLogFile()
{
	String logPath = null;
	// The first of the two paths that exists as a directory is chosen, with the current directory
	// checked first.
	if( ( (new File( logPathPrefix )).exists() == true )
	&&  ( (new File( logPathPrefix )).isDirectory() == true ) )
	  {
		logPath = logPathPrefix;
	  }
	else if(( (new File( ramdiskPath )).exists() == true )
	&& 	    ( (new File( ramdiskPath )).isDirectory() == true ) )
	  {
		logPath = ramdiskPath;
	  }

	if( logPath != null )
	  {
		PrintStream errorStream = null;
		try
		  {
			// FileOutputStream creates the file or truncates an existing one.
			errorStream = new PrintStream( new FileOutputStream( logPathPrefix+logFileName) );
			logFileOpen = true;
			errorStream.println( "Logfile Created:  "+(new Date( System.currentTimeMillis() )) );
			errorStream.println( "" );
			// The timestamp lines are written before the swap, so they head the file and all later
			// log lines follow them.
			System.setOut( errorStream );
		  }
			catch( Exception ex )
			  {
				// logFileOpen turns true only after the stream exists, so close is attempted only
				// on an opened stream.
				if( logFileOpen == true )
				  {
					logFileOpen = false;
					try
					  {
						errorStream.close();
					  }
					catch( Exception ex1 )
					  {
					  }
				  }
				redirectActive = false;
				System.err.println( " " );
				System.err.println( "ERROR - dd.redirectOutToLogFile() failed : "+ex );
				System.err.println( " " );
			  }
	  } else
		{
			redirectActive = false;
			System.err.println( " " );
			System.err.println( "WARNING - dd.redirectOutToLogFile() cannot find logPath : "+logPathPrefix );
			System.err.println( " " );
		}

	return;
}

private static void redirectOutToStandardOut()
{
		// This acts only when out was replaced. The original is restored before the log stream
		// closes, so no later write reaches a closed stream. If that fails, all logging is
		// switched off.
		if( System.out.equals( originalOut ) == false )
		  {
			try
			  {
				PrintStream logStream = System.out;
				System.setOut( originalOut );
				logStream.close();
			  }
			catch( Exception ex )
			  {
				redirectActive = false;
				enabled = false;
				System.err.println( " " );
				System.err.println( "ERROR - dd.redirectOutToStandardOut() failed : "+ex );
				System.err.println( " " );
			  }
	  }

	return;
}

} // end of class
