/*
 * Edits the app's personal details: two names, a phone number and two pictures. On start the
 * fields and image views are filled from shared preferences and FileHelper. The save button writes
 * the non-empty text fields, refreshes the home-screen widgets and confirms with a dialog that
 * navigates back. Each picture button first checks storage permission, then opens a gallery picker
 * whose request code, 1 or 2, tells onActivityResult which picture the result belongs to. The
 * picked image is resolved to a file path through the media store, decoded, stored by FileHelper
 * and shown in the matching image view.
 */
package com.lorvilio.allaboutus.ui.fragment.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.constants.SettingsForEnablesConstants;
import com.lorvilio.allaboutus.helpers.FileHelper;
import com.lorvilio.allaboutus.ui.fragment.AbstractFragment;
import com.lorvilio.allaboutus.ui.widgets.BaseWidgetProvider;
import com.dalrivo.rdaadvertslibrary.FullScreenAdvert;
import com.dalrivo.rdahttplibrary.helpers.ErrorHandlers;
import com.dalrivo.rdalibrary.helpers.RDADeviceHelpers;
import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.dalrivo.rdalibrary.helpers.RDAStringHelpers;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;
import com.dalrivo.rdalibrary.objects.exceptions.HoustonWeGotAProblemException;
import com.dalrivo.rdalibrary.objects.views.fontables.RDAButton;
import com.dalrivo.rdalibrary.objects.views.fontables.edittexts.RDAEdittext;

/**
 * Screen for the two names, the sweetie's phone number and the two pictures. Names and number go
 * to shared preferences; pictures go through FileHelper.
 */
public class PersonalInfoFragment extends AbstractFragment
{

    // ATTRIBUTES
    private final int CONSTANT_RESULT_CODE_SELECT_SWEETIE_PICTURE = 1;
    /**
     * onActivityResult compares against both picker codes to route a result, so this value and the
     * one above must stay distinct.
     */
    private final int CONSTANT_RESULT_CODE_SELECT_MY_PICTURE = 2;
    /**
     * Request code for the storage permission prompt, kept apart from the two picker codes.
     */
    private final int CONSTANT_REQUEST_WRITE_EXTERNAL_STORAGE = 199;
    private RDAEdittext sweetieNameEdittext, yourNameEdittext, sweetiePhoneNoEdittext;
    private RDAButton saveButton;
    private RDAButton chooseSweetiePictureButton, chooseMyPictureButton;
    private ImageView sweetiePictureImageView;
    private ImageView myPictureImageView;

    // ==========================================================================================================
    // LIFE CYCLE
    // ==========================================================================================================

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {

        super.onActivityCreated(savedInstanceState);

        // initViews has to run before setViews and setClickables because both use the view fields
        // it assigns.
        initViews();
        setViews();
        setClickables();
    }

    private void initViews()
    {
        sweetieNameEdittext = (RDAEdittext) getViewById(R.id.personal_info_edittext_sweetie_name);
        yourNameEdittext = (RDAEdittext) getViewById(R.id.personal_info_edittext_your_name);
        sweetiePhoneNoEdittext = (RDAEdittext) getViewById(R.id.personal_info_edittext_sweetie_phone_no);
        saveButton = (RDAButton) getViewById(R.id.personal_info_button_save);
        chooseSweetiePictureButton = (RDAButton) getViewById(R.id.personal_info_button_choose_sweetie_picture);
        chooseMyPictureButton = (RDAButton) getViewById(R.id.personal_info_button_choose_my_picture);
        sweetiePictureImageView = (ImageView) getViewById(R.id.personal_info_imageview_sweetie_picture);
        myPictureImageView = (ImageView) getViewById(R.id.personal_info_imageview_my_picture);
    }

    private void setViews()
    {
        yourNameEdittext.setText(RDASharedHelpers.getString(getActivity(), "YOUR_NAME"));
        sweetieNameEdittext.setText(RDASharedHelpers.getString(getActivity(), "SWEETIE_NAME"));
        sweetiePhoneNoEdittext.setText(RDASharedHelpers.getString(getActivity(), "SWEETIE_PHONE_NO"));
        // Both pictures come from FileHelper rather than from preferences; each image view
        // receives whatever bitmap the getter returns.
        sweetiePictureImageView.setImageBitmap(FileHelper.getInstance(getActivity()).getSweetiePicture());
        myPictureImageView.setImageBitmap(FileHelper.getInstance(getActivity()).getMyPicture());
    }

