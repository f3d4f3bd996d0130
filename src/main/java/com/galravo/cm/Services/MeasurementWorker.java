package com.galravo.cm.Services;

import com.galravo.cm.Data.Statistics.Measurement;

/**
 * One measurement run on its own thread; result is null when it failed.
 */
abstract class MeasurementWorker implements Runnable {
	final CellsMeasurementService service;
	volatile Measurement result = null;

	MeasurementWorker(CellsMeasurementService service) {
		this.service = service;
	}
}
