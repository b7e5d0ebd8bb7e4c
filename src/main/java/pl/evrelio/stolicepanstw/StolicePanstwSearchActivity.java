/*
 * Lets the user look up a capital by typing part of a country name, or a country by typing part of
 * a capital, and shows the first matching entry with its flag. A search scans the stolice XML
 * resource for ps elements and, if nothing matches there, scans a fixed list of language variants
 * of that file. Results live in fields that are saved to SharedPreferences on each search, mode
 * change and state save, and are read back in onResume. A Timer ticking every 100 ms passes
 * drawing to the UI thread only while blad_zewnetrzny is false. The tick that draws sets the flag
 * back to true, so each search or restore draws its result once. A successful search also opens a
 * dialog whose positive button opens a store listing for another package.
 */
package pl.evrelio.stolicepanstw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;

public class StolicePanstwSearchActivity extends Activity {

	/**
	 * Helper for alert dialogs, toasts and sounds; created in onCreate and used by the search,
	 * validation and dialog methods.
	 */
	Procedury procedury;

    /**
     * 1 turns sound on for the dialog sound in SearchQuestionMess; it is set only when the
     * starting Intent carries audio == 1.
     */
    private int GlobalAudio = 0;
    /**
     * Replaced in onCreate by the audioVolume extra. Bundle.getInt gives 0 for a missing key, so
     * the 50 only lasts until then.
     */
    private int GlobalAudioVolume = 50;

    /**
     * True once SearchCountry has run for the current mode. odczytajStan needs it, with a query of
     * at least 3 characters, before it asks the timer to redraw a restored result.
     */
    private Boolean searchSzukaj = false;
    /**
     * 0 means no mode chosen yet, 1 means find the capital for a typed country, and 2 means find
     * the country for a typed capital. It selects which set of fields below is saved, restored and
     * drawn.
     */
    private int  searchTryb = 0;
    private String searchPanstwo1 = "";
    private String searchStolica1 = "";
    /**
     * Holds a drawable resource id from getDrawable, or -1 when the last search found no match.
     * wstawDaneDoFormularza hides the image for -1.
     */
    private int  searchFlaga1 = 0;
    private String searchPanstwo2 = "";
    private String searchStolica2 = "";
    private int  searchFlaga2 = 0;

    /**
     * Acts as a one-shot "draw pending" switch between the timer thread and the UI thread. false
     * means the next tick should copy the result fields into the views, and true means there is
     * nothing to draw.
     */
    private Boolean blad_zewnetrzny = true;
    /**
     * The query text of the last search or restore. odczytajStan measures its length to decide
     * whether a saved result is worth redrawing.
     */
    private String szukana = "";

    private EditText edSearch1;
    private EditText edSearch2;

    private LinearLayout pnlSearch1;
    private LinearLayout pnlSearch2;
    private LinearLayout pnlSearchOdpowiedz1;
    private LinearLayout pnlSearchOdpowiedz2;

    private TextView lbOdpowiedz1;
    private TextView lbOdpowiedz2;

    private ImageView imgOdpowiedz1;
    private ImageView imgOdpowiedz2;

