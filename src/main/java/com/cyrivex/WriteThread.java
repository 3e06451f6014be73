package com.cyrivex;

/**
 * WriteThread
 * This class writes the workbook data to the piped object output stream so that it can be read back
 * through the connected object input stream.
 */
final class WriteThread extends Thread {
  private WorkbookManager owner = null;

  WriteThread(WorkbookManager owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      owner.objectOutput.writeObject(owner.data);
      // Flushing pushes buffered object bytes through to the connected input stream for reading.
      owner.objectOutput.flush();
    } catch (Exception ex) {
    }
  }
}
