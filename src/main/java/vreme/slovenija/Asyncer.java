package vreme.slovenija;

import android.os.AsyncTask;

/**
 * Text twin of Asyncer_image: downloads the first URL off the main thread. Subclasses override
 * onPostExecute, which runs on the main thread, to use the body (null when the download failed).
 */
public class Asyncer extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... urls) {
        Downloader down=new Downloader();
        return down.vrniBesedilo(urls[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        //Update UI here
    }
}
