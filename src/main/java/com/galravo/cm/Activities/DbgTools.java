package com.galravo.cm.Activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Debug screen: export data, start the service in auto or manual mode, toggle Wi-Fi state restore,
 * and show info gathered by a background task.
 */
public class DbgTools extends Activity {
	private final String logTag="CM_DEBUG";
	private final String exportDir = "/sdcard/cm/";
	private Button autoStartButton = null;
	private Button manualStartButton = null;
	private Button exportDataButton = null;
	TextView infoText = null;
	private CheckBox restoreWifiCheckBox = null;
	private AsyncTask task = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.debug);

		// A failure in CmApp.init is ignored so the screen still opens. CmApp.getSettings() below
		// is read either way.
		try {
			CmApp.init(this);
		}catch (Exception ex){}
        
        exportDataButton = findViewById(R.id.btn_export_data);
        exportDataButton.setOnClickListener(new ExportDataClickListener(this));

		autoStartButton = findViewById(R.id.btn_start_service_auto);
		autoStartButton.setOnClickListener(new AutoStartServiceClickListener(this));
		
		manualStartButton = findViewById(R.id.btn_start_service_manual);
		manualStartButton.setOnClickListener(new ManualStartServiceClickListener(this));

        infoText = findViewById(R.id.txt_info);
		
		restoreWifiCheckBox = findViewById(R.id.chb_restore_wifi_state);
		restoreWifiCheckBox.setChecked(CmApp.getSettings().isToRestoreWifiState());
		restoreWifiCheckBox.setOnCheckedChangeListener(new RestoreWifiStateCheckedListener(this));

        // The task is created only here. onResume runs it only while it is still PENDING, and an
        // AsyncTask executes at most once. So after onPause cancels it, later resumes do not start
        // it again.
        task = new DbgInfoTask(this);
        
	}

    @Override
    protected void onResume() {
        super.onResume();

        if (task != null && task.getStatus() == AsyncTask.Status.PENDING) {
            task.execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    /* Esta función acepta como argumentos dos descriptores de archivo; el
		* primero representa al archivo a copiar y el segundo al nuevo.
		*/
		public final void copyFiles(File src, File dst) throws IOException
		{
			// Directories are recreated under dst and copied recursively. A dst directory that
			// already exists is reused.
			if (src.isDirectory()) {//Crear el directorio o no lanzar la excepción
				if(!dst.exists() && !dst.mkdirs())
					throw new IOException("Cannot create dir " + dst.getAbsolutePath());
				for(String fName:src.list()) //Para cada archivo del directorio se llama copyFiles (recursión)
					copyFiles(new File(src, fName), new File(dst, fName));
			} else {
				File pDir = dst.getParentFile();
				// pDir is null when dst has no parent path, such as a bare file name. In that case
				// no directory is created.
				if(pDir!=null && !pDir.exists() && !pDir.mkdirs())  //Crear los directorios que faltan o no lanzar la excepción
					throw new IOException("Cannot create dir " + pDir.getAbsolutePath());
				try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
					//Buffer para transferir los archivos
					byte[] buf = new byte[1024];
					int len;
					// Copies in 1024-byte chunks until read reports end of stream.
					while ((len = in.read(buf)) > 0)
						out.write(buf, 0, len);
				}
			}
		}

        /** Function to zip an entire directory
         *
         * @param directory The directory to zip.
         * @param zip The zip file to create.
         * @throws IOException Thrown when an error occured
         */
        public static final void zipDirectory(File directory, File zip) throws IOException {
            // The zip stream is closed in finally, so the file handle is released even when adding
            // entries fails.
            final ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
            try {
                // directory is passed as both d and base, so entry names come out relative to it.
                addDirToZip(directory, directory, zos);
            }
            finally {
                zos.close();
            }
        }

        /** Helper recursive function to add files to the zip file.
         * <br>
         * Example:
         * <pre>
         * zip/
         *   zip/file1
         *   zip/file2
         *   zip/subfolder/file3
         *
         * <pre>
         *
         * @param d The folder to zip all files of. (zip in above example)
         * @param base Original folder in which the Zip process started.
         * @param zos Zip output stream
         * @throws IOException Thrown when an error occured.
         */
        private static final void addDirToZip(File d, File base, ZipOutputStream zos) throws IOException {
            final File [] children = d.listFiles();
            final byte[] buf = new byte[8192];
            int len;
            // Directories recurse with the same base. Only regular files become entries, so empty
            // directories add nothing.
            for (File child : children) {
                if (child.isDirectory()) {
                    addDirToZip(child, base, zos);
                }
                else {
                    FileInputStream in = new FileInputStream(child);
                    // The entry name is the path with the base prefix and its separator removed.
                    // For example, base "/sdcard/cm" and child "/sdcard/cm/sub/a.txt" give
                    // "sub/a.txt".
                    zos.putNextEntry(new ZipEntry(child.getPath().substring(
                            base.getPath().length()+1)));
                    while (-1 != (len = in.read(buf))) {
                        zos.write(buf, 0, len);
                    }
                    in.close();
                }
            }
        }
}
