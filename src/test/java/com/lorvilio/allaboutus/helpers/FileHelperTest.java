/*
 * Checks that FileHelper keeps each of its three pictures in its own file in the app's folder on
 * external storage, reads each back by its width, and deletes only the one asked for. Native
 * graphics mode is used so the bitmaps are actually encoded to files and decoded again.
 */
package com.lorvilio.allaboutus.helpers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lorvilio.allaboutus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileHelperTest {

    @Test
    public void eachPictureHasItsOwnFileInTheAppFolderAndIsReadBackAndDeleted() throws Exception {
        // Made once per process, while each Robolectric test has its own storage.
        Field instance = FileHelper.class.getDeclaredField("fileHelper");
        // Clearing the singleton field makes getInstance build a new helper for this test's
        // storage.
        instance.setAccessible(true);
        instance.set(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        FileHelper files = FileHelper.getInstance(activity);
        File folder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));

        // Widths 30, 40 and 50 tell the three files apart when they are read back.
        assertTrue(files.saveMyPicture(Bitmap.createBitmap(30, 9, Bitmap.Config.ARGB_8888)));
        assertTrue(files.saveSweetiePicture(Bitmap.createBitmap(40, 9, Bitmap.Config.ARGB_8888)));
        assertTrue(files.saveBackgroundImage(Bitmap.createBitmap(50, 9, Bitmap.Config.ARGB_8888)));
        String[] saved = folder.list();
        // File.list gives no fixed order, so the names are sorted before comparing; the folder
        // also holds a .nomedia file.
        Arrays.sort(saved);
        assertArrayEquals(new String[]{".nomedia", "background_image.jpg", "my_picture.jpg", "sweetie_picture.jpg"}, saved);
        assertEquals(30, files.getMyPicture().getWidth());
        assertEquals(40, files.getSweetiePicture().getWidth());
        assertEquals(50, files.getBackgroundImage().getWidth());

        assertTrue(files.deleteBackgroundImage());
        assertFalse(new File(folder, "background_image.jpg").exists());
        assertNull(files.getBackgroundImage());
        assertEquals(30, files.getMyPicture().getWidth());
    }
}
