/*
 * Shows one content pane in a StackPane scene sized to fit, inside an application-modal,
 * undecorated JavaFX stage owned by the GUI's stage. The stage appears immediately when the
 * repeating flag is true. Fade requests only move fadeLevel between 0.0 and 2.5, and closeLater
 * hands a StageHider to the JavaFX application thread.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.ProgressWindow;
import com.cyrivex.app.prop.AppProperty;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

/** 
 * ModalStage.class  
 * 
 * Undecorated, application-modal stage that shows a single content pane.
 */
public final class ModalStage 
	extends Stage
	implements ModalControl
	{
	private AppProperty property = null;
	private InterestCalculator controller = null;
	private StackPane content = new StackPane();
	private double fadeLevel = 1.5;
	private double savedX;
	private double savedY;
	private String title;
	private static long instanceCount = 1L; 
	
	public ModalStage(AppProperty appProperty, Object contents
			, FrameworkGUI gui,int idleNanos,boolean repeating,Object object) {
		super();	
		new InterestCalculator(this);
		this.setup((Pane)contents, (Window)gui.getStage(), repeating);
		
	}
	
	@Override
	public final void showWindow() {
		super.show();
	}
	
	/**
	 * JavaFX rejects modality, style and owner changes once a stage has been shown, so those are
	 * set first and the optional show comes last.
	 */
	private void setup(Pane centerPane,Window owner,boolean show) {
		// Blocks input to the other windows of the application
		super.initModality(Modality.APPLICATION_MODAL);
		super.initStyle(StageStyle.UNDECORATED);
		super.initOwner(owner);
		StackPane pane = this.content;
		super.centerOnScreen();
		pane.getChildren().addAll(centerPane);
		setScene(new Scene(pane));
		super.sizeToScene();
		this.onOpen();
		if (show) {
			super.show();
		}
	}
	
	@Override
	public final void closeLater() {
		Platform.runLater(new StageHider(this));		
	}
	
	@Override
	public final void onOpen() {}
	
	@Override
	public final void fadeOut() {
		fadeLevel = 0.0;
	}
	
	@Override
	public final void fadeIn() {
		fadeLevel = 2.5;	
	}
	
	@Override
	public final void toggleFade() {
		// From the starting value of 1.5 neither branch matches, so a toggle has no effect until
		// fadeIn or fadeOut has run.
		if (fadeLevel == 2.5) {
			fadeOut();
		} else if (fadeLevel == 0.0){
			fadeIn();
		}
	}
	
	@Override
	public final void onFinish() {
		
	}
	

}
