/*
 * Exception type for the bank code built on FrameException; only the no-argument constructor is
 * public, so outside code cannot attach a message.
 */
package com.cyrivex.bank.exception;

import com.cyrivex.app.exception.FrameException;

public class AppException extends FrameException {

	public AppException() {
		super();
	}
	private AppException(String message) {
		super(message);
	}
}
