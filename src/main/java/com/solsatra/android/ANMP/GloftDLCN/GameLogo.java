/*
 * Caches a game logo as a PNG in the app's private files and refreshes it from the portal. Each
 * URL is built by putting the portal URL and the logo name into the template.
 * ShouldDowloadGameLogo fetches the portal image on the calling thread and compares it with the
 * cached file. downloadLogo fetches the image again on an AsyncTask and writes it in
 * onPostExecute, and loadLogo decodes the cached file. A caller that checks and then downloads
 * fetches the image twice.
 */
package com.solsatra.android.ANMP.GloftDLCN;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.solsatra.android.ANMP.GloftDLCN.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.AndroidUtilsPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class GameLogo {

  /**
   * GAME_PORTAL and GAMELOGO_NAME are replaced by plain string substitution, so a name "a.png"
   * yields the portal URL followed by /3380/public/Logo/img/a.png.
   */
  public static String logoUrlTemplate = "GAME_PORTAL/3380/public/Logo/img/GAMELOGO_NAME";
  private static String logoFolder = "Gamelogo";
  /**
   * One name serves both as the path under getFilesDir and as the openFileInput/openFileOutput
   * name, so all three methods use the same file.
   */
  private static String logoFileName = "gamelogo.png";

  /**
   * Returns true when no cached logo exists, it does not decode, or the portal image differs from
   * the cached one. Any exception, including a network failure, returns false, so a failed check
   * never triggers a download.
   */
  public static boolean ShouldDowloadGameLogo(String gamelogoName) {
    try {

      Context c = SUtils.getApplicationContext();
      String logoPath = c.getFilesDir() + "/" + logoFileName;
      if (new File(logoPath).exists() == false)
      {
        return true;
      }

      String newLogoPath = logoUrlTemplate.replace("GAME_PORTAL", AndroidUtilsPlugin.getPortalURL()).replace("GAMELOGO_NAME", gamelogoName);
      URL myFileUrl = new URL(newLogoPath);
      // Blocking network read on the caller's thread.
      InputStream imgStream = myFileUrl.openStream();
      Bitmap newBitmap = BitmapFactory.decodeStream(imgStream);
      imgStream.close();

      Bitmap oldBitmap = BitmapFactory.decodeFile(logoPath);
      // sameAs compares dimensions, config and pixel data, so any pixel change in the portal image
      // asks for a download.
      if (oldBitmap == null || oldBitmap.sameAs(newBitmap) == false)
      {
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    return false;
  }

  /**
   * Returns null when no cached file exists or it fails to decode; errors are only printed.
   */
  public Bitmap loadLogo() {

    Bitmap logoBitmap = null;

    try {

      Context c = SUtils.getApplicationContext();
      FileInputStream is = c.openFileInput(logoFileName);
      logoBitmap = BitmapFactory.decodeStream(is);
      is.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return logoBitmap;
  }

  public void downloadLogo(String gamelogoName) {
    String newLogoPath = logoUrlTemplate.replace("GAME_PORTAL", AndroidUtilsPlugin.getPortalURL()).replace("GAMELOGO_NAME", gamelogoName);
    new DownloadLogoTask().execute(newLogoPath);
  }


  /**
   * The fetch runs on a background thread in doInBackground, and the write happens in
   * onPostExecute on the main thread.
   */
  private class DownloadLogoTask extends AsyncTask<String, Void, Bitmap> {
    private String taskTag = "DownloadGamelogo";

    protected Bitmap fetchBitmap(String... urls) {
      // Only the first URL passed to execute is used.
      return downloadBitmap(urls[0]);
    }

    protected void saveLogo(Bitmap inBitmap) {
      saveBitmap(inBitmap, logoFileName);
    }

    private Bitmap downloadBitmap(String url) {
      Bitmap logoBitmap = null;
      try {
        URL myFileUrl = new URL(url);
        InputStream imgStream = myFileUrl.openStream();
        logoBitmap = BitmapFactory.decodeStream(imgStream);
        imgStream.close();

      } catch (Exception e) {
        e.printStackTrace();
      }

      return logoBitmap;
    }

    public void saveBitmap(Bitmap bitmapIn, String sArchiveName) {
      try {
        Context c = SUtils.getApplicationContext();
        FileOutputStream fos = c.openFileOutput(sArchiveName, Context.MODE_PRIVATE);
        try {
          // PNG is lossless, so the quality value 100 has no effect.
          bitmapIn.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } finally {
          // Closing in finally releases the file even when compress throws.
          fos.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    protected Bitmap doInBackground(String... urls) {

      return fetchBitmap(urls);

    }

    /**
     * Once the image is downloaded, saves it as the logo file; a failed download keeps the old one
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {
      if (bitmap != null)
      {
        saveLogo(bitmap);
      }
    }
  }
}
