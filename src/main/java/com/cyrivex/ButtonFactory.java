/*
 * Builds JavaFX buttons wired to an action. The concrete factory is looked up in the application
 * property under a fixed key and asked for an action for the host. The button is then taken from
 * the property by the host's panel index. All three public creators funnel into one synchronized
 * builder and differ only in the pane and the textless flag.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.Pane;

public abstract class ButtonFactory {

	private static boolean trueFlag = true;
	private static boolean falseFlag = false;
	private static boolean trueFlagB = true;
	private static boolean falseFlagB = false;
	private static String factoryKey = "PROP_CHRTFCD";

	protected boolean enabled = false;

	abstract public boolean isAvailable();

	public abstract AbstractAction createAction(final AppProperty PROPERTY, final PanelHost HOST);

	/**
	 * Does nothing for a null button or when this factory is not available; otherwise the button
	 * is disabled exactly when ENABLED is false.
	 */
	public final void setButtonEnabled(final Button BUTTON, final boolean ENABLED) {
		if (BUTTON != null) {
			if (isAvailable()) {
				BUTTON.setDisable(!ENABLED);
			}
		}
	}

	public final boolean getEnabled() {
		return enabled;
	}

	public abstract boolean isTextShown();

	public abstract String getLabel(final AppProperty PROPERTY);

	public abstract String getTooltip(final AppProperty PROPERTY);

	public static synchronized Button createButton(final AppProperty PROPERTY, final PanelHost HOST,
			final Pane PANEL) {
		return buildButton(PROPERTY, HOST, PANEL, false);
	}

	public static synchronized Button createIconButton(final AppProperty PROPERTY,
			final PanelHost HOST) {
		return buildButton(PROPERTY, HOST, null, true);
	}

	public static synchronized Button createIconButtonIn(final AppProperty PROPERTY,
			final PanelHost HOST, final Pane PANEL) {
		return buildButton(PROPERTY, HOST, PANEL, true);
	}

	private static synchronized Button buildButton(final AppProperty PROPERTY, final PanelHost HOST,
			final Pane PANEL, final boolean TEXTLESS) {
		Button button = null;

		final ButtonFactory FACTORY = (ButtonFactory) PROPERTY.get(factoryKey);
		// A missing factory under the key stops the build with an unchecked exception.
		if (FACTORY == null) {
			throw new RuntimeException("CF.aCB cF null");
		}

		AbstractAction LX_ACT = FACTORY.createAction(PROPERTY, HOST);
		// When no action is produced, no button is made and null is returned, so callers must
		// check the result.
		if (LX_ACT != null) {

			button = (Button) PROPERTY.createButtonByIndex(HOST.getPanelIndex());

			if (!TEXTLESS) {
				button.setText("");
			}

			button.setOnAction(LX_ACT);
			button.setDisable(LX_ACT.isDisabled());

			// With a null pane, the button is returned without being added to any layout.
			if (PANEL != null) {
				PANEL.getChildren().addAll(new Node[] { button });
			}
		}
		return button;
	}
}
