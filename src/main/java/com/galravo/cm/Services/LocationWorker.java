package com.galravo.cm.Services;

class LocationWorker extends MeasurementWorker {
	LocationWorker(CellsMeasurementService service) {
		super(service);
	}

	@Override
	public void run() {
		result = service.measureLocation();
	}
}
