/*
 * Lets the user pick, rotate or clear the app's background picture, but only after write access to
 * external storage is held. On M and above the buttons are wired only once the permission is held,
 * either at once or later in onRequestPermissionsResult, and a denial backs out of the screen. A
 * picked gallery image is decoded at reduced size and stored through FileHelper's singleton. That
 * store is the state shared by the pick, rotate and reset actions, and each of them then asks
 * MainActivity to redraw its background.
 */
package com.lorvilio.allaboutus.ui.fragment.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.helpers.FileHelper;
import com.lorvilio.allaboutus.ui.activities.MainActivity;
import com.lorvilio.allaboutus.ui.fragment.AbstractFragment;
import com.dalrivo.rdahttplibrary.helpers.ErrorHandlers;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;
import com.dalrivo.rdalibrary.objects.exceptions.HoustonWeGotAProblemException;
import com.dalrivo.rdalibrary.objects.views.fontables.RDAButton;

import java.io.IOException;
import java.io.InputStream;

public class SetBackgroundFragment extends AbstractFragment {

	//Constants
	private final int CONSTANT_RESULT_CODE_OPEN_GALLERY = 1;
	/**
	 * Request code used by both requestPermissions calls and matched in
	 * onRequestPermissionsResult. It is separate from the gallery code above, which goes with
	 * startActivityForResult.
	 */
	private final int CONSTANT_REQUEST_WRITE_EXTERNAL_STORAGE = 199;

	//Buttons
	private RDAButton openGalleryButton, rotateButton, backToDefaultButton;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//on M and above requestPermission() continues the screen flow itself
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requestPermission();
		}
		else {
			continueScreenFlow();
		}
	}


	/**
	 * initViews must run before setClickables, because setClickables dereferences the button
	 * fields that initViews fills.
	 */
	private void continueScreenFlow() {
		initViews();
		setClickables();
	}


	/**
	 * Has three outcomes. If the permission is already held, the screen continues at once. If the
	 * user denied it before, an explanatory dialog appears and its positive button asks again.
	 * Otherwise the system prompt appears directly. In the last two cases, wiring resumes only in
	 * onRequestPermissionsResult.
	 */
	private void requestPermission() {
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(
					getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				AppDialog appDialog = new AppDialog(getActivity());
				appDialog.setButtonListener(new ButtonClickListener() {
					@Override
					public void onClick(AppDialog appDialog, ButtonType buttonType) {
						appDialog.dismiss();
						switch (buttonType) {
							case POSITIVE:
								appDialog.dismiss();
								ActivityCompat.requestPermissions(getActivity(), new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, CONSTANT_REQUEST_WRITE_EXTERNAL_STORAGE);
								break;
							// Declining closes this screen, so its buttons are never wired without
							// the permission.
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
			else {
				ActivityCompat.requestPermissions(getActivity(),
						new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
						CONSTANT_REQUEST_WRITE_EXTERNAL_STORAGE);
			}
		}
		else {
			continueScreenFlow();
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case CONSTANT_REQUEST_WRITE_EXTERNAL_STORAGE: {
				// Only index 0 is checked because exactly one permission was requested. An empty
				// result array, as from an interrupted request, counts as a denial.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					continueScreenFlow();
				}
				else {
					getActivity().onBackPressed();
				}
				return;
			}
		}
	}


	private void initViews() {
		backToDefaultButton = (RDAButton) getViewById(R.id.set_background_button_back_to_default);
		openGalleryButton = (RDAButton) getViewById(R.id.set_background_button_set);
		rotateButton = (RDAButton) getViewById(R.id.set_background_button_rotate);
	}


	private void setClickables() {
		backToDefaultButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes the stored image, then refreshes MainActivity's background so the
				// removal shows.
				FileHelper.getInstance(getActivity()).deleteBackgroundImage();
				updateBackgroundImage();
			}
		});
		openGalleryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Picks from the gallery's pictures through a chooser. The result comes back in
				// onActivityResult under this request code.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(Intent.createChooser(intent, getString(R.string.personal_info_select_picture)), CONSTANT_RESULT_CODE_OPEN_GALLERY);
			}
		});
		rotateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				rotateBitmap();
			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores cancelled picks, a null intent and results for any other request code.
		if (resultCode == Activity.RESULT_OK && data != null && requestCode == CONSTANT_RESULT_CODE_OPEN_GALLERY) {
			try {
				Uri selectedImageUri = data.getData();
				InputStream inputStream = getActivity().getContentResolver().openInputStream(selectedImageUri);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes every fourth pixel in each dimension. For example, a 4000x3000 photo
				// becomes a 1000x750 bitmap, about 1/16 of the memory.
				options.inSampleSize = 4;
				Bitmap backgroundPictureBitmap = BitmapFactory.decodeStream(inputStream, null, options);
				// The stream is no longer needed once decoded. An IOException from opening or
				// closing it lands in the catch below.
				inputStream.close();
				// The background is redrawn only when the save reports success; otherwise a
				// generic error is shown.
				if (FileHelper.getInstance(getActivity()).saveBackgroundImage(backgroundPictureBitmap)) {
					updateBackgroundImage();
				}
				else {
					ErrorHandlers.handle(getActivity(), new HoustonWeGotAProblemException());
				}
			}
			catch (IOException e) {
				e.printStackTrace();
				ErrorHandlers.handle(getActivity(), new HoustonWeGotAProblemException());
			}
		}
	}


	/**
	 * Rotates the stored image a quarter turn clockwise and overwrites it, so four presses return
	 * it to its first orientation. The rotation swaps the dimensions, so 1000x750 becomes
	 * 750x1000, and filtering smooths the result. Any exception ends the method before the redraw.
	 */
	public void rotateBitmap() {
		try {
			Bitmap bitmap = FileHelper.getInstance(getActivity()).getBackgroundImage();
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			FileHelper.getInstance(getActivity()).saveBackgroundImage(
					Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));

			updateBackgroundImage();
		}
		catch (Exception ex) {
		}
	}


	/**
	 * The cast requires this fragment to be hosted by MainActivity; any other host throws
	 * ClassCastException.
	 */
	private void updateBackgroundImage() {
		((MainActivity) getActivity()).setBackgroundPicture();
	}


	@Override
	protected int screenNameStringId() {
		return R.string.screen_names_set_background;
	}


	@Override
	protected int setLayout() {
		return R.layout.fragment_settings_set_background;
	}
}
