package com.cyrivex;

import java.util.Arrays;

import javafx.application.Application;

/**
 * Plain Java entry point: starts the JavaFX application class named by the first argument (one of the launchers
 * in com.cyrivex.my), so that a start with JavaFX on the class path needs no Application subclass as main class.
 */
public class
Launcher
{



	public static  
	void main ( String [] args ) throws ClassNotFoundException
	{
		Application.launch(Class.forName(args[0]).asSubclass(Application.class), Arrays.copyOfRange(args, 1, args.length));
	}



}
