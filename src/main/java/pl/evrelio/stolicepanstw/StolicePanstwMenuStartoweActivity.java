/*
 * Main start menu of the capitals-and-flags game. On each resume it reads the audio and shareware
 * settings from the database helper and shows a randomly picked promotional banner; its layout
 * button handlers open the game, search, flag-browser, settings and info screens. A donation
 * prompt appears on resume while the "donate" flag in the "StolicePanstw_Prefs" preferences file
 * is false. The flag is set true while the prompt is pending, set back to false by the prompt's
 * buttons and by the layout handlers that open other screens, and saved in onPause and
 * onSaveInstanceState. Closing is confirmed in a yes/no dialog reached from the back key, the
 * options menu or the close button. Store links try a store-app URI first and the store's web page
 * as a fallback.
 */
package pl.evrelio.stolicepanstw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Random;

public class StolicePanstwMenuStartoweActivity extends Activity {
    /**
     * Close button. When the close dialog is opened from the back key or the button, its
     * background is switched to the selected image; answering no sets it back to btn_wyjscie.
     */
    private Button btnZamknijApps;

    private ImageView imgReklamaImage;

    private TextView lbReklamaTitile;

    private TextView lbReklamaLine1;

    private TextView lbReklamaLine2;

    /**
     * Plays the dialog sounds through playSound, using the audio switch and volume fields below.
     */
    Procedury procedury;
    /**
     * Banner index picked in wyswietlReklame and read again by OtworzReklameWPrzegladarceNow, so a
     * click opens the page for the banner on screen. 0, the value before any pick, and 100 both
     * fall to the default branch of both switches.
     */
    private int reklamaShowingNumber = 0;

    /**
     * Shareware setting. A value of 1 shows the shareware label, and the value is passed to each
     * game screen as the "SHAREWARE" extra. It stays 0 while the database row read does not carry
     * the expected name.
     */
    Integer shareware_bool = 0;

    /**
     * Audio switch passed to playSound and to the search and flag screens. This default holds
     * until a row named "audio" is read.
     */
    private int GlobalAudio = 1;

    /**
     * Volume passed the same way as GlobalAudio. It stays 50 until a row named "audioVolume" is
     * read.
     */
    private int GlobalAudioVolume = 50;

