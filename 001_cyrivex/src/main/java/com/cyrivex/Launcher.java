package com.cyrivex;

public class
Launcher
{



	public static  
	void main ( String [] args )
	{

	}



}
