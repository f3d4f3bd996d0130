package ii.co.hotmobile.HotMobileApp.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import ii.co.hotmobile.HotMobileApp.constants.Constants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Class to handle saving different files into Storage
 */
public class FileManager {

    private File file;
    private final Activity activity;

    public FileManager(Activity activity) {
        this.activity = activity;
    }



    /**
     * Function to create a Document for PDF
     * @param pdfName - the PDFs name
     */
    public void saveFile(String pdfName){
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, pdfName);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent , Constants.SAVE_FILE);
    }



    /**
     * Function to store the PDFs content into the Storage
     * @param uri - the File URI
     * @param pdfContent - the PDFs content
     * @param fileInterface - listener to check if file is saved
     */
    public void writeFileContent(Uri uri, String pdfContent, FileInterface fileInterface) {
        try (ParcelFileDescriptor pfd = activity.getContentResolver().
                    openFileDescriptor(uri, "w");
            FileOutputStream fileOutputStream =
                    new FileOutputStream(pfd.getFileDescriptor())) {
            fileOutputStream.write(Base64.decode(pdfContent, Base64.DEFAULT));
            fileOutputStream.close();
            pfd.close();
            fileInterface.onFileSaved(true);
        } catch (Exception e) {
            fileInterface.onFileSaved(false);
        }
    }



    /**
     * Function to write the PDFs content into a file in the given directory
     * @param pdfContent - the PDFs content extracted from the server
     * @param internalDir - internal Storage
     * @param fileName - the PDFs name
     * @return - the written file
     */
    public File convertStringToFile(String pdfContent, File internalDir, String fileName) {
        File file = null;
        try {
            byte[] contentInBytes = Base64.decode(pdfContent, Base64.DEFAULT);
            file = new File(internalDir, fileName);
            if (!internalDir.exists()) internalDir.mkdirs();
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                bos.write(contentInBytes);
                bos.flush();
                bos.close();
            }
        } catch (Exception e) { e.printStackTrace(); file = null; }
        return file;
    }



    public interface FileInterface{

        void onFileSaved(boolean isFileSaved);

    }


}
