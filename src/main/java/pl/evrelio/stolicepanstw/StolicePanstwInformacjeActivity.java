package pl.evrelio.stolicepanstw;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class StolicePanstwInformacjeActivity extends Activity {
	
	private ScrollView scrollGlowny;
	private ScrollView scrollPodziekowania;
	private ImageButton zamknij;
	
	/**
	 * True blocks the timer work; it starts true, is cleared by PobierzInformacje, and is set
	 * again after the panes are resized.
	 */
	private volatile Boolean blad_zewnetrzny = true;
	
	/**
	 * Counts timer ticks while the gate is open; reset to 0 when the panes are not yet measured.
	 */
	private volatile int petlaSprawdzajacaTick = 0;
	private Timer MyTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stolice_panstw_informacje);
		
		TextView informacjaInformacje = (TextView) findViewById(R.id.lbInformacjeCopyright);
        try {
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
    		String aktualnyRok = sdf.format(new Date());
    		informacjaInformacje.setText(getResources().getString(R.string.INFOCopyright) + " " + aktualnyRok + " " + getResources().getString(R.string.manufacturer));
        }
        catch (Exception e){
        	
        	informacjaInformacje.setText(getResources().getString(R.string.lbINFOCopyright));
        }
		
		zamknij = (ImageButton) findViewById(R.id.btnZakonczAplikacje);
		
		scrollGlowny = (ScrollView) findViewById(R.id.scrollGlowny);
		scrollPodziekowania = (ScrollView) findViewById(R.id.scrollPodziekowania);
		
	    MyTimer = new Timer();
	    // Fires every 100 ms from time 0 on the timer's own thread, so view work must go through
	    // runOnUiThread.
	    MyTimer.schedule(new TimerTask() {          
	        @Override
	        public void run() {
	            SizeMethod();
	        }
	    }, 0, 100);
		
		// Runs after the timer starts; ticks before it see the gate closed and do nothing.
		PobierzInformacje();
		
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread, which would otherwise outlive the activity.
		MyTimer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.stolice_panstw_informacje, menu);
		return true;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

    	int id = item.getItemId();
    	if (id == R.id.stolicepanstw_informacje_zamknij) {
    		finish();
    		return true;
    	}

    	return super.onOptionsItemSelected(item);
    }

    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// The back key swaps the close button's image, finishes, and still passes the event to
        	// the superclass.
        	zamknij.setBackgroundResource(R.mipmap.back_button_red_select);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

	
	public void PobierzInformacje(){

		Context context = getApplicationContext();
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException nnfex) {
			nnfex.printStackTrace();
			version = "1.0.A";
		}

		TextView informacjaINFOversion = (TextView) findViewById(R.id.lbINFOversion);
		informacjaINFOversion.setText("v." + version );
		
		blad_zewnetrzny = false;
	}
	
	public void ZamknijInformacje(View view){
		finish();
	}
	
    private boolean MyStartActivity(Intent aIntent) {
        try
        {
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e){
            return false;
        }
    }
    
	
    private void SizeMethod(){
		if(blad_zewnetrzny)
			return;
    	
		petlaSprawdzajacaTick++;
		// Posts only from the second open tick on, so each wait spans at least two ticks, about
		// 200 ms.
		if(petlaSprawdzajacaTick > 1)
			runOnUiThread(SizeTick);
    }
    
    
	public Runnable SizeTick = new Runnable() {
    	public void run() {
        		
    		if(blad_zewnetrzny)
    			return;

    		// A height of 0 means layout has not run yet; resetting the counter waits two more
    		// ticks before retrying.
    		if(scrollGlowny.getHeight()>0)
    		{
    			DostosujSzerkoscPaneli();
    			
    			blad_zewnetrzny = true;
    		}
    		else
    			petlaSprawdzajacaTick = 0;
    		
    	}
    };
	
    
	/**
	 * Tries the market scheme first, then the web store page, and shows a toast only when neither
	 * has an activity to handle it.
	 */
	public void UruchomRattingUrl(View v){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=pl.evrelio.stolicepanstw"));
		if ( ! MyStartActivity(intent)) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=pl.evrelio.stolicepanstw"));
			if ( ! MyStartActivity(intent)) {
				Toast.makeText(this, R.string.NoAndroidMarketInfo, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void DostosujSzerkoscPaneli(){
		int wysokoscPane1 = scrollGlowny.getHeight();
		int wysokoscPane2 = scrollPodziekowania.getHeight();
		
		// Only when the thanks pane is under half the main pane are both set to the mean: 800 and
		// 200 give 500 each, while 800 and 400 are left as they are.
		if(wysokoscPane2*2<wysokoscPane1){
			int wysoskoscAktykna = (wysokoscPane2+wysokoscPane1) / 2;
			scrollGlowny.getLayoutParams().height = wysoskoscAktykna;
			scrollPodziekowania.getLayoutParams().height = wysoskoscAktykna;
			// Hiding and showing the pane makes the new heights take effect in a layout pass.
			scrollGlowny.setVisibility(View.GONE);
			scrollGlowny.setVisibility(View.VISIBLE);
		}
	}
	
}
