/*
 * Settings screen for the capitals quiz. On creation it reads five stored settings from
 * StolicePanstwOpenHelper into the widgets: question count, continent mask, learning mode, audio
 * flag and volume. On save it checks the question count and the continent choice, writes the
 * settings back and closes. The six continent checkboxes are packed into one decimal number, one
 * digit per checkbox. A Timer started in onCreate ticks every 300 ms on a background thread, and
 * after playNow raises the odtwarzanie flag it posts sound playback to the UI thread on nine ticks
 * before clearing the flag; onDestroy cancels the timer.
 */
package pl.evrelio.stolicepanstw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.Timer;
import java.util.TimerTask;

public class StolicePanstwUstawieniaActivity extends Activity {
	
	// definicje widoków
	private LinearLayout pnlVolume;
	private LinearLayout pnlInfoTrybNauki;
	private ToggleButton audio;
	private ToggleButton trybNauki;
	private SeekBar volumeControl;
	
	Procedury procedury;
	Context context;
	/**
	 * Read from the intent extra "FORMAT"; the value 1 suppresses the start-new-game toast after
	 * saving.
	 */
	private int format     = 0;
	/**
	 * Volatile because playNow writes it on the UI thread while the timer thread and TickTick read
	 * it.
	 */
	private volatile boolean odtwarzanie = false;
	/**
	 * Tick counter touched only on the timer thread; it is reset to 0 once it reaches 10.
	 */
	private int liczenie    = 0;
	private Timer timer;
	/**
	 * Current seek bar value, loaded from setting 6, used for the sound preview and saved back as
	 * setting 6.
	 */
	private int progressChanged = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ustawienia_stolice_panstw);
		
		context = getApplicationContext();
		
		procedury = new Procedury();

		audio = (ToggleButton)findViewById(R.id.tbWybierzStoliceUstawieniaAudio);
		trybNauki = (ToggleButton)findViewById(R.id.tbWybierzStoliceUstawieniaTrybNauki); 
		pnlVolume = (LinearLayout)findViewById(R.id.pnlRegulacjiGlosnosci);
		pnlInfoTrybNauki = (LinearLayout)findViewById(R.id.pnlTrybNaukiInformacja);
		
		Bundle extrasFormat = getIntent().getExtras();
		// Without extras, format stays 0, so saving shows the start-new-game toast.
		format = extrasFormat == null ? 0 : extrasFormat.getInt("FORMAT");
		
		volumeControl = (SeekBar)findViewById(R.id.seekPotencjometr);

		// Must run after audio, pnlVolume and volumeControl are assigned, because it sets the seek
		// bar progress and the volume panel visibility.
		OdczytajUstawienia();
		
		// The listener is attached after loading, so the initial setProgress never reaches it;
		// progressChanged already holds the loaded value.
		volumeControl.setOnSeekBarChangeListener(
			new SeekBar.OnSeekBarChangeListener() {
	            @Override
	            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	            	progressChanged = progress;
	            }

	            @Override
	            public void onStartTrackingTouch(SeekBar seekBar) {
	            }

	            @Override
	            public void onStopTrackingTouch(SeekBar seekBar) {
	            	// The preview sound plays once, when the user releases the thumb, at the last
	            	// reported progress.
	            	procedury.playSound(context, 1, 1, progressChanged);
	            }         
	        });
		
		timer = new Timer();
        // The first tick runs at once and then every 300 ms on the timer thread, so TickMethod
        // must hand UI work to runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
				TickMethod();
            }
        }, 0, 300);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.stolice_panstw_ustawienia, menu);
		return true;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            
        	case R.id.stolicepanstw_ustawienia_zamknij:

        		finish();
            	return true;
                
            default:
                return super.onOptionsItemSelected(item);
        }
    }    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Back closes the screen without saving anything.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
           finish();
		}
       	return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
   		// Re-applies the volume panel visibility from the audio toggle when the screen returns to
   		// the foreground.
   		pokazUkryjPanelVolume();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread, which would otherwise outlive the activity.
        timer.cancel();
        super.onDestroy();
    }
    
	private void OdczytajUstawienia() {
		
		StolicePanstwOpenHelper databaseUstawienia = new StolicePanstwOpenHelper(this);
		
		Cursor kursorUstawienIloscPytan, kursorUstawienKontynenty, kursorUstawienTrybNauki, kursorUstawienAudio, kursorUstawienVolume;
		
		// Settings are fetched by id (1, 2, 3, 5, 6); in each first row, column 1 holds the key
		// name and column 3 the integer value.
		kursorUstawienIloscPytan = databaseUstawienia.pobierzUstawienieString(1);
		kursorUstawienKontynenty = databaseUstawienia.pobierzUstawienieString(2);
		kursorUstawienTrybNauki  = databaseUstawienia.pobierzUstawienieString(3);
		kursorUstawienAudio = databaseUstawienia.pobierzUstawienieString(5);
		kursorUstawienVolume = databaseUstawienia.pobierzUstawienieString(6);
		
    	kursorUstawienIloscPytan.moveToFirst();
    	kursorUstawienKontynenty.moveToFirst();
    	kursorUstawienTrybNauki.moveToFirst();
    	kursorUstawienAudio.moveToFirst();
    	kursorUstawienVolume.moveToFirst();
    	
    	// Defaults stay when column 1 does not match the expected key: 15 questions, all six
    	// continents (111111), learning mode off and audio on; the volume keeps its field value of
    	// 0.
    	int iloscPytan = 15;		
		if("ilosc_pytan".equals(kursorUstawienIloscPytan.getString(1))) {
			iloscPytan = kursorUstawienIloscPytan.getInt(3);
		}
		
		int kontynenty = 111111;
		if("kontynenty".equals(kursorUstawienKontynenty.getString(1))) {
			kontynenty = kursorUstawienKontynenty.getInt(3);
		}

		int trybNaukiFlag = 0;
		if("tryb_nauki".equals(kursorUstawienTrybNauki.getString(1))) {
			trybNaukiFlag = kursorUstawienTrybNauki.getInt(3);
		}
		
		int audioFlag = 1;
		if("audio".equals(kursorUstawienAudio.getString(1))) {
			audioFlag = kursorUstawienAudio.getInt(3);
		}
		
		if("audioVolume".equals(kursorUstawienVolume.getString(1))) {
			progressChanged = kursorUstawienVolume.getInt(3);
		}

		if ( !kursorUstawienIloscPytan.isClosed() )  {
			kursorUstawienIloscPytan.close();
		}
		if ( !kursorUstawienKontynenty.isClosed() )  {
			kursorUstawienKontynenty.close();
		}
		if ( !kursorUstawienTrybNauki.isClosed() )  {
			kursorUstawienTrybNauki.close();
		}
		if ( !kursorUstawienAudio.isClosed() )  {
			kursorUstawienAudio.close();
		}
		if ( !kursorUstawienVolume.isClosed() )  {
			kursorUstawienVolume.close();
		}
		
		CheckBox chkEuropa = (CheckBox)findViewById(R.id.chkWybierzStoliceUstawieniaEuropa);
		CheckBox chkAzja = (CheckBox)findViewById(R.id.chkWybierzStoliceUstawieniaAzja);
		CheckBox chkAfryka = (CheckBox)findViewById(R.id.chkWybierzStoliceUstawieniaAfryka);
		CheckBox chkAustralia = (CheckBox)findViewById(R.id.chkWybierzStoliceUstawieniaAustralia);
		CheckBox chkAmerykaPn = (CheckBox)findViewById(R.id.chkWybierzStoliceUstawieniaAmerykaPn);
		CheckBox chkAmerykaPd = (CheckBox)findViewById(R.id.chkWybierzStoliceUstawieniaAmerykaPd);
		// Digits are decoded from the highest down, subtracting each one found. Example: 101001
		// checks Europe (leaving 1001), leaves Asia unchecked, checks North America (leaving 1),
		// leaves South America and Africa unchecked, and checks Australia.
		int tmpKontynenty = kontynenty;
		
		if (tmpKontynenty >= 100000) {
			chkEuropa.setChecked(true);
			tmpKontynenty -= 100000;
		} else {
			chkEuropa.setChecked(false);
		}
		
		if (tmpKontynenty >= 10000) {
			chkAzja.setChecked(true);
			tmpKontynenty -= 10000;
		} else {
			chkAzja.setChecked(false);
		}
		
		if (tmpKontynenty >= 1000) {
			chkAmerykaPn.setChecked(true);
			tmpKontynenty -= 1000;
		} else {
			chkAmerykaPn.setChecked(false);
		}

		if (tmpKontynenty >= 100) {
			chkAmerykaPd.setChecked(true);
			tmpKontynenty -= 100;
		} else {
			chkAmerykaPd.setChecked(false);
		}

		if (tmpKontynenty >= 10) {
			chkAfryka.setChecked(true);
			tmpKontynenty -= 10;
		} else {
			chkAfryka.setChecked(false);
		}
		
		if (tmpKontynenty >= 1) {
			chkAustralia.setChecked(true);
		} else {
			chkAustralia.setChecked(false);
		}
		
		EditText edit = (EditText)findViewById(R.id.edWybierzStoliceUstawieniaIloscPytan);
		edit.setText(String.valueOf(iloscPytan));

		ToggleButton cb = (ToggleButton)findViewById(R.id.tbWybierzStoliceUstawieniaTrybNauki);
		// Only the stored value 1 turns learning mode on; any other value leaves it off.
		if (trybNaukiFlag == 1) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}

		if (audioFlag == 1) {
			audio.setChecked(true);
		} else {
			audio.setChecked(false);
		}
		
		volumeControl.setProgress(progressChanged);
		
		pokazUkryjPanelVolume();
	}
	
	private void ZapiszUstawienia() {
		
		// The flags start at 0 (invalid) and are set to 1 only when their checks pass; notofyInfo
		// holds the message shown for a non-numeric count.
		int iloscPytanOk = 0, kontynentOk = 0;
		int tmpKontynenty, iloscPytanInt;
		boolean iloscPytanLiczba = true;
		String notofyInfo = "Błędna ilość pytań";		
		
		StolicePanstwOpenHelper databaseUstawienia = new StolicePanstwOpenHelper(this);
		
		TextView edit = (TextView)findViewById(R.id.edWybierzStoliceUstawieniaIloscPytan);
		CheckBox chkEuropa = (CheckBox)findViewById(R.id.chkWybierzStoliceUstawieniaEuropa);
		CheckBox chkAzja = (CheckBox)findViewById(R.id.chkWybierzStoliceUstawieniaAzja);
		CheckBox chkAmerykaPn = (CheckBox)findViewById(R.id.chkWybierzStoliceUstawieniaAmerykaPn);
		CheckBox chkAmerykaPd = (CheckBox)findViewById(R.id.chkWybierzStoliceUstawieniaAmerykaPd);
		CheckBox chkAfryka = (CheckBox)findViewById(R.id.chkWybierzStoliceUstawieniaAfryka);
		CheckBox chkAustralia = (CheckBox)findViewById(R.id.chkWybierzStoliceUstawieniaAustralia);
		
		try {
			iloscPytanInt = Integer.parseInt(edit.getText().toString());
		} catch (NumberFormatException e) {
			// puste lub nieliczbowe pole: zostaje domyślny komunikat o błędzie
			iloscPytanInt = 0;
			iloscPytanLiczba = false;
		}
		
		// Valid counts are 1 to 100 inclusive. Example: "0" gives the too-low message, "101" the
		// too-high message and "abc" the default message.
		if (!iloscPytanLiczba) {
			iloscPytanOk = 0;
		} else if (iloscPytanInt < 1) {
			notofyInfo = this.getString(R.string.errIloscPytanToLow);
		} else if (iloscPytanInt > 100) {
			notofyInfo = this.getString(R.string.errIloscPytanToHigh);
		} else {
			iloscPytanOk = 1;
		}
		
		if (chkEuropa.isChecked() || chkAzja.isChecked() || chkAmerykaPn.isChecked() || chkAmerykaPd.isChecked() || chkAfryka.isChecked() || chkAustralia.isChecked() ) {
			kontynentOk = 1;
		}
		
		// When both checks fail, both toasts show, and nothing is written.
		if (iloscPytanOk == 0) {
			Toast.makeText(this, notofyInfo, Toast.LENGTH_LONG).show();
		}
		
		if (kontynentOk == 0) {
			Toast.makeText(this, R.string.errBrakWybranychKontynentow, Toast.LENGTH_LONG).show();
		}
		
		if (iloscPytanOk == 1 && kontynentOk == 1) {
			
			databaseUstawienia.updateUstawien(1, "", iloscPytanInt);
			
			// Encoding mirrors the decoding in OdczytajUstawienia. Example: Europe and Africa
			// checked gives 100000 + 10 = 100010.
			tmpKontynenty = 0;
			if (chkEuropa.isChecked()) {
				tmpKontynenty += 100000;
			}
			if (chkAzja.isChecked()) {
				tmpKontynenty += 10000;
			}
			if (chkAmerykaPn.isChecked()) {
				tmpKontynenty += 1000;
			}
			if (chkAmerykaPd.isChecked()) {
				tmpKontynenty += 100;
			}
			if (chkAfryka.isChecked()) {
				tmpKontynenty += 10;
			}
			if (chkAustralia.isChecked()) {
				tmpKontynenty += 1;
			}
			
			databaseUstawienia.updateUstawien(2, "", tmpKontynenty);
			
			ToggleButton cb = (ToggleButton)findViewById(R.id.tbWybierzStoliceUstawieniaTrybNauki);
			
			if (cb.isChecked()) {
				databaseUstawienia.updateUstawien(3, "", 1);
			} else {
				databaseUstawienia.updateUstawien(3, "", 0);
			}
			
			cb = (ToggleButton)findViewById(R.id.tbWybierzStoliceUstawieniaAudio);
			
			if (cb.isChecked()) {
				databaseUstawienia.updateUstawien(5, "", 1);
			} else {
				databaseUstawienia.updateUstawien(5, "", 0);
			}
			
			// Saves the last value the seek bar reported, or the loaded volume if the bar was
			// never moved.
			databaseUstawienia.updateUstawien(6, "", progressChanged);
			
			if (format != 1) {
				Toast.makeText(this, R.string.InfoRozpocznijNowaGre, Toast.LENGTH_LONG).show();
			}
			
			// The screen closes only after a successful save; on a validation failure it stays
			// open for correction.
			this.finish();
			
		}
	}
	

	public void PokazInformacjeOProgramie(View view) {
        Intent ActivityInfoInt = new Intent(this, StolicePanstwInformacjeActivity.class);
		startActivity(ActivityInfoInt);
	}
	
	public void ZapiszUstawieniaNow(View view) {

		// Buttons sharing this handler are told apart by their tag; any tag other than
		// "zapiszUstawienia" closes without saving.
		if ((view.getTag().toString().equals("zapiszUstawienia")) ) {
			ZapiszUstawienia();
		} else {
			finish();
		}
	}
	
	/**
	 * Called from OdczytajUstawienia, onResume and the pokazUkryjPanelNow click handler, so the
	 * volume panel follows the audio toggle.
	 */
	private void pokazUkryjPanelVolume() {
		if (audio.isChecked()) {
			pnlVolume.setVisibility(View.VISIBLE);
		} else {
			pnlVolume.setVisibility(View.GONE);
		}
	}
	
	public void pokazUkryjPanelNow(View view) {
		pokazUkryjPanelVolume();
	}

	/**
	 * Shows the learning-mode info panel only while the trybNauki toggle is checked.
	 */
	private void PokazUkryjInfo() {
		if (trybNauki.isChecked()) {
			pnlInfoTrybNauki.setVisibility(View.VISIBLE);
		} else {
			pnlInfoTrybNauki.setVisibility(View.GONE);
		}
	}
	
	public void PokazUkryjInfoNow(View view) {
		PokazUkryjInfo();		
	}
	
	/**
	 * Runs on the UI thread and rechecks the flag, because TickMethod may have cleared it after
	 * posting.
	 */
	public Runnable TickTick = new Runnable() {
        public void run() {
	        if (!odtwarzanie) return;
				odtworzDzwiek();
        }
    };
    
    /**
     * Only raises the flag; the timer thread starts playback on its next tick, at most 300 ms
     * later.
     */
    public void playNow(View view) {
        odtwarzanie = true;
    }

	private void odtworzDzwiek() {
		procedury.playSound(this, 0, 1, progressChanged);
	}
	
	/**
	 * Trace: after playNow, ticks with liczenie 1 to 9 post one playback each; the tick that
	 * reaches 10 clears the flag and resets the counter, so each press gives nine plays about 300
	 * ms apart.
	 */
	private void TickMethod() {
        if (!odtwarzanie) return;
			liczenie++;
			if (liczenie < 10) 
				this.runOnUiThread(TickTick);
			else {
				odtwarzanie = false;
				liczenie = 0;
			}
	}		
}
