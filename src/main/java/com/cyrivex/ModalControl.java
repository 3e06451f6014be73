package com.cyrivex;

/**
 * Control of a modal window shown by a {@link LoanAccountHelper}:
 * showing, closing later on the UI thread, and fading.
 */
public interface ModalControl {

	void showWindow();

	void closeLater();

	void onOpen();

	void fadeOut();

	void fadeIn();

	void toggleFade();

	void onFinish();
}
