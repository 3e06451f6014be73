package com.cyrivex;

import java.util.Collection;

public class ExportData {

  // row data
  private int rowIndex;

  private static long serialVersionUID = 1;

  private static int TYPE_NONE = 0;
  private static int TYPE_DEFAULT = 1;

  /**
   * setRowIndex
   * This method sets the currently active row.
   */
  public final void setRowIndex(int row) {
    rowIndex = row;
  }

  /**
   * getRowIndex
   * This method returns the currently active row.
   */
  public final int getRowIndex() {
    return rowIndex;
  }

  public static String quoteValue(Object o) {
    String v = "";
    if(o==null) return v;
    v = "\"" + o.toString() + "\"";
    return v; 
  }

  public boolean isNested() {return false;}
  public int getColumnCount() {return 1;}
  public int getRowCount() {return 0;}
  public int getLimit() {return 0;}
  public boolean isReadOnly() {return false;}
  
  public String[] getKeys() {return null;}  
  public String[] getHeaders() {return null;}  
  public String[] getNames() {return null;}  
  public String[] getFormats() {return null;}

  public Collection getValues(int columnIndex) {return null;}
  public String[] getLabels(int columnIndex) {return null;}
}
