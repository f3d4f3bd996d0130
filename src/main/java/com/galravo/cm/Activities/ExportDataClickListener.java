package com.galravo.cm.Activities;

import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * Copies the module's stored data (preferences, files, databases) to the "cm" folder of the
 * external storage and zips the copy there, for a developer to collect.
 */
final class ExportDataClickListener implements View.OnClickListener {
	private static final String[] DATA_FOLDERS = {"shared_prefs", "files", "databases"};
	private final DbgTools activity;

	ExportDataClickListener(DbgTools activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		File dataDir = activity.getFilesDir().getParentFile();
		File exportDir = new File(Environment.getExternalStorageDirectory(), "cm");
		File copyDir = new File(exportDir, "data");
		File zip = new File(exportDir, "cm_data.zip");
		try {
			for (String folder : DATA_FOLDERS) {
				File src = new File(dataDir, folder);
				if (src.exists()) {
					activity.copyFiles(src, new File(copyDir, folder));
				}
			}
			copyDir.mkdirs();
			DbgTools.zipDirectory(copyDir, zip);
			activity.infoText.setText("Data exported to " + zip.getAbsolutePath());
		} catch (Exception e) {
			activity.infoText.setText("Export failed: " + e);
		}
	}
}
