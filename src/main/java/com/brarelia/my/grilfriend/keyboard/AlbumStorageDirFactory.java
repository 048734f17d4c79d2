/*
 * Abstract source of a directory File for a given album name.
 */
package com.brarelia.my.grilfriend.keyboard;

import java.io.File;

abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}
