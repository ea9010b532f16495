/*
 * Loads, saves and deletes three fixed JPEG files in a folder on external storage named after the
 * app string. The folder is fixed when the single shared instance is first built. Each path is
 * that folder, a separator and one of the file-name constants. Saving encodes the bitmap in
 * memory, makes sure the folder and a .nomedia marker exist, then writes the bytes. Loaders return
 * what BitmapFactory.decodeFile gives, which is null for a missing or undecodable file.
 */
package com.lorvilio.allaboutus.helpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.lorvilio.allaboutus.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileHelper {

    /**
     * Built on the first getInstance call. Later calls return it whatever activity they pass.
     */
    private static FileHelper fileHelper;

    private final String SWEETIE_PICTURE_FILE_NAME = "sweetie_picture.jpg";
    private final String MY_PICTURE_FILE_NAME = "my_picture.jpg";
    private final String BACKGROUND_IMAGE_FILE_NAME = "background_image.jpg";


    private Activity activity;
    private String applicationFolderPath;

    private FileHelper(Activity activity){
        this.activity = activity;
        // Resolves to <external storage root>/<app_name>; the three picture names are appended to
        // this.
        this.applicationFolderPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator +
                activity.getString(R.string.app_name);
    }

    public static FileHelper getInstance(Activity activity){
        if (fileHelper == null)
            fileHelper = new FileHelper(activity);

        return fileHelper;
    }

    public Bitmap getSweetiePicture(){
        return BitmapFactory.decodeFile(applicationFolderPath + File.separator + SWEETIE_PICTURE_FILE_NAME);
    }

    public Bitmap getMyPicture(){
        return BitmapFactory.decodeFile(applicationFolderPath + File.separator + MY_PICTURE_FILE_NAME);
    }

    public Bitmap getBackgroundImage(){
        return BitmapFactory.decodeFile(applicationFolderPath + File.separator + BACKGROUND_IMAGE_FILE_NAME);
    }

    public boolean deleteBackgroundImage(){
        File file = new File(applicationFolderPath + File.separator + BACKGROUND_IMAGE_FILE_NAME);
        // Returns false when the file is not there, as well as when deletion fails.
        return file.delete();
    }

    public boolean saveMyPicture(Bitmap bitmap){
        return savePicture(bitmap, MY_PICTURE_FILE_NAME);
    }

    public boolean saveSweetiePicture(Bitmap bitmap){
        return savePicture(bitmap, SWEETIE_PICTURE_FILE_NAME);
    }

    public boolean saveBackgroundImage(Bitmap bitmap){
        return savePicture(bitmap, BACKGROUND_IMAGE_FILE_NAME);
    }

    private boolean savePicture(Bitmap bitmap, String pictureName){
        boolean isSaved;

        try {

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The JPEG is encoded fully in memory at the highest quality before any file is
            // opened. An exception here leaves an existing picture untouched.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            File projectDirectory = new File(applicationFolderPath);

            // mkdirs also creates any missing parent folders.
            if(!projectDirectory.exists())
                projectDirectory.mkdirs();

            //make sure the .nomedia file is present
            createNoMediaFile();

            File file = new File(projectDirectory, pictureName);
            // createNewFile does nothing if the file already exists. The stream below then
            // overwrites its old contents.
            file.createNewFile();
            // Closed also when the write fails.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(bytes.toByteArray());
            }

            isSaved = true;

        } catch (Exception e) {
            // Any exception, such as an IOException or a null bitmap, is printed and turned into a
            // false result.
            e.printStackTrace();
            isSaved = false;
        }

        return isSaved;
    }

    private void createNoMediaFile(){
        String NOMEDIA_FILE = ".nomedia";
        File file = new File(new File(applicationFolderPath), NOMEDIA_FILE);
        // The .nomedia marker makes the media scanner skip the folder. It is created only once,
        // and a failure is printed without stopping the save.
        if (!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