    /**
     * True while a donation prompt has been shown and not yet answered. onResume shows the prompt
     * only when the stored value is false.
     */
    private boolean infoDonacyjne = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stolice_panstw_menu_startowe);

        // The lookups follow setContentView because findViewById only finds views in the inflated
        // layout.
        this.btnZamknijApps = (Button) this.findViewById(R.id.btnWybierzGreZakonczAplikacje);
        this.imgReklamaImage = (ImageView) this.findViewById(R.id.imgReklamaImage);
        this.lbReklamaTitile = (TextView) this.findViewById(R.id.lbReklamaTitile);
        this.lbReklamaLine1 = (TextView) this.findViewById(R.id.lbReklamaLine1);
        this.lbReklamaLine2 = (TextView) this.findViewById(R.id.lbReklamaLine2);

        // Replaces the handler of the current (UI) thread only. An uncaught exception there is
        // logged and the info screen is started, then it is handed on as if no handler were set,
        // so the app still ends.
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.d("StolicePanstw", "Uncaught: " + ex.getMessage());
                wyswietlInformacje();
                thread.getThreadGroup().uncaughtException(thread, ex);
            }
        });

        // Must exist before onResume runs, because the donation dialog opened there plays a sound
        // through it.
        procedury = new Procedury();
    }

    @Override
    protected void onResume() {
        // The saved flag is loaded before the check below, so a prompt still on screen across a
        // pause is not opened a second time.
        wczytajUstawieniaDonacyjne();

        // Settings are read before any dialog is built, so the prompt's sound uses the stored
        // audio switch and volume rather than the field defaults.
        WybierzGrePobierzDaneDB();

        // Setting the flag first marks the prompt as pending. onPause saves that true value, so a
        // resume while the non-cancelable prompt is still showing skips a second prompt.
        if (!infoDonacyjne) {
            infoDonacyjne = true;
            WybierzGreQuestionMess(getResources().getString(R.string.donateTitle),
                    getResources().getString(R.string.donateMessage), 4);
        }

        // A new banner is drawn on every resume, so it can change each time the menu comes back
        // into view.
        wyswietlReklame();

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is saved here and in onSaveInstanceState because onResume reads it back from
        // preferences, not from the field.
        zapiszUstawieniaDonacyjne();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        zapiszUstawieniaDonacyjne();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.stolice_panstw_menu_startowe, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the click. The close item opens the same
        // confirmation as the back key, but without switching the close button's image.
        switch (item.getItemId()) {
            case R.id.stolicepanstw_menustartowe_informacje:
                wyswietlInformacje();
                return true;

            case R.id.stolicepanstw_menustartowe_ustawienia:
                startActivity(new Intent(this, StolicePanstwUstawieniaActivity.class));
                return true;

            case R.id.stolicepanstw_menustartowe_zamknij:
                WybierzGreQuestionMess(getResources().getString(R.string.WybierzGreZamknijAppTytul),
                        getResources().getString(R.string.WybierzGreZamknijAppTresc), 2);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Also called from the uncaught-exception handler, so the info screen is started before the
     * crash is passed on.
     */
    private void wyswietlInformacje() {
        startActivity(new Intent(this, StolicePanstwInformacjeActivity.class));
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key keeps the default handling.
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            String title = getResources().getString(R.string.WybierzGreZamknijAppTytul);
            String message = getResources().getString(R.string.WybierzGreZamknijAppTresc);
            // The button is shown as selected while the dialog is open; the dialog's no button
            // restores the normal image.
            this.btnZamknijApps.setBackgroundResource(R.mipmap.btn_quit_select);
            WybierzGreQuestionMess(title, message, 2);
            // Zamkniecie tylko po potwierdzeniu w dialogu.
            return true;
        }

        return super.onKeyDown(KeyCode, event);
    }

    // Pobiera wartosc ustawienia shareware, audio i audioVolumem
    private void WybierzGrePobierzDaneDB() {
        // Each setting is read by id through its own cursor. Column 1 holds the setting name and
        // column 3 its integer value. A field is overwritten only when the name matches, so on a
        // mismatch it keeps its previous value.
        StolicePanstwOpenHelper sopHelper = new StolicePanstwOpenHelper(this);

        TextView lbWybierzGreShareware = (TextView) this.findViewById(R.id.lbWybierzGreShareware);

        // Update ustawienie shareware.
        sopHelper.updateUstawien(4, "", 1);

        Cursor shareware = sopHelper.pobierzUstawienieString(4);
        Cursor audio = sopHelper.pobierzUstawienieString(5);
        Cursor audiovolume = sopHelper.pobierzUstawienieString(6);
        shareware.moveToFirst();
        audio.moveToFirst();
        audiovolume.moveToFirst();

        if ("shareware".equals(shareware.getString(1))) {
            shareware_bool = shareware.getInt(3);
        }

        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift when
        // the setting changes.
        if (shareware_bool == 1) {
            lbWybierzGreShareware.setVisibility(View.VISIBLE);
        } else {
            lbWybierzGreShareware.setVisibility(View.INVISIBLE);
        }

        if ("audio".equals(audio.getString(1))) {
            GlobalAudio = audio.getInt(3);
        }

        if ("audioVolume".equals(audiovolume.getString(1))) {
            GlobalAudioVolume = audiovolume.getInt(3);
        }

        // Each cursor is closed once its value has been copied into a field, since only the fields
        // are used afterwards.
        if(!shareware.isClosed())
        {
            shareware.close();
        }

        if(!audio.isClosed())
        {
            audio.close();
        }

        if(!audiovolume.isClosed())
        {
            audiovolume.close();
        }
    }

    private void zapiszUstawieniaDonacyjne() {
        // This preferences file is shared with the search and flag-browser
        // keys written below, so key names must not collide.
        SharedPreferences settings = getApplicationContext().getSharedPreferences(
                "StolicePanstw_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();

        prefEditor.putBoolean("donate", infoDonacyjne);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // wczytajUstawieniaDonacyjne sees the new value immediately.
        prefEditor.apply();
    }

    private void wczytajUstawieniaDonacyjne() {
        SharedPreferences mPrefs = getApplicationContext().getSharedPreferences(
                "StolicePanstw_Prefs", Context.MODE_PRIVATE);

        // The default of false means a first start, with no saved key, shows the donation prompt.
        infoDonacyjne = mPrefs.getBoolean("donate", false);
    }

    /**
     * intentType selects the dialog. 2 is the close confirmation with sound 2, and 4 is the
     * donation prompt with its own button labels and sound 6. Only these two values add buttons.
     * The dialog is non-cancelable, so the back key or an outside touch cannot dismiss it.
     */
    public void WybierzGreQuestionMess(String title, String message, int intentType) {
        String yes = getResources().getString(R.string.OdpowiedzTak);
        String no = getResources().getString(R.string.OdpowiedzNie);

        // The donation labels replace the generic yes/no strings before the builder uses them.
        if (intentType == 4) {
            yes = getResources().getString(R.string.donateGet);
            no = getResources().getString(R.string.donateNo);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);

        if (intentType == 2) {
            procedury.playSound(this, 2, GlobalAudio, GlobalAudioVolume);

            builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    WybierzGreZamknijApp();
                }
            });

            builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Ustawienie buttonu WyjscieNietknij kolor na byly.
                    StolicePanstwMenuStartoweActivity.this.btnZamknijApps
                            .setBackgroundResource(R.drawable.btn_wyjscie);

                    dialog.dismiss();
                }
            });
        } else if (intentType == 4) {

            procedury.playSound(this, 6, GlobalAudio, GlobalAudioVolume);

            builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Both answers clear the flag, so the prompt appears again on the next resume.
                    // This answer then opens the full-version store page.
                    infoDonacyjne = false;
                    IdzDoSklepuPoPelnaWersje();

                }
            });

            builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    infoDonacyjne = false;
                    dialog.dismiss();
                }
            });
        }

        builder.show();
    }

    // Zamykanie Aplikacji
    public void WybierzGreZamknijAplikacje(View view) {
        // Layout click handler. It opens the same dialog as the back key, including switching the
        // close button to its selected image.
        String title = getResources().getString(R.string.WybierzGreZamknijAppTytul);
        String message = getResources().getString(R.string.WybierzGreZamknijAppTresc);

        this.btnZamknijApps.setBackgroundResource(R.mipmap.btn_quit_select);
        WybierzGreQuestionMess(title, message, 2);
    }
    private void WybierzGreZamknijApp() {
        finish();
    }

    // Pokazuje Informacje o Programie
    public void WybierzGrePokazInformacjeOProgramie(View view) {
        // Clearing the flag before leaving means the donation prompt returns when this menu
        // resumes.
        infoDonacyjne = false;
        WybierzGrePokazInformacjeOProgramieNow();

    }
    private void WybierzGrePokazInformacjeOProgramieNow() {
        startActivity(new Intent(this, StolicePanstwInformacjeActivity.class));
    }

    // Start nowego intencji z wyborem from stolice
    private void RozpocznijTestWybierzStoliceNow() {
        // Carries the shareware value read in WybierzGrePobierzDaneDB, so the game screen receives
        // the current setting.
        Intent intent = new Intent(this, StolicePanstwWybierzStoliceActivity.class);

        intent.putExtra("SHAREWARE", shareware_bool);
        startActivity(intent);
    }
    // Button Stolice
    public void RozpocznijTestWybierzStolice(View view) {
        // Layout click handler. It clears the donation flag like the other screen-opening
        // handlers, then starts the game screen.
        infoDonacyjne = false;
        RozpocznijTestWybierzStoliceNow();
    }

    // Start nowego intencji z wyborem from panstwa
    private void RozpocznijTestWybierzPanstwoNow() {
        Intent intent = new Intent(this, StolicePanstwWybierzPanstwoActivity.class);

        intent.putExtra("SHAREWARE", shareware_bool);
        startActivity(intent);
    }
    // Button Panstwa
    public void RozpocznijTestWybierzPanstwo(View view) {
        infoDonacyjne = false;
        RozpocznijTestWybierzPanstwoNow();
    }

    // Start nowego intencji z wyborem Flagi
    private void RozpocznijTestWybierzFlageNow() {
        Intent intent = new Intent(this, StolicePanstwWybierzFlageActivity.class);

        intent.putExtra("SHAREWARE", shareware_bool);
        startActivity(intent);
    }
    // Button Flagi
    public void RozpocznijTestWybierzFlage(View view) {
        infoDonacyjne = false;
        RozpocznijTestWybierzFlageNow();
    }

    // Start nowego intencji z wyborem panstwa do flagi
    private void RozpocznijTestWybierzPanstwoDoFlagiNow() {
        Intent intent = new Intent(this, StolicePanstwWybierzPanstwoDoFlagiActivity.class);

        intent.putExtra("SHAREWARE", shareware_bool);
        startActivity(intent);
    }
    // Button Panstwo do flagi
    public void RozpocznijTestWybierzPanstwoDoFlagi(View view) {
        infoDonacyjne = false;
        RozpocznijTestWybierzPanstwoDoFlagiNow();
    }

    // Wyszukiwanie
    public void SearchNow(View view) {
        infoDonacyjne = false;

        // Unlike the game screens, the search screen receives the audio settings as extras instead
        // of the shareware value.
        Intent intent = new Intent(this, StolicePanstwSearchActivity.class);

        intent.putExtra("audio", GlobalAudio);
        intent.putExtra("audioVolume", GlobalAudioVolume);

        SharedPreferences settings = getApplicationContext().getSharedPreferences(
                "StolicePanstw_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();

        // Resets the stored search state in the shared preferences file before the search screen
        // starts, so it reads blank values instead of those left from the last search. Because
        // apply updates memory at once, the started screen already sees them.
        prefEditor.putBoolean("searchSzukaj", false);
        prefEditor.putInt("searchTryb", 0);
        prefEditor.putString("searchSzukana", "");
        prefEditor.putString("searchPanstwo1", "");
        prefEditor.putString("searchStolica1", "");
        prefEditor.putInt("searchFlaga1", 0);
        prefEditor.putString("searchPanstwo2", "");
        prefEditor.putString("searchStolica2", "");
        prefEditor.putInt("searchFlaga2", 0);

        prefEditor.apply();

        startActivity(intent);
    }

    // Explore Flags
    public void ExploreFlagsNow(View view) {
        infoDonacyjne = false;
        Intent intent = new Intent(this, PrzegladajFlagiActivity.class);

        intent.putExtra("audio", GlobalAudio);
        intent.putExtra("audioVolume", GlobalAudioVolume);

        SharedPreferences settings = getApplicationContext().getSharedPreferences(
                "StolicePanstw_Prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();
        // Resets the four stored keys the flag browser uses, in the same way and for the same
        // reason as the search reset above.
        prefEditor.putString("kontynent", "");
        prefEditor.putString("panstwo", "");
        prefEditor.putString("stolica", "");
        prefEditor.putString("flaga", "");
        prefEditor.apply();

        startActivity(intent);
    }

    // Reklama
    private void wyswietlReklame() {
        // Picks a banner with rand.nextInt(270), a value from 0 to 269. Each band of 30 above 30
        // maps to one banner; the top band, 241 to 269, has 29 values. Values from 0 to 30 give
        // 100, except on a Polish-language device, where even values give 100 and odd values give
        // 1. For example, 75 is above 60 but not 90, giving 2; 17 on a Polish device is odd,
        // giving 1. Any exception leaves the views unchanged, though reklamaShowingNumber may
        // already hold the new pick.
        try {
            int iRandom = 0;
            Random rand = new Random();
            iRandom = rand.nextInt(270); // 0-269

            if (iRandom > 240) {
                this.reklamaShowingNumber = 8; // r_mp_logo
            } else if (iRandom > 210) {
                this.reklamaShowingNumber = 7; // r_ar_logo
            } else if (iRandom > 180) {
                this.reklamaShowingNumber = 6; // r_gpsm_logo
            } else if (iRandom > 150) {
                this.reklamaShowingNumber = 5; // r_mss_logo
            } else if (iRandom > 120) {
                this.reklamaShowingNumber = 4; // r_rvl_logo
            } else if (iRandom > 90) {
                this.reklamaShowingNumber = 3; // r_idk_logo
            } else if (iRandom > 60) {
                this.reklamaShowingNumber = 2; // r_cf_logo
            } else if (iRandom > 30) {
                this.reklamaShowingNumber = 9; // r_ss_logo
            } else {
                // getLanguage returns only the language code, so the split yields a single element
                // and deviceLang[0] is that code.
                String[] deviceLang = Locale.getDefault().getLanguage().split("_");
                if (deviceLang[0].equals("pl")) {
                    if (iRandom % 2 == 0) {
                        this.reklamaShowingNumber = 100; // r_sppro_logo
                    } else {
                        this.reklamaShowingNumber = 1; // r_ec_logo
                    }
                } else {
                    this.reklamaShowingNumber = 100; // r_sppro_logo
                }
            }

            // Each case sets the image, the title and two text lines from resources. 100, and any
            // value not listed, falls to default.
            switch (this.reklamaShowingNumber) {
                case 1:
                    deprecatedImagesDrawableSet(this.imgReklamaImage, R.drawable.r_ec_logo);
                    this.lbReklamaTitile.setText(getResources().getString(R.string.reklamaTitleEC));
                    this.lbReklamaLine1.setText(getResources().getString(R.string.reklamaLine1EC));
                    this.lbReklamaLine2.setText(getResources().getString(R.string.reklamaLine2EC));
                    break;
                case 2:
                    deprecatedImagesDrawableSet(this.imgReklamaImage, R.drawable.r_cf_logo);
                    this.lbReklamaTitile.setText(getResources().getString(R.string.reklamaTitleCarFinder));
                    this.lbReklamaLine1.setText(getResources().getString(R.string.reklamaLine1CarFinder));
                    this.lbReklamaLine2.setText(getResources().getString(R.string.reklamaLine2CarFinder));
                    break;
                case 3:
                    deprecatedImagesDrawableSet(this.imgReklamaImage, R.drawable.r_idk_logo);
                    this.lbReklamaTitile.setText(getResources().getString(R.string.reklamaTitleIDK));
                    this.lbReklamaLine1.setText(getResources().getString(R.string.reklamaLine1IDK));
                    this.lbReklamaLine2.setText(getResources().getString(R.string.reklamaLine2IDK));
                    break;
                case 4:
                    deprecatedImagesDrawableSet(this.imgReklamaImage, R.drawable.r_rvl_logo);
                    this.lbReklamaTitile.setText(getResources().getString(R.string.reklamaTitleRVL));
                    this.lbReklamaLine1.setText(getResources().getString(R.string.reklamaLine1RVL));
                    this.lbReklamaLine2.setText(getResources().getString(R.string.reklamaLine2RVL));
                    break;
                case 5:
                    deprecatedImagesDrawableSet(this.imgReklamaImage, R.drawable.r_mss_logo);
                    this.lbReklamaTitile.setText(getResources().getString(R.string.reklamaTitleMSS));
                    this.lbReklamaLine1.setText(getResources().getString(R.string.reklamaLine1MSS));
                    this.lbReklamaLine2.setText(getResources().getString(R.string.reklamaLine2MSS));
                    break;
                case 6:
                    deprecatedImagesDrawableSet(this.imgReklamaImage, R.drawable.r_gpsm_logo);
                    this.lbReklamaTitile.setText(getResources().getString(R.string.reklamaTitleGPS));
                    this.lbReklamaLine1.setText(getResources().getString(R.string.reklamaLine1GPS));
                    this.lbReklamaLine2.setText(getResources().getString(R.string.reklamaLine2GPS));
                    break;
                case 7:
                    deprecatedImagesDrawableSet(this.imgReklamaImage, R.drawable.r_ar_logo);
                    this.lbReklamaTitile.setText(getResources().getString(R.string.reklamaTitleAR));
                    this.lbReklamaLine1.setText(getResources().getString(R.string.reklamaLine1AR));
                    this.lbReklamaLine2.setText(getResources().getString(R.string.reklamaLine2AR));
                    break;
                case 8:
                    deprecatedImagesDrawableSet(this.imgReklamaImage, R.drawable.r_mp_logo);
                    this.lbReklamaTitile.setText(getResources().getString(R.string.reklamaTitleMP));
                    this.lbReklamaLine1.setText(getResources().getString(R.string.reklamaLine1MP));
                    this.lbReklamaLine2.setText(getResources().getString(R.string.reklamaLine2MP));
                    break;
                case 9:
                    deprecatedImagesDrawableSet(this.imgReklamaImage, R.drawable.r_ss_logo);
                    this.lbReklamaTitile.setText(getResources().getString(R.string.reklamaTitleSS));
                    this.lbReklamaLine1.setText(getResources().getString(R.string.reklamaLine1SS));
                    this.lbReklamaLine2.setText(getResources().getString(R.string.reklamaLine2SS));
                    break;
                default:
                    deprecatedImagesDrawableSet(this.imgReklamaImage, R.drawable.r_sppro_logo);
                    this.lbReklamaTitile.setText(getResources().getString(R.string.reklamaTitleSPPRO));
                    this.lbReklamaLine1.setText(getResources().getString(R.string.reklamaLine1SPPRO));
                    this.lbReklamaLine2.setText(getResources().getString(R.string.reklamaLine2SPPRO));
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Layout click handler for the banner; it reuses the index picked in wyswietlReklame.
     */
    public void OtworzReklameWPrzegladarceNow(View view) {

        // The network check comes first, so when offline only a toast appears and no intent is
        // started.
        if (!isOnline()) {
            wyswietlToast(getResources().getString(R.string.BrakPolaczeniaZInternetem));
            return;
        }

        // Each case first tries the store-app URI. If no activity handles it, MyStartActivity
        // returns false and the same intent is retried with the store's https page; a toast
        // follows only when both fail. The case numbers match those in wyswietlReklame.
        Intent intent = new Intent(Intent.ACTION_VIEW);

        switch (this.reklamaShowingNumber) {
            case 1:
                intent.setData(Uri.parse("market://details?id=pl.evrelio.eggchecker"));
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri
                            .parse("https://play.google.com/store/apps/details?id=pl.evrelio.eggchecker"));
                    if (!MyStartActivity(intent)) {
                        wyswietlToast(getResources().getString(R.string.NoAndroidMarketInfo));
                    }
                }
                break;
            case 2:
                intent.setData(Uri.parse("market://details?id=pl.evrelio.carfinder"));
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=pl.evrelio.carfinder"));
                    if (!MyStartActivity(intent)) {
                        wyswietlToast(getResources().getString(R.string.NoAndroidMarketInfo));
                    }
                }
                break;
            case 3:
                intent.setData(Uri.parse("market://details?id=pl.evrelio.importantdateskeeper"));
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri
                            .parse("https://play.google.com/store/apps/details?id=pl.evrelio.importantdateskeeper"));
                    if (!MyStartActivity(intent)) {
                        wyswietlToast(getResources().getString(R.string.NoAndroidMarketInfo));
                    }
                }
                break;
            case 4:
                intent.setData(Uri
                        .parse("market://details?id=pl.evrelio.refuelingvehiclelogger"));
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri
                            .parse("https://play.google.com/store/apps/details?id=pl.evrelio.refuelingvehiclelogger"));
                    if (!MyStartActivity(intent)) {
                        wyswietlToast(getResources().getString(R.string.NoAndroidMarketInfo));
                    }
                }
                break;
            case 5:
                intent.setData(Uri.parse("market://details?id=pl.evrelio.mobilesensorseeker"));
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=pl.evrelio.mobilesensorseeker"));
                    if (!MyStartActivity(intent)) {
                        wyswietlToast(getResources().getString(R.string.NoAndroidMarketInfo));
                    }
                }
                break;
            case 6:
                intent.setData(Uri.parse("market://details?id=pl.evrelio.gpsmeteo"));
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=pl.evrelio.gpsmeteo"));
                    if (!MyStartActivity(intent)) {
                        wyswietlToast(getResources().getString(R.string.NoAndroidMarketInfo));
                    }
                }
                break;
            case 7:
                intent.setData(Uri.parse("market://details?id=pl.evrelio.animalreminder"));
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri
                            .parse("https://play.google.com/store/apps/details?id=pl.evrelio.animalreminder"));
                    if (!MyStartActivity(intent)) {
                        wyswietlToast(getResources().getString(R.string.NoAndroidMarketInfo));
                    }
                }
                break;
            case 8:
                intent.setData(Uri.parse("market://details?id=pl.evrelio.moonphases"));
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri
                            .parse("https://play.google.com/store/apps/details?id=pl.evrelio.moonphases"));
                    if (!MyStartActivity(intent)) {
                        wyswietlToast(getResources().getString(R.string.NoAndroidMarketInfo));
                    }
                }
                break;
            case 9:
                intent.setData(Uri.parse("market://details?id=pl.evrelio.stroboscope"));
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri
                            .parse("https://play.google.com/store/apps/details?id=pl.evrelio.stroboscope"));
                    if (!MyStartActivity(intent)) {
                        wyswietlToast(getResources().getString(R.string.NoAndroidMarketInfo));
                    }
                }
                break;

            default:
                intent.setData(Uri
                        .parse("market://details?id=pl.evrelio.stolicepanstwpro"));
                if (!MyStartActivity(intent)) {
                    intent.setData(Uri
                            .parse("https://play.google.com/store/apps/details?id=pl.evrelio.stolicepanstwpro"));
                    if (!MyStartActivity(intent)) {
                        wyswietlToast(getResources().getString(R.string.NoAndroidMarketInfo));
                    }
                }
                break;
        }
    }

    private void wyswietlToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns ActivityNotFoundException into false so callers can try a fallback URI. Any other
     * exception from startActivity still propagates.
     */
    private boolean MyStartActivity(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private void IdzDoSklepu(int iScore) {

        // Acts only when online; offline it returns without any message.
        if (isOnline()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=pl.evrelio.stolicepanstw"));

            if (!MyStartActivity(intent)) {
                intent.setData(Uri
                        .parse("https://play.google.com/store/apps/details?id=pl.evrelio.pl.evrelio.stolicepanstw"));
            }
        }

    }

    /**
     * Counts any active network that is connected or connecting, not only Wi-Fi. A null manager or
     * any other exception gives false.
     */
    private boolean isOnline() {
        boolean haveConnectedWifi = false;

        try {

            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null
                    && cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
                haveConnectedWifi = true;
            }
        } catch (Exception e) {

        }

        return haveConnectedWifi;
    }

    private void zamknijAplikacje() {
        finish();
    }

    /**
     * Plays sound 1 for any bMenu value, but shows the info dialog only for 1. That dialog's
     * neutral button just closes it.
     */
    @SuppressWarnings("unused")
    private void AlertDialog(int bMenu) {

        procedury.playSound(this, 1, GlobalAudio, GlobalAudioVolume);

        if (bMenu == 1) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(getResources().getString(R.string.AlertInfoTitle))
                    .setMessage(getResources().getString(R.string.AlertInfoMess))
                    .setNeutralButton(getResources().getString(R.string.AlertInfoButton),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // nic nie rob
                                }
                            }).show();
        }
    }

    public void IdzDoSklepuPoPelnaWersje() {
        // Uses the same store-URI then web-page fallback as the banner clicks, for the full
        // version. When offline, the no-connection toast is shown instead.
        if (isOnline()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=pl.evrelio.stolicepanstwpro"));

            if (!MyStartActivity(intent)) {
                intent.setData(Uri
                        .parse("https://play.google.com/store/apps/details?id=pl.evrelio.stolicepanstwpro"));
                if (!MyStartActivity(intent)) {
                    Toast toast = Toast.makeText(this, R.string.NoAndroidMarketInfo,
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        } else {
            Toast toast = Toast.makeText(this,
                    getResources().getString(R.string.BrakPolaczeniaZInternetem),
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void MenuGlowneUstawienia(View view) {
        infoDonacyjne = false;
        MenuGlownePokazUstawieniaNow();
    }

    public void MenuGlownePokazUstawieniaNow() {
        Intent intent = new Intent(this, StolicePanstwUstawieniaActivity.class);

        // Unlike the options menu's settings item, which starts the screen without extras, this
        // path passes FORMAT 1.
        intent.putExtra("FORMAT", 1);

        startActivity(intent);
    }

    /**
     * Check SDK and build deprecated sets for Images setter.
     */
    private void deprecatedImagesDrawableSet(Object object, int drawableResource) {

        // API 21 and later use the getDrawable overload that takes a theme, passed as null; older
        // versions use the single-argument form. Both helpers ignore any object that is not an
        // ImageView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            deprecatedImageNew(object, drawableResource);
        } else {
            deprecatedImageOld(object, drawableResource);
        }
    }

    /**
     * Only reached below API 21, where the theme-taking getDrawable overload does not exist.
     */
    @SuppressWarnings("deprecation")
    private void deprecatedImageOld(Object object, int drawable) {

        if (object instanceof ImageView) {
            ((ImageView) object).setImageDrawable(getResources().getDrawable(drawable));
        }
    }

    @SuppressLint("NewApi")
    private void deprecatedImageNew(Object object, int drawable) {

        if (object instanceof ImageView) {
            ((ImageView) object).setImageDrawable(getResources().getDrawable(drawable, null));
        }
    }
}
