/*
 * Checks a weather-warnings web page every three hours and posts a notification when the page can
 * be parsed. onCreate starts a Timer whose TimeDisplay task hands each tick to mHandler, which
 * starts an Asyncer download of the page. The download's onPostExecute parses the date block and
 * the warning blocks into the shared fields opozorilo and napoved_, then calls pokaziObvestilo to
 * show them. The timer is cancelled in onDestroy only when the stored preference izklopUporabnik
 * is "da".
 */
package vreme.slovenija;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {

    public MyService() {
    }

    @Override
    public IBinder onBind(Intent intent) {

        // The service cannot be bound, so it can only be used through startService; any
        // bindService call ends in this exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, which
     * for a Service is the main thread, so each timer tick moves off the Timer thread before
     * starting the download.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    /**
     * Milliseconds: 3 h × 60 min × 60 s × 1000 ms = 10,800,000. The value is used as the timer
     * period.
     */
    public static final int notify = 10800000; //interval between two checks (3 hours)
    /**
     * Warning text built by each tick: the warnings are joined with ", " and lowercased. It is
     * reset at the start of every result, and the sentinel "Dodatnega opozorila ni." marks a page
     * without a date block.
     */
    private String opozorilo = "";
    /**
     * The forecast or date text shown as the notification body. It is not reset per tick, so a
     * failed cut at the navrh marker leaves the previous tick's value in place.
     */
    private String napoved_ = "";
    @Override
    public void onCreate() {

        // The field initializer leaves mTimer null on every new instance, so a single onCreate per
        // instance always takes the else branch.
        if (mTimer != null) // Cancel if already existed
            mTimer.cancel();
        else
            mTimer = new Timer(); //recreate new
        // A delay of 0 runs the first check immediately. Because the rate is fixed, ticks delayed
        // by a busy Timer thread are run back to back to catch up.
        mTimer.scheduleAtFixedRate(new TimeDisplay(), 0, notify);   //Schedule task
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // This is the same preferences file that Opozorila uses for its read flags. The default
        // "ne" keeps the timer alive, so its thread goes on posting checks after the service is
        // destroyed, unless the value is "da" in any letter case.
        SharedPreferences prefs = getSharedPreferences("VremeSloPrefs-!", MODE_PRIVATE);
        String izklopUporabnik = prefs.getString("izklopUporabnik", "ne");



        if( izklopUporabnik.equalsIgnoreCase("da")) mTimer.cancel(); //For Cancel Timer

    }

    /**
     * title becomes the heading, naslov becomes the collapsed text and the expanded title, and
     * text becomes the expanded body. Every value is passed through Html.fromHtml(...).toString(),
     * which drops the markup. The fixed notification id 0 makes each call replace the previous
     * notification.
     */
    private void pokaziObvestilo(String title, String naslov, String text)
    {
        NotificationCompat.Builder mBuilder;
        // This channel id must match the one registered below for Android O and later.
        mBuilder = new NotificationCompat.Builder(getApplicationContext(),"vremeSlovenija_001");
        Intent ii = new Intent(getApplicationContext(), MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, ii, 0);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(Html.fromHtml(text).toString());
        bigText.setBigContentTitle(Html.fromHtml(naslov).toString());
        bigText.setSummaryText(Html.fromHtml("Opozorila").toString());

        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSmallIcon(R.mipmap.glavna);
        // The pattern alternates wait and vibrate times in ms: wait 200, buzz 200, wait 200, buzz
        // 200.
        mBuilder.setVibrate(new long[]{200, 200, 200, 200 });
        mBuilder.setLights(Color.RED, 200, 200);
        Uri alarmSound = Settings.System.DEFAULT_NOTIFICATION_URI;
        mBuilder.setSound(alarmSound);
        mBuilder.setContentTitle(Html.fromHtml(title).toString());
        mBuilder.setContentText(Html.fromHtml(naslov).toString());
        // Priority only matters before Android O. From O on, the channel's IMPORTANCE_DEFAULT
        // decides.
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setStyle(bigText);


        NotificationManager mNotificationManager =

                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Channels exist from API 26. Re-creating an existing channel id does not change its
        // importance, so calling this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "vremeSlovenija_001";
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Vreme Slovenija - obvestila",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }



        mNotificationManager.notify(0, mBuilder.build());
    }

    /**
     * run() is called on the Timer's own thread, so it only posts to mHandler and does no UI or
     * notification work itself.
     */
    class TimeDisplay extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    new Asyncer() {
                        public void onPostExecute(String result) {

                            opozorilo = "";
                            try {
                                String regExp = "<p class=\"datum\">(.*?)</td>";
                                // get(0) throws when the page has no date block. The outer catch
                                // then sets the sentinel, and no notification is shown.
                                String datum = new Parser().returnMatches(result, regExp).get(0);
                                try {
                                    regExp = "<div style=\"background-image:(.*?)</a>";
                                    // Each match is converted from HTML, trimmed and lowercased. A
                                    // comma separator is added except after the last match, so
                                    // matches "A" and "B" give "a, b".
                                    ArrayList<String> opis = new Parser().returnMatches(result, regExp);

                                    for (int xyz = 0; xyz < opis.size(); xyz++)
                                    {
                                        if(xyz==(opis.size()-1)) opozorilo +=  Html.fromHtml(opis.get(xyz)).toString().trim().toLowerCase();
                                        else opozorilo +=  Html.fromHtml(opis.get(xyz)).toString().trim().toLowerCase()+", ";

                                    }

                                } catch (Exception ee) {  }


                                try {
                                    // The text is cut just before the navrh paragraph. If the
                                    // marker is missing, indexOf returns -1, substring throws, and
                                    // napoved_ keeps its old value.
                                    datum = datum.substring(0, datum.indexOf("<p class=\"navrh\">"));
                                    napoved_ = datum.trim();


                                } catch (Exception ee) {  }
                            }
                            catch (Exception e) {
                                opozorilo = "Dodatnega opozorila ni.";
                            }

                            try{
                            // Only the sentinel suppresses the notification. A page with a date
                            // but no warning blocks leaves opozorilo empty, and a notification is
                            // still posted.
                            if(!opozorilo.contains("Dodatnega opozorila ni."))
                                pokaziObvestilo("Vreme Slovenija", opozorilo, napoved_);
                            } catch(Exception eee){}
                        }

                    }.execute("http://www.arso.gov.si/vreme/opozorila/");


                }
            });
        }
    }
}
