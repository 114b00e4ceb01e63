/*
 * Runs the main screen: a drawer, a tab strip and a fifteen-page ViewPager whose fragments
 * FragmentAdapter creates, plus dialogs for notifications, licence status and app info. On create
 * and on every resume it starts two background Asyncer requests. One compares a version string and
 * may block the app with an update dialog. The other checks the device's licence and either hides
 * the drawer banner or loads one and opens a licence dialog that cannot be dismissed. The device
 * is identified by a random UUID that GetUniqueID keeps in SharedPreferences and sends with the
 * licence requests, while the drawer switch and the options-menu dialog both write the same
 * notification preference and start or stop MyService.
 */
package vreme.slovenija;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener  {

    /**
     * HTML text shown by the floating button's snackbar. It starts empty and only the getOpozorilo
     * callback replaces it, so a tap before that reply arrives shows an empty snackbar.
     */
    String opozorilo ="";
    FloatingActionButton fab = null;
    /**
     * Kept as fields because the refresh action re-attaches the same adapter, and the navigation
     * items and snackbar action switch pages by index.
     */
    ViewPager vp_pages;
    PagerAdapter pagerAdapter = null;
    /**
     * Static, so every instance of the activity shares one tracker; getDefaultTracker creates it
     * on first use.
     */
    private static Tracker sTracker;
    private static GoogleAnalytics sAnalytics;
    /**
     * Set in onCreate from getDefaultTracker and read by FragmentAdapter.getItem. This works
     * because the adapter is created later in onCreate than this assignment.
     */
    private static Tracker mTracker;
    private String licenca = "";
    private boolean oglasFSprikazan = false;
    private boolean nalaganjeOglasa = false;
    /**
     * Set by each licence reply: true only when the reply equals "da" in any letter case, and
     * false until the first reply arrives.
     */
    private boolean licencaAktivna = false;
    /**
     * Non-null only between a successful load in loadAds and the next onStop or onDestroy, both of
     * which clear it.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    /**
     * Process-wide cache of the device ID. Once it is set, GetUniqueID no longer reads preferences
     * and ignores its context argument.
     */
    private static String uniqueID = null;
    private NavigationView navigationView;
    /**
     * True between onStart and onStop.
     */
    private boolean isRunning;


    /**
     * Synchronized on the class, so two first-time callers cannot each generate a different UUID.
     * The preference file and the key inside it share the name PREF_UNIQUE_ID. commit writes
     * synchronously, so the new ID is stored before it is returned, and later process starts read
     * back the same value.
     */
    public synchronized static String GetUniqueID(Context context)  {

        if (uniqueID == null) {
            SharedPreferences Id = context.getSharedPreferences(
                    PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            // A missing key yields null, which leads to generating and storing a fresh random UUID
            // below.
            uniqueID = Id.getString(PREF_UNIQUE_ID, null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = Id.edit();
                editor.putString(PREF_UNIQUE_ID, uniqueID);
                editor.commit();
            }
        }
        return uniqueID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setSubtitle(Html.fromHtml("<small><small>Razvijalec s.p. | www.developer.example</small></small>"));

        // Analytics must be ready before the adapter is built below, because creating a page calls
        // mTracker in FragmentAdapter.getItem, and getDefaultTracker itself needs sAnalytics.
        sAnalytics = GoogleAnalytics.getInstance(this);
        mTracker = getDefaultTracker();

        // Only starts the request and returns at once; the return value is not used, and opozorilo
        // is filled later when the reply is parsed.
        getOpozorilo();

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, Html.fromHtml(opozorilo), Snackbar.LENGTH_LONG)
                        .setAction("Več info", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The action jumps to adapter position 0, the first page.
                                vp_pages.setCurrentItem(0);
                            }
                        }).show();
            }
        });

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation icon. syncState runs after the
        // listener is added so the icon matches the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // An exception anywhere in this block skips the rest of it, so the notification switch
        // would not be attached. The pager setup below still runs.
        try {
            navigationView.setNavigationItemSelectedListener(this);
            // Passing null keeps each menu icon's own colours instead of tinting them.
            navigationView.setItemIconTintList(null);

            // Both checks are asynchronous, and their dialogs appear when the replies arrive.
            // onResume starts them again right after onCreate, so on first launch each request is
            // sent twice.
            preveriLicencoUporabnika(navigationView);

            preveriNujnoPosodobitev();

            //Obvestila - Menu gumb
            Switch drawerSwitch = new Switch(this);
            // The same preference file is read by licenceDialog and written by the options-menu
            // notification dialog.
            SharedPreferences preferences = getSharedPreferences("VremeSloPrefs-!", MODE_PRIVATE);

            String izklopUporabnik = preferences.getString("izklopUporabnik", "da");
            // "da" (any case), stored when notifications are turned off, and a missing key leave
            // the switch unchecked. "ne", stored when they are turned on, checks it.
            if (izklopUporabnik.equalsIgnoreCase("da")) drawerSwitch.setChecked(false);
            else drawerSwitch.setChecked(true);

            // The listener is installed after the initial setChecked above, so restoring the saved
            // state neither writes the preference nor starts or stops the service.
            drawerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Checking stores "ne" and starts MyService; unchecking, below, stores
                        // "da" and stops it. These are the same values the options-menu dialog
                        // writes.
                        getSharedPreferences("VremeSloPrefs-!", MODE_PRIVATE).edit().putString("izklopUporabnik", "ne").commit();

                        try {
                            startService(new Intent(MainActivity.this, MyService.class));
                        } catch (Exception e) {
                        }

                        Toast.makeText(MainActivity.this, "Uspešno ste vklopili prikaz obvestil.", Toast.LENGTH_SHORT).show();

                    } else {
                        try {

                            SharedPreferences preferences = getSharedPreferences("VremeSloPrefs-!", MODE_PRIVATE);
                            android.content.SharedPreferences.Editor editor = preferences.edit();

                            editor.putString("izklopUporabnik", "da");
                            editor.commit();

                            Intent intent = new Intent(MainActivity.this, MyService.class);
                            stopService(intent);

                            Toast.makeText(MainActivity.this, "Uspešno ste izklopili prikaz obvestil.", Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                        }
                    }
                }
            });

            // The switch becomes the action view of the nav_obvestila item, so it sits inline in
            // that drawer row.
            MenuItemCompat.setActionView(navigationView.getMenu().findItem(R.id.nav_obvestila), drawerSwitch);
        }catch (Exception e){

        }

        vp_pages = (ViewPager) findViewById(R.id.vp_pages);
        // The adapter uses the activity's support FragmentManager, and pages are created only when
        // the pager needs them.
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        vp_pages.setAdapter(pagerAdapter);

        TabLayout tbl_pages = (TabLayout) findViewById(R.id.tbl_pages);
        // Tabs take their labels from FragmentAdapter.getPageTitle.
        tbl_pages.setupWithViewPager(vp_pages);

        // Handles the orientation at startup; later changes are handled in onConfigurationChanged.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
            moveOutOfFullScreen();
        }else {
            getSupportActionBar().hide();
            askForFullScreen();
        }
    }

    private void preveriNujnoPosodobitev(){
        // This string is compared with the server reply and is separate from the versionName shown
        // in the info dialog. For example, a reply of "7.1/44" differs from it and shows both
        // strings in the dialog.
        String RAZLICICA = "7.1/43";
        new Asyncer() {
            @Override
            public void onPostExecute(String result) {

                // The comparison is exact and case-sensitive. Any reply that differs from the
                // built-in version string, even by trailing whitespace, raises the blocking update
                // dialog. A failed request (null) raises none.
                if (result != null && !RAZLICICA.equals(result)){
                    AlertDialog.Builder obvestilo = new AlertDialog.Builder(MainActivity.this);
                    obvestilo.setTitle("Posodobitev aplikacije");
                    obvestilo.setMessage(Html.fromHtml("Za nadaljnjo uporabo aplikacije je potrebna namestitev posodobitve.<br /><br />Vaša različica: " + RAZLICICA + "<br /><b>Nova različica: " + result + "</b>"));
                    // The dialog cannot be cancelled, and pressing either button dismisses it.
                    // After returning from the store, onResume repeats the check and shows the
                    // dialog again as long as the reply still differs.
                    obvestilo.setCancelable(false);

                    obvestilo.setPositiveButton("Posodobi", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            try {
                                // Tries the store app by package first. If that app is missing,
                                // ActivityNotFoundException sends the user to the store's web page
                                // instead.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=vreme.slovenija"));
                                intent.setPackage("com.android.vending");
                                startActivity(intent);
                            }
                            catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent (Intent.ACTION_VIEW, Uri
                                        .parse("https://play.google.com/store/apps/details?id=vreme.slovenija")));
                            }
                        }
                    });

                    obvestilo.setNegativeButton("Izhod", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            // finish alone would only close this screen; System.exit ends the
                            // whole process.
                            MainActivity.this.finish();
                            System.exit(0);
                        }
                    });

                    AlertDialog alrt = obvestilo.create();
                    alrt.show();
                }
            }
        }.execute("https://service.example/posodobitev.php");
    }

    /**
     * Asks the licence endpoint (dataID=1) about this device and updates licencaAktivna, the
     * drawer banner and, when inactive, the blocking licence dialog. The navigationView argument
     * is captured by the callbacks. onResume passes a freshly looked-up reference to the same
     * view.
     */
    private void preveriLicencoUporabnika(NavigationView navigationView) {

        try {
            new Asyncer() {
                @Override
                public void onPostExecute(String result) {
                    try {
                        ImageView imv_banner;
                        // A null reply makes equalsIgnoreCase throw, and the catch swallows it, so
                        // neither the flag nor the banner changes and no dialog opens. Any other
                        // reply except "da", for example "ne" or "", counts as inactive and opens
                        // licenceDialog(false).
                        if (result.equalsIgnoreCase("da")) licencaAktivna = true;
                        else {
                            licencaAktivna = false;
                            licenceDialog(false);
                        }
                        // The banner image lives in the drawer's first header view.
                        imv_banner = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.imv_banner);

                        if (!licencaAktivna) {
                            // The image request runs first, and the link request starts only after
                            // the image callback. On the first check, the banner therefore has no
                            // click action until both replies have arrived.
                            new Asyncer_image() {
                                @Override
                                public void onPostExecute(final Bitmap result) {
                                    try {

                                        imv_banner.setVisibility(ImageView.VISIBLE);
                                        imv_banner.setImageBitmap(result);
                                        new Asyncer() {
                                            @Override
                                            public void onPostExecute(final String result) {
                                                try {
                                                    imv_banner.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            try {
                                                                // The text reply is used as-is as the URI of a VIEW
                                                                // intent. Any failure to start it, such as no app
                                                                // for that URI, is swallowed.
                                                                Intent viewIntent =
                                                                        new Intent("android.intent.action.VIEW",
                                                                                Uri.parse(result));
                                                                startActivity(viewIntent);
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                }
                                            }
                                        }.execute("https://service.example/banner/url.txt");

                                    } catch (Exception e) {
                                    }
                                }
                            }.execute("https://service.example/banner/banner.png");
                        } else {
                            // With an active licence the banner is GONE, so it takes no space in
                            // the header.
                            imv_banner.setVisibility(ImageView.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            }.execute("https://service.example/licence.php?idNaprave=" + Uri.encode(GetUniqueID(MainActivity.this)) + "&dataID=1");
        }catch (Exception e){

        }
    }

    /**
     * Initialises the ads SDK, loads the banner into adView and requests one interstitial with the
     * same AdRequest.
     */
    private void loadAds() {

        MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The callback stores the ad on success and clears the field on failure, so
        // showInterstitial only ever sees a fully loaded ad.
        InterstitialAd.load(MainActivity.this,getString(R.string.banneradmobinterstatial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("ContentValues", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        // The ad is shown only if one has finished loading. Otherwise the call is just logged.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    @Override
    public void onResume() {
        // Runs after onCreate and again whenever the user comes back, for example from the store
        // or the checkout page. This means both checks reflect anything changed there.
        super.onResume();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        preveriLicencoUporabnika(navigationView);

        preveriNujnoPosodobitev();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every start, so it only tracks the current visible session.
        oglasFSprikazan = false;
        isRunning = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRunning = false;
        // Dropping the interstitial on stop means a new one must be loaded after the activity
        // becomes visible again.
        mInterstitialAd = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInterstitialAd = null;
        isRunning = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The system calls this only for changes the activity declares it handles itself;
        // otherwise the activity is recreated and onCreate's orientation check applies.
        // Orientations other than landscape and portrait leave the current mode unchanged.
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
            askForFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
            moveOutOfFullScreen();
        }
    }

    /**
     * Builds the tracker from the global_tracker configuration on the first call and returns that
     * same tracker afterwards. sAnalytics must already be set, which onCreate does first.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

    /**
     * Supplies the fifteen pages and their tab titles. It is an inner class so getItem can reach
     * mTracker. Positions 0–14 must stay aligned with getPageTitle, getCount and the indices in
     * onNavigationItemSelected.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {

                case 0:
                    mTracker.setScreenName("Opozorila");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new Opozorila();

                case 1:
                    mTracker.setScreenName("RadarskaSlika");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new RadarskaSlika();

                case 2:
                    mTracker.setScreenName("SatelitskaSlika");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new SatelitskaSlika();

                case 3:
                    mTracker.setScreenName("VremePoSloveniji");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new VremePoSloveniji();

                case 4:
                    mTracker.setScreenName("VremenskaNapoved");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new VremenskaNapoved();

                case 5:
                    mTracker.setScreenName("10DnevnaNapoved");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new TriDnevnaNapoved();

                case 6:
                    mTracker.setScreenName("SnezneRazmere");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new SnezneRazmere();

                case 7:
                    mTracker.setScreenName("Gore");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new Gore();

                case 8:
                    mTracker.setScreenName("Primorje");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new Primorje();

                case 9:
                    mTracker.setScreenName("Biometeoroloska");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new Biometeoroloska();

                case 10:
                    mTracker.setScreenName("OnesnazenostZraka");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new OnesnazenostZraka();

                case 11:
                    mTracker.setScreenName("Potresi");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new Potresi();

                case 12:
                    mTracker.setScreenName("Spletne kamere");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new Kamere();

                case 13:
                    mTracker.setScreenName("Hidrološka napoved");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new Hidroloska();

                case 14:
                    mTracker.setScreenName("Napoved Aladin");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new Aladin();

                // Because getCount returns 15, the pager only asks for positions 0–14. This branch
                // is reached only by a direct call with another index.
                default:
                    mTracker.setScreenName("Prazen");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    return new Prazen();

            }
        }

        @Override
        public int getCount() {
            // Must equal the number of numbered cases. A higher count would produce extra Prazen
            // pages whose titles are null.
            return 15;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Opozorila";
                case 1:
                    return "Radarska slika padavin";
                case 2:
                    return "Satelitska slika";
                case 3:
                    return "Vreme po Sloveniji";
                case 4:
                    return "Vremenska napoved";
                case 5:
                    return "10-dnevna napoved";
                case 6:
                    return "Snežne razmere";
                case 7:
                    return "Napoved za gore";
                case 8:
                    return "Napoved za primorje";
                case 9:
                    return "Biometeorološka napoved";
                case 10:
                    return "Onesnaženost zraka";
                case 11:
                    return "Zadnji potresi";
                case 12:
                    return "Spletne kamere";
                case 13:
                    return "Hidrološka napoved";
                case 14:
                    return "Napoved Aladin";
                default:
                    return null;
            }

        }
    }

    /**
     * Requests the page and, when the reply arrives, turns it into the snackbar text in opozorilo.
     * It returns the field's value at call time, which is before the reply has been parsed.
     */
    private String getOpozorilo() {

        new Asyncer() {
            @Override
            public void onPostExecute(final String result) {
                String opozorilo0 = "";
                try {
                    // The first pattern must match at least once. If it does not, get(0) throws,
                    // and the catch sets the fallback text and returns, skipping everything below.
                    ArrayList<String> opozorilo1 = new Parser().returnMatches(result, "<p class=\"datum\">(.*?)</td>");
                    opozorilo0 = opozorilo1.get(0);
                } catch (Exception e) {
                    opozorilo = "<b><font color=\"#ffffff\">Dodatnega opozorila ni.</font></big>";
                    return;
                }

                try {
                    ArrayList<String> komadUrle0 = new Parser().returnMatches(result, "<div style=\"background-image:(.*?)</a>");
                    // These URL matches are paired by index with the blocks found by the previous
                    // pattern.
                    ArrayList<String> koncnaUrl0 = new Parser().returnMatches(result, "url((.*?));");


                    // Each iteration overwrites opozorilo, so the snackbar shows the last block's
                    // text. If there are fewer URL matches than blocks, get throws, and the outer
                    // catch ends the loop, keeping the text from earlier iterations.
                    for (int iV = 0; iV < komadUrle0.size(); iV++) {

                        final ImageView imv = new ImageView(MainActivity.this);
                        // Removes the CSS url wrapper: a match reading url('/x.png'); becomes
                        // /x.png, which is then appended to the fixed host below.
                        final String koncnaUrl = koncnaUrl0.get(iV).replace("url('", "").replace("');", "");

                        new Asyncer_image() {
                            @Override
                            public void onPostExecute(final Bitmap result) {

                                TableRow.LayoutParams cParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                                cParams.gravity = Gravity.CENTER_VERTICAL;

                                imv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                imv.setLayoutParams(cParams);
                            }
                        }.execute("http://www.arso.gov.si" + koncnaUrl);


                        // Html.fromHtml(...).toString() strips the block's markup to plain text
                        // before it is wrapped in the bold white markup that the snackbar renders.
                        opozorilo = "<b><font color=\"#ffffff\">" + "&nbsp;&nbsp;" + Html.fromHtml(komadUrle0.get(iV)).toString() + "</font></big>";

                    }
                } catch (Exception ex) {
                }

                try {
                    int zacetek = opozorilo0.indexOf("<p class=\"navrh\">");
                    String opozorila = opozorilo0.substring(0, zacetek);

                } catch (Exception e) {
                }
            }

        }.execute("http://www.arso.gov.si/vreme/opozorila/");

        return opozorilo;
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer; only when the drawer is closed does the default back
        // behaviour run.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the toolbar menu from R.menu.main; returning true makes it visible.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            // The index is read before setAdapter because replacing the adapter resets the pager
            // to page 0. setCurrentItem then restores it, so refreshing on page 7 lands back on
            // page 7.
            int currentPage = vp_pages.getCurrentItem();

            vp_pages.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();

            vp_pages.setCurrentItem(currentPage);

            return true;
        }

        if (id == R.id.action_obvestila) {
            // Writes the same izklopUporabnik key and starts or stops MyService exactly as the
            // drawer switch in onCreate does. That key decides the switch's state the next time
            // onCreate runs.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Prikaz obvestil");
            builder.setMessage("Ali želite biti obveščeni o aktualnih vremenskih opozorilih? Bodite na tekočem z vremenskimdogajanjem in vklopite opozorila (Opozorila bodo prikazana tudi, ko boste zaprli aplikacijo). Opozorila lahkopreprosto izklopite s klikom na izklop.");
            builder.setPositiveButton("Vklop", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // "ne" marks notifications as on. It is committed synchronously before the
                    // service is started.
                    getSharedPreferences("VremeSloPrefs-!", MODE_PRIVATE).edit().putString("izklopUporabnik", "ne").commit();
                    try {

                        startService(new Intent(MainActivity.this, MyService.class));
                    }catch (Exception e){

                    }

                    Toast.makeText(MainActivity.this, "Uspešno ste vklopili prikaz obvestil.", Toast.LENGTH_SHORT).show();

                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Izklop", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        SharedPreferences preferences = getSharedPreferences("VremeSloPrefs-!", MODE_PRIVATE);
                        android.content.SharedPreferences.Editor editor = preferences.edit();

                        editor.putString("izklopUporabnik", "da");
                        editor.commit();

                        Intent intent = new Intent(MainActivity.this, MyService.class);
                        stopService(intent);

                        Toast.makeText(MainActivity.this, "Uspešno ste izklopili prikaz obvestil.", Toast.LENGTH_SHORT).show();

                    }catch (Exception e){
                         // Unlike the drawer switch handler, this one shows the exception text in
                         // a toast instead of dropping it.
                         Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                }
            });
            builder.create().show();

            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Page items map to the same indices as FragmentAdapter positions; the other items open
        // full screen, the closable licence dialog, the info dialog or sharing.
        if (id == R.id.nav_opozorila) {
            vp_pages.setCurrentItem(0);

        } else if (id == R.id.nav_radarska) {
            vp_pages.setCurrentItem(1);

        } else if (id == R.id.nav_satelitska) {
            vp_pages.setCurrentItem(2);

        } else if (id == R.id.nav_vremeslo) {
            vp_pages.setCurrentItem(3);

        } else if (id == R.id.nav_napoved) {
            vp_pages.setCurrentItem(4);

        } else if (id == R.id.nav_tridnevna) {
            vp_pages.setCurrentItem(5);

        } else if (id == R.id.nav_snezneRazmere) {
            vp_pages.setCurrentItem(6);

        } else if (id == R.id.nav_gore) {
            vp_pages.setCurrentItem(7);

        } else if (id == R.id.nav_primorje) {
            vp_pages.setCurrentItem(8);

        } else if (id == R.id.nav_bio) {
            vp_pages.setCurrentItem(9);

        } else if (id == R.id.nav_onesnazenost) {
            vp_pages.setCurrentItem(10);

        } else if (id == R.id.nav_potresi) {
            vp_pages.setCurrentItem(11);

        } else if (id == R.id.nav_kamere) {
            vp_pages.setCurrentItem(12);

        } else if (id == R.id.nav_hidro) {
            vp_pages.setCurrentItem(13);

        } else if (id == R.id.nav_aladin) {
            vp_pages.setCurrentItem(14);

        } else if (id == R.id.nav_fullscreen) {
            askForFullScreen();

        } else  if (id==R.id.nav_licenca) {

            licenceDialog(true);
        } else if (id == R.id.nav_info) {

            // A plain Dialog with the authors layout, no title bar and full screen width.
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.fragment_authors);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            try {
                // Shows the version as "name / code", so versionName 2.0 with versionCode 20 reads
                // "2.0 / 20". If the lookup throws, the label keeps its layout text and gets no
                // click handler.
                String versionName = this.getPackageManager().
                        getPackageInfo(this.getPackageName(), 0).versionName;
                int versionCode = this.getPackageManager().
                        getPackageInfo(this.getPackageName(), 0).versionCode;
                TextView tvVerzija = (TextView)dialog.findViewById(R.id.tv_verzija);
                tvVerzija.setText(versionName + " / " +  versionCode);
                tvVerzija.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent viewIntent =
                                new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://www.developer.example"));
                        startActivity(viewIntent);
                    }
                });

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            LinearLayout vizitkaView = (LinearLayout) dialog.findViewById(R.id.vizitkaView);
            vizitkaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.developer.example"));
                    startActivity(viewIntent);

                }
            });

            dialog.show();
        } else if (id == R.id.nav_share) {
            final String appPackageName = getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Priporočam uporabo aplikacije Vreme Slovenija - preneseš jo lahko na sledeči povezavi: "
                    + "https://play.google.com/store/apps/details?id=" + appPackageName);
            sendIntent.setType("text/plain");
            // The text intent is started directly without a chooser, so the system decides how to
            // offer the apps that handle it.
            startActivity(sendIntent);
        }

        // Reached for every item, including those that opened a dialog. Returning true shows the
        // tapped item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * lahkoZaprem is true when opened from the drawer, giving a cancellable dialog with a close
     * button. It is false after a failed licence check, giving a dialog that cannot be cancelled
     * and offers a recheck instead. The dialog is built inside the callback of the dataID=4
     * request, and its status line is filled by a second request with dataID=3.
     */
    public void licenceDialog(final boolean lahkoZaprem) {
        new Asyncer() {
            @Override
            public void onPostExecute(final String result) {

                String licenca = getSharedPreferences("VremeSloPrefs-!", 0).getString("licenca", "");

                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        MainActivity.this);
                alertDialog.setTitle("Nakup / status licence");
                alertDialog.setCancelable(lahkoZaprem);


                final EditText input = new EditText(MainActivity.this);
                input.setText(getSharedPreferences("VremeSloPrefs-!", 0).getString("emailLicenca", ""));

                LinearLayout llEmail = new LinearLayout(MainActivity.this);
                llEmail.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llEmail.setOrientation(LinearLayout.VERTICAL);
                llEmail.setPadding(30, 30, 30, 30);
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                input.setGravity(Gravity.CENTER);

                TextView tvKodaNaprave = new TextView(MainActivity.this);
                tvKodaNaprave.setText(Html.fromHtml("<small>Vaš ID naprave (kliknite ID za kopiranje):</small>"));
                tvKodaNaprave.setPadding(50,0,50,0);

                TextView tvEmail = new TextView(MainActivity.this);
                tvEmail.setText(Html.fromHtml("<small>Vnesite vaš email naslov:</small>"));
                tvEmail.setPadding(50,0,50,0);

                TextView tvStatus = new TextView(MainActivity.this);
                tvStatus.setText(Html.fromHtml("<small>Status licence:</small>"));
                tvStatus.setPadding(50,0,50,0);

                final EditText inputUID = new EditText(MainActivity.this);
                inputUID.setText(GetUniqueID(MainActivity.this));

                inputUID.setTextSize(13);
                inputUID.setGravity(Gravity.CENTER);
                // Removing the key listener makes the ID field read-only while it still receives
                // clicks, so the listener below can copy the ID.
                inputUID.setKeyListener(null);
                inputUID.setPadding(50,50,50,50);

                final CheckBox cb_gdpr = new CheckBox(MainActivity.this);
                cb_gdpr.setChecked(false);
                cb_gdpr.setText("Soglašam z obdelavo podatkov");

                final EditText inputStatus = new EditText(MainActivity.this);
                inputStatus.setFocusable(false);
                inputStatus.setEnabled(false);
                inputStatus.setTextSize(15);
                inputStatus.setGravity(Gravity.CENTER);
                inputStatus.setPadding(50,50,50,50);

                inputUID.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        String clip = inputUID.getText().toString();

                        // Copies the ID to the clipboard as plain text with no label, then
                        // confirms it in a toast.
                        ClipData clip2 = ClipData.newPlainText(null, clip);
                        clipboard.setPrimaryClip(clip2);
                        Toast.makeText(MainActivity.this, "ID naprave kopiran: " + clip, Toast.LENGTH_SHORT).show();

                    }

                });

                llEmail.addView(tvKodaNaprave);
                llEmail.addView(inputUID);
                llEmail.addView(tvStatus);
                llEmail.addView(inputStatus);

                // The dialog body holds only the ID label, the ID field, the status label and the
                // status field, in that order.
                alertDialog.setView(llEmail);

                alertDialog.setNeutralButton("Nakup", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The checkout link carries the device ID in its query, tying the purchase
                        // to this device's ID. Pressing the button also dismisses the dialog.
                        Uri uri = Uri.parse("https://service.example/checkout/?add-to-cart=216&id_naprave=" + GetUniqueID(MainActivity.this) + "&quantity=1");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                });


                if (lahkoZaprem) {
                    alertDialog.setNegativeButton("Zapri", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                } else {
                    alertDialog.setNegativeButton("Ponovno preveri", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Pressing this dismisses the current dialog and reruns the licence
                            // check. A new non-closable dialog appears only if the reply is again
                            // something other than "da".
                            preveriLicencoUporabnika(navigationView);
                        }
                    });
                }

                alertDialog.setPositiveButton("Izhod", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the whole process, the same way the update dialog's exit button
                        // does.
                        MainActivity.this.finish();
                        System.exit(0);
                    }
                });

                final AlertDialog dialog = alertDialog.create();
                // The status request starts only after show(), because getButton returns null
                // until the dialog is shown, and the callback needs the neutral button to hide it.
                dialog.show();

                //preverjanje statusa licence

                new Asyncer() {
                    @Override
                    public void onPostExecute(final String result) {
                        try {
                            // "da" shows an active licence and "cakanje" a pending payment, and
                            // both hide the purchase button. Any other reply shows an inactive
                            // licence. A null reply throws inside the try and leaves the status
                            // field empty.
                            if (result.equalsIgnoreCase("da")) {
                                inputStatus.setText(Html.fromHtml("<b><font color=\"#007f00\">Licenca je aktivna</b>"));
                                cb_gdpr.setVisibility(View.GONE);
                                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);

                            } else if (result.equalsIgnoreCase("cakanje")) {
                                inputStatus.setText(Html.fromHtml("<b><font color=\"#ffa500\">Čakanje na plačilo</b>"));
                                cb_gdpr.setVisibility(View.GONE);
                                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);

                            } else inputStatus.setText(Html.fromHtml("<b><font color=\"red\">Licenca ni aktivna</b>"));

                        } catch (Exception e) {
                        }
                    }
                }.execute("https://service.example/licence.php?idNaprave=" + Uri.encode(GetUniqueID(MainActivity.this)) + "&dataID=3");
            }
        }.execute("https://service.example/licence.php?idNaprave=" + Uri.encode(GetUniqueID(MainActivity.this)) + "&dataID=4");
    }

    boolean isEmailValid(CharSequence email) {
        // matches() requires the whole sequence to fit Patterns.EMAIL_ADDRESS, so an address with
        // a trailing space fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Static and needs only a Context. Only the first store activity found is used, because the
     * loop breaks after starting it.
     */
    public static void openAppRating(Context context) {
        String packageName = context.getPackageName(); // getPackageName() from Context or Activity object
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        boolean marketFound = false;
        // find all applications able to handle our rateIntent
        final List<ResolveInfo> otherApps = context.getPackageManager()
                .queryIntentActivities(rateIntent, 0);
        // When no app can handle the market URI, the list is empty and the web fallback below
        // runs.
        for (ResolveInfo otherApp: otherApps) {
            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // make sure it does NOT open in the stack of your activity
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // task reparenting if needed
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // if the Google Play was already open in a search result
                //  this make sure it still go to the app page you requested
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);
                context.startActivity(rateIntent);
                marketFound = true;
                break;

            }
        }

        // if GP not present on device, open web browser
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
            context.startActivity(webIntent);
        }
    }

    /**
     * Sets immersive-sticky system UI flags on the decor view and the window's FLAG_FULLSCREEN. In
     * sticky mode a swipe shows the bars briefly and they hide again by themselves. Called for
     * landscape at startup, on rotation and from the drawer's full-screen item.
     */
    private void askForFullScreen() {
        // This snippet hides the system bars.
        getWindow().getDecorView().setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Keep the app content from pushing under (or over)
                        // fixed system bars while they are visible;
                        // make the content appear pressed "into" the
                        // sytem bars instead.
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    /**
     * Keeps the three layout flags that askForFullScreen also sets, so the content's layout does
     * not shift when the bars reappear. Only the decor view's flags are changed here.
     */
    private void moveOutOfFullScreen() {
        // Shows the system bars by removing all the flags
        // except for the ones that make the content appear under the
        // system bars.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

}