    /**
     * Runs SearchMethod every 100 ms on its own background thread. It is cancelled in onDestroy.
     */
    private Timer myTimer;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stolice_panstw_search);

        procedury = new Procedury();

        edSearch1 = (EditText)findViewById(R.id.edSearchState);
        edSearch2 = (EditText)findViewById(R.id.edSearchCapital);
        pnlSearch1 = (LinearLayout)findViewById(R.id.pnlSearch1);
        pnlSearch2 = (LinearLayout)findViewById(R.id.pnlSearch2);
        pnlSearchOdpowiedz1 = (LinearLayout)findViewById(R.id.pnlSearchOdpowiedz1);
        pnlSearchOdpowiedz2 = (LinearLayout)findViewById(R.id.pnlSearchOdpowiedz2);

        lbOdpowiedz1 = (TextView)findViewById(R.id.lbOdpowiedz1);
        lbOdpowiedz2 = (TextView)findViewById(R.id.lbOdpowiedz2);
        imgOdpowiedz1 = (ImageView) findViewById(R.id.imgOdpowiedz1);
        imgOdpowiedz2 = (ImageView) findViewById(R.id.imgOdpowiedz2);

        //Pobierz dane przekazane w Intent
        Bundle extras = getIntent().getExtras();

        // Bundle.getInt returns 0 when the key is absent, so sound stays off unless the caller
        // passed exactly 1.
        if (extras.getInt("audio") == 1)
            GlobalAudio = 1;
        GlobalAudioVolume = extras.getInt("audioVolume");

        // The first run has no delay, but blad_zewnetrzny starts true. Nothing is drawn until a
        // search or odczytajStan clears it.
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                SearchMethod();
            }
        }, 0, 100);
	}

    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the fields to SharedPreferences instead of the Bundle, so the state also survives
        // the activity being rebuilt from scratch.
        zapiszStan();
    }

    protected void onResume() {
        super.onResume();

        //Wczytaj Preferences
        odczytajStan();
    }

    protected void onDestroy()
    {
        // Stops further ticks; without this the timer thread would keep posting SearchTick to a
        // destroyed activity.
        if (myTimer != null) myTimer.cancel();
        super.onDestroy();
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.stolice_panstw_search, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the close item is handled here. Every other id goes to the default handling.
        if (id == R.id.stolicepanstw_search_zamknij)
        {
            finish();
            return true;
        }

		return super.onOptionsItemSelected(item);
	}

    //////////////////////////////////////ZAPIZ STAN
    private void zapiszStan()
    {
        // odczytajStan must read the same file name and keys.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("StolicePanstw_Prefs", Context.MODE_PRIVATE);
        // Only the fields of the current mode are written. The other mode's keys keep whatever was
        // stored before, and odczytajStan never reads them for the wrong mode.
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("searchSzukaj", searchSzukaj);
        editor.putInt("searchTryb", searchTryb);

        // In mode 0 only searchSzukaj and searchTryb are stored, so no query text is saved.
        if (searchTryb == 1)
        {
            editor.putString("searchSzukana", edSearch1.getText().toString());
            editor.putString("searchPanstwo1", searchPanstwo1);
            editor.putString("searchStolica1", searchStolica1);
            editor.putInt("searchFlaga1", searchFlaga1);
        }
        else if (searchTryb == 2)
        {
            editor.putString("searchSzukana", edSearch2.getText().toString());
            editor.putString("searchPanstwo2", searchPanstwo2);
            editor.putString("searchStolica2", searchStolica2);
            editor.putInt("searchFlaga2", searchFlaga2);
        }
        // apply writes asynchronously, so a later odczytajStan in the same process still sees the
        // new values through the shared prefs instance.
        editor.apply();
    }

    private void odczytajStan()
    {
        // Reset first so that in mode 0, where no query is read, the length check below fails and
        // nothing is redrawn.
        szukana = "";
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("StolicePanstw_Prefs", Context.MODE_PRIVATE);

        searchSzukaj = prefs.getBoolean("searchSzukaj", false);
        searchTryb = prefs.getInt("searchTryb",0 );

        if (searchTryb == 1) //szukaj stolicy dla zadanego państwa
        {
            szukana = prefs.getString("searchSzukana","");
            edSearch1.setText(szukana);
            searchPanstwo1 = prefs.getString("searchPanstwo1","");
            searchStolica1 = prefs.getString("searchStolica1","");
            searchFlaga1 = prefs.getInt("searchFlaga1",0);
            pnlSearch1.setVisibility(View.VISIBLE);
            pnlSearch2.setVisibility(View.GONE);
        }
        else if (searchTryb == 2) //szukaj państwa dla zadanej stolicy
        {
            szukana = prefs.getString("searchSzukana","");
            edSearch2.setText(szukana);
            searchPanstwo2 = prefs.getString("searchPanstwo2","");
            searchStolica2 = prefs.getString("searchStolica2","");
            searchFlaga2 = prefs.getInt("searchFlaga2",0);
            pnlSearch1.setVisibility(View.GONE);
            pnlSearch2.setVisibility(View.VISIBLE);
        }
        else
        {
            pnlSearch1.setVisibility(View.GONE);
            pnlSearch2.setVisibility(View.GONE);
            pnlSearchOdpowiedz1.setVisibility(View.GONE);
            pnlSearchOdpowiedz2.setVisibility(View.GONE);
        }

        // Example: a saved query "ab" with searchSzukaj true is not redrawn, while "abc" is. The
        // answer panel then stays as the layout left it.
        if (szukana.length() >= 3 && searchSzukaj == true)
        {
            //funkcja i zegar powinny uruchomic sie dalej
            blad_zewnetrzny = false;
        }
    }

    /**
     * Handler for the mode buttons. A view tagged "rbSearch1" selects mode 1, and any other tag
     * selects mode 2. The panel, query and result of the mode being left are cleared, and
     * searchSzukaj is reset so a resume does not redraw a stale result.
     */
    public void ZmienWyszukiwanieNow(View v)
    {
        String parametr = v.getTag().toString();

        searchSzukaj = false;
        szukana = "";

        if (parametr.equals("rbSearch1"))
        {
            searchTryb = 1;
            pnlSearch1.setVisibility(View.VISIBLE);
            pnlSearch2.setVisibility(View.GONE);
            edSearch2.setText("");
            searchPanstwo2 = "";
            searchStolica2 = "";
            searchFlaga2 = 0;
            pnlSearchOdpowiedz2.setVisibility(View.GONE);
        }
        else
        {
            searchTryb = 2;
            pnlSearch2.setVisibility(View.VISIBLE);
            pnlSearch1.setVisibility(View.GONE);
            edSearch1.setText("");
            searchPanstwo1 = "";
            searchStolica1 = "";
            searchFlaga1 = 0;
            pnlSearchOdpowiedz1.setVisibility(View.GONE);
        }
        // Persist at once so a later odczytajStan shows the new mode and not the previous one.
        zapiszStan();
    }

    /**
     * Handler for the search buttons. A view tagged "btnSearch1" searches mode 1, and any other
     * tag searches mode 2. A query shorter than 3 characters shows an alert, selects the text for
     * retyping and hides the old answer instead of searching.
     */
    public void SearchNow(View v)
    {
        String parametr = v.getTag().toString();

        if (parametr.equals("btnSearch1")) {
            szukana = edSearch1.getText().toString();
            if (edSearch1.getText().length() < 3)
            {
                procedury.AlertDialog(1, StolicePanstwSearchActivity.this, getResources().getString(R.string.messSearchNoDataTitle), getResources().getString(R.string.messSearchNoDataMessageSearch1), "", "");
                edSearch1.selectAll();
                pnlSearchOdpowiedz1.setVisibility(View.GONE);
            }
            else
                SearchCountry(1);
        }
        else
        {
            szukana = edSearch2.getText().toString();
            if (edSearch2.getText().length() < 3)
            {
                procedury.AlertDialog(1, StolicePanstwSearchActivity.this, getResources().getString(R.string.messSearchNoDataTitle), getResources().getString(R.string.messSearchNoDataMessageSearch2), "", "");
                edSearch2.selectAll();
                pnlSearchOdpowiedz2.setVisibility(View.GONE);
            }
            else
                SearchCountry(2);
        }
        // Saved on both paths. After a rejected short query, searchSzukaj keeps its earlier value,
        // but odczytajStan still skips the redraw because the saved text is under 3 characters.
        zapiszStan();
    }

    /**
     * Runs the lookup for the given mode and always clears blad_zewnetrzny afterwards, so the next
     * timer tick draws either the match or the no-data text.
     */
    private void SearchCountry(int mode) //1 - tryb szukania stolicy dla podanego panstwa  2 - tryb szukania panstwa dla podanej stolicy
    {
        searchTryb = mode;
        searchSzukaj = true;

        if (mode == 1)
        {
            if (wyszukajDanaWXML(mode, edSearch1.getText().toString()) == true)
            {
                blad_zewnetrzny = false;
                // Called only after a match, so the dialog appears only for searches that found
                // something.
                SearchQuestionMess(getResources().getString(R.string.donateTitle), getResources().getString(R.string.donateMessage), 4);
            }
            else
            {
                // Forces the no-image branch of wstawDaneDoFormularza even if the scan left no -1
                // behind, for example when no ps element had both attributes.
                searchFlaga1 = -1;
                blad_zewnetrzny = false;
                procedury.wyswietlToast(StolicePanstwSearchActivity.this, getResources().getString(R.string.messSearchBrakDanych1));
            }
        }
        else
        {
            if (wyszukajDanaWXML(mode, edSearch2.getText().toString()) == true)
            {
                blad_zewnetrzny = false;
                SearchQuestionMess(getResources().getString(R.string.donateTitle), getResources().getString(R.string.donateMessage), 4);
            }
            else
            {
                searchFlaga2 = -1;
                blad_zewnetrzny = false;
                procedury.wyswietlToast(StolicePanstwSearchActivity.this, getResources().getString(R.string.messSearchBrakDanych2));
            }
        }
    }

    /**
     * Runs on the Timer thread, so it only checks the flag and hands the view work to the UI
     * thread. Views must not be touched from here.
     */
    private void SearchMethod()
    {
        if (blad_zewnetrzny == true) return;
        runOnUiThread(SearchTick);  //Nawiąż kontakt z UI !!!!!!!
    }

    /**
     * Checks the flag again because several ticks can be queued before the first one runs. Setting
     * it true after drawing makes the later queued ticks return without redrawing.
     */
    public Runnable SearchTick = new Runnable()
    {
        public void run()
        {
            if (blad_zewnetrzny == true) return;
            wstawDaneDoFormularza();
            blad_zewnetrzny = true;
        }
    };

    /**
     * Copies the current mode's result fields into its answer panel. For -1 only the no-data text
     * is shown, with no image. Otherwise the flag is shown, with the country and capital joined by
     * SeparatorPodwojny. Any searchTryb other than 1 takes the mode 2 branch.
     */
    private void wstawDaneDoFormularza()
    {
        if (searchTryb == 1)
        {
            if (searchFlaga1 == -1)
            {
                imgOdpowiedz1.setVisibility(View.GONE);
                lbOdpowiedz1.setText(searchStolica1);
                pnlSearchOdpowiedz1.setVisibility(View.VISIBLE);
            }
            else
            {
                imgOdpowiedz1.setVisibility(View.VISIBLE);
                imgOdpowiedz1.setImageResource(searchFlaga1);
                lbOdpowiedz1.setText(searchPanstwo1 + getResources().getString(R.string.SeparatorPodwojny) + searchStolica1);
                pnlSearchOdpowiedz1.setVisibility(View.VISIBLE);
            }
        } else //tryb 2
        {
            if (searchFlaga2 == -1)
            {
                imgOdpowiedz2.setVisibility(View.GONE);
                lbOdpowiedz2.setText(searchPanstwo2);
                pnlSearchOdpowiedz2.setVisibility(View.VISIBLE);
            } else
            {
                imgOdpowiedz2.setVisibility(View.VISIBLE);
                imgOdpowiedz2.setImageResource(searchFlaga2);
                lbOdpowiedz2.setText(searchPanstwo2 + getResources().getString(R.string.SeparatorPodwojny) + searchStolica2);
                pnlSearchOdpowiedz2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true and fills the mode's result fields from the first ps element whose country
     * (mode 1) or capital (mode 2) contains the query, ignoring case. Each non-matching element
     * overwrites the mode's fields with the no-data text and -1, which is what remains if the
     * whole scan fails. The query parameter hides the szukana field.
     */
    private boolean wyszukajDanaWXML(int mode, String szukana)
    {
        boolean znaleziono = false;

        // The main data file is scanned first. The language variants below are only consulted when
        // it has no match.
        XmlResourceParser xpp = getResources().getXml(R.xml.stolice);

        Boolean koniec = false;

        //Przeszukaj po kolei wszystkie VAR -> bo jeszcze nie znalazłem
        try
        {
            // Stops at document end or once koniec is set by a match. A parse exception also ends
            // the scan through the catch below, keeping whatever fields were set so far.
            while (xpp.next() != XmlPullParser.END_DOCUMENT && !koniec)
            {
                String nodeName = xpp.getName();

                // getName is null for text events, so only ps start and end tags get past here. On
                // an end tag getAttributeCount is -1, so the attribute loop does nothing and the
                // null check below skips it.
                if (nodeName != null && nodeName.equals("ps"))
                {
                    String panstwo = null;
                    String stolica = null;
                    String img = null;

                    int attrCount = xpp.getAttributeCount();

                    for(int i = 0; i < attrCount; i++)
                    {
                        String key = xpp.getAttributeName(i);
                        String value = xpp.getAttributeValue(i);

                        if (key != null && key.equals("panstwo"))
                                panstwo = value;
                        else if (key != null && key.equals("stolica"))
                                stolica = value;
                        else if (key != null && key.equals("img"))
                                img = value;
                    }

                    // Elements lacking a country or a capital are ignored entirely and do not
                    // reset the no-data fields.
                    if (stolica != null && panstwo != null)
                    {
                        // Substring test on lower-cased text. For example, the query "ERL" matches
                        // a capital written "Berlin" in mode 2, because "berlin" contains "erl".
                        if (mode == 1 && panstwo.toLowerCase().contains(szukana.toLowerCase()))
                        {
                            searchPanstwo1 = panstwo;
                            searchStolica1 = stolica;
                            // Looks up the img attribute as a drawable name in this package. The
                            // id becomes the flag shown and is passed to the enlarged-flag screen.
                            searchFlaga1 = getDrawable(this, img);
                            koniec = true;
                            znaleziono = true;
                        }
                        else if (mode == 2 && stolica.toLowerCase().contains(szukana.toLowerCase()))
                        {
                            searchPanstwo2 = panstwo;
                            searchStolica2 = stolica;
                            searchFlaga2 = getDrawable(this, img);
                            koniec = true;
                            znaleziono = true;
                        }
                        else
                        {
                            //Brak dopasowania - zapamiętaj informację o braku danych
                            if (mode == 1)
                            {
                                searchStolica1 = getResources().getString(R.string.searchBrakDanych);
                                searchFlaga1 = -1;
                            }
                            else
                            {
                                searchPanstwo2 = getResources().getString(R.string.searchBrakDanych);
                                searchFlaga2 = -1;
                            }
                            znaleziono = false;
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            Log.e("ReadXMLResourceFile", e.getMessage(), e);
        }
        // Closed on both the normal and the exception path, before any language file is opened.
        xpp.close();

        if (!znaleziono)
        {
            boolean koniecJezykow = false;

            //Teraz szukaj innych języków...
            int lang = 0;
            int languageXml = 0;

            // Tries the language files in the order listed, stopping at the first match. When lang
            // reaches 42, koniecJezykow ends the loop without finding anything.
            while (!znaleziono && !koniecJezykow)
            {
                // Incremented before the chain so that the first pass uses lang 1. After lang 41
                // the else branch sets koniecJezykow instead of choosing a file.
                lang++;
                if (lang == 1) languageXml = R.xml.stolice_en;
                else if (lang == 2) languageXml = R.xml.stolice_de;
                else if (lang == 3) languageXml = R.xml.stolice_fr; //Francuski
                else if (lang == 4) languageXml = R.xml.stolice_eu;
                else if (lang == 5) languageXml = R.xml.stolice_it;
                else if (lang == 6) languageXml = R.xml.stolice_af;
                else if (lang == 7) languageXml = R.xml.stolice_ar;
                else if (lang == 8) languageXml = R.xml.stolice_az;
                else if (lang == 9) languageXml = R.xml.stolice_be;
                else if (lang == 10) languageXml = R.xml.stolice_cs;
                else if (lang == 11) languageXml = R.xml.stolice_cy;
                else if (lang == 12) languageXml = R.xml.stolice_da;
                else if (lang == 13) languageXml = R.xml.stolice_el;
                else if (lang == 14) languageXml = R.xml.stolice_en;
                else if (lang == 15) languageXml = R.xml.stolice_eo;
                else if (lang == 16) languageXml = R.xml.stolice_et;
                else if (lang == 17) languageXml = R.xml.stolice_fi;
                else if (lang == 18) languageXml = R.xml.stolice_ga;
                else if (lang == 19) languageXml = R.xml.stolice_ha;
                else if (lang == 20) languageXml = R.xml.stolice_hr;
                else if (lang == 21) languageXml = R.xml.stolice_hu;
                else if (lang == 22) languageXml = R.xml.stolice_id;
                else if (lang == 23) languageXml = R.xml.stolice_ig;
                else if (lang == 24) languageXml = R.xml.stolice_is;
                else if (lang == 25) languageXml = R.xml.stolice_lv;
                else if (lang == 26) languageXml = R.xml.stolice_mi;
                else if (lang == 27) languageXml = R.xml.stolice_mk;
                else if (lang == 28) languageXml = R.xml.stolice_mn;
                else if (lang == 29) languageXml = R.xml.stolice_nl;
                else if (lang == 30) languageXml = R.xml.stolice_no;
                else if (lang == 31) languageXml = R.xml.stolice_pl;
                else if (lang == 32) languageXml = R.xml.stolice_pt;
                else if (lang == 33) languageXml = R.xml.stolice_ro;
                else if (lang == 34) languageXml = R.xml.stolice_ru;
                else if (lang == 35) languageXml = R.xml.stolice_sk;
                else if (lang == 36) languageXml = R.xml.stolice_sl;
                else if (lang == 37) languageXml = R.xml.stolice_sq;
                else if (lang == 38) languageXml = R.xml.stolice_tr;
                else if (lang == 39) languageXml = R.xml.stolice_uk;
                else if (lang == 40) languageXml = R.xml.stolice_vi;
                else if (lang == 41) languageXml = R.xml.stolice_zu;
                else koniecJezykow = true;

                if (!koniecJezykow)
                {
                    // Each language file gets a new parser, which is closed after its scan so that
                    // only one is open at a time.
                    xpp = getResources().getXml(languageXml);
                    // Reset so each file is scanned until its end or its own match. The outer loop
                    // already stops once znaleziono becomes true.
                    koniec = false;

                    //Przeszukaj po kolei wszystkie VAR -> bo jeszcze nie znalazłem
                    try
                    {
                        while (xpp.next() != XmlPullParser.END_DOCUMENT && !koniec)
                        {
                            String nodeName = xpp.getName();

                            if (nodeName != null && nodeName.equals("ps"))
                            {
                                String panstwo = null;
                                String stolica = null;
                                String img = null;

                                int attrCount = xpp.getAttributeCount();

                                for(int i = 0; i < attrCount; i++)
                                {
                                    String key = xpp.getAttributeName(i);
                                    String value = xpp.getAttributeValue(i);


                                    if (key != null && key.equals("panstwo"))
                                        panstwo = value;
                                    else if (key != null && key.equals("stolica"))
                                        stolica = value;
                                    else if (key != null && key.equals("img"))
                                        img = value;
                                }

                                if (stolica != null && panstwo != null)
                                {
                                    // Same matching rules as the main file. The first match in the
                                    // first language file that has one wins, and its names are
                                    // shown exactly as written in that file.
                                    if (mode == 1 && panstwo.toLowerCase().contains(szukana.toLowerCase()))
                                    {
                                        searchPanstwo1 = panstwo;
                                        searchStolica1 = stolica;
                                        searchFlaga1 = getDrawable(this, img);
                                        koniec = true;
                                        znaleziono = true;
                                    }
                                    else if (mode == 2 && stolica.toLowerCase().contains(szukana.toLowerCase()))
                                    {
                                        searchPanstwo2 = panstwo;
                                        searchStolica2 = stolica;
                                        searchFlaga2 = getDrawable(this, img);
                                        koniec = true;
                                        znaleziono = true;
                                    }
                                    else
                                    {
                                        //Brak dopasowania - zapamiętaj informację o braku danych
                                        if (mode == 1)
                                        {
                                            searchStolica1 = getResources().getString(R.string.searchBrakDanych);
                                            searchFlaga1 = -1;
                                        }
                                        else
                                        {
                                            searchPanstwo2 = getResources().getString(R.string.searchBrakDanych);
                                            searchFlaga2 = -1;
                                        }
                                        // Unlike a match, a mismatch does not stop the scan, so
                                        // later entries in the same file are still checked.
                                        znaleziono = false;
                                    }
                                }
                            }
                        }
                    }
                    catch(Exception e)
                    {
                        Log.e("ReadXMLResourceFile", e.getMessage(), e);
                    }
                    xpp.close();
                }
            }
        }

        // false means every file was scanned without a match. The mode's fields then hold the
        // no-data text and -1 from the last element with both attributes.
        return znaleziono;
    }

    public void SearchZamknijOknoNow(View view)
    {
        finish();
    }

    /**
     * Resolves a drawable by resource name. Resources.getIdentifier returns 0 when no drawable has
     * that name.
     */
    public static int getDrawable(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }

    /**
     * Builds a dialog that cannot be cancelled. tryb below 3 loads yes/no labels and tryb 4 loads
     * the donate labels, but the sound and both buttons are attached only for tryb 4.
     * SearchCountry calls it with 4 after each match.
     */
    public void SearchQuestionMess(String title, String mess, int tryb)
    {
        String odpowiedzTak = "";
        String odpowiedzNie = "";

        if (tryb < 3)
        {
            odpowiedzTak = getResources().getString(R.string.OdpowiedzTak);
            odpowiedzNie = getResources().getString(R.string.OdpowiedzNie);
        }
        else if (tryb == 4)
        {
            odpowiedzTak = getResources().getString(R.string.donateGet);
            odpowiedzNie = getResources().getString(R.string.donateNo);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(mess);
        builder.setCancelable(false);

        if (tryb == 4)
        {
            // Sound id 6 is played through the helper with the volume settings taken from the
            // starting Intent.
            procedury.playSound(StolicePanstwSearchActivity.this, 6, GlobalAudio, GlobalAudioVolume);

            builder.setPositiveButton(odpowiedzTak, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    IdzDoSklepuPoPelnaWersje();
                }
            });

            builder.setNegativeButton(odpowiedzNie, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.dismiss();
                }
            });
        }

        builder.show();
    }

    /**
     * Opens the store listing for packageName, first with the market scheme for an installed store
     * app, then with the Play Store web address if no app handles that. A toast appears if neither
     * can be started or the device is offline.
     */
    public void IdzDoSklepuPoPelnaWersje()
    {
        if (isOnline())
        {
            String packageName = "pl.evrelio.stolicepanstwpro";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));

            // MyStartActivity reports a missing handler as false instead of throwing, which is
            // what lets the web address be tried second.
            if (!MyStartActivity(intent))
            {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));

                if (!MyStartActivity(intent))
                    Toast.makeText(StolicePanstwSearchActivity.this, R.string.NoAndroidMarketInfo, Toast.LENGTH_SHORT).show();
            }
        }
        else
            Toast.makeText(StolicePanstwSearchActivity.this, getResources().getString(R.string.BrakPolaczeniaZInternetem), Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts ActivityNotFoundException into false. Any other exception from startActivity still
     * propagates.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try
        {
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }

    /**
     * jestPolaczenie is true when a network is connected or connecting. Any exception
     * counts as offline.
     */
    public boolean isOnline()
    {
        boolean jestPolaczenie = false;
        try
        {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            // The null check comes first because getActiveNetworkInfo returns null when no network
            // is active.
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting())
                jestPolaczenie = true;
            else
                jestPolaczenie = false;
        }
        catch(Exception e)
        {
            jestPolaczenie = false;
        }
        return jestPolaczenie;
    }

    /**
     * Opens the enlarged-flag screen with the current mode's flag id, country and capital.
     * TRYB_NAUKI is always 1 here. With searchTryb 0, the Intent is started with none of these
     * extras.
     */
    public void SearchPokazPowiekszonaFlageNow()
    {
        Intent i = new Intent(StolicePanstwSearchActivity.this, StolicePanstwPowiekszonaFlagaActivity.class);

        if (searchTryb == 1)
        {
            i.putExtra("FLAGA_INT", searchFlaga1);
            i.putExtra("TRYB_NAUKI", 1);
            i.putExtra("FLAGA_PANSTWO", searchPanstwo1);
            i.putExtra("FLAGA_STOLICA", searchStolica1);
        }
        else if (searchTryb == 2)
        {
            i.putExtra("FLAGA_INT", searchFlaga2);
            i.putExtra("TRYB_NAUKI", 1);
            i.putExtra("FLAGA_PANSTWO", searchPanstwo2);
            i.putExtra("FLAGA_STOLICA", searchStolica2);
        }
        startActivity(i);
    }

    /**
     * View-click entry point that only forwards to SearchPokazPowiekszonaFlageNow, so the screen
     * can also be opened without a view.
     */
    public void SearchPokazPowiekszonaFlage(View v)
    {
        SearchPokazPowiekszonaFlageNow();
    }

}
