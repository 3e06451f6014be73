/*
 * Runnable that hides the stored modal stage when run; the stage must be non-null.
 */
package com.cyrivex;

/** 
 * StageHider.class
 */
final class StageHider implements Runnable {
	private ModalStage stage = null;
	
	StageHider(ModalStage stage) {
		super();
		this.stage = stage;
	}

	@Override
	public final void run() {
		stage.hide();
	}
}
