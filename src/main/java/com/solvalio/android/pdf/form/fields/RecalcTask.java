package com.solvalio.android.pdf.form.fields;

/**
 * Recalculation handler task for text field
 *
 */
class RecalcTask implements Runnable{

	/**
	 * Calculation Task
	 */
	private final CalculationTask calcTask;

	/**
	 * Constructor
	 *
	 * @param calcTask
	 */
	public RecalcTask(CalculationTask calcTask) {
		this.calcTask = calcTask;
	}

	@Override
	public void run() {
		// Runs the document calculation for the owner field; posted to the UI thread by
		// CalculationTask.
		calcTask.owner.getViewer().getDocument().calculateNow(calcTask.owner);
	}

}
