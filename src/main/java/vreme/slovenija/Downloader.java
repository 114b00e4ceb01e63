package vreme.slovenija;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking downloads for Asyncer and Asyncer_image. Both methods give null on any failure.
 */
public class Downloader {

    /**
     * Java system property with the address of a server on this machine (such as
     * http://127.0.0.1:8080). When set, every request goes there as /host/path?query, so that one
     * server can stand in for all the hosts. When unset, the URL is fetched as given.
     */
    public static final String STREZNIK = "vreme.streznik";

    private InputStream odpri(String naslov) throws IOException {
        URL url = new URL(naslov);
        String streznik = System.getProperty(STREZNIK);
        if (streznik != null) url = new URL(streznik + "/" + url.getHost() + url.getFile());
        HttpURLConnection povezava = (HttpURLConnection) url.openConnection();
        povezava.setConnectTimeout(15000);
        povezava.setReadTimeout(30000);
        // Throws for a reply of 400 or more, so a missing file gives null like a lost connection.
        return povezava.getInputStream();
    }

    public String vrniBesedilo(String naslov) {
        try (InputStream in = odpri(naslov)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public Bitmap vrniSliko(String naslov) {
        try (InputStream in = odpri(naslov)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
