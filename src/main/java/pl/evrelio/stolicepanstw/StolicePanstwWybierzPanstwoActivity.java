/*
 * Runs a multiple-choice quiz screen in which each question shows a flag image, four radio options
 * filled with country names, and the matching capital in panstwoniewidoczne, all drawn from the
 * stolice XML resource and limited to the continents encoded in GlobalKontynenty. Settings come
 * from StolicePanstwOpenHelper in WybierzPanstwoPobierzUstawienia. WybierzPanstwoRozpocznijTestNow
 * starts a test, and each answer goes through WybierzPanstwoSprawdzOdpowiedz, which draws the next
 * question with WybierzPanstwoWyciagnijPanstwoZXML until the count is reached, when
 * WybierzPanstwoquizzakonczony shows the grade. Question number and score live only as text in the
 * pytanienr, dobrych and zlych labels, while testStart, quizzakonczony and PozwolPokazacUstawienia
 * track which phase is on screen. A Timer polls until the layout has sizes and then splits the
 * free height between the two scroll panes once, and the whole phase, question and selection are
 * saved to and rebuilt from the instance-state bundle.
 */
package pl.evrelio.stolicepanstw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;

/**
 * Keeps all quiz state in fields and in view text; every method runs on the UI thread except the
 * TimerTask, which only posts SizeTick back to it.
 */
public class StolicePanstwWybierzPanstwoActivity extends Activity {

    /**
     * Sound helper; every playSound call passes this activity, a numeric sound id, GlobalAudio and
     * GlobalAudioVolume unchanged.
     */
    Procedury procedury;
    /**
     * Application context used by deprecatedColorNew for ContextCompat.getColor.
     */
    private Context context;
    private Button btnUstawienia;
    private Button btnZakonczAplikacje;
    /**
     * Calls SizeMethod every 100 ms from onCreate until resize_done is seen or onDestroy cancels
     * it; a cancelled java.util.Timer cannot take new tasks, so each activity instance creates its
     * own.
     */
    private Timer myTimer;
    /**
     * Shows the current flag; its drawable id is kept in imgInt so it can be restored and handed
     * to the enlarged-flag screen.
     */
    private ImageView FlagaMax;
    /**
     * Holds the correct country name of the current question; answers are compared with it, and
     * after a wrong answer it is shown in a Toast.
     */
    private TextView odp;
    /**
     * Current question number as text, 1 during a test and "0" after clearing; it is the only copy
     * of the counter and is parsed back with Integer.valueOf, so it must hold plain digits.
     */
    private TextView pytanienr;
    /**
     * Correct and wrong counts, kept only as label text and parsed back on every answer and on
     * restore, like pytanienr.
     */
    private TextView dobrych;
    private TextView zlych;
    /**
     * Outer panel whose height DostosujSzerokosciPaneli divides; SizeTick waits until its width is
     * above 0.
     */
    private LinearLayout pnlGlowny;
    private LinearLayout pnlSprawdzOdp;
    private LinearLayout pnlBuzka;
    private LinearLayout pnlPrzyciskRozpocznijTest;
    private ScrollView scrollTop;
    private ScrollView scrollBottom;
    private RadioGroup radioGroup;
    private RadioButton stolica1;
    private RadioButton stolica2;
    private RadioButton stolica3;
    private RadioButton stolica4;
    /**
     * Holds the capital of the current question; it is gone while the end panel shows and is
     * passed on as FLAGA_STOLICA.
     */
    private TextView panstwoniewidoczne;
    private ImageView imgBuzka;
    private TextView lbOcenaLabel;
    private TextView lbOcenaOpis;
    /**
     * Answer-check button, enabled only while one option is checked and hidden between tests.
     */
    private Button okBig;
    /**
     * Set once DostosujSzerokosciPaneli has run from SizeTick; the next timer tick then cancels
     * myTimer.
     */
    private Boolean resize_done = false;
    /**
     * True once StolicePanstwReklamaActivity has been started; onResume starts it only while
     * false, SizeTick waits for it, and the bundle carries it so recreation does not start it
     * again.
     */
    private boolean poReklamie = false;
    /**
     * Set by WybierzPanstwoPokazUstawieniaNow; the next onResume reloads settings from the
     * database and clears it.
     */
    private boolean odswiezUstawienia = false;
    private ProgressBar progressH;
    /**
     * Questions per test, default until the ilosc_pytan row is read; also the progress maximum and
     * the divisor of the grade percentage.
     */
    private int GlobalIloscPytan = 20;
    /**
     * Six decimal digits, each 0 or 1, enabling from the highest place Europa, Azja, AmerykaPn,
     * AmerykaPd, Afryka and Australia; the default 11111 has no hundred-thousands digit, so Europa
     * starts disabled.
     */
    private int GlobalKontynenty = 11111;
    /**
     * A value of 1 selects the branch of WybierzPanstwoquizzakonczony with one fixed face image;
     * any other value selects the graded branch with a face per band. A stored 0 becomes 2 when
     * read.
     */
    private int GlobalTrybNauki = 0;
    /**
     * Passed with GlobalAudioVolume to every procedury.playSound call.
     */
    private int GlobalAudio = 1;
    private int GlobalAudioVolume = 50;
    /**
     * Drawable id of the current flag from getDrawable, 0 when its img name has no drawable; saved
     * in the bundle and set back on FlagaMax.
     */
    private int imgInt = 0;
    /**
     * Read from the SHAREWARE extra on each settings load; 1 shows a Toast.
     */
    int shareware = 1;
    /**
     * False while a test runs and true once it ends; while false, opening settings and closing the
     * screen both ask for confirmation first.
     */
    private Boolean PozwolPokazacUstawienia = true;
    /**
     * Set when the start button is pressed; SizeTick waits for it and onRestoreInstanceState uses
     * it to rebuild a running question.
     */
    private boolean testStart = false;
    /**
     * True while the end panel shows; when already true, WybierzPanstwoquizzakonczony redraws the
     * result without playing sounds.
     */
    private boolean quizzakonczony = false;


    /**
     * Views are bound before settings are read, because WybierzPanstwoPobierzUstawienia writes a
     * summary into a view; the timer is started last and polls from the first millisecond.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stolice_panstw_wybierz_panstwo);

        // Must be set before WybierzPanstwoPobierzUstawienia, since its color change reads this
        // field on newer systems.
        context = getApplicationContext();
        myTimer = new Timer();
        procedury = new Procedury();
        FlagaMax = (ImageView) findViewById(R.id.imgWybierzPanstwoFlagaBig);
        btnZakonczAplikacje = (Button) findViewById(R.id.btnWybierzPanstwoZakonczAplikacje);
        btnUstawienia = (Button) findViewById(R.id.btnWybierzPanstwoUstawienia);
        imgBuzka = (ImageView) findViewById(R.id.imgBuzkaTest2);
        pnlBuzka = (LinearLayout) findViewById(R.id.pnlBuzkaTest2);
        okBig = (Button) findViewById(R.id.btnWybierzPanstwoSprawdzOdpowiedz);
        pnlSprawdzOdp = (LinearLayout) findViewById(R.id.pnlWybierzPanstwoSprawdzOdp);
        pnlPrzyciskRozpocznijTest = (LinearLayout) findViewById(R.id.pnlWybierzPanstwoPrzyciskRozpocznijTest);
        lbOcenaLabel = (TextView) findViewById(R.id.lbOcenaLabelTest2);
        lbOcenaOpis = (TextView) findViewById(R.id.lbOcenaOpisTest2);
        stolica1 = (RadioButton) findViewById(R.id.rbWybierzPanstwoStolica1);
        stolica2 = (RadioButton) findViewById(R.id.rbWybierzPanstwoStolica2);
        stolica3 = (RadioButton) findViewById(R.id.rbWybierzPanstwoStolica3);
        stolica4 = (RadioButton) findViewById(R.id.rbWybierzPanstwoStolica4);
        pnlGlowny = (LinearLayout) findViewById(R.id.pnlGlownyTest2);
        scrollTop = (ScrollView) findViewById(R.id.scrollWybierzPanstwoTop);
        scrollBottom = (ScrollView) findViewById(R.id.scrollWybierzPanstwoBottom);
        panstwoniewidoczne = (TextView) findViewById(R.id.lbWybierzPanstwoPanstwo);
        radioGroup = (RadioGroup) findViewById(R.id.rgWybierzPanstwoGrupaOdpowiedzi);
        progressH = (ProgressBar) findViewById(R.id.progressWybierzPanstwoH);
        odp = (TextView) findViewById(R.id.lbWybierzPanstwoOdpowiedz);
        pytanienr = (TextView) findViewById(R.id.lbWybierzPanstwoPytanieNr);
        dobrych = (TextView) findViewById(R.id.lbWybierzPanstwoPoprawnych);
        zlych = (TextView) findViewById(R.id.lbWybierzPanstwoBlednych);

        //QUESTION : Pobierz ustawienia
        WybierzPanstwoPobierzUstawienia();

        // SCHEDULE TIMER
        myTimer.schedule(new TimerTask() {
            // Runs on the timer thread; view sizes are read only in SizeTick on the UI thread.
            @Override
            public void run() {
                SizeMethod();
            }
        }, 0, 100);//END TIMER
    }//END onCreate

    /**
     * Cancels the timer on the first tick after resize_done turns true; that tick still posts
     * SizeTick, which returns at once.
     */
    private void SizeMethod() {
        if (resize_done) myTimer.cancel();
        runOnUiThread(SizeTick);
    }

