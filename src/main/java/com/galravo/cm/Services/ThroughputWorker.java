package com.galravo.cm.Services;

class ThroughputWorker extends MeasurementWorker {
	ThroughputWorker(CellsMeasurementService service) {
		super(service);
	}

	@Override
	public void run() {
		result = CellsMeasurementService.measureThroughput();
	}
}
