/*
 * Saves bitmaps as files in a folder whose path SharePreferencesHelper keeps. setPhotoPath stores
 * that path and savePhoto reads it at write time. savePhoto returns a Single that does nothing
 * until subscribed, writes on the io scheduler and delivers the file or the error on the main
 * thread.
 */
package com.brademex.rxfile

import android.content.Context
import android.graphics.Bitmap
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object RxSaveFile {

    fun setPhotoPath(context: Context, path: String) {
        SharePreferencesHelper.setPhotoPath(context, path)
    }

    /**
     * Writes the bitmap on the io thread into the photo path as [fileName], PNG for a ".png" name
     * and JPEG otherwise, and emits the file on the main thread.
     */
    fun savePhoto(bitmap: Bitmap, context: Context, fileName: String): Single<File> =
        Single.fromCallable {
            val file = File(SharePreferencesHelper.getPhotoPath(context), fileName)
            // Missing folders are created, and an existing file of the same name is overwritten.
            file.parentFile?.mkdirs()
            // "photo.PNG" is saved as PNG, while "photo.webp" or a name with no extension is saved
            // as JPEG.
            val format = if (fileName.endsWith(".png", ignoreCase = true)) Bitmap.CompressFormat.PNG
            else Bitmap.CompressFormat.JPEG
            FileOutputStream(file).use {
                // Quality is 100. A failed compress becomes the Single's error, and use closes the
                // stream either way.
                if (!bitmap.compress(format, 100, it)) throw IOException("Could not write $file")
            }
            file
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
