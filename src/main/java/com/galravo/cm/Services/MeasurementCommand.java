package com.galravo.cm.Services;

import com.galravo.cm.CmApp;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * The work of one CellsMeasurementService start: a measurement, then the next one is scheduled
 * while cell measurement is on.
 */
class MeasurementCommand implements Runnable {
	static final String ACTION_UPDATE_CELL_MEASUREMENT_INFO = "galravo.intent.action.UPDATE_CELL_MEASUREMENT_INFO";

	private final CellsMeasurementService service;
	private final String action;

	MeasurementCommand(CellsMeasurementService service, String action) {
		this.service = service;
		this.action = action;
	}

	@Override
	public void run() {
		CmApp.init(service);
		if (!ACTION_UPDATE_CELL_MEASUREMENT_INFO.equals(action)) {
			AppLogger.log(Level.WARNING, "Unknown measurement action [" + action + "]", "CELLS_MEASUREMENT_SERVICE");
			return;
		}
		if (!CmApp.getProperties().isIsCellMeasurementActive()) {
			CellsMeasurementService.cancelMeasurement(service);
			return;
		}
		service.updateMeasurement();
		CellsMeasurementService.scheduleMeasurement(service, System.currentTimeMillis(), CmApp.getProfile());
	}
}
