/*
 * Creates WebViews for pages 2 through pageCount of a PrintPreview, then adds every page view to
 * its page holder from last to first; PrintPreview queues it on the JavaFX thread before printing.
 */
package com.cyrivex;

import javafx.geometry.Insets;
import javafx.scene.layout.StackPane;
import javafx.scene.web.WebView;

final class PageLoader implements Runnable {
	
	private	int 							pageCount;
	private	boolean 						showError;
	private	String 							errorText;
	
	private PrintPreview				preview;

	PageLoader(PrintPreview preview, int pageCount, boolean showError, String errorText) {

		this.preview = preview;
		this.pageCount = pageCount;
		this.showError = showError;
		this.errorText = errorText;
		
	}
	
	@Override
	public final void run() {
		
		for (int i = 2; i <= pageCount; i++) {
			preview.pageViews[i-1] = new WebView();
			preview.pageViews[i-1].getEngine().loadContent(preview.buildPageHtml(i, showError, errorText));
		}

		for (int i = pageCount; i > 0; i--) {

			// Page 1 is already a child, so removing it avoids a duplicate child, and being added
			// last it sits on top.
			if (i == 1) {
				preview.pageHolder.getChildren().remove(preview.pageViews[0]);
			}
			preview.pageHolder.getChildren().add(preview.pageViews[i-1]);
			StackPane.setMargin(preview.pageViews[i-1], new Insets(10));

		}

	}
	
}
