/*
 * Builds an application frame whose constructor runs the inherited start-up and, if that throws,
 * closes any progress window and shows the failure as fatal or as an ordinary error. configure
 * fills six fixed property keys with its own set of option objects; StandardFrame fills the same
 * keys with different objects.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.matching.CrossPeriodMatching;

/**
 * UI constructor, alternate version.
 */
public final class AlternateFrame extends BaseFrame {

	public AlternateFrame(String n, UiToolkit gui, FrameworkGUI fxgui) {
		super(n, gui, fxgui);
		try {
			start();
		} catch (Exception x) {
			// The progress window may not exist if start failed early, so it is checked for null,
			// and it is closed before any error dialog appears.
			if (progressWindow!=null) progressWindow.close();
			//an empty message means the error is reported as fatal
			if ("".equals(property.formatLocalized("app.0",
				  AppProperty.getAppProperty("fe27"),
				  new String[]{
				      AppProperty.getAppProperty("ap5"),
				      x.toString()}))) {
				// The fatal path returns at once and skips the ordinary error dialog below.
				ErrorReporter.showFatalError(gui, property, x, true);
				return;
			}
			try {
				ErrorReporter.showError(gui, property,
						property.formatLocalized("app.0",
						  	AppProperty.getAppProperty("fe27"),
				  			new String[]{
				  			  AppProperty.getAppProperty("ap5"),
				  			  x.toString()
				            }),
					x,
					AppProperty.getAppProperty("ap5"),
					true);
			} catch (Exception z) {
				// If showing the error fails, the original start-up exception x is wrapped, not z,
				// so the constructor fails with the root cause.
				throw FrameRuntimeException.wrap(
				  	"sUE.fld rethrw",  //unexpected failure while reporting
			        x);
			}
		}
	}

	@Override
	public final void configure(AppProperty xprop) {
		// Each put replaces any earlier object under that key.
		xprop.put("PROP_AOMDEFCD", new ReleaseOptionsTrial());
		xprop.put("PROP_ATMTCHNGXTRFCD", new CrossPeriodMatching());
		xprop.put("PROP_RPTFCD", new PermissiveFilter());
		xprop.put("PROP_PRNTPRVFCD", new ReportPreviewType());
		xprop.put("PROP_CHRTFCD", new PlainSettings(true));
		xprop.put("PROP_CTGRPTFCD", new SelectedAccountsScope());
	}
}
