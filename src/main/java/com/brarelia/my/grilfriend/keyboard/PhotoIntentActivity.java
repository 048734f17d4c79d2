/*
 * Lets the user take a photo with the camera or pick one from the gallery, previews it, and on Set
 * stores its file path as the keyboard background. A camera shot goes to a temp JPEG in a Pictures
 * subfolder named after the app, and its path is kept in mCurrentPhotoPath before the camera
 * starts. A gallery pick resolves its content URI to a file path through the media store DATA
 * column. onActivityResult decodes either path into Global.tmpbitmap, and only a photo that
 * decodes becomes photoPath, which the Set button requires.
 */
package com.brarelia.my.grilfriend.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class PhotoIntentActivity extends Activity {

	static final int ACTION_TAKE_PHOTO = 1;
	static final int ACTION_PICK_PHOTO = 2;

	ImageView mImageView;
	/**
	 * Path of the file the camera was told to write; it is read back in onActivityResult when the
	 * camera result arrives.
	 */
	String mCurrentPhotoPath;
	/**
	 * Set only after a photo decodes successfully; null means no photo has been chosen yet.
	 */
	String photoPath;

	AlbumStorageDirFactory mAlbumStorageDirFactory = new AlbumStorageDirFactory() {
		@Override
		public File getAlbumStorageDir(String albumName) {
			return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo);
		mImageView = (ImageView) findViewById(R.id.imageView1);

		Button btncamera = (Button) findViewById(R.id.btncamera);
		btncamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					File albumDir = mAlbumStorageDirFactory.getAlbumStorageDir(getString(R.string.app_name));
					// mkdirs returns false when the folder already exists, and its result is
					// ignored; if the folder is unusable, createTempFile throws and the catch
					// shows the error toast.
					albumDir.mkdirs();
					File f = File.createTempFile("IMG_", ".jpg", albumDir);
					mCurrentPhotoPath = f.getAbsolutePath();
					Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
					startActivityForResult(takePictureIntent, ACTION_TAKE_PHOTO);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Opps.. Something Wrong..!!!",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		Button btngallery = (Button) findViewById(R.id.btngallery);
		btngallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ACTION_PICK_PHOTO);
			}
		});

		Button btnset = (Button) findViewById(R.id.btnset);
		btnset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (photoPath == null) {
					Toast.makeText(PhotoIntentActivity.this, "Please Choose Photo First",
							Toast.LENGTH_LONG).show();
					return;
				}
				// Index 0 together with a stored photo_path is what SoftKeyboard treats as "show
				// the photo", so this also replaces any built-in background chosen earlier.
				Global.background_position = 0;
				SharedPreferences imgSetting = getSharedPreferences("back_position", MODE_PRIVATE);
				SharedPreferences.Editor imgEditor = imgSetting.edit();
				imgEditor.putString("photo_path", photoPath);
				imgEditor.putInt("background_position", Global.background_position);
				imgEditor.commit();
				Toast.makeText(PhotoIntentActivity.this, "Photo Set Successfully",
						Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		// Defaults to the camera's output path and is replaced below when the result comes from
		// the gallery picker.
		String path = mCurrentPhotoPath;
		if (requestCode == ACTION_PICK_PHOTO) {
			Cursor cursor = getContentResolver().query(data.getData(),
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			// A missing or empty query result returns early, leaving the current preview and
			// photoPath unchanged.
			if (cursor == null || !cursor.moveToFirst()) {
				return;
			}
			path = Utility.GetColumnValue(cursor, MediaStore.Images.Media.DATA);
			cursor.close();
		}
		Global.tmpbitmap = BitmapFactory.decodeFile(path);
		if (Global.tmpbitmap == null) {
			Toast.makeText(getApplicationContext(), "Opps.. Something Wrong..!!!",
					Toast.LENGTH_LONG).show();
			return;
		}
		mImageView.setImageBitmap(Global.tmpbitmap);
		photoPath = path;
	}
}
