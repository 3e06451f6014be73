/*
 * Renders list cells, showing Character values with one space on each side and other values with
 * the default label text and selection colours.
 */
package com.cyrivex.app.gui.wizard.imp;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ComboRenderer extends DefaultListCellRenderer
	{
	final DelimitedWizardPanelFX owner;

	private ComboRenderer(DelimitedWizardPanelFX pOwner)
		{
		super();
		owner = pOwner;
		}

	// ---------------------------------------------------------------------------------------------
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof Character)
			{
			// The NUL character gets three blanks, the same width as a padded character such as "
			// , ".
			if (((Character) value).charValue() == '\0')
				setText("   ");
				else
				setText(" " + value.toString() + " ");
			}
		return this;
		}
	}
