package com.cyrivex;

public interface Exportable {

  public ExportData getExportableDataJtw();  

  /**
   * getExportableData
   * This method returns the data contained within the exportable object.
   */
  public ExportData getExportableData();  

}