    /**
     * On the first resume StolicePanstwReklamaActivity is started; every resume also resets the
     * two buttons that the settings and close actions switch to pressed images.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!poReklamie) WyswietlReklame();
        if (btnUstawienia != null) btnUstawienia.setBackgroundResource(R.drawable.btn_ustawienia);
        if (btnZakonczAplikacje != null) btnZakonczAplikacje.setBackgroundResource(R.drawable.btn_zamknij);
        // The settings screen writes to the database while this activity is paused, so values are
        // reloaded on return; the flag is cleared in both cases so a later resume skips the
        // reload.
        if (odswiezUstawienia) {
            WybierzPanstwoPobierzUstawienia();
        }//end if
        odswiezUstawienia = false;
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread, which would otherwise outlive the activity.
        myTimer.cancel();
        super.onDestroy();
    }

    /**
     * Starts StolicePanstwReklamaActivity once; if no activity is found it returns false with
     * poReklamie still false, so the next onResume tries again.
     */
    private boolean WyswietlReklame() {
        if (poReklamie) return true;
        try {
            startActivity(new Intent(this, StolicePanstwReklamaActivity.class));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(this, StolicePanstwReklamaActivity.class));
            } catch (ActivityNotFoundException e2) {
                return false;
            }
        }
        poReklamie = true;
        return true;
    }

    /**
     * Saves the phase flags, the settings in effect, the texts of the current question and which
     * option is checked, so a running question can be rebuilt without a new draw; zaznaczony is 1
     * to 4 for the checked option, or 0 when none is.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("poreklamie", poReklamie);
        outState.putBoolean("testStart", testStart);
        // Ustawienia
        outState.putBoolean("PozwolPokazacUstawienia", PozwolPokazacUstawienia);
        outState.putInt("GlobalIloscPytan", GlobalIloscPytan);
        outState.putInt("GlobalKontynenty", GlobalKontynenty);
        outState.putInt("GlobalTrybNauki", GlobalTrybNauki);
        outState.putInt("GlobalAudio", GlobalAudio);
        outState.putInt("GlobalAudioVolume", GlobalAudioVolume);
        // styl konkretnego pytania
        outState.putInt("imgInt", imgInt);
        // The grade labels are saved but restored only for a running test; an ended quiz
        // recomputes them from the counters.
        outState.putString("lbOcenaLabel", lbOcenaLabel.getText().toString());
        outState.putString("lbOcenaOpis", lbOcenaOpis.getText().toString());
        // DANE Z FORMULARZA
        outState.putString("stolica1", stolica1.getText().toString());
        outState.putString("stolica2", stolica2.getText().toString());
        outState.putString("stolica3", stolica3.getText().toString());
        outState.putString("stolica4", stolica4.getText().toString());
        outState.putString("panstwoniewidoczne", panstwoniewidoczne.getText().toString());
        outState.putString("pytanienr", pytanienr.getText().toString());
        outState.putString("odp", odp.getText().toString());
        outState.putString("dobrych", dobrych.getText().toString());
        outState.putString("zlych", zlych.getText().toString());
        //sprawdz zaznaczenie
        if (stolica1.isChecked()) {
            outState.putInt("zaznaczony", 1);
        } else if (stolica2.isChecked()) {
            outState.putInt("zaznaczony", 2);
        } else if (stolica3.isChecked()) {
            outState.putInt("zaznaczony", 3);
        } else if (stolica4.isChecked()) {
            outState.putInt("zaznaczony", 4);
        } else {
            outState.putInt("zaznaczony", 0);
        }
        outState.putBoolean("quizZakonczony", quizzakonczony);
    }//end onSaveInstanceState

    /**
     * Runs after onCreate, so the database settings loaded there are replaced by the saved ones
     * only when a test was running; counters and the question number come back first because both
     * branches read them from the labels.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // poReklamie defaults to true when its key is missing, so recreation never restarts
        // StolicePanstwReklamaActivity; quizzakonczony is restored before
        // WybierzPanstwoquizzakonczony is called below, so the redrawn result is silent.
        super.onRestoreInstanceState(savedInstanceState);
        // Restore
        //Komunikaty
        poReklamie = savedInstanceState.getBoolean("poreklamie", true);
        //Test
        quizzakonczony = savedInstanceState.getBoolean("quizZakonczony", false);
        pytanienr.setText(savedInstanceState.getString("pytanienr"));
        odp.setText(savedInstanceState.getString("odp"));
        dobrych.setText(savedInstanceState.getString("dobrych"));
        zlych.setText(savedInstanceState.getString("zlych"));
        GlobalIloscPytan = savedInstanceState.getInt("GlobalIloscPytan");
        progressH.setMax(GlobalIloscPytan);
        // Ended quiz: the end panel is shown again and the grade recomputed. Example: dobrych 17,
        // zlych 3 and pytanienr 20 with 20 questions redraw the 85 percent grade; all three at 0,
        // as after opening settings, clear the form instead.
        if (quizzakonczony) {
            testStart = false;
            pnlPrzyciskRozpocznijTest.setVisibility(View.VISIBLE);
            pnlBuzka.setVisibility(View.VISIBLE);
            panstwoniewidoczne.setVisibility(View.GONE);
            scrollTop.setVisibility(View.INVISIBLE);
            pnlSprawdzOdp.setVisibility(View.INVISIBLE);
            scrollBottom.setVisibility(View.INVISIBLE);
            progressH.setProgress(GlobalIloscPytan);
            // These numbers come from the label texts restored just above.
            int ileDobrych = Integer.valueOf(dobrych.getText().toString());
            int ileZlych = Integer.valueOf(zlych.getText().toString());
            int pytanie = Integer.valueOf(pytanienr.getText().toString());
            WybierzPanstwoquizzakonczony(ileDobrych, ileZlych, pytanie);
        } else {
            // An ended quiz always comes back as not running, so testStart is read only in this
            // branch.
            testStart = savedInstanceState.getBoolean("testStart", false);
        }
        //jesli w trakcie testu
        if (testStart) {
            panstwoniewidoczne.setText("");
            radioGroup.clearCheck();
            stolica1.setEnabled(true);
            stolica2.setEnabled(true);
            stolica3.setEnabled(true);
            stolica4.setEnabled(true);
            PozwolPokazacUstawienia = savedInstanceState.getBoolean("PozwolPokazacUstawienia", true);

            GlobalIloscPytan = savedInstanceState.getInt("GlobalIloscPytan");
            GlobalKontynenty = savedInstanceState.getInt("GlobalKontynenty");
            GlobalTrybNauki = savedInstanceState.getInt("GlobalTrybNauki");
            GlobalAudio = savedInstanceState.getInt("GlobalAudio");
            GlobalAudioVolume = savedInstanceState.getInt("GlobalAudioVolume");

            imgInt = savedInstanceState.getInt("imgInt");
            lbOcenaLabel.setText(savedInstanceState.getString("lbOcenaLabel"));
            lbOcenaOpis.setText(savedInstanceState.getString("lbOcenaOpis"));

            stolica1.setText(savedInstanceState.getString("stolica1"));
            stolica2.setText(savedInstanceState.getString("stolica2"));
            stolica3.setText(savedInstanceState.getString("stolica3"));
            stolica4.setText(savedInstanceState.getString("stolica4"));

            panstwoniewidoczne.setText(savedInstanceState.getString("panstwoniewidoczne"));
            int pytanie;
            // Falls back to 1 when the label text is not a number.
            try {
                pytanie = Integer.valueOf(pytanienr.getText().toString());
            } catch (Exception ex) {
                pytanie = 1;
            }
            // Shows the question panes; PlaySound false keeps this silent, and the progress of 1
            // it sets is replaced below.
            WybierzPanstwoPokazUkryjpnlRozpocznijTest(false, false);
            FlagaMax.setImageResource(imgInt);
            progressH.setMax(GlobalIloscPytan);
            progressH.setProgress(pytanie);

            // Before the first layout pass every height reads 0, so this call changes nothing
            // then; SizeTick repeats it once the views have sizes, because resize_done starts
            // false in the new instance.
            DostosujSzerokosciPaneli();

            // Checking one option also checks it in the RadioGroup; sprawdzZaznaczenie then
            // enables okBig only if a selection was restored.
            int zaznaczenie = savedInstanceState.getInt("zaznaczony", 0);
            if (zaznaczenie == 1) {
                stolica1.setChecked(true);
            } else if (zaznaczenie == 2) {
                stolica2.setChecked(true);
            } else if (zaznaczenie == 3) {
                stolica3.setChecked(true);
            } else if (zaznaczenie == 4) {
                stolica4.setChecked(true);
            }
            sprawdzZaznaczenie();
        } //END if testStart
    }//end onRestoreInstanceState

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stolice_panstw_wybierz_panstwo, menu);
        return true;
    }

    /**
     * The close item does what the close button does: during a test it asks first, otherwise it
     * finishes at once. Both paths first switch btnZakonczAplikacje to its pressed image, and the
     * dialog's No answer resets it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.stolicepanstw_wybierzpanstwo_ustawienia:
                WybierzPanstwoPokazUstawieniaNow();
                return true;

            case R.id.stolicepanstw_wybierzpanstwo_zamknij:
                String Mess2Title = getResources().getString(R.string.TytulPytaniaNr2);
                String Mess2Body = getResources().getString(R.string.TrescPytaniaNr2);
                btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
                if (!PozwolPokazacUstawienia) WybierzPanstwoQuestionMess(Mess2Title, Mess2Body, 2);
                else ZamknijOknoWybierzPanstwo();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }//END SWITCH

    }

    //FUNCTION : Reakcja na przycisk (fizyczny) Wstecz
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a test Back is consumed and a confirmation dialog opens; otherwise the activity
        // finishes and the key still reaches super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String Mess2Title = getResources().getString(R.string.TytulPytaniaNr2);
            String Mess2Body = getResources().getString(R.string.TrescPytaniaNr2);
            if (!PozwolPokazacUstawienia) {
                btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
                WybierzPanstwoQuestionMess(Mess2Title, Mess2Body, 2);
                return true;
            } else {
                btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
                ZamknijOknoWybierzPanstwo();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //FUNCTION : Zamknij okno
    public void ZamknijOknoWybierzPanstwo() {
        this.finish();
    }

    /**
     * Click handler of the close button, with the same confirmation rule as the menu item and the
     * Back key.
     */
    public void WybierzPanstwoZamknijWybierzPanstwo(View view) {
        String Mess2Title = getResources().getString(R.string.TytulPytaniaNr2);
        String Mess2Body = getResources().getString(R.string.TrescPytaniaNr2);
        btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
        if (!PozwolPokazacUstawienia) WybierzPanstwoQuestionMess(Mess2Title, Mess2Body, 2);
        else ZamknijOknoWybierzPanstwo();
    }

    //FUNCTION : Pokaz powiekszona flage
    public void WybierzPanstwoPokazPowiekszonaFlageNow() {
        // Sends the current flag id, GlobalTrybNauki, the correct country from odp and the capital
        // from panstwoniewidoczne as they read at this moment.
        Intent nextScreen = new Intent(this, StolicePanstwPowiekszonaFlagaActivity.class);
        //Przesłanie cechowników
        nextScreen.putExtra("FLAGA_INT", imgInt);
        nextScreen.putExtra("TRYB_NAUKI", GlobalTrybNauki);
        nextScreen.putExtra("FLAGA_PANSTWO", odp.getText());
        nextScreen.putExtra("FLAGA_STOLICA", panstwoniewidoczne.getText());
        startActivity(nextScreen);
    }

    /**
     * Layout click handler that only delegates to WybierzPanstwoPokazPowiekszonaFlageNow.
     */
    public void WybierzPanstwoPokazPowiekszonaFlage(View view) {
        WybierzPanstwoPokazPowiekszonaFlageNow();
    }

    //FUNCTION : Czysc Formularz
    public void WybierzPanstwoCzyscFormularz() {
        // Returns to the state before any question: counters at "0", no selection, all options
        // enabled, progress 0, okBig disabled and gone. WybierzPanstwoRozpocznijTestNow relies on
        // pytanienr being "0" here to turn it into "1".
        okBig.setEnabled(false);
        okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
        okBig.setVisibility(View.GONE);
        deprecatedTextColorSet(1, okBig, R.color.kolor_czcionki_przycisku_ok_nieaktywny);
        progressH.setProgress(0);
        panstwoniewidoczne.setText("");
        radioGroup.clearCheck();
        stolica1.setEnabled(true);
        stolica2.setEnabled(true);
        stolica3.setEnabled(true);
        stolica4.setEnabled(true);
        odp.setText("");
        pytanienr.setText("0");
        dobrych.setText("0");
        zlych.setText("0");
    }

    //FUNCTION : Sprawdz zaznaczenie
    public void WybierzPanstwoSprawdzZaznaczenie(View view) {
        sprawdzZaznaczenie();
    }

    /**
     * Enables okBig, with its active background and text color, exactly when one of the four
     * options is checked; otherwise it uses the disabled look. It is reached through
     * WybierzPanstwoSprawdzZaznaczenie from the layout, after each new question and after a
     * restore.
     */
    private void sprawdzZaznaczenie() {
        boolean checked = (stolica1.isChecked() ||
                stolica2.isChecked() ||
                stolica3.isChecked() ||
                stolica4.isChecked()
        );
        if (!checked) {
            okBig.setEnabled(false);
            okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
            deprecatedTextColorSet(1, okBig, R.color.kolor_czcionki_przycisku_ok_nieaktywny);
        } else {
            okBig.setEnabled(true);
            okBig.setBackgroundResource(R.drawable.btn_accept_answer);
            deprecatedTextColorSet(1, okBig, R.color.kolor_czcionki_przycisku_ok);
        }
    }//end sprawdzZaznaczenie

    //PROCEDURE : Pokaz ukryj PrzyciskRozpocznijTest
    public void WybierzPanstwoPokazUkryjpnlRozpocznijTest(Boolean ShowIt, Boolean PlaySound) {
        // ShowIt true shows the start panel and face, hides the question panes and marks the quiz
        // as ended; PlaySound is ignored on this path.
        if (ShowIt) {
            pnlPrzyciskRozpocznijTest.setVisibility(View.VISIBLE);
            pnlBuzka.setVisibility(View.VISIBLE);
            panstwoniewidoczne.setVisibility(View.GONE);
            scrollTop.setVisibility(View.INVISIBLE);
            pnlSprawdzOdp.setVisibility(View.INVISIBLE);
            scrollBottom.setVisibility(View.INVISIBLE);

            quizzakonczony = true;
        } else {
            // Question panes come back with progress 1 and okBig disabled until an option is
            // checked.
            if (PlaySound) procedury.playSound(this, 3, GlobalAudio, GlobalAudioVolume);
            quizzakonczony = false;
            pnlBuzka.setVisibility(View.GONE);
            pnlPrzyciskRozpocznijTest.setVisibility(View.GONE);
            panstwoniewidoczne.setVisibility(View.VISIBLE);
            scrollTop.setVisibility(View.VISIBLE);
            pnlSprawdzOdp.setVisibility(View.VISIBLE);
            scrollBottom.setVisibility(View.VISIBLE);
            progressH.setProgress(1);
            okBig.setEnabled(false);
            okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
            deprecatedTextColorSet(1, okBig, R.color.kolor_czcionki_przycisku_ok_nieaktywny);
        }
    }//END PROCEDURE

    //PROCEDURE : Quiz zakonczony
    public void WybierzPanstwoquizzakonczony(int ileDobrych, int ileZlych, int pytanie) {
        // The counts pick a percentage band, and the band picks two string resources, a sound and,
        // outside GlobalTrybNauki 1, a face image. Sounds play only while quizzakonczony is false,
        // so a repeat call for the same result, as from onRestoreInstanceState, is silent. All
        // three arguments 0 mean no test was played, and the form is only cleared.
        TextView lbPodsumowanie = (TextView) findViewById(R.id.lbWybierzPanstwoPodsumowanie);
        String ocena = "";
        String naukaKomentarz = "";
        okBig.setEnabled(false);
        okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
        okBig.setVisibility(View.GONE);
        deprecatedTextColorSet(1, okBig, R.color.kolor_czcionki_przycisku_ok_nieaktywny);
        // The options are disabled so the last question still on screen cannot be answered after
        // the end.
        radioGroup.setClickable(true);
        stolica1.setEnabled(false);
        stolica2.setEnabled(false);
        stolica3.setEnabled(false);
        stolica4.setEnabled(false);
        // 0, 0, 0 comes from WybierzPanstwoPokazUstawieniaForm; a finished test passes
        // GlobalIloscPytan as pytanie and at least one nonzero count.
        if (ileDobrych == 0 && ileZlych == 0 && pytanie == 0) {
            //nowa gra - wyczysc formularz
            WybierzPanstwoCzyscFormularz();
        } else {
            //PROCEDURE : ocena zalezy od procentu dobrych odpowiedzi
            if (GlobalTrybNauki == 1) {
                // Integer division runs before Math.round, so the percent is cut down: 13 right
                // out of 19 gives 1300 / 19 = 68. GlobalIloscPytan must be above 0 here.
                int procentDobrychOdpowiedzi = Math.round(ileDobrych * 100 / GlobalIloscPytan);

                // Bands from 50 up: all correct, 90 to 99, 80 to 89, 73 to 79, 65 to 72, 58 to 64
                // and 50 to 57. With 20 questions, 17 right gives 85 and the
                // KomentarzWynikuPoprawnie4 string.
                if (procentDobrychOdpowiedzi >= 50) {
                    if (!quizzakonczony)
                        procedury.playSound(this, 44, GlobalAudio, GlobalAudioVolume);
                    naukaKomentarz = getResources().getString(R.string.KomentarzNaukowyPlus);
                    // This color is replaced at the end, since this branch runs only when
                    // GlobalTrybNauki is 1.
                    deprecatedTextColorSet(2, lbPodsumowanie, R.color.kolor_czcionki_podsumowania_quiz_koniec_dobrze);
                    // Tested by count rather than percent, so only a full score reaches this
                    // string.
                    if (ileDobrych == GlobalIloscPytan) {
                        ocena = getResources().getString(R.string.KomentarzWynikuPoprawnie6);
                    } else if (procentDobrychOdpowiedzi < 100 && procentDobrychOdpowiedzi >= 90) {
                        ocena = getResources().getString(R.string.KomentarzWynikuPoprawnie5);
                    } else if (procentDobrychOdpowiedzi < 90 && procentDobrychOdpowiedzi >= 80) {
                        ocena = getResources().getString(R.string.KomentarzWynikuPoprawnie4);
                    } else if (procentDobrychOdpowiedzi < 80 && procentDobrychOdpowiedzi >= 73) {
                        ocena = getResources().getString(R.string.KomentarzWynikuPoprawnie3);
                    } else if (procentDobrychOdpowiedzi < 73 && procentDobrychOdpowiedzi >= 65) {
                        ocena = getResources().getString(R.string.KomentarzWynikuPoprawnie2);
                    } else if (procentDobrychOdpowiedzi < 65 && procentDobrychOdpowiedzi >= 58) {
                        ocena = getResources().getString(R.string.KomentarzWynikuPoprawnie1);
                    } else if (procentDobrychOdpowiedzi < 58) {
                        ocena = getResources().getString(R.string.KomentarzWynikuPoprawnie0);
                    }//END ELSE IF

                } else {//procent dobrych odpowiedzi ponizej 50
                    naukaKomentarz = getResources().getString(R.string.KomentarzNaukowyMinus);
                    deprecatedTextColorSet(2, lbPodsumowanie, R.color.kolor_czcionki_podsumowania_quiz_koniec_zle);
                    if (!quizzakonczony)
                        procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume);
                    // Bands below 50: 42 to 49, 36 to 41, 29 to 35, 20 to 28, 10 to 19, 1 to 9 and
                    // 0; 7 right out of 20 gives 35 and KomentarzWynikuBlednie3.
                    if (procentDobrychOdpowiedzi >= 42) {
                        ocena = getResources().getString(R.string.KomentarzWynikuBlednie1);
                    } else if (procentDobrychOdpowiedzi >= 36) {
                        ocena = getResources().getString(R.string.KomentarzWynikuBlednie2);
                    } else if (procentDobrychOdpowiedzi >= 29) {
                        ocena = getResources().getString(R.string.KomentarzWynikuBlednie3);
                    } else if (procentDobrychOdpowiedzi >= 20) {
                        ocena = getResources().getString(R.string.KomentarzWynikuBlednie4);
                    } else if (procentDobrychOdpowiedzi >= 10) {
                        ocena = getResources().getString(R.string.KomentarzWynikuBlednie5);
                    } else if (procentDobrychOdpowiedzi >= 1) {
                        ocena = getResources().getString(R.string.KomentarzWynikuBlednie6);
                    } else {
                        ocena = getResources().getString(R.string.KomentarzWynikuBlednie0);
                    }//END IF
                } //END ELSE

            } else {
                //PROCEDURE : ocena zalezy od procentu dobrych odpowiedzi

                int procentDobrychOdpowiedzi = Math.round(ileDobrych * 100 / GlobalIloscPytan);
                // Same percentage and bands as the branch above, but each band also sets imgBuzka
                // and picks its own sound id; the face and sound for each band are listed one by
                // one, not computed.
                if (procentDobrychOdpowiedzi >= 50) {
                    deprecatedTextColorSet(2, lbPodsumowanie, R.color.kolor_czcionki_podsumowania_quiz_koniec_dobrze);
                    if (ileDobrych == GlobalIloscPytan) {
                        if (!quizzakonczony)
                            procedury.playSound(this, 4, GlobalAudio, GlobalAudioVolume);
                        ocena = getResources().getString(R.string.KomentarzOcenyPoprawnie6);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie6);
                        //buzka 9
                        imgBuzka.setImageResource(R.mipmap.buzka_9);
                    } else if (procentDobrychOdpowiedzi < 100 && procentDobrychOdpowiedzi >= 90) {
                        if (!quizzakonczony)
                            procedury.playSound(this, 42, GlobalAudio, GlobalAudioVolume);
                        ocena = getResources().getString(R.string.KomentarzOcenyPoprawnie5);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie5);
                        //buzka 4
                        imgBuzka.setImageResource(R.mipmap.buzka_4);
                    } else if (procentDobrychOdpowiedzi < 90 && procentDobrychOdpowiedzi >= 80) {
                        if (!quizzakonczony)
                            procedury.playSound(this, 42, GlobalAudio, GlobalAudioVolume);
                        ocena = getResources().getString(R.string.KomentarzOcenyPoprawnie4);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie4);
                        //buzka 15
                        imgBuzka.setImageResource(R.mipmap.buzka_15);
                    } else if (procentDobrychOdpowiedzi < 80 && procentDobrychOdpowiedzi >= 73) {
                        if (!quizzakonczony)
                            procedury.playSound(this, 43, GlobalAudio, GlobalAudioVolume);
                        ocena = getResources().getString(R.string.KomentarzOcenyPoprawnie3);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie3);
                        //buzka 13
                        imgBuzka.setImageResource(R.mipmap.buzka_13);
                    } else if (procentDobrychOdpowiedzi < 73 && procentDobrychOdpowiedzi >= 65) {
                        if (!quizzakonczony)
                            procedury.playSound(this, 43, GlobalAudio, GlobalAudioVolume);
                        ocena = getResources().getString(R.string.KomentarzOcenyPoprawnie2);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie2);
                        //buzka 11
                        imgBuzka.setImageResource(R.mipmap.buzka_11);
                    } else if (procentDobrychOdpowiedzi < 65 && procentDobrychOdpowiedzi >= 58) {
                        if (!quizzakonczony)
                            procedury.playSound(this, 44, GlobalAudio, GlobalAudioVolume);
                        ocena = getResources().getString(R.string.KomentarzOcenyPoprawnie1);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie1);
                        //buzka 3
                        imgBuzka.setImageResource(R.mipmap.buzka_3);
                    } else if (procentDobrychOdpowiedzi < 58) {
                        if (!quizzakonczony)
                            procedury.playSound(this, 44, GlobalAudio, GlobalAudioVolume);
                        ocena = getResources().getString(R.string.KomentarzOcenyPoprawnie0);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie0);
                        //buzka 7
                        imgBuzka.setImageResource(R.mipmap.buzka_7);
                    }
                } else {
                    deprecatedTextColorSet(2, lbPodsumowanie, R.color.kolor_czcionki_podsumowania_quiz_koniec_zle);
                    // 9 right out of 20 gives 45, the first band below 50; 0 right falls through
                    // to the last branch.
                    if (procentDobrychOdpowiedzi >= 42) {
                        if (!quizzakonczony)
                            procedury.playSound(this, 52, GlobalAudio, GlobalAudioVolume);
                        ocena = getResources().getString(R.string.KomentarzOcenyBlednie1);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie1);
                        //buzka 16
                        imgBuzka.setImageResource(R.mipmap.buzka_16);

                        if (!quizzakonczony)
                            procedury.playSound(this, 52, GlobalAudio, GlobalAudioVolume);
                    } else if (procentDobrychOdpowiedzi >= 36) {
                        ocena = getResources().getString(R.string.KomentarzOcenyBlednie2);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie2);
                        //buzka 10
                        imgBuzka.setImageResource(R.mipmap.buzka_10);
                        if (!quizzakonczony)
                            procedury.playSound(this, 5, GlobalAudio, GlobalAudioVolume);
                    } else if (procentDobrychOdpowiedzi >= 29) {
                        ocena = getResources().getString(R.string.KomentarzOcenyBlednie3);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie3);
                        //buzka 6
                        imgBuzka.setImageResource(R.mipmap.buzka_6);
                        if (!quizzakonczony)
                            procedury.playSound(this, 5, GlobalAudio, GlobalAudioVolume);
                    } else if (procentDobrychOdpowiedzi >= 20) {
                        ocena = getResources().getString(R.string.KomentarzOcenyBlednie4);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie4);
                        //buzka 6
                        imgBuzka.setImageResource(R.mipmap.buzka_6);
                        if (!quizzakonczony)
                            procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume);
                    } else if (procentDobrychOdpowiedzi >= 10) {
                        ocena = getResources().getString(R.string.KomentarzOcenyBlednie5);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie5);
                        //buzka 8
                        imgBuzka.setImageResource(R.mipmap.buzka_8);
                        if (!quizzakonczony)
                            procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume);
                    } else if (procentDobrychOdpowiedzi >= 1) {
                        ocena = getResources().getString(R.string.KomentarzOcenyBlednie6);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie6);
                        //buzka 14
                        imgBuzka.setImageResource(R.mipmap.buzka_14);
                        if (!quizzakonczony)
                            procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume);
                    } else {
                        ocena = getResources().getString(R.string.KomentarzOcenyBlednie0);
                        naukaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie0);
                        //buzka 2
                        imgBuzka.setImageResource(R.mipmap.buzka_2);
                        if (!quizzakonczony)
                            procedury.playSound(this, 54, GlobalAudio, GlobalAudioVolume);
                    }
                }

            }//END IF
            //END PROCEDURE

            if (GlobalTrybNauki == 1) {
                // With GlobalTrybNauki 1, the color and face set above are replaced by fixed ones
                // and naukaKomentarz goes in the upper label; the other branch shows the grade
                // first. Both summaries are a resource prefix followed by ocena.
                deprecatedTextColorSet(2, lbPodsumowanie, R.color.kolor_czcionki_podsumowania_quiz_koniec);
                lbPodsumowanie.setText(this.getResources().getString(R.string.WynikTrybuNauki) + ocena);
                imgBuzka.setImageResource(R.mipmap.buzka_12);
                lbOcenaLabel.setText(naukaKomentarz);
                lbOcenaOpis.setText(ocena);
            } else {
                lbPodsumowanie.setText(this.getResources().getString(R.string.Ocena) + ocena);
                lbOcenaLabel.setText(ocena);
                lbOcenaOpis.setText(naukaKomentarz);
            }
            // WybierzPanstwoRozpocznijTestNow hid these labels; they stay visible until the next
            // test starts.
            lbOcenaLabel.setVisibility(View.VISIBLE);
            lbOcenaOpis.setVisibility(View.VISIBLE);
        } //END IF end nowa gra
        // Shows the end panel; the PlaySound argument has no effect on that path.
        WybierzPanstwoPokazUkryjpnlRozpocznijTest(true, true);
        // After the end, settings and closing no longer ask for confirmation, and the
        // quizzakonczony set next keeps later calls silent.
        PozwolPokazacUstawienia = true;
        quizzakonczony = true;
    }//END PROCEDURE

    //FUNCTION : Sprawdz odpowiedz
    public void WybierzPanstwoSprawdzOdpowiedz(View view) {
        // Scores the checked option and either ends the test or draws the next question; the
        // counters are read back from their labels, so they must hold the digits this screen
        // wrote.
        int iloscPytan = GlobalIloscPytan;
        int aktualnePytanie = Integer.valueOf(pytanienr.getText().toString());
        int ileDobrych = Integer.valueOf(dobrych.getText().toString());
        int ileZlych = Integer.valueOf(zlych.getText().toString());
        int pytanie;
        // Kept only when no option is checked; okBig is disabled in that state.
        String odpOpt = "odp by user";
        if (stolica1.isChecked()) odpOpt = stolica1.getText().toString();
        else if (stolica2.isChecked()) odpOpt = stolica2.getText().toString();
        else if (stolica3.isChecked()) odpOpt = stolica3.getText().toString();
        else if (stolica4.isChecked()) odpOpt = stolica4.getText().toString();

        // aktualnePytanie is the question just answered and pytanie the next one. With 20
        // questions, answering question 20 gives 21, which ends the test without writing
        // pytanienr, so it keeps showing 20.
        pytanie = aktualnePytanie + 1;

        // The chosen option's text is compared with odp, the correct country stored when the
        // question was drawn.
        if (odpOpt.equals(odp.getText())) {
            procedury.playSound(this, 0, GlobalAudio, GlobalAudioVolume);
            Toast.makeText(this, R.string.PoprawnaOdp, Toast.LENGTH_SHORT).show();
            ileDobrych++;
            dobrych.setText(String.valueOf(ileDobrych));
        } else {
            procedury.playSound(this, 1, GlobalAudio, GlobalAudioVolume);
            Toast.makeText(this, odp.getText().toString(), Toast.LENGTH_SHORT).show();
            ileZlych++;
            zlych.setText(String.valueOf(ileZlych));
        } //end if poprawna odp

        // On the last answer GlobalIloscPytan is passed as pytanie, so the no-game branch of
        // WybierzPanstwoquizzakonczony is skipped.
        if (pytanie > iloscPytan) {
            WybierzPanstwoquizzakonczony(ileDobrych, ileZlych, iloscPytan);
        } else {
            progressH.setProgress(pytanie);
            pytanienr.setText(String.valueOf(pytanie));
            // Clearing the selection and running the checker disables okBig before the new options
            // appear.
            radioGroup.clearCheck();
            stolica1.setChecked(false);
            stolica2.setChecked(false);
            stolica3.setChecked(false);
            stolica4.setChecked(false);
            WybierzPanstwoSprawdzZaznaczenie(view);
            // odpOpt still holds the text the user picked, and the draw repeats while the new
            // correct country equals it, so the next question never has that country as its
            // answer.
            WybierzPanstwoWyciagnijPanstwoZXML();
            // losuj ponownie, dopoki poprawna odpowiedz nie rozni sie od poprzedniej odpowiedzi
            while (odpOpt.equals(odp.getText())) {
                WybierzPanstwoWyciagnijPanstwoZXML();
            }//end while
        } //END IF
    }//end WybierzPanstwoSprawdzOdpowiedz

    //FUNCTION : wylosuj liczbę
    public int WybierzPanstwoWylosujLiczbe(int ileDostepnychPanstw, int trybLosowania,
                                           Boolean Europa, Boolean Azja, Boolean Australia, Boolean AmerykaPn, Boolean AmerykaPd, Boolean Afryka) {
        // Returns a number from 1 to ileDostepnychPanstw. Mode 1 redraws until the number lies in
        // an enabled continent's range, mode 2 keeps the first draw, and any other mode returns 0.
        // Example: with only AmerykaPd enabled, only 130 to 141 is accepted, about one draw in 16
        // out of 195.
        int result = 0;
        Random rand = new Random();
        if (trybLosowania == 1) {
            Boolean kontynentWylosowany = false;
            // Loops until the drawn number falls in the range of an enabled continent, so
            // kontynentWylosowany turns true on a hit and ends the loop. At least one flag must be true,
            // or this loop never returns.
            while (!kontynentWylosowany) {
                kontynentWylosowany = false;
                rand.nextInt(ileDostepnychPanstw);
                //generuj losowanie 1-ileDostepnychPanstw
                result = rand.nextInt(ileDostepnychPanstw);
                ++result;
                //EUROPA 1-44
                if (Europa && !kontynentWylosowany && result >= 1 & result < 45) kontynentWylosowany = true;
                //AUSTRALIA 45-58
                if (Australia && !kontynentWylosowany && result >= 45 & result < 59) kontynentWylosowany = true;
                //AZJA 59-106
                if (Azja && !kontynentWylosowany && result >= 59 & result < 107) kontynentWylosowany = true;
                //AMERYKA PN 107-129
                if (AmerykaPn && !kontynentWylosowany && result >= 107 & result < 130) kontynentWylosowany = true;
                //AMERYKA PD 130-141
                if (AmerykaPd && !kontynentWylosowany && result >= 130 & result < 142) kontynentWylosowany = true;
                //AFRYKA 142-195
                if (Afryka && !kontynentWylosowany && result >= 142 & result < 196) kontynentWylosowany = true;

            }//end while
        } else if (trybLosowania == 2) {
            //generuj losowanie 1-ileDostepnychPanstw
            result = rand.nextInt(ileDostepnychPanstw);
            ++result;
        } //END IF trybLosowania
        return result;
    }//end WybierzPanstwoWylosujLiczbe


    //FUNCTION : Wypełnij nazwę stolicy
    public void WybierzPanstwoWypelnijNazwaStolice(int liczbaStolicy, String wartosc) {
        // Writes wartosc into option 1 to 4; any other position changes nothing.
        if (liczbaStolicy == 1) stolica1.setText(wartosc);
        else if (liczbaStolicy == 2) stolica2.setText(wartosc);
        else if (liczbaStolicy == 3) stolica3.setText(wartosc);
        else if (liczbaStolicy == 4) stolica4.setText(wartosc);
    }//end WybierzPanstwoWypelnijNazwaStolice

    //FUNCTION : Rozpocznij test
    public void WybierzPanstwoRozpocznijTestNow() {
        // Order matters: the form is cleared so pytanienr is "0" and becomes "1", settings are
        // reloaded so the progress maximum uses the current count, and the question panes are
        // shown before the first draw. Setting PozwolPokazacUstawienia to false turns on
        // confirmation for settings and closing.
        WybierzPanstwoCzyscFormularz();
        WybierzPanstwoPobierzUstawienia();
        progressH.setMax(GlobalIloscPytan);
        okBig.setBackgroundResource(R.drawable.btn_accept_answer); //GFX ZMIANA
        okBig.setVisibility(View.VISIBLE);
        deprecatedTextColorSet(1, okBig, R.color.kolor_czcionki_przycisku_ok);
        pnlBuzka.setVisibility(View.GONE);
        lbOcenaLabel.setVisibility(View.INVISIBLE);
        lbOcenaOpis.setVisibility(View.INVISIBLE);
        radioGroup.setClickable(true);
        if ("0".equals(pytanienr.getText().toString())) pytanienr.setText("1");
        PozwolPokazacUstawienia = false;
        WybierzPanstwoPokazUkryjpnlRozpocznijTest(false, true);
        WybierzPanstwoWyciagnijPanstwoZXML();
    }//end WybierzPanstwoRozpocznijTestNow

    public void WybierzPanstwoRozpocznijTest(View view) {
        // Set before the first draw so SizeTick, which waits for it, can size the panes.
        testStart = true;
        WybierzPanstwoRozpocznijTestNow();
    }

    //END FUNCTION

    //PROCEDURE : Funkcja ustawiająca wysokość obu scrolli na 1/2 wolnego miejsca panelu
    private void DostosujSzerokosciPaneli() {
        // Splits the part of pnlGlowny not taken by pnlSprawdzOdp equally between scrollTop and
        // scrollBottom, but only when the flag is taller than scrollBottom. Example: a 1200 px
        // panel and a 200 px answer bar give each scroll 500 px; 700 and 200 give 250, and the
        // flag maximum drops from 350 to 250.
        int wysokoscPnlGlowny, height1, height2, wysokoscFlagi;

        wysokoscPnlGlowny = pnlGlowny.getHeight();
        height1 = pnlSprawdzOdp.getHeight();

        height2 = scrollBottom.getHeight();

        wysokoscFlagi = FlagaMax.getHeight();
        // The flag starts capped at 350 on every call; the cap is lowered only in the branch
        // below.
        FlagaMax.setMaxHeight(350);

        if (wysokoscFlagi > height2) {
            height1 = (wysokoscPnlGlowny - height1) / 2;

            // Both LayoutParams objects are changed in place; hiding and showing scrollBottom
            // requests a new layout so the heights take effect.
            ViewGroup.LayoutParams params = scrollBottom.getLayoutParams();
            params.height = height1;
            params = scrollTop.getLayoutParams();
            params.height = height1;
            // refresh layout of scrollview
            scrollBottom.setVisibility(View.GONE);
            scrollBottom.setVisibility(View.VISIBLE);

            //FIX for scaling flag height fixed max 350
            if (height1 < 350 && height1 > 72) {
                // Reached only for pane heights from 73 to 349; the flag is hidden and shown again
                // so its new maximum height is applied.
                FlagaMax.setVisibility(View.GONE);
                FlagaMax.setMaxHeight(height1);
                FlagaMax.setVisibility(View.VISIBLE);
            }//END if FLAGA 350
        } //END  IF FLAGA
    }//END PROCEDURE

    //PROCEDURE : On SizeTick
    public Runnable SizeTick = new Runnable() {
        // Waits until StolicePanstwReklamaActivity has been started, a test is running, pnlGlowny
        // has a width and scrollTop is visible with a height, then sizes once and sets
        // resize_done. Each failed check waits for the next 100 ms tick.
        public void run() {
            if (resize_done) return;
            if (!poReklamie) return;
            if (!testStart) return;
            if (pnlGlowny.getWidth() > 0) {
                if (scrollTop.getHeight() > 0) {
                    if (scrollTop.getVisibility() == View.VISIBLE) {
                        DostosujSzerokosciPaneli();
                        resize_done = true;
                    } //end if scrollTop.getVisibility() == View.VISIBLE
                } //end if scrollTop.getHeight() > 0
            }//end  if pnlGlowny.getWidth() > 0
        } //end public void run()
    };

    //FUNCTION : Konwerter nazwy zasobu drawable na jego id
    public static int getDrawable(Context context, String name) {
        // Looks up a drawable by name in this package; Resources.getIdentifier returns 0 when
        // there is none.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    //FUNCTION : Wyciagnij konkretne Panstwo z XML
    public String WybierzPanstwoWyciagnijKonkretnePanstwoZXML(int szukanyNumer, int zwrot) {

        // Scans the stolice XML from the top for the ps element whose lp matches and returns its
        // country (zwrot 1), capital (2) or img name (3). Any other zwrot, no match or a parse
        // error leaves the empty string. Each call parses the file again, and each new question
        // makes three such calls.
        String odpowiedz = "";
        Boolean pobranoDane = false;
        XmlResourceParser xpp = getResources().getXml(R.xml.stolice);

        int eventType;
        try {
            eventType = xpp.next();
            while (eventType != XmlPullParser.END_DOCUMENT && !pobranoDane) {
                // getName is null for text events, and on a ps end tag getAttributeCount is -1, so
                // only start tags fill the attributes and the null checks skip everything else.
                String name = xpp.getName();
                Integer NumerPanstwa = 0;
                if (name != null) {
                    if (name.equals("ps")) {
                        int pc = xpp.getAttributeCount();
                        String Stolica = null;
                        String Panstwo = null;
                        String wartosc = null;
                        String ImgName = null;
                        for (int i = 0; i < pc; i++) {
                            name = xpp.getAttributeName(i);
                            wartosc = xpp.getAttributeValue(i);
                            if (name != null && name.equals("lp")) {
                                // lp must be an integer; a non-numeric value throws, the catch
                                // logs it and the result stays empty.
                                NumerPanstwa = Integer.valueOf(wartosc);
                            } else if (name != null && name.equals("panstwo")) {
                                Panstwo = wartosc;
                            } else if (name != null && name.equals("stolica")) {
                                Stolica = wartosc;
                            } else if (name != null && name.equals("img")) {
                                ImgName = wartosc;
                            }//END IF
                        }//end for
                        if (Stolica != null && Panstwo != null) {
                            // The first entry whose lp equals szukanyNumer wins, and parsing stops
                            // there. lp values of 0 or below never match.
                            if ((NumerPanstwa > 0) && (NumerPanstwa == szukanyNumer)) {
                                if (zwrot == 1) {
                                    //zwroc panstwo
                                    odpowiedz = Panstwo;
                                } else if (zwrot == 2) {
                                    //zwroc stolica
                                    odpowiedz = Stolica;
                                } else if (zwrot == 3) {
                                    //zwroc flage
                                    odpowiedz = ImgName;
                                }
                                pobranoDane = true;
                            }
                        }
                    } //END IF
                } //END IF
                eventType = xpp.next();
            }//END WHILE
        } catch (Exception e) {
            // Errors are only logged; the parser is still closed below.
            Log.e("ReadXMLResourceFile", e.getMessage(), e);
        }
        xpp.close();
        return odpowiedz;
    }//end WybierzPanstwoWyciagnijKonkretnePanstwoZXML

    //PROCEDURE : WybierzPanstwoWyciagnijPanstwoZXML-losowanie
    public void WybierzPanstwoWyciagnijPanstwoZXML() {
        // Builds a new question: four distinct entry numbers from the enabled continents, a random
        // order of the four option positions, then the first number's flag, country and capital
        // from one pass over the XML, and the other three countries from
        // WybierzPanstwoWyciagnijKonkretnePanstwoZXML. Results go straight into the views and
        // imgInt.
        int wylosowanaOpcja1 = 0;
        int wylosowanaOpcja2 = 0;
        int trybLosowania = 0;
        int wylosowanaOpcja3 = 0;
        int wylosowanaOpcja4 = 0;
        int pozycjaOdpowiedzi = 0;
        int pozycja2 = 0;
        int pozycja3 = 0;
        int pozycja4 = 0;
        int liczbaStolicy = 0;
        // Upper bound for WybierzPanstwoWylosujLiczbe; its continent ranges end at 195.
        int ileDostepnychPanstw = 195;
        Integer NumerPanstwa = 0;

        //////////////losować kontynenty////////////////
        Boolean Europa = false;
        Boolean Azja = false;
        Boolean AmerykaPn = false;
        Boolean AmerykaPd = false;
        Boolean Australia = false;
        Boolean Afryka = false;
        // Reads GlobalKontynenty digit by digit from the highest place. Example: 101001 sets
        // Europa, the remaining 1001 sets AmerykaPn, and the last 1 sets Australia. A digit above
        // 1 spills into lower flags, so 20 sets Afryka and then Australia, and 0 leaves every flag
        // false.
        int Kontynenty = GlobalKontynenty;
        if (Kontynenty >= 100000) {
            Europa = true;
            Kontynenty = Kontynenty - 100000;
        }
        if (Kontynenty >= 10000) {
            Azja = true;
            Kontynenty = Kontynenty - 10000;
        }
        if (Kontynenty >= 1000) {
            AmerykaPn = true;
            Kontynenty = Kontynenty - 1000;
        }
        if (Kontynenty >= 100) {
            AmerykaPd = true;
            Kontynenty = Kontynenty - 100;
        }
        if (Kontynenty >= 10) {
            Afryka = true;
            Kontynenty = Kontynenty - 10;
        }
        if (Kontynenty >= 1) {
            Australia = true;
        }

        ///////////kontynenty////////////////
        XmlResourceParser xpp = getResources().getXml(R.xml.stolice);
        //LOSOWANIE LICZB
        trybLosowania = 1;
        // Four distinct numbers are needed, so the enabled continents together must hold at least
        // four entries; each redraw loop runs until its number differs from all the earlier ones.
        wylosowanaOpcja1 = WybierzPanstwoWylosujLiczbe(ileDostepnychPanstw, trybLosowania, Europa, Azja, Australia, AmerykaPn, AmerykaPd, Afryka);
        wylosowanaOpcja2 = WybierzPanstwoWylosujLiczbe(ileDostepnychPanstw, trybLosowania, Europa, Azja, Australia, AmerykaPn, AmerykaPd, Afryka);

        //pętla while dla 1 i 2
        while (wylosowanaOpcja2 == wylosowanaOpcja1) {
            wylosowanaOpcja2 = WybierzPanstwoWylosujLiczbe(ileDostepnychPanstw, trybLosowania, Europa, Azja, Australia, AmerykaPn, AmerykaPd, Afryka);
        }

        //pętla while dla 3 i (1,2)
        wylosowanaOpcja3 = WybierzPanstwoWylosujLiczbe(ileDostepnychPanstw, trybLosowania, Europa, Azja, Australia, AmerykaPn, AmerykaPd, Afryka);
        while (wylosowanaOpcja3 == wylosowanaOpcja1 || wylosowanaOpcja3 == wylosowanaOpcja2) {
            wylosowanaOpcja3 = WybierzPanstwoWylosujLiczbe(ileDostepnychPanstw, trybLosowania, Europa, Azja, Australia, AmerykaPn, AmerykaPd, Afryka);
        }

        //pętla while dla 4 i (1,2,3)
        wylosowanaOpcja4 = WybierzPanstwoWylosujLiczbe(ileDostepnychPanstw, trybLosowania, Europa, Azja, Australia, AmerykaPn, AmerykaPd, Afryka);
        while (wylosowanaOpcja4 == wylosowanaOpcja1 ||
                wylosowanaOpcja4 == wylosowanaOpcja2 || wylosowanaOpcja4 == wylosowanaOpcja3
        ) {
            wylosowanaOpcja4 = WybierzPanstwoWylosujLiczbe(ileDostepnychPanstw, trybLosowania, Europa, Azja, Australia, AmerykaPn, AmerykaPd, Afryka);
        }

        okBig.setEnabled(false);
        okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
        deprecatedTextColorSet(1, okBig, R.color.kolor_czcionki_przycisku_ok_nieaktywny);
        try {
            //////////LOSOWANIE OPCJI///////////////////
            trybLosowania = 2;
            // Positions 2 to 4 start at 1 and are redrawn only on a clash, so the four end up as
            // an ordering of 1 to 4. Example: answer at 3 keeps pozycja2 at 1, pozycja3 clashes
            // with 1 and is redrawn to 2 or 4, and pozycja4 takes the last free value.
            pozycjaOdpowiedzi = WybierzPanstwoWylosujLiczbe(4, trybLosowania, false, false, false, false, false, false);
            pozycja2 = 1;
            while (pozycja2 == pozycjaOdpowiedzi) {
                pozycja2 = WybierzPanstwoWylosujLiczbe(4, trybLosowania, false, false, false, false, false, false);
            }

            //pętla while dla 3 i (1,2)
            pozycja3 = 1;
            while (pozycja3 == pozycjaOdpowiedzi || pozycja3 == pozycja2) {
                pozycja3 = WybierzPanstwoWylosujLiczbe(4, trybLosowania, false, false, false, false, false, false);
            }

            //pętla while dla 4 i (1,2,3)
            pozycja4 = 1;
            while (pozycja4 == pozycjaOdpowiedzi ||
                    pozycja4 == pozycja3 || pozycja4 == pozycja2
            ) {
                pozycja4 = WybierzPanstwoWylosujLiczbe(4, trybLosowania, false, false, false, false, false, false);
            }
            //////////LOSOWANIE OPCJI///////////////////
            WybierzPanstwoWypelnijNazwaStolice(1, "");
            WybierzPanstwoWypelnijNazwaStolice(2, "");
            WybierzPanstwoWypelnijNazwaStolice(3, "");
            WybierzPanstwoWypelnijNazwaStolice(4, "");
            //pobierz nazwę
            Boolean ToJestLosowaOpcja = false;
            Boolean pobranoWartosci = false;
            int eventType;
            // All four options were just emptied, so if parsing fails below they stay blank rather
            // than showing the previous question.
            eventType = xpp.next();
            while (eventType != XmlPullParser.END_DOCUMENT && !pobranoWartosci) {
                String name = xpp.getName();
                if (name != null) {
                    if (name.equals("ps")) {
                        int pc = xpp.getAttributeCount();
                        String Stolica = null;
                        String Panstwo = null;
                        String wartosc = null;
                        String ImgName = null;
                        int i;
                        for (i = 0; i < pc; i++) {
                            name = xpp.getAttributeName(i);
                            wartosc = xpp.getAttributeValue(i);
                            if (name != null && name.equals("panstwo")) {
                                Panstwo = wartosc;
                            } else if (name != null && name.equals("stolica")) {
                                Stolica = wartosc;
                            } else if (name != null && name.equals("img")) {
                                ImgName = wartosc;
                            }//END IF
                        }//end for
                        if (Stolica != null && Panstwo != null) {
                            // Here the entry is found by counting ps elements that have both a
                            // country and a capital, while the other three options are found by
                            // lp; the two agree only when lp runs 1, 2, 3 in document order over
                            // exactly those entries.
                            ++NumerPanstwa;

                            if (NumerPanstwa == wylosowanaOpcja1) {
                                //OPT
                                liczbaStolicy = pozycjaOdpowiedzi;
                                // The img name becomes a drawable id, or 0 when no drawable has
                                // that name.
                                imgInt = getDrawable(this, ImgName);
                                FlagaMax.setImageResource(imgInt);

                                //NUMER LINI
                                WybierzPanstwoWypelnijNazwaStolice(liczbaStolicy, Panstwo);
                                //PODAJ ODP
                                odp.setText(Panstwo);
                                // odp keeps the correct country for scoring and panstwoniewidoczne
                                // the capital.
                                panstwoniewidoczne.setText(Stolica);
                                ToJestLosowaOpcja = true;
                                pobranoWartosci = true;
                            } //END IF LOSOWANA OPCJA
                        }
                    } //END IF
                } //END IF
                eventType = xpp.next();
            }//END WHILE
            //END PANSTWO

            //pobierz nazwe opcji 2
            liczbaStolicy = pozycja2;
            // The other three options are country names (zwrot 1), and since the four numbers are
            // distinct they name different entries.
            WybierzPanstwoWypelnijNazwaStolice(liczbaStolicy, WybierzPanstwoWyciagnijKonkretnePanstwoZXML(wylosowanaOpcja2, 1));
            ToJestLosowaOpcja = true;

            //pobierz nazwe opcji 3
            liczbaStolicy = pozycja3;
            WybierzPanstwoWypelnijNazwaStolice(liczbaStolicy, WybierzPanstwoWyciagnijKonkretnePanstwoZXML(wylosowanaOpcja3, 1));
            ToJestLosowaOpcja = true;

            //pobierz nazwe opcji 4
            liczbaStolicy = pozycja4;
            WybierzPanstwoWypelnijNazwaStolice(liczbaStolicy, WybierzPanstwoWyciagnijKonkretnePanstwoZXML(wylosowanaOpcja4, 1));
            ToJestLosowaOpcja = true;

        } catch (Exception e) {
            Log.e("ReadXMLResourceFile", e.getMessage(), e);
        }//end try catch
        // Reached after the loop or after an exception; the three lookups above open and close
        // their own parsers.
        xpp.close();
    }//end WybierzPanstwoWyciagnijPanstwoZXML

    //FUNCTION : Pokaz ustawienia
    public void WybierzPanstwoPokazUstawieniaForm() {
        // Ends any running test as if none had been played, which clears the form and shows the
        // start panel, then starts StolicePanstwUstawieniaActivity with FORMAT 0.
        WybierzPanstwoquizzakonczony(0, 0, 0);

        Intent nextScreen = new Intent(this, StolicePanstwUstawieniaActivity.class);
        //Wyślij przez Extra do ustawień aplikacji
        nextScreen.putExtra("FORMAT", 0);

        startActivity(nextScreen);
    }//end WybierzPanstwoPokazUstawieniaForm

    //FUNCTION : Pokaz ustawienia
    public void WybierzPanstwoPokazUstawienia(View view) {
        WybierzPanstwoPokazUstawieniaNow();
    }//end WybierzPanstwoPokazUstawienia

    /**
     * During a test the type 1 confirmation dialog decides; otherwise settings open at once.
     * odswiezUstawienia is set either way, so the next onResume reloads settings even after a No.
     */
    public void WybierzPanstwoPokazUstawieniaNow() {
        String Mess2Title = getResources().getString(R.string.TytulPytaniaNr1);
        String Mess2Body = getResources().getString(R.string.TrescPytaniaNr1);
        btnUstawienia.setBackgroundResource(R.mipmap.tools_select);
        if (!PozwolPokazacUstawienia) WybierzPanstwoQuestionMess(Mess2Title, Mess2Body, 1);
        else WybierzPanstwoPokazUstawieniaForm();
        odswiezUstawienia = true;
    }

    //FUNCTION : Pobierz ustawienia
    public void WybierzPanstwoPobierzUstawienia() {
        // Reads the settings rows with indexes 1, 2, 3, 5 and 6 and uses each value only when the
        // row's name matches the expected key, so a mismatched row leaves the field at its current
        // value. It then writes the question count and the enabled continent names into
        // lbPodsumowanie; the starting Intent must carry extras.
        StolicePanstwOpenHelper db = new StolicePanstwOpenHelper(this);
        // A value of 1 shows the Toast on every settings load, including each return from
        // settings.
        shareware = getIntent().getExtras().getInt("SHAREWARE");
        if (shareware == 1) Toast.makeText(this, "FREEWARE VERSION", Toast.LENGTH_SHORT).show();
        // kolumna 1: nazwa ustawienia, kolumna 3: wartosc
        Cursor cursor1 = db.pobierzUstawienieString(1);
        Cursor cursor2 = db.pobierzUstawienieString(2);
        Cursor cursor3 = db.pobierzUstawienieString(3);
        Cursor cursor4 = db.pobierzUstawienieString(5);
        Cursor cursor5 = db.pobierzUstawienieString(6);

        cursor1.moveToFirst();
        cursor2.moveToFirst();
        cursor3.moveToFirst();
        cursor4.moveToFirst();
        cursor5.moveToFirst();

        //section 1
        if ("ilosc_pytan".equals(cursor1.getString(1))) {
            GlobalIloscPytan = cursor1.getInt(3);
        } //END IF
        //section 2
        if ("kontynenty".equals(cursor2.getString(1))) {
            GlobalKontynenty = cursor2.getInt(3);
        }//END IF
        //section 3
        if ("tryb_nauki".equals(cursor3.getString(1))) {
            GlobalTrybNauki = cursor3.getInt(3);
            // jeśli nie ma żadnego trybu ustaw tryb 2
            if (GlobalTrybNauki == 0) GlobalTrybNauki = 2;
        }//END IF
        //section5
        if ("audio".equals(cursor4.getString(1))) {
            GlobalAudio = cursor4.getInt(3);
        }//END IF
        //section6
        if ("audioVolume".equals(cursor5.getString(1))) {
            GlobalAudioVolume = cursor5.getInt(3);
        }//END IF

        if (!cursor1.isClosed()) cursor1.close();
        if (!cursor2.isClosed()) cursor2.close();
        if (!cursor3.isClosed()) cursor3.close();
        if (!cursor4.isClosed()) cursor4.close();
        if (!cursor5.isClosed()) cursor5.close();

        //PROCEDURE : Pokaz opis podsumowania
        TextView lbPodsumowanie = (TextView) findViewById(R.id.lbWybierzPanstwoPodsumowanie);
        // Names are joined with ", " only while lower digits remain. Example: 100010 gives the
        // chkEuropa text, ", ", then the chkAfryka text and nothing after it.
        String StringKontynenty = "";
        int Kontynenty = GlobalKontynenty;
        if (Kontynenty >= 100000) {
            StringKontynenty = StringKontynenty + this.getResources().getString(R.string.chkEuropa);
            Kontynenty = Kontynenty - 100000;
            if (Kontynenty != 0) StringKontynenty = StringKontynenty + ", ";
        }//end if Europa
        if (Kontynenty >= 10000) {
            StringKontynenty = StringKontynenty + this.getResources().getString(R.string.chkAzja);
            Kontynenty = Kontynenty - 10000;
            if (Kontynenty != 0) StringKontynenty = StringKontynenty + ", ";
        }//end if Azja
        if (Kontynenty >= 1000) {
            StringKontynenty = StringKontynenty + this.getResources().getString(R.string.chkAmerykaPn);
            Kontynenty = Kontynenty - 1000;
            if (Kontynenty != 0) StringKontynenty = StringKontynenty + ", ";
        }//end if AmerykaPn
        if (Kontynenty >= 100) {
            StringKontynenty = StringKontynenty + this.getResources().getString(R.string.chkAmerykaPd);
            Kontynenty = Kontynenty - 100;
            if (Kontynenty != 0) StringKontynenty = StringKontynenty + ", ";
        }//end if AmerykaPd
        if (Kontynenty >= 10) {
            StringKontynenty = StringKontynenty + this.getResources().getString(R.string.chkAfryka);
            Kontynenty = Kontynenty - 10;
            if (Kontynenty != 0) StringKontynenty = StringKontynenty + ", ";
        }//end if Afryka
        if (Kontynenty >= 1) {
            StringKontynenty = StringKontynenty + this.getResources().getString(R.string.chkAustralia);
        }//end if Australia
        //Wypisz ile ma być pytań
        String StringWypisz = this.getResources().getString(R.string.lbPodsumowanieIloscPytan) + Integer.toString(GlobalIloscPytan)
                + " | " + this.getResources().getString(R.string.lbPodsumowanieKontynenty) + StringKontynenty;
        // Start color; WybierzPanstwoquizzakonczony recolors this same label at the end.
        deprecatedTextColorSet(2, lbPodsumowanie, R.color.kolor_czcionki_podsumowania_quiz_start);
        lbPodsumowanie.setText(StringWypisz);
    }    ///END WybierzPanstwoPobierzUstawienia  END PROCEDURE

    //PROCEDURE : Pokaz komunikat
    public void WybierzPanstwoQuestionMess(String Title, String Body, int Type) {
        /*    1 //Ustawienia
         *    2 //Zamknij okno
         *    4 //Wgraj pełna wersję
         */

        String messageYes = this.getResources().getString(R.string.OdpowiedzTak);
        // Builds a Yes/No dialog that cannot be cancelled and plays sound id 2 while it is built.
        // Type picks the Yes action (1 opens settings, 2 finishes, 4 goes to the store), and for
        // types 1 and 2 the No action resets the pressed button image.
        String messageNo = this.getResources().getString(R.string.OdpowiedzNie);
        // Create the Alert Dialog Builder Class
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Title);
        builder.setMessage(Body);

        builder.setCancelable(false);
        //TU GRAJ AUDIO
        procedury.playSound(this, 2, GlobalAudio, GlobalAudioVolume);

        if (Type == 1) {

            // Set the Yes Button
            builder.setPositiveButton(messageYes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    WybierzPanstwoPokazUstawieniaForm();
                }
            });
            // Set the No Button
            builder.setNegativeButton(messageNo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    btnUstawienia.setBackgroundResource(R.drawable.btn_ustawienia);
                    dialog.dismiss();
                }
            });


        } else if (Type == 2) {
            // Set the Yes Button
            builder.setPositiveButton(messageYes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ZamknijOknoWybierzPanstwo();
                }
            });
            // Set the No Button
            builder.setNegativeButton(messageNo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    btnZakonczAplikacje.setBackgroundResource(R.drawable.btn_zamknij);
                    dialog.dismiss();
                }
            });

        } else if (Type == 4) {


            // Set the Yes Button
            builder.setPositiveButton(messageYes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    IdzDoSklepuPoPelnaWersje();
                }
            });
            // Set the No Button
            builder.setNegativeButton(messageNo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });


        }
        // Display the dialog
        builder.show();
    }//END WybierzPanstwoQuestionMess

    //PROCEDURE : idz do sklepu
    public void IdzDoSklepuPoPelnaWersje() {
        // Offline only shows a Toast. Online, the store app's URI is tried first and then the
        // store's web page, and NoAndroidMarketInfo is shown when neither has a handler.
        if (isOnline()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=pl.example.stolicepanstwpro"));
            if (!MyStartActivity(i)) {
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=pl.example.stolicepanstwpro"));
                if (!MyStartActivity(i)) {
                    Toast.makeText(this, R.string.NoAndroidMarketInfo, Toast.LENGTH_SHORT).show();
                }//end if !MyStartActivity
            }//end if !MyStartActivity
        } else {
            Toast.makeText(this, this.getResources().getString(R.string.BrakPolaczeniaZInternetem), Toast.LENGTH_SHORT).show();
        }
    }//END PROCEDURE


    /**
     * Turns ActivityNotFoundException into false so IdzDoSklepuPoPelnaWersje can fall back to the
     * next URI.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    //FUNCTION : Sprawdz czy jesteśmy online
    public boolean isOnline() {
        // A connected or connecting active network counts as online; no active network, or any
        // exception from the lookup, counts as offline.
        boolean jestPolaczenie = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if ((connMgr.getActiveNetworkInfo() != null) &&
                    (connMgr.getActiveNetworkInfo().isConnectedOrConnecting())) {
                jestPolaczenie = true;
            }
            return jestPolaczenie;
        } catch (Exception e) {
            return false;
        }
    }//end isOnline


    //////////////////////////////////
    private void deprecatedTextColorSet(int SpecialCase, Object object, int color) {
        // This sets text color. Below LOLLIPOP the framework
        // getColor(int) is used; newer versions go through ContextCompat with the application
        // context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            deprecatedColorNew(SpecialCase, object, color);
        } else {
            deprecatedColorOld(SpecialCase, object, color);
        }
    }

    /**
     * SpecialCase 1 colors only Buttons and 2 only TextViews; a Button also passes the TextView
     * check, and any other case changes nothing.
     */
    @SuppressWarnings("deprecation")
    private void deprecatedColorOld(int SpecialCase, Object object, int color) {
        //Przycisk OK Interny - Kolor Czcionki
        if (SpecialCase == 1) {
            if (object instanceof Button) {
                ((Button) object).setTextColor(getResources().getColor(color));
            }
        }//END IF Przycisk OK Interny - Kolor Czcionki
        //lbPodsumowanie
        else if (SpecialCase == 2) {
            if (object instanceof TextView) {
                ((TextView) object).setTextColor(getResources().getColor(color));
            }
        }//END IF lbPodsumowanie
    } //end deprecatedColor

    /**
     * Same case rules as deprecatedColorOld, but resolves the color through ContextCompat with the
     * context stored in onCreate.
     */
    @SuppressLint("NewApi")
    private void deprecatedColorNew(int SpecialCase, Object object, int color) {
        //Przycisk OK Interny - Kolor Czcionki
        if (SpecialCase == 1) {
            if (object instanceof Button) {
                ((Button) object).setTextColor(ContextCompat.getColor(context, color));
            }
        }
        //lbPodsumowanie
        else if (SpecialCase == 2) {
            if (object instanceof TextView) {
                ((TextView) object).setTextColor(ContextCompat.getColor(context, color));
            }
        }//END IF lbPodsumowanie
    } //end deprecatedColor


}
