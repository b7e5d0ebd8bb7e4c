/*
 * Shows a grid of small flag images for a chosen continent and, on a tap, a lower panel with that
 * country's large flag and a "country + separator + capital" label. The label text comes from a
 * scan of the stolice XML resource by sequential number. Only the "europa" and "amerykapn" tags
 * fill the grid; the other continent tags clear the grid and open a dialog that offers to open a
 * store page. The chosen continent, country, capital and flag name go to shared preferences in
 * onSaveInstanceState and come back in onResume, which re-applies them. A timer started in
 * onCreate waits for the lower panel to become visible and then runs a single sizing pass on the
 * UI thread.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;

public class PrzegladajFlagiActivity extends Activity {
    /**
     * Stays 0 unless the starting intent carries "audio" equal to 1; it is passed to playSound
     * when the dialog opens.
     */
    private int GlobalAudio = 0;
    private int GlobalAudioVolume = 50;
    Procedury procedury;
    /**
     * Set true after the first sizing pass, so the timer stops posting SizeTick and the sizing
     * runs at most once per activity instance.
     */
    boolean sizeDone = false;
    Timer myTimer;
    GridView gridview;
    TextView lbPokazOpisFlagi;
    ScrollView ScrollFlagaBottom;
    LinearLayout pnlDolny;
    LinearLayout pnlTytuluFlagi;
    Button btnEuropa;
    Button btnAzja;
    Button btnAfryka;
    Button btnAmerykaPn;
    Button btnAmerykaPd;
    Button btnAustralia;
    ImageView imgBelka2;
    ImageView imgFlagaPowieszkona;

    /**
     * Tag of the selected continent. It starts empty, and an empty value means no continent is
     * restored in onResume.
     */
    String wybranyKontynent = "";
    String wybranePanstwo;
    String wybranaStolica;
    /**
     * Drawable resource name, not an id; PokazUkryjFlageDuza turns it into imgInt by name lookup.
     */
    String wybranaFlaga;

    /**
     * Resource id of the flag currently shown large, resolved from wybranaFlaga; it is 0 when no
     * drawable has that name.
     */
    int imgInt;

    /**
     * Runs on the UI thread. The one sizing pass only shrinks the lower scroll panel when the grid
     * has been squeezed below 100 px. It then sets the panel to half its current height and caps
     * the large flag at that height if it lies strictly between 72 and 350. For example, a 400 px
     * panel becomes 200 and the flag max height becomes 200; an 800 px panel becomes 400, which is
     * outside the range, so the flag is left alone.
     */
    private Runnable SizeTick = new Runnable() {
        public void run() {
            if (sizeDone) {
                return;
            }
            int knowSize = ScrollFlagaBottom.getHeight();
            if (gridview.getHeight() < 100) {
                ViewGroup.LayoutParams ScrollFlagaBottomLayoutParams = ScrollFlagaBottom.getLayoutParams();
                int takeHowMuch = knowSize / 2;
                ScrollFlagaBottomLayoutParams.height = takeHowMuch;
                // Switching visibility off and on makes the panel go through layout again, so the
                // height written straight into its layout params takes effect.
                ScrollFlagaBottom.setVisibility(ScrollView.GONE);
                ScrollFlagaBottom.setVisibility(ScrollView.VISIBLE);
                if (takeHowMuch < 350 && takeHowMuch > 72) {
                    imgFlagaPowieszkona.setVisibility(ImageView.GONE);
                    imgFlagaPowieszkona.setMaxHeight(takeHowMuch);
                    imgFlagaPowieszkona.setVisibility(ImageView.VISIBLE);
                }
            }
            // Set even when the grid is tall enough, so a later shrink of the grid never triggers
            // a resize.
            sizeDone = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_przegladaj_flagi);

        procedury = new Procedury();

        gridview = (GridView) findViewById(R.id.gvPanelFlag);

        lbPokazOpisFlagi = (TextView) findViewById(R.id.lbPokazOpisFlagi);
        ScrollFlagaBottom = (ScrollView) findViewById(R.id.ScrollFlagaBottom);
        pnlDolny = (LinearLayout) findViewById(R.id.pnlDolny);
        pnlTytuluFlagi = (LinearLayout) findViewById(R.id.pnlTytuluFlagi);
        btnEuropa = (Button) findViewById(R.id.btnKontynentEuropa);
        btnAzja = (Button) findViewById(R.id.btnKontynentAzja);
        btnAfryka = (Button) findViewById(R.id.btnKontynentAfryka);
        btnAmerykaPn = (Button) findViewById(R.id.btnKontynentAmerykaPn);
        btnAmerykaPd = (Button) findViewById(R.id.btnKontynentAmerykaPd);
        btnAustralia = (Button) findViewById(R.id.btnKontynentAustralia);
        imgBelka2 = (ImageView) findViewById(R.id.imgBelka2);
        imgFlagaPowieszkona = (ImageView) findViewById(R.id.imgFlagaPowieszkona);

        Bundle myBundle = this.getIntent().getExtras();
        // getExtras() must return a bundle here, so callers have to start this activity with
        // extras. A missing key reads as 0, and any "audio" value other than 1 leaves sound off.
        int ProbaAudio = myBundle.getInt("audio");
        if (ProbaAudio == 1) {GlobalAudio = 1;}
        GlobalAudioVolume = myBundle.getInt("audioVolume");

        sizeDone = false;

        // The timer fires every 100 ms on its own thread from the start and is only cancelled in
        // onDestroy. SizeMethod does nothing until the lower panel is visible.
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                SizeMethod();
            }
        }, 0, 100);
    }

    /**
     * Timer-thread entry point: skips while the large-flag panel is GONE or sizing is done,
     * otherwise posts SizeTick to the UI thread, because views may only be touched there.
     */
    private void SizeMethod() {
        if (pnlDolny.getVisibility() == LinearLayout.GONE) {return;}
        if (sizeDone) {return;}
        this.runOnUiThread(SizeTick);
    }

    /**
     * Numeric continent code as used by PokazUkryjFlagiMale (1 Europa, 2 Azja, 3 Australia, 4
     * AmerykaPn, 5 AmerykaPd, 6 Afryka). It hides any open large flag before showing the
     * highlighted grid.
     */
    private void WybierzKontynent(int Kontynent) {
        PokazUkryjFlageDuza(2);
        PokazUkryjFlagiMale(1, Kontynent);
    }

    private class ImageAdapterEuropa extends BaseAdapter {
        private Context mContext;

        /**
         * The order of this array must match the lp order of the European rows in the stolice XML,
         * because the click listener maps grid position p to lp p+1.
         */
        private Integer[] mEuropa = {R.drawable.small_albania, R.drawable.small_andora, R.drawable.small_austria, R.drawable.small_belgia, R.drawable.small_bialorus,
                R.drawable.small_bosnia_i_hercegowina, R.drawable.small_bulgaria, R.drawable.small_chorwacja, R.drawable.small_czarnogora, R.drawable.small_kosowo,
                R.drawable.small_czechy, R.drawable.small_dania, R.drawable.small_estonia, R.drawable.small_finlandia, R.drawable.small_francja,
                R.drawable.small_grecja, R.drawable.small_hiszpania, R.drawable.small_holandia, R.drawable.small_irlandia, R.drawable.small_islandia,
                R.drawable.small_liechtenstein, R.drawable.small_litwa, R.drawable.small_luksemburg, R.drawable.small_lotwa, R.drawable.small_macedonia,
                R.drawable.small_malta, R.drawable.small_moldawia, R.drawable.small_monako, R.drawable.small_niemcy, R.drawable.small_norwegia,
                R.drawable.small_polska, R.drawable.small_portugalia, R.drawable.small_rumunia, R.drawable.small_san_marino, R.drawable.small_serbia,
                R.drawable.small_slowacja, R.drawable.small_slowenia, R.drawable.small_szwajcaria, R.drawable.small_szwecja, R.drawable.small_ukraina,
                R.drawable.small_watykan, R.drawable.small_wegry, R.drawable.small_wielka_brytania, R.drawable.small_wlochy};

        /**
         * Holds the context only to create cell views; the flag ids are fixed in the array above.
         */
        ImageAdapterEuropa(Context c) {
            mContext = c;
        }

        public int getCount() {
            return mEuropa.length;
        }

        /**
         * Returns null and id 0 for every item; the click listeners work from the position alone.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses the recycled cell when the grid passes one back, and creates a new one otherwise.
         * A new cell is 90x60 px with 8 px padding on each side; either way only its image is
         * swapped for the flag at this position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(mContext);
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(new GridView.LayoutParams(90, 60));
                imageView.setPadding(8, 8, 8, 8);
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageResource(mEuropa[position]);
            return imageView;
        }
    }

    private class ImageAdapterAmerykaPn extends BaseAdapter {
        private Context mContext;

        /**
         * The order must match the lp order of the North American rows, which the listener reads
         * as position + 107.
         */
        private Integer[] mAmerykaPn = {R.drawable.small_antigua, R.drawable.small_bahamy, R.drawable.small_barbados, R.drawable.small_belize, R.drawable.small_dominika,
                R.drawable.small_dominikana, R.drawable.small_grenada, R.drawable.small_gwatemala, R.drawable.small_haiti, R.drawable.small_honduras, R.drawable.small_jamajka,
                R.drawable.small_kanada, R.drawable.small_kostaryka, R.drawable.small_kuba, R.drawable.small_meksyk, R.drawable.small_nikaragua,
                R.drawable.small_panama, R.drawable.small_saint_kitts_i_nevis, R.drawable.small_saint_lucia, R.drawable.small_saint_vincent_i_grenadyny,
                R.drawable.small_salwador, R.drawable.small_usa, R.drawable.small_trynidad_i_tobago};

        ImageAdapterAmerykaPn(Context c) {
            mContext = c;
        }

        public int getCount() {
            return mAmerykaPn.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Same cell recycling and 90x60 px sizing as the European adapter, drawing from the North
         * American array.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(mContext);
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(new GridView.LayoutParams(90, 60));
                imageView.setPadding(8, 8, 8, 8);
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageResource(mAmerykaPn[position]);
            return imageView;
        }
    }

    /**
     * Takes a continent tag such as "europa" or "amerykapn". An unmatched tag changes nothing on
     * screen but is still stored and saved. The listener is attached before the adapter, so the
     * grid is never clickable with a mismatched mapping.
     */
    private void wybierzKontynent(String Kontynent) {

        wybranyKontynent = Kontynent; // Zapis by przy następnym otworzeniu okna - otworzyć wybrany wcześniej kontynent

        if (Kontynent.equals("europa")) {
            gridview.setOnItemClickListener(myOnItemClickListenerEuropa);
            gridview.setAdapter(new ImageAdapterEuropa(this));
            WybierzKontynent(1);
        } else if (Kontynent.equals("azja")) {
            btnEuropa.setBackgroundResource(R.drawable.btn_kontynent);
            btnAfryka.setBackgroundResource(R.drawable.btn_kontynent);
            btnAmerykaPd.setBackgroundResource(R.drawable.btn_kontynent);
            btnAmerykaPn.setBackgroundResource(R.drawable.btn_kontynent);
            btnAustralia.setBackgroundResource(R.drawable.btn_kontynent);
            btnAzja.setBackgroundResource(R.mipmap.background_btnkontynent_set);
            PokazUkryjFlagiMale(2, 0);
            PrzegladajFlagiQuestionMess(getResources().getString(R.string.donate2Title), getResources().getString(R.string.donate2Message), 4);
        } else if (Kontynent.equals("australia")) {
            btnEuropa.setBackgroundResource(R.drawable.btn_kontynent);
            btnAfryka.setBackgroundResource(R.drawable.btn_kontynent);
            btnAmerykaPd.setBackgroundResource(R.drawable.btn_kontynent);
            btnAmerykaPn.setBackgroundResource(R.drawable.btn_kontynent);
            btnAustralia.setBackgroundResource(R.mipmap.background_btnkontynent_set);
            btnAzja.setBackgroundResource(R.drawable.btn_kontynent);
            PokazUkryjFlagiMale(2, 0);
            PrzegladajFlagiQuestionMess(getResources().getString(R.string.donate2Title), getResources().getString(R.string.donate2Message), 4);
        } else if (Kontynent.equals("amerykapn")) {
            gridview.setOnItemClickListener(myOnItemClickListenerAmerykaPn);
            gridview.setAdapter(new ImageAdapterAmerykaPn(this));
            WybierzKontynent(4);
        } else if (Kontynent.equals("amerykapd")) {
            btnEuropa.setBackgroundResource(R.drawable.btn_kontynent);
            btnAfryka.setBackgroundResource(R.drawable.btn_kontynent);
            btnAmerykaPd.setBackgroundResource(R.mipmap.background_btnkontynent_set);
            btnAmerykaPn.setBackgroundResource(R.drawable.btn_kontynent);
            btnAustralia.setBackgroundResource(R.drawable.btn_kontynent);
            btnAzja.setBackgroundResource(R.drawable.btn_kontynent);
            PokazUkryjFlagiMale(2, 0);
            PrzegladajFlagiQuestionMess(getResources().getString(R.string.donate2Title), getResources().getString(R.string.donate2Message), 4);
        } else if (Kontynent.equals("afryka")) {
            btnEuropa.setBackgroundResource(R.drawable.btn_kontynent);
            btnAfryka.setBackgroundResource(R.mipmap.background_btnkontynent_set);
            btnAmerykaPd.setBackgroundResource(R.drawable.btn_kontynent);
            btnAmerykaPn.setBackgroundResource(R.drawable.btn_kontynent);
            btnAustralia.setBackgroundResource(R.drawable.btn_kontynent);
            btnAzja.setBackgroundResource(R.drawable.btn_kontynent);
            PokazUkryjFlagiMale(2, 0);
            PrzegladajFlagiQuestionMess(getResources().getString(R.string.donate2Title), getResources().getString(R.string.donate2Message), 4);
        }

    }

    /**
     * Click handler bound from the layout; the clicked button's tag must be set, since it is
     * converted to the continent string.
     */
    public void WybierzKontynentNow(View view) {
        wybierzKontynent(view.getTag().toString());
    }

    /**
     * Maps a grid position to an XML lp by adding 1, so position 0 reads lp 1. It reads country,
     * capital and flag name, then shows the large panel. Each of the three reads scans the XML
     * from the start.
     */
    AdapterView.OnItemClickListener myOnItemClickListenerEuropa = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) { //position zaczyna sie od 0. W bazie lp zaczynaja sie od 1. Dlatego zawsze +1
            wybranePanstwo = WybierzPanstwoWyciagnijKonkretnePanstwoZXML(position + 1, 1);
            wybranaStolica = WybierzPanstwoWyciagnijKonkretnePanstwoZXML(position + 1, 2);
            wybranaFlaga = WybierzPanstwoWyciagnijKonkretnePanstwoZXML(position + 1, 3);

            PokazUkryjFlageDuza(1);
        }
    };

    /**
     * North American rows start at lp 107, so position 0 reads lp 107 and position 5 reads lp 112.
     */
    AdapterView.OnItemClickListener myOnItemClickListenerAmerykaPn = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) { //position zaczyna sie od 0. W bazie lp Ameryki Pn zaczynaja sie od 107
            wybranePanstwo = WybierzPanstwoWyciagnijKonkretnePanstwoZXML(position + 107, 1);
            wybranaStolica = WybierzPanstwoWyciagnijKonkretnePanstwoZXML(position + 107, 2);
            wybranaFlaga = WybierzPanstwoWyciagnijKonkretnePanstwoZXML(position + 107, 3);

            PokazUkryjFlageDuza(1);
        }
    };

    /**
     * Looks up a drawable id by its resource name in this package; the result is 0 when no
     * drawable has that name.
     */
    public static int getDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Mode 1 highlights the button for the given continent code and makes the grid visible; a code
     * outside 1 to 6 leaves the backgrounds as they were but still shows the grid. Any other mode
     * resets all six buttons, hides the grid and closes the large-flag panel.
     */
    private void PokazUkryjFlagiMale(int TrybUkrywanie, int Kontynent) {
        if (TrybUkrywanie == 1) {
            if (Kontynent == 1) {
                btnEuropa.setBackgroundResource(R.mipmap.background_btnkontynent_set);
                btnAfryka.setBackgroundResource(R.drawable.btn_kontynent);
                btnAmerykaPd.setBackgroundResource(R.drawable.btn_kontynent);
                btnAmerykaPn.setBackgroundResource(R.drawable.btn_kontynent);
                btnAustralia.setBackgroundResource(R.drawable.btn_kontynent);
                btnAzja.setBackgroundResource(R.drawable.btn_kontynent);
            } else if (Kontynent == 6) {
                btnAfryka.setBackgroundResource(R.mipmap.background_btnkontynent_set);
                btnEuropa.setBackgroundResource(R.drawable.btn_kontynent);
                btnAmerykaPd.setBackgroundResource(R.drawable.btn_kontynent);
                btnAmerykaPn.setBackgroundResource(R.drawable.btn_kontynent);
                btnAustralia.setBackgroundResource(R.drawable.btn_kontynent);
                btnAzja.setBackgroundResource(R.drawable.btn_kontynent);
            } else if (Kontynent == 5) {
                btnAmerykaPd.setBackgroundResource(R.mipmap.background_btnkontynent_set);
                btnEuropa.setBackgroundResource(R.drawable.btn_kontynent);
                btnAfryka.setBackgroundResource(R.drawable.btn_kontynent);
                btnAmerykaPn.setBackgroundResource(R.drawable.btn_kontynent);
                btnAustralia.setBackgroundResource(R.drawable.btn_kontynent);
                btnAzja.setBackgroundResource(R.drawable.btn_kontynent);
            } else if (Kontynent == 4) {
                btnAmerykaPn.setBackgroundResource(R.mipmap.background_btnkontynent_set);
                btnEuropa.setBackgroundResource(R.drawable.btn_kontynent);
                btnAfryka.setBackgroundResource(R.drawable.btn_kontynent);
                btnAmerykaPd.setBackgroundResource(R.drawable.btn_kontynent);
                btnAustralia.setBackgroundResource(R.drawable.btn_kontynent);
                btnAzja.setBackgroundResource(R.drawable.btn_kontynent);
            } else if (Kontynent == 3) {
                btnAustralia.setBackgroundResource(R.mipmap.background_btnkontynent_set);
                btnEuropa.setBackgroundResource(R.drawable.btn_kontynent);
                btnAfryka.setBackgroundResource(R.drawable.btn_kontynent);
                btnAmerykaPd.setBackgroundResource(R.drawable.btn_kontynent);
                btnAmerykaPn.setBackgroundResource(R.drawable.btn_kontynent);
                btnAzja.setBackgroundResource(R.drawable.btn_kontynent);
            } else if (Kontynent == 2) {
                btnAzja.setBackgroundResource(R.mipmap.background_btnkontynent_set);
                btnEuropa.setBackgroundResource(R.drawable.btn_kontynent);
                btnAfryka.setBackgroundResource(R.drawable.btn_kontynent);
                btnAmerykaPd.setBackgroundResource(R.drawable.btn_kontynent);
                btnAmerykaPn.setBackgroundResource(R.drawable.btn_kontynent);
                btnAustralia.setBackgroundResource(R.drawable.btn_kontynent);
            }
            gridview.setVisibility(GridView.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the grid keeps its layout space while empty.
            gridview.setVisibility(GridView.INVISIBLE);
            btnEuropa.setBackgroundResource(R.drawable.btn_kontynent);
            btnAfryka.setBackgroundResource(R.drawable.btn_kontynent);
            btnAmerykaPd.setBackgroundResource(R.drawable.btn_kontynent);
            btnAmerykaPn.setBackgroundResource(R.drawable.btn_kontynent);
            btnAustralia.setBackgroundResource(R.drawable.btn_kontynent);
            btnAzja.setBackgroundResource(R.drawable.btn_kontynent);
            PokazUkryjFlageDuza(2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restoring here rather than in onCreate re-applies the saved selection every time the
        // activity comes back to the foreground.
        wczytajUstawieniaFlag();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread, which would otherwise outlive the activity.
        myTimer.cancel();
        super.onDestroy();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving happens in onSaveInstanceState, not in the bundle, so the selection outlives the
        // process and is read back from preferences.
        zapiszUstawieniaFlag();
    }


    /**
     * Mode 1 shows the large flag from wybranaFlaga and the label from wybranePanstwo and
     * wybranaStolica, so those fields must be filled first. Any other mode sets the panel GONE and
     * clears the label, which also pauses the pending sizing pass.
     */
    private void PokazUkryjFlageDuza(int TrybUkrywanie) {

        if (TrybUkrywanie == 1) {
            // imgInt is kept as a field because the enlarged-flag screen is started with it later.
            imgInt = getDrawable(this, wybranaFlaga);

            imgFlagaPowieszkona.setImageResource(imgInt);

            String Opis = wybranePanstwo + getResources().getString(R.string.SeparatorPodwojny) + wybranaStolica;

            lbPokazOpisFlagi.setText(Opis);

            // Making the panel visible lets the waiting timer run its one sizing pass.
            pnlDolny.setVisibility(LinearLayout.VISIBLE);
        } else {
            pnlDolny.setVisibility(LinearLayout.GONE);

            lbPokazOpisFlagi.setText("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.przegladaj_flagi, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.stolicepanstw_przegladajflagi_zamknij) {
            // The menu close item ends the activity the same way the close button in the layout
            // does.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void PrzegladajFlagiZamknijOknoNow(View view) {
        finish();
    }

    /**
     * Opens the enlarged-flag screen with the current flag id, mode 1 and the country and capital.
     * It relies on imgInt having been set by a previous large-flag display.
     */
    public void PrzegladajFlagiPokazPowiekszonaFlageNow() {
        Intent myIntent = new Intent(this, StolicePanstwPowiekszonaFlagaActivity.class);
        myIntent.putExtra("FLAGA_INT", imgInt);
        myIntent.putExtra("TRYB_NAUKI", 1);
        myIntent.putExtra("FLAGA_PANSTWO", wybranePanstwo);
        myIntent.putExtra("FLAGA_STOLICA", wybranaStolica);
        startActivity(myIntent);
    }

    public void PrzegladajFlagiPokazPowiekszonaFlage(View view) {
        PrzegladajFlagiPokazPowiekszonaFlageNow();
    }

    /**
     * Returns one column of the row whose lp equals Id: 1 for country, 2 for capital, 3 for flag
     * image name. It returns "" when no row matches, when Kolumna is outside 1 to 3, or when
     * parsing throws. The scan stops at the first matching row.
     */
    public String WybierzPanstwoWyciagnijKonkretnePanstwoZXML(int Id, int Kolumna) {
        String Wynik = "";

        String attrValue;
        String attributeName;

        int attributeCount;

        Boolean Znaleziono = false;

        XmlResourceParser parser = getResources().getXml(R.xml.stolice);

        try {
            // The loop condition checks the found flag, so the parse ends right after the event
            // that produced the match.
            while (parser.next() != XmlPullParser.END_DOCUMENT && Znaleziono == false) {
                String name = parser.getName();
                Integer lp = 0;
                // End tags named "ps" also reach here, but they report no attributes, so the loop
                // below is skipped and the null checks ignore them.
                if (name != null && name.equals("ps")) {
                    String Panstwo = null;
                    String Stolica = null;
                    String Img = null;

                    //get the number of attributes this tag has
                    attributeCount = parser.getAttributeCount();

                    //loop through the attributes
                    for (int i = 0; i < attributeCount; i++) {
                        // get the name and value of the attribute
                        attributeName = parser.getAttributeName(i);
                        attrValue = parser.getAttributeValue(i);

                        //check which attribute of the "ps" tag it is
                        if (attributeName != null && attributeName.equals("lp")) {
                            // A non-numeric lp throws, which ends the whole scan in the catch
                            // below with an empty result.
                            lp = Integer.valueOf(attrValue);
                        } else if (attributeName != null && attributeName.equals("panstwo")) {
                            Panstwo = attrValue;
                        } else if (attributeName != null && attributeName.equals("stolica")) {
                            Stolica = attrValue;
                        } else if (attributeName != null && attributeName.equals("img")) {
                            Img = attrValue;
                        }
                    }

                    // Rows missing a country or capital are skipped even when their lp matches.
                    if (Stolica != null && Panstwo != null) { // koniec stolicy jezeli cos sie minelo w bazie

                        if (lp > 0) {

                            if (lp == Id) {
                                if (Kolumna == 1) {
                                    Wynik = Panstwo;
                                } else if (Kolumna == 2) {
                                    Wynik = Stolica;
                                } else if (Kolumna == 3) {
                                    Wynik = Img;
                                }

                                Znaleziono = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged; the caller gets whatever Wynik held, which is "" unless a
            // match was already stored.
            Log.e("ReadXMLResourceFile", e.getMessage(), e);
        }
        // The parser is closed on both the normal and the exception path, because this line
        // follows the try block.
        parser.close();

        return Wynik;
    }

    /**
     * Kinds below 3 and kind 4 get the store and decline labels. Only kind 4 plays sound 6 and
     * attaches the two buttons. The dialog cannot be dismissed with back, so with kind 4 the user
     * has to pick one of the buttons.
     */
    public void PrzegladajFlagiQuestionMess(String Tytul, String Wiadomosc, int Rodzaj) {
        String yesString = "";
        String noString = "";

        if (Rodzaj < 3) {
            yesString = getResources().getString(R.string.donateGet);
            noString = getResources().getString(R.string.donateNo);
        } else if (Rodzaj == 4) {
            yesString = getResources().getString(R.string.donateGet);
            noString = getResources().getString(R.string.donateNo);
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(Tytul);
        alert.setMessage(Wiadomosc);
        alert.setCancelable(false);

        if (Rodzaj == 4) {
            // GlobalAudio and GlobalAudioVolume come from the starting intent and are passed
            // through unchanged.
            procedury.playSound(this, 6, GlobalAudio, GlobalAudioVolume);

            alert.setPositiveButton(yesString, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    IdzDoSklepuPoPelnaWersje();
                    }
            });

            alert.setNegativeButton(noString,  new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
        }

        alert.show();
    }

    /**
     * When a network is reported, it tries the store app's scheme first and then the web page for
     * the same app. If no activity handles either, a short toast is shown. With no network only
     * the offline toast appears.
     */
    public void IdzDoSklepuPoPelnaWersje() {
        if (isOnline()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=pl.evrelio.stolicepanstwpro"));
            if(!MyStartActivity(intent)) {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=pl.evrelio.stolicepanstwpro"));
                if(!MyStartActivity(intent)) {
                    Toast.makeText(PrzegladajFlagiActivity.this, R.string.NoAndroidMarketInfo, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(PrzegladajFlagiActivity.this, getResources().getString(R.string.BrakPolaczeniaZInternetem), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns a missing handler into false so the caller can try the next address; other exceptions
     * are not caught.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try
        {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e)
        {
            return false;
        }
    }

    /**
     * Counts a network that is connected or still connecting as online; a null active network
     * means offline, and any exception also returns false.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
                return true;
            }
            return false;
        }
        catch (Exception e) {
        }
        return false;
    }

    /**
     * Click handler bound from the layout that closes the large-flag panel and leaves the grid as
     * it is.
     */
    public void hideFlagNow(View view) {
        PokazUkryjFlageDuza(2);
    }

    private void zapiszUstawieniaFlag()
    {
        // ZAPISZ EWENTUALNE USTAWIENIA
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("StolicePanstw_Prefs", Context.MODE_PRIVATE);
        // The same preferences file and keys are read back in wczytajUstawieniaFlag, so renaming a
        // key here requires the same change there.
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("kontynent", wybranyKontynent);
        editor.putString("panstwo", wybranePanstwo);
        editor.putString("stolica", wybranaStolica);
        editor.putString("flaga", wybranaFlaga);

        // apply() writes in the background, so onSaveInstanceState does not wait for disk.
        editor.apply();
    }

    private void wczytajUstawieniaFlag()
    {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("StolicePanstw_Prefs", Context.MODE_PRIVATE);

        // Each value defaults to "", so a first launch yields an empty continent and no restored
        // selection.
        wybranyKontynent = sharedPref.getString("kontynent", "");
        wybranePanstwo = sharedPref.getString("panstwo", "");
        wybranaStolica = sharedPref.getString("stolica", "");
        wybranaFlaga = sharedPref.getString("flaga", "");

        // Nothing is restored when no continent was saved; the flag is only re-shown when a
        // continent exists as well.
        if (!wybranyKontynent.equals("")) {
            // Dostepne wartosci: europa, azja, australia, amerykapd, amerykapn, afryka
            wybierzKontynent(wybranyKontynent);
            // This must come after wybierzKontynent, which hides the large flag for europa and
            // amerykapn. Otherwise the restored flag would not be shown. With no flag chosen the
            // panel stays hidden.
            if (!wybranaFlaga.equals("")) PokazUkryjFlageDuza(1);
        }
    }

}
