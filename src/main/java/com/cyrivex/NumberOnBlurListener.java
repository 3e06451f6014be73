/*
 * Reformats a text field through the one-argument PersistentWindow.formatNumber once a watched
 * Boolean value turns false, for instance when focus leaves. The owning control is recovered from
 * the property's bean; changes to true, and properties without a text-input owner, are ignored.
 */
package com.cyrivex;

import javafx.beans.property.ReadOnlyProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextInputControl;

final
class NumberOnBlurListener
implements
ChangeListener
{

	
	private static
	void applyOnBlur ( ObservableValue observable, Boolean newValue )
	{

		if ( !newValue.booleanValue () )
		{

			if
			( 
				observable != null && 
				observable instanceof ReadOnlyProperty 
			)
			{

				Object bean = 
					( ( ReadOnlyProperty ) observable ).getBean ();

				if
				( 
					bean instanceof TextInputControl 
				)
				{

					PersistentWindow.formatNumber ( ( ( TextInputControl ) bean ) );

				}

			}

		}

	}

	
	
	public final void
	changed ( ObservableValue observable, Object oldValue, Object newValueObj )
	{

		// Expects a Boolean property; null would fail at unboxing below.
		Boolean newValue =
			(Boolean) newValueObj;
		
		if ( !newValue.booleanValue () )
		{

			// The bean lookup needs a ReadOnlyProperty; other observables lead nowhere.
			if
			( 
				observable != null && 
				observable instanceof ReadOnlyProperty 
			)
			{

				Object bean = 
					( ( ReadOnlyProperty ) observable ).getBean ();

				if
				( 
					bean instanceof TextInputControl 
				)
				{

					// Nothing runs for beans that are not TextInputControl.
					PersistentWindow.formatNumber ( ( ( TextInputControl ) bean ) );

				}

			}

		}

	}
	
	
	
}
