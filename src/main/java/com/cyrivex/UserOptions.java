/*
 * Shared observable value holding the user's option keys as a sorted list. applyChanges sorts the
 * given list in place before storing it, which is what keeps the binary search in containsOption
 * valid. getInstance looks up the instance under propertyKey through getRegisteredValue and, on
 * first use, creates and registers one. It is synchronized so that concurrent first calls share a
 * single instance.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.Collections;
import java.util.List;

public final class UserOptions extends AbstractObservableValue
{

	private static String

		propertyKey = "PROP_USOPT_GO_NM",
		
		dateFormatOptionKey = "OPTION_DTEFMT", 
		numberFormatOptionKey = "OPTION_NMBFMT", 
		alternateRowColourOptionKey = "OPTION_ALTTBLROWCLR", 
		openFileOnStartOptionKey = "OPTION_OPNFLSRT", 
		statementSortOrderOptionKey = "OPTION_STMSRTORD", 
		lafOptionKey = "OPTION_LKAFL";



	private List getOptionList ()
	{
		return ( List ) this.getValue ();
	}



	public final void applyChanges ( List changes )
	{
		Collections.sort ( changes );
		this .setValue ( changes );
	}



	/**
	 * Returns true when binarySearch finds an equal element (index >= 0); a missing key gives a
	 * negative insertion point and false.
	 */
	public final boolean containsOption ( String option )
	{
		List options = this .getOptionList ();
		
		int position = 
			Collections.binarySearch 
			( 
				options, 
				option 
			);

		if ( position >= 0 ) return true;
		else return false;
	}
	

	
	public static synchronized
	UserOptions getInstance ( AppProperty appProperty )
	{


		UserOptions guiObservable = null;

		guiObservable =
			( UserOptions )
				getRegisteredValue
				(
					appProperty,
					UserOptions.propertyKey
				);

		if ( guiObservable == null )
		{
			guiObservable = new UserOptions ();
			registerValue
			(
				appProperty,
				UserOptions.propertyKey,
				guiObservable
			);
		}


		if ( guiObservable == null )
			throw 
				new RuntimeException
					(
						"get " +
						UserOptions.propertyKey +
						" Gui Obs = " +
						guiObservable
					);


		return guiObservable;

	}

	
}
