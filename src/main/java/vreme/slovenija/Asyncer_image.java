package vreme.slovenija;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class Asyncer_image extends AsyncTask<String, Void, Bitmap> {

    @Override
    protected void onPreExecute() {
        //You can show progress dialog here
    }

    /**
     * Downloads only the first URL, off the main thread. Subclasses override onPostExecute, which
     * runs on the main thread, to use the bitmap.
     */
    @Override
    protected Bitmap doInBackground(String... integers) {
        Downloader down=new Downloader();
        return down.vrniSliko(integers[0]);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        //You can do something like update progress bar here
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        //Update UI here
    }
}
