/*
 * Commits an edit made in the criteria combo-box column. handle casts the event to a cell edit
 * event and, when the edited row exists, stores the chosen CriteriaType's ID on that row's
 * Wildcard. applyCriteria does the same work as a static method.
 */
package com.cyrivex;

import com.cyrivex.app.data.criteria.CriteriaType;
import com.cyrivex.bank.category.Wildcard;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.TableColumn;

final class CriteriaEditHandler implements EventHandler
	{
	private WildcardTablePanel panel;
	
	CriteriaEditHandler(WildcardTablePanel panel)
		{
		}

	
	private static void applyCriteria(TableColumn.CellEditEvent event)
		{
		if (event.getRowValue() != null)
			{
			((Wildcard)event.getRowValue()).setCriteriaID(
					((CriteriaType)event.getNewValue()).getCriteriaID());
			}
		}
	
	
		@Override
		public final void handle(Event event)
			{
			TableColumn.CellEditEvent cellEvent = (TableColumn.CellEditEvent)event;
			if (cellEvent.getRowValue() != null)
				{
				((Wildcard)cellEvent.getRowValue()).setCriteriaID(
						((CriteriaType)cellEvent.getNewValue()).getCriteriaID());
				}
			}
		
	} // class CriteriaEditHandler
