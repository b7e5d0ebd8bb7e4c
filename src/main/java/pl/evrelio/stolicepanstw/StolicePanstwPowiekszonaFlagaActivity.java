/*
 * Shows one flag enlarged with its country and capital labels, all taken from the extras of the
 * Intent that started the activity. onCreate inflates the layout and fills it at once, and the
 * TRYB_NAUKI extra decides which labels stay hidden. The options menu opens the information
 * activity or closes this one, and the view wired to ZamknijOknoFlagiPowiekszonej also closes it.
 */
package pl.evrelio.stolicepanstw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class StolicePanstwPowiekszonaFlagaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stolice_panstw_powiekszona_flaga);
        // This must run after setContentView, because it looks up views in the inflated layout.
        WyswietlFlagePowiekszona();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.stolice_panstw_powiekszona_flaga, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.stolicepanstw_powiekszonaflaga_informacje:
                Intent intent = new Intent(this, StolicePanstwInformacjeActivity.class);
                startActivity(intent);
                return true;
            case R.id.stolicepanstw_powiekszonaflaga_zamknij:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void WyswietlFlagePowiekszona() {
        Toast.makeText(this, R.string.PowiekszonaFlagaInformacja, Toast.LENGTH_LONG).show();
        // Flaga powiekszona
        ImageView imageFlaga = (ImageView) findViewById(R.id.imgFlagaPowiekszona);
        TextView lbPanstwo = (TextView) findViewById(R.id.lbFPPanstwo);
        TextView lbStolica = (TextView) findViewById(R.id.lbFPStolica);
        TextView lbPrzerwa = (TextView) findViewById(R.id.lbFPPrzerwa);

        // Pobieranie wartosci z Intent
        Bundle extra = getIntent().getExtras();
        imageFlaga.setImageResource(extra.getInt("FLAGA_INT"));
        Integer tryb = extra.getInt("TRYB_NAUKI");
        lbPanstwo.setText(extra.getString("FLAGA_PANSTWO"));
        lbStolica.setText(extra.getString("FLAGA_STOLICA"));

        // Tryb 0: zasloniecie stolicy
        if (tryb == 0) {
            lbPrzerwa.setVisibility(View.GONE);
            lbStolica.setVisibility(View.GONE);
        }
        // Tryb 2: zasloniecie nazwy panstwa; tryb 3: zasloniecie obu nazw
        if (tryb == 2) {
            lbPrzerwa.setVisibility(View.GONE);
            lbPanstwo.setVisibility(View.GONE);
        } else if (tryb == 3) {
            lbPrzerwa.setVisibility(View.GONE);
            lbStolica.setVisibility(View.GONE);
            lbPanstwo.setVisibility(View.GONE);
        }
    }

    /** Called from the layout through android:onClick. */
    public void ZamknijOknoFlagiPowiekszonej(View v){
        finish();
    }

}