    private void setClickables()
    {
        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                saveData();
            }
        });
        chooseSweetiePictureButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This request code is passed through requestPermission to chooseImage and comes
                // back as requestCode in onActivityResult.
                requestPermission(CONSTANT_RESULT_CODE_SELECT_SWEETIE_PICTURE);
            }
        });
        chooseMyPictureButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                requestPermission(CONSTANT_RESULT_CODE_SELECT_MY_PICTURE);
            }
        });
    }

    /**
     * Opens the picker at once only when WRITE_EXTERNAL_STORAGE is already granted. Otherwise it
     * shows an explanation dialog when the system says a rationale is due, or asks directly, and
     * in both of those cases this call does not open the picker.
     */
    private void requestPermission(int resultCode)
    {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                AppDialog appDialog = new AppDialog(getActivity());
                appDialog.setButtonListener(new ButtonClickListener()
                {
                    @Override
                    public void onClick(AppDialog appDialog, ButtonType buttonType)
                    {
                        appDialog.dismiss();
                        // The positive button asks for the permission with the storage request
                        // code; the negative button leaves the screen through onBackPressed.
                        switch (buttonType)
                        {
                            case POSITIVE:
                                appDialog.dismiss();
                                ActivityCompat.requestPermissions(getActivity(),
                                                                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                  PersonalInfoFragment.this.CONSTANT_REQUEST_WRITE_EXTERNAL_STORAGE);
                                break;
                            case NEGATIVE:
                                getActivity().onBackPressed();
                                break;
                        }
                    }
                });

                appDialog.setTitle(R.string.info);
                appDialog.setBody(R.string.using_pictures_from_gallery_permission_info);
                appDialog.setPositiveButton(R.string.ok);
                appDialog.show();
            }
            else
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CONSTANT_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
        else
            chooseImage(resultCode);
    }

    /**
     * The chooser wraps an ACTION_PICK over external images, and resultCodeOfAction is the request
     * code that onActivityResult later receives.
     */
    private void chooseImage(int resultCodeOfAction)
    {

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.personal_info_select_picture)), resultCodeOfAction);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without an Intent are ignored silently; only accepted
        // results go on to be routed by request code.
        if (resultCode == Activity.RESULT_OK && data != null)
        {
            if (requestCode == CONSTANT_RESULT_CODE_SELECT_SWEETIE_PICTURE)
            {

                // getData() is the content URI of the picked image. The query maps it to the DATA
                // column, a file path that BitmapFactory.decodeFile can read.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Only the first row of the query is read. No cursor is an error, as is a picture
                // that cannot be read from its path below.
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor == null)
                {
                    showErrorDialog();
                    return;
                }
                cursor.moveToFirst();

                // The DATA column index is looked up on the cursor, and the cursor is closed as
                // soon as the path string has been read.
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String filePath = cursor.getString(columnIndex);
                cursor.close();

                Bitmap sweetiePictureBitmap = BitmapFactory.decodeFile(filePath);
                if (sweetiePictureBitmap == null)
                {
                    showErrorDialog();
                    return;
                }
                // Scales to a fixed width of 512 pixels and keeps the aspect ratio: a 2048×1536
                // photo gives 1536 × (512.0 / 2048) = 384, so 512×384. The 512.0 literal makes the
                // ratio a double; integer division would give 0 for any width above 512.
                int reducedWidth = 512;
                int reducedHeight = (int) (sweetiePictureBitmap.getHeight() *
                        (512.0 / sweetiePictureBitmap.getWidth()));
                sweetiePictureBitmap = Bitmap.createScaledBitmap(sweetiePictureBitmap, reducedWidth, reducedHeight, true);

                // The scaled bitmap is shown only if FileHelper reports that the save succeeded;
                // otherwise the error dialog appears and the view keeps its old picture.
                if (FileHelper.getInstance(getActivity()).saveSweetiePicture(sweetiePictureBitmap))
                    sweetiePictureImageView.setImageBitmap(sweetiePictureBitmap);
                else
                    showErrorDialog();
            }
            else if (requestCode == CONSTANT_RESULT_CODE_SELECT_MY_PICTURE)
            {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor == null)
                {
                    showErrorDialog();
                    return;
                }
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String filePath = cursor.getString(columnIndex);
                cursor.close();

                // This picture is decoded at full size and passed to saveMyPicture without the
                // 512-pixel scaling used for the sweetie picture.
                Bitmap myPictureBitmap = BitmapFactory.decodeFile(filePath);
                if (FileHelper.getInstance(getActivity()).saveMyPicture(myPictureBitmap))
                    myPictureImageView.setImageBitmap(myPictureBitmap);
                else
                    showErrorDialog();
            }
            else
            {
                // An OK result with any other request code is reported as an error.
                showErrorDialog();
            }
        }

    }

    private void showErrorDialog()
    {
        // Each failure in onActivityResult is reported here through ErrorHandlers with a new
        // HoustonWeGotAProblemException.
        ErrorHandlers.handle(getActivity(), new HoustonWeGotAProblemException());
    }

    /**
     * Names and the number that are empty after trimming are not written, so clearing a field
     * keeps the previously saved value.
     */
    private void saveData()
    {
        String yourNameString = yourNameEdittext.getText().toString().trim();
        String sweetieNameString = sweetieNameEdittext.getText().toString().trim();
        String sweetiePhoneNoString = sweetiePhoneNoEdittext.getText().toString().trim();

        if (!RDAStringHelpers.isEmpty(yourNameString))
            RDASharedHelpers.putString(getActivity(), "YOUR_NAME", yourNameString);
        if (!RDAStringHelpers.isEmpty(sweetieNameString))
            RDASharedHelpers.putString(getActivity(), "SWEETIE_NAME", sweetieNameString);
        if (!RDAStringHelpers.isEmpty(sweetiePhoneNoString))
            RDASharedHelpers.putString(getActivity(), "SWEETIE_PHONE_NO", sweetiePhoneNoString);

        // Widgets are refreshed only after the preferences are written, so the refresh runs
        // against the saved values.
        BaseWidgetProvider.updateWidgets(getActivity());
        if (SettingsForEnablesConstants.showAdverts(getActivity()))
            FullScreenAdvert.openFullScreenAdvert();

        AppDialog appDialog = new AppDialog(getActivity());
        appDialog.setButtonListener(new ButtonClickListener()
        {

            @Override
            public void onClick(AppDialog appDialog, ButtonType buttonType)
            {
                appDialog.dismiss();
                switch (buttonType)
                {
                    case POSITIVE:

                        // closeKeyboard is called for each of the three fields; a
                        // NullPointerException from it is swallowed so the back navigation below
                        // still runs.
                        try
                        {
                            RDADeviceHelpers.closeKeyboard(getActivity(), sweetieNameEdittext);
                            RDADeviceHelpers.closeKeyboard(getActivity(), yourNameEdittext);
                            RDADeviceHelpers.closeKeyboard(getActivity(), sweetiePhoneNoEdittext);
                        }
                        catch (NullPointerException e)
                        {
                            //DO NOTHING
                        }

                        // The screen is left only after the user acknowledges the save dialog.
                        getActivity().onBackPressed();
                        break;
                }
            }
        });

        appDialog.setTitle(R.string.info);
        appDialog.setBody(R.string.personal_info_save_succesfull_text);
        appDialog.setPositiveButton(R.string.ok);
        appDialog.show();
    }

    // ==========================================================================================================
    // OTHER METHODS
    // ==========================================================================================================

    @Override
    protected int setLayout()
    {
        return R.layout.fragment_settings_personal_info;
    }

    @Override
    protected boolean isInfoButtonVisible()
    {
        return true;
    }

    @Override
    protected int infoDialogStringArray()
    {
        return R.array.info_dialog_personal_info;
    }

    @Override
    protected int screenNameStringId()
    {
        return R.string.screen_names_personal_info;
    }
}
