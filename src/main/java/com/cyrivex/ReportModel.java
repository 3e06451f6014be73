/*
 * Model behind a report dialog, configurable through parameters. It supplies the title, messages,
 * header pane, content node and button bar. It also defines default sizing, modality and a keyed
 * value.
 */
package com.cyrivex;

import javafx.scene.Node;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;
import javafx.stage.Window;

/** 
 * ReportModel.class
 */
public interface ReportModel
	extends Configurable {
	/** Message key of the dialog title */
	public static final String TITLE_KEY = "title";
	/**
	 * Message key for the totals label; ReportPane looks it up through getMessage when hasTotals
	 * is true.
	 */
	public static final String TOTALS_KEY = "totals";
	
	public String getTitle2();
	public boolean isShowHeader();
	public boolean hasDefaults();
	public double getDefaultWidth();
	public double getDefaultHeight(); 
	public void setParameter(String key,Object value);
	public void reset();
	public void prepare(); 
	public FlowPane getButtonBar();
	public int[] adjustWidths(int[] meshWidths); 
	public boolean hasTotals();
	public Window getOwnerWindow();
	public boolean isModal();
	public boolean isKeepOpen();
	public boolean isValid();
	public String getMessage(String key); 
	public Pane getHeaderPane();
	public Node getContentNode();
	public void update();
	public void flush();
	public String getSummary();
	public void setKey(String key);
	public Object getValue();
	public void setValue(Object value);	
	
}
