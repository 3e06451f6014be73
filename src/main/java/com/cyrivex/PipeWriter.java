package com.cyrivex;

// Writes the workbook data into the pipe so that it can be read back
// from the other end as a serialized copy.
final class PipeWriter extends Thread {

	private Workbook workbook;

	PipeWriter(Workbook work) {
		super();
		workbook = work;
	}

	@Override
	public final void run() {
		try {
			// The data is written and flushed once on this thread. Any exception just ends the
			// thread.
			workbook.objectOut.writeObject(workbook.data);
			workbook.objectOut.flush();
		}
		catch (Exception cause_ig) {
		}
	}
}
