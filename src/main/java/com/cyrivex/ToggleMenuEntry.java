/*
 * Action holding a label and an on/off flag for a StatementView. Each perform flips the flag and
 * then asks the view to refresh so it can read the new state.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class ToggleMenuEntry extends AbstractAction
	{
		public ToggleMenuEntry(StatementView view, String text, boolean setting)
		{
			this.text = text;
			selected = setting;
			owner = view;
		}
		@Override
		public void perform(ActionEvent e)
			{
				selected = (selected) ? false : true;
				owner.refresh();
			}
		public String getText2()
			{
				return text;
			}
		private void setText(String text)
		{
				this.text = text;
		}
		/**
		 * Unlike perform, this sets the flag without refreshing the view.
		 */
		public void setSelected(boolean val)
		{
			selected = val;
		}
		private boolean isSelectedInternal()
			{
				return selected;
			}
		public boolean isSelected()
			{
				return selected;
			}
		String text;
		boolean selected;
		private StatementView owner;
	}
