/*
 * Runs a flag quiz. Each round shows one flag image and four radio buttons with country names, one
 * of them correct, drawn from the stolice XML resource under the continent filter kept in
 * settings. Starting a test clears the counters, reloads settings and draws the first round. Each
 * press of the check button scores the chosen name against the hidden answer label, advances the
 * question number and draws again; once the configured count is passed, a grade screen is built
 * from the percentage of correct answers. Progress, the correct answer and the score live as text
 * in views, so saving and restoring state copies those texts. A 100 ms timer fits the flag and
 * answer panels once real view sizes are known.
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
 * The question number and both score counters are read back with Integer.valueOf from the
 * pytanienr, dobrych and zlych labels, so any code that writes those labels must leave plain
 * decimal digits in them.
 */
public class StolicePanstwWybierzPanstwoDoFlagiActivity extends Activity {


	private LinearLayout pnlRozpocznijTest;
	private TextView lbOcenaLabel, lbOcenaOpis, odp, pytanienr,
			dobrych, zlych;
	private RadioButton stolica1, stolica2, stolica3,stolica4;
	private Button okBig, btnZakonczAplikacje, btnUstawienia;
	private ProgressBar progressH;
	private LinearLayout  pnlBuzka,pnlZaakceptujOdpowiedz;
	private ScrollView scrollFlagaGlowna, scrollOdpowiedzi;
	private LinearLayout pnlZagadkiDuzejFlagi;
	private ImageView imgBuzka,FlagaMax;
	private RadioGroup radioGroup;
	/**
	 * Set once the panel heights have been fitted. SizeTick then returns at once, and the next
	 * timer tick cancels the timer.
	 */
	private Boolean resize_done = false;
	/**
	 * Set by WyswietlReklame after it launches the ad screen, and restored from the saved bundle,
	 * so the ad opens only once per activity instance.
	 */
	private boolean poReklamie = false; // przy starcie zawsze false
	/**
	 * Raised when settings are requested, so that the next onResume reloads them from the
	 * database; onResume lowers it again afterwards.
	 */
	private boolean odswiezUstawienia = false;
	private Timer myTimer;
	/**
	 * Last measured height of the check-answer panel. It is captured only when nonzero, because
	 * before layout the height reads 0, and DostosujSzerokosciPaneli subtracts it from the free
	 * height.
	 */
	private int wysokoscOK=0;
	private int GlobalIloscPytan = 20;
	/**
	 * Six on/off digits read left to right as Europe, Asia, North America, South America, Africa,
	 * Australia. For example, 101001 enables Europe, North America and Australia. Decoding
	 * subtracts powers of ten from the top down, so each digit is expected to be 0 or 1.
	 */
	private int GlobalKontynenty = 11111;
	/**
	 * A value of 1 selects the learning-mode result screen. A stored 0 becomes 3 when settings
	 * load, so every value other than 1 gives the graded result.
	 */
	private int GlobalTrybNauki=0;
	private int GlobalAudio=1;
	private int GlobalAudioVolume=50;
	/**
	 * Capital of the current round's country; it is passed on only when the flag is shown
	 * enlarged.
	 */
	private String GlobalStolica="";
	/**
	 * Drawable id of the current flag, looked up by name. It is 0 when no drawable of that name
	 * exists, and it is saved and restored with the round.
	 */
	private int imgInt=0;
	int shareware=1;
	Procedury procedury;
	/**
	 * False while a test is running. In that state the settings, close and back actions ask for
	 * confirmation first. A started test sets it false and an ended test sets it true.
	 */
	private Boolean PozwolPokazacUstawienia=true;
	/**
	 * True once the start button was pressed. SizeTick waits for it, and a restore uses it to
	 * rebuild the running round.
	 */
	private boolean testStart = false;
	/**
	 * True while the start/result screen is shown. Grade sounds play only while it is still false,
	 * so rebuilding the result after a restore stays silent.
	 */
	private boolean quizzakonczony = false;
    Context context;


	/**
	 * Posted to the UI thread every 100 ms by the timer. It does nothing until the ad screen has
	 * been launched, a test has started and the answers panel is visible with nonzero sizes.
	 * DostosujSzerokosciPaneli reads measured heights, and those are 0 before the first layout
	 * pass.
	 */
	public Runnable SizeTick = new Runnable() {
		public void run() {
			if(resize_done==true){
				return;
			}
			if(poReklamie==false){
				return;
			}
			if(testStart==false){
				return;
			}
			if(scrollOdpowiedzi.getWidth()>0 && scrollFlagaGlowna.getHeight()>0 && scrollOdpowiedzi.getVisibility()==ScrollView.VISIBLE){
				DostosujSzerokosciPaneli();
				resize_done=true;
			}
		}
	};
	
	/**
	 * Binds every view, loads settings, then starts the resize timer with no initial delay and a
	 * 100 ms period.
	 */
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stolice_panstw_wybierz_panstwo_do_flagi);
        context = getApplicationContext();
		radioGroup = (RadioGroup) findViewById(R.id.rgWybierzPanstwoDoFlagiGrupaOdpowiedzi);
		procedury = new Procedury();
		btnZakonczAplikacje = (Button) findViewById(R.id.btnWybierzPanstwoDoFlagiZakonczAplikacje);
		btnUstawienia = (Button) findViewById(R.id.btnWybierzPanstwoDoFlagiUstawienia);
		imgBuzka = (ImageView)  findViewById(R.id.imgBuzkaTest4);
		pnlBuzka = (LinearLayout)  findViewById(R.id.pnlBuzkaTest4);
		okBig=(Button) findViewById(R.id.btnWybierzPanstwoDoFlagiSprawdzOdpowiedz); 
		pnlZaakceptujOdpowiedz=(LinearLayout)  findViewById(R.id.pnlWybierzPanstwoDoFlagiSprawdzOdp);
		pnlZagadkiDuzejFlagi=(LinearLayout)  findViewById(R.id.pnlZagadkowejFlagiDuzej);
		scrollFlagaGlowna=(ScrollView)  findViewById(R.id.scrollFlagaGlowna);
		scrollOdpowiedzi=(ScrollView)  findViewById(R.id.scrollOdpowiedzi);
		pnlRozpocznijTest = (LinearLayout)  findViewById(R.id.pnlWybierzPanstwoDoFlagiPrzyciskRozpocznijTest);
		lbOcenaLabel = (TextView) findViewById(R.id.lbOcenaLabelTest4);
		lbOcenaOpis = (TextView) findViewById(R.id.lbOcenaOpisTest4);
		stolica1 = (RadioButton) findViewById(R.id.rbWybierzPanstwoDoFlagiStolica1);
		stolica2 = (RadioButton) findViewById(R.id.rbWybierzPanstwoDoFlagiStolica2);
		stolica3 = (RadioButton) findViewById(R.id.rbWybierzPanstwoDoFlagiStolica3);
		stolica4 = (RadioButton) findViewById(R.id.rbWybierzPanstwoDoFlagiStolica4);
		FlagaMax = (ImageView) findViewById(R.id.imgWybierzPanstwoDoFlagiFlagaBig); 
        progressH = (ProgressBar) findViewById(R.id.progressWybierzPanstwoDoFlagiH);
        odp = (TextView) findViewById(R.id.lbWybierzPanstwoDoFlagiOdpowiedz);
        pytanienr=(TextView) findViewById(R.id.lbWybierzPanstwoDoFlagiPytanieNr);
        dobrych = (TextView) findViewById(R.id.lbWybierzPanstwoDoFlagiPoprawnych); 
        zlych = (TextView) findViewById(R.id.lbWybierzPanstwoDoFlagiBlednych);
        // Settings must load before any test starts, because they fix the question count,
        // continent filter, mode and audio. The starting intent must carry extras that include
        // SHAREWARE.
        WybierzPanstwoDoFlagiPobierzUstawienia();
		myTimer = new Timer();
		// The task runs on the timer's own thread, so it only hands work to SizeMethod, which
		// switches to the UI thread before touching views.
		myTimer.schedule(new TimerTask() {			
				@Override
				public void run() {
					SizeMethod();
				}
			}, 0,100); 
		
	}

	
	
	/**
	 * Runs on the timer thread. Once resize_done is set it cancels the timer, yet still posts
	 * SizeTick one last time; that final tick returns at its first check.
	 */
	private void SizeMethod() {
		if(resize_done==true){
			myTimer.cancel();
		}
		this.runOnUiThread(SizeTick);   
	}

	@Override
    protected void onResume(){
        super.onResume();
		// Launches the ad screen on the first resume only. If the launch fails, the flag stays
		// false and the next resume tries again.
		if(poReklamie==false){
			WyswietlReklame();
		}
		// The press handlers switch these buttons to their selected images; coming back to this
		// screen resets them to the normal images.
		if(btnUstawienia!=null){
    	     btnUstawienia.setBackgroundResource(R.drawable.btn_ustawienia);}
    	if(btnZakonczAplikacje!=null){
    	     btnZakonczAplikacje.setBackgroundResource(R.drawable.btn_zamknij);}
    	if(odswiezUstawienia==true){
     	     WybierzPanstwoDoFlagiPobierzUstawienia();
    	}
    	odswiezUstawienia=false;
    }

	@Override
	protected void onDestroy() {
		// Stops the timer thread, which would otherwise outlive the activity.
		myTimer.cancel();
		super.onDestroy();
	}
	
	
	
	/**
	 * Returns true at once if the ad was already shown. On ActivityNotFoundException it makes one
	 * identical second attempt, and if that also fails it returns false without setting
	 * poReklamie.
	 */
	private boolean WyswietlReklame() {
		if(poReklamie == true){
			return true;
		}
		 try{
			 startActivity(new Intent(this,StolicePanstwReklamaActivity.class));
		 }
		 catch(ActivityNotFoundException e){
			 try{
				  startActivity(new Intent(this,StolicePanstwReklamaActivity.class));
			 }
			 catch(ActivityNotFoundException f){
				return false;
			 }
		 }
		 poReklamie=true;
		 return true;
	}
	

	/**
	 * Stores everything needed to rebuild the screen: flags, settings values, the flag drawable
	 * id, all label and answer texts, and which answer is checked as 1 to 4, or 0 when none is.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		outState.putBoolean("poreklamie", this.poReklamie);
		outState.putBoolean("testStart", this.testStart);
		outState.putBoolean("PozwolPokazacUstawienia", this.PozwolPokazacUstawienia);
		outState.putInt("GlobalIloscPytan", this.GlobalIloscPytan);
		outState.putInt("GlobalKontynenty", this.GlobalKontynenty);
		outState.putInt("GlobalTrybNauki", this.GlobalTrybNauki);
		outState.putInt("GlobalAudio", this.GlobalAudio);
		outState.putInt("GlobalAudioVolume", this.GlobalAudioVolume);
		outState.putInt("imgInt", this.imgInt);
		outState.putString("lbOcenaLabel",this.lbOcenaLabel.getText().toString());
		outState.putString("lbOcenaOpis",this.lbOcenaOpis.getText().toString());
		outState.putString("stolica1",this.stolica1.getText().toString());
		outState.putString("stolica2",this.stolica2.getText().toString());
		outState.putString("stolica3",this.stolica3.getText().toString());
		outState.putString("stolica4",this.stolica4.getText().toString());
		outState.putString("pytanienr",this.pytanienr.getText().toString());
		outState.putString("odp",this.odp.getText().toString());
		outState.putString("dobrych",this.dobrych.getText().toString());
		outState.putString("zlych",this.zlych.getText().toString());

		// The buttons share one RadioGroup, so at most one is checked and the first match wins.
		if(stolica1.isChecked()){
			outState.putInt("zaznaczony",1);
		}
		else if(stolica2.isChecked()){
			outState.putInt("zaznaczony",2);
		}
		else if(stolica3.isChecked()){
			outState.putInt("zaznaczony",3);
		}
		else if(stolica4.isChecked()){
			outState.putInt("zaznaczony",4);
		}
		else{
			outState.putInt("zaznaczony",0);
		}
		outState.putBoolean("quizZakonczony", this.quizzakonczony);

	}

	
	    /**
	     * Always restores the question and score labels and the question count. If the result
	     * screen was showing, it re-shows the start panel and recomputes the grade from the
	     * restored counters. Otherwise, if a test was running, it rebuilds the round, including
	     * the checked answer.
	     */
	    @Override
		public void onRestoreInstanceState(Bundle savedInstanceState) {
	        super.onRestoreInstanceState(savedInstanceState);
	        // A bundle without this key counts as the ad already shown, so a restore never opens
	        // it a second time.
	        this.poReklamie = savedInstanceState.getBoolean("poreklamie",true);
			this.quizzakonczony = savedInstanceState.getBoolean("quizZakonczony",false);
			this.pytanienr.setText(savedInstanceState.getString("pytanienr"));
			this.odp.setText(savedInstanceState.getString("odp"));
			this.dobrych.setText(savedInstanceState.getString("dobrych"));
			this.zlych.setText(savedInstanceState.getString("zlych"));
			GlobalIloscPytan = savedInstanceState.getInt("GlobalIloscPytan");
			progressH.setMax(GlobalIloscPytan);

			if(quizzakonczony==true){
				this.testStart=false;
				pnlRozpocznijTest.setVisibility(View.VISIBLE);
				pnlBuzka.setVisibility(View.VISIBLE);
				pnlZaakceptujOdpowiedz.setVisibility(View.INVISIBLE);
				pnlZagadkiDuzejFlagi.setVisibility(View.GONE);
				scrollOdpowiedzi.setVisibility(View.INVISIBLE);
				progressH.setProgress(GlobalIloscPytan);
				// The three labels were restored just above, so they hold digits. quizzakonczony
				// is already true here, so no grade sound plays again. The mode and audio values
				// used come from the settings loaded in onCreate.
				WybierzPanstwoDoFlagiquizzakonczony(Integer.valueOf(this.dobrych.getText().toString()),Integer.valueOf(this.zlych.getText().toString()),Integer.valueOf(this.pytanienr.getText().toString()));
			}
			else{
				// testStart is honoured only when the quiz was not finished, so a finished quiz
				// never rebuilds a round.
				this.testStart = savedInstanceState.getBoolean("testStart",false);
			}
			if(testStart==true){
				// The group is cleared first so that the restored choice below is the only checked
				// button; sprawdzZaznaczenie then sets the check button to match it.
				radioGroup.clearCheck();
				stolica1.setEnabled(true);
				stolica2.setEnabled(true);
				stolica3.setEnabled(true);
				stolica4.setEnabled(true);
				this.PozwolPokazacUstawienia = savedInstanceState.getBoolean("PozwolPokazacUstawienia",true);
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
				int nrPytania =1;
				// Falls back to question 1 if the restored label does not parse as a number.
				try{
					 nrPytania = Integer.valueOf(this.pytanienr.getText().toString());
				}
				catch(Exception e){
					
				}
				// Shows the quiz panels without the start sound. This call also sets the progress
				// to 1 and disables the check button; the lines that follow override both.
				WybierzPanstwoDoFlagiPokazUkryjpnlRozpocznijTest(false,false);
				FlagaMax.setImageResource(imgInt);				
				progressH.setMax(GlobalIloscPytan);
				progressH.setProgress(nrPytania);
				DostosujSzerokosciPaneli();
				int zaznaczony = savedInstanceState.getInt("zaznaczony",0);
				if(zaznaczony==1){
					stolica1.setChecked(true);
				}
				else if(zaznaczony==2){
					stolica2.setChecked(true);
				}
				else if(zaznaczony==3){
					stolica3.setChecked(true);
				}
				else if(zaznaczony==4){
					stolica4.setChecked(true);
				}
				sprawdzZaznaczenie();

			}

	    }	
	

	/**
	 * Fits the flag and the answers into the central panel. Free height is the panel height minus
	 * both labels, the check panel and a 10 px margin. Example: 800−40−40−100−10 = 610, which is
	 * less than flag 400 plus radios 300, so each scroll view gets 305; since 305 lies between 72
	 * and 350, the flag's maximum height becomes 305. If both fit, the answers scroll view gets
	 * exactly the radio group's height.
	 */
	private void DostosujSzerokosciPaneli() {
		// Starting cap of 350 px for the flag, which only the shrink branch lowers.
		FlagaMax.setMaxHeight(350);
		LinearLayout pnlWybierzPanstwoDoFlagiCentralny = (LinearLayout)findViewById(R.id.pnlWybierzPanstwoDoFlagiCentralny);
		TextView lbWybierzPanstwoDoFlagiPanstwoLabel = (TextView) findViewById(R.id.lbWybierzPanstwoDoFlagiPanstwoLabel);
		TextView lbWybierzPanstwoDoFlagiStolica = (TextView) findViewById(R.id.lbWybierzPanstwoDoFlagiStolica);
		int LayoutSize = pnlWybierzPanstwoDoFlagiCentralny.getHeight();
		int RadioSize = radioGroup.getHeight();
		int FlagaGlownaSize = pnlZagadkiDuzejFlagi.getHeight();
		int EkranDostepny = LayoutSize;
		int FlagaSize = FlagaGlownaSize;
		EkranDostepny = EkranDostepny - lbWybierzPanstwoDoFlagiPanstwoLabel.getHeight();
		EkranDostepny = EkranDostepny - lbWybierzPanstwoDoFlagiStolica.getHeight();
		EkranDostepny = EkranDostepny - wysokoscOK; 
		EkranDostepny = EkranDostepny - 10; // margines bezpienczni
		if(EkranDostepny < (FlagaSize + RadioSize)){
			int EkranDostepnyHalf=EkranDostepny / 2;
			// The existing layout params are edited in place without setLayoutParams. The
			// GONE/VISIBLE toggle below is what requests the new layout that applies them.
			ViewGroup.LayoutParams lpa = scrollOdpowiedzi.getLayoutParams();
			lpa.height= EkranDostepnyHalf;
			ViewGroup.LayoutParams lpb = scrollFlagaGlowna.getLayoutParams();
			lpb.height= EkranDostepnyHalf;
			
	        scrollFlagaGlowna.setVisibility(ScrollView.GONE);
	        scrollFlagaGlowna.setVisibility(ScrollView.VISIBLE);
	        // If the half height falls outside 73 to 349, the flag keeps the 350 cap set at the
	        // top.
	        if(EkranDostepnyHalf<350 && EkranDostepnyHalf>72){
				FlagaMax.setVisibility(ImageView.GONE);
				FlagaMax.setMaxHeight(EkranDostepnyHalf);
				FlagaMax.setVisibility(ImageView.VISIBLE);
	        }
		}
		else{
			ViewGroup.LayoutParams lpabs = scrollOdpowiedzi.getLayoutParams();
			lpabs.height = RadioSize;
	        scrollFlagaGlowna.setVisibility(ScrollView.GONE);
	        scrollFlagaGlowna.setVisibility(ScrollView.VISIBLE);
		}
    }



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.stolice_panstw_wybierz_panstwo_do_flagi, menu);
		return true;
	}
	
	/**
	 * Both items behave like the on-screen buttons. Settings takes the same confirmation path, and
	 * close asks for confirmation only while a test is running.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle presses on the action bar items
	    switch (item.getItemId()) {
	    case R.id.stolicepanstw_wybierzpanstwodoflagi_ustawienia:
	    	    WybierzPanstwoDoFlagiPokazUstawieniaNow();
	        return true;
	    case R.id.stolicepanstw_wybierzpanstwodoflagi_zamknij:
		    	String tytulPytania = getResources().getString(R.string.TytulPytaniaNr2); 
		    	String trescPytania = getResources().getString(R.string.TrescPytaniaNr2);
	    		btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
		    	if(PozwolPokazacUstawienia == false){
		    		WybierzPanstwoDoFlagiQuestionMess(tytulPytania,trescPytania,2);
		    	}
		    	else{
		    		ZamknijOknoWybierzPanstwoDoFlagi();
		    	}
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}

	
	/**
	 * Back key: while a test runs, it shows the close dialog and consumes the key so the activity
	 * stays open. Otherwise it calls finish and still passes the key on to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	       if (keyCode == KeyEvent.KEYCODE_BACK) {
		    	String tytulPytania = getResources().getString(R.string.TytulPytaniaNr2); 
		    	String trescPytania = getResources().getString(R.string.TrescPytaniaNr2);
		    	if(PozwolPokazacUstawienia == false){
			    	btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
		    		WybierzPanstwoDoFlagiQuestionMess(tytulPytania,trescPytania,2);
		    		return true;
		    	}
		    	else{
			    	btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
		    		ZamknijOknoWybierzPanstwoDoFlagi();
		    	}
	       }
	          return super.onKeyDown(keyCode, event);
	}
	
	
	public void ZamknijOknoWybierzPanstwoDoFlagi(){
		this.finish();
	}


	
	/**
	 * Click handler of the close button. It shows the pressed image first, and the dialog's No
	 * answer restores the normal one.
	 */
	public void WybierzPanstwoDoFlagiZamknijWybierzPanstwoDoFlagi(View view) {
    	String tytulPytania = getResources().getString(R.string.TytulPytaniaNr2); 
    	String trescPytania = getResources().getString(R.string.TrescPytaniaNr2);
    	btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
    	if(PozwolPokazacUstawienia == false){
    		WybierzPanstwoDoFlagiQuestionMess(tytulPytania,trescPytania,2);
    	}
    	else{
    		ZamknijOknoWybierzPanstwoDoFlagi();
    	}
	} 
	
	/**
	 * Opens the enlarged flag screen with the drawable id, the mode, and the current answer's
	 * country and capital.
	 */
	public void WybierzPanstwoDoFlagiPokazPowiekszonaFlageNow(){
		Intent powFlaga = new Intent(this, StolicePanstwPowiekszonaFlagaActivity.class);
		powFlaga.putExtra("FLAGA_INT", imgInt);
		powFlaga.putExtra("TRYB_NAUKI", GlobalTrybNauki);
		powFlaga.putExtra("FLAGA_PANSTWO", odp.getText().toString());
		powFlaga.putExtra("FLAGA_STOLICA", GlobalStolica);
		startActivity(powFlaga);
		
	}

	
	public void WybierzPanstwoDoFlagiPokazPowiekszonaFlage(View view){
		WybierzPanstwoDoFlagiPokazPowiekszonaFlageNow();
	}
	
	
	/**
	 * Resets to a state before any question: the check button is disabled and all answers are
	 * enabled and unchecked. The "0" written into pytanienr is what RozpocznijTestNow turns into
	 * "1".
	 */
	public void WybierzPanstwoDoFlagiCzyscFormularz(){
		
		okBig.setEnabled(false);
		okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
		deprecatedTextColorSet(1,okBig,R.color.kolor_czcionki_przycisku_ok_nieaktywny);
        progressH.setProgress(0);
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
	
	public void WybierzPanstwoDoFlagiSprawdzZaznaczenie(View view) {
			sprawdzZaznaczenie();
	}	

	/**
	 * The check button is enabled and styled as active only while one of the four answers is
	 * checked.
	 */
	private void sprawdzZaznaczenie() {
		if ((stolica1.isChecked() ==  false) && (stolica2.isChecked() ==  false) && (stolica3.isChecked() ==  false) && (stolica4.isChecked() ==  false)) {

			okBig.setEnabled(false);
			okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
			deprecatedTextColorSet(1,okBig,R.color.kolor_czcionki_przycisku_ok_nieaktywny);
		}
		else{
			okBig.setEnabled(true);
			okBig.setBackgroundResource(R.drawable.btn_accept_answer);
			deprecatedTextColorSet(1,okBig,R.color.kolor_czcionki_przycisku_ok);
		}
	}
	
	/**
	 * With ShowIt true, it switches to the start/result layout and marks the quiz finished. With
	 * ShowIt false, it shows the quiz panels, resets progress to 1, disables the check button and,
	 * if audio is true, plays sound 3. Either way it records the check panel's height once that
	 * panel has been laid out.
	 */
	public void WybierzPanstwoDoFlagiPokazUkryjpnlRozpocznijTest(Boolean ShowIt, Boolean audio){
		if(ShowIt==true){
			pnlRozpocznijTest.setVisibility(View.VISIBLE);
			pnlBuzka.setVisibility(View.VISIBLE);
			pnlZaakceptujOdpowiedz.setVisibility(View.INVISIBLE);
			pnlZagadkiDuzejFlagi.setVisibility(View.GONE);
			scrollOdpowiedzi.setVisibility(View.INVISIBLE);
			quizzakonczony=true;
		}
		else{
			if(audio==true){
				procedury.playSound(this, 3, GlobalAudio, GlobalAudioVolume);
			}
			quizzakonczony=false;
			pnlRozpocznijTest.setVisibility(View.GONE);
			pnlBuzka.setVisibility(View.GONE);
			pnlZagadkiDuzejFlagi.setVisibility(View.VISIBLE);
			scrollOdpowiedzi.setVisibility(View.VISIBLE);
			pnlZaakceptujOdpowiedz.setVisibility(View.VISIBLE);
			progressH.setProgress(1);
			okBig.setEnabled(false);
			okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
			deprecatedTextColorSet(1,okBig,R.color.kolor_czcionki_przycisku_ok_nieaktywny);
		}
		if(pnlZaakceptujOdpowiedz.getHeight()>0){
			wysokoscOK=pnlZaakceptujOdpowiedz.getHeight();
		}
	}
	
	/**
	 * Ends a test and builds the result. The all-zero input means there is no result (opening
	 * settings calls it that way), so the form is only cleared. Otherwise the percentage of
	 * correct answers picks a grade text, a comment, a face image and a sound. It always finishes
	 * by showing the start panel, allowing settings and marking the quiz finished.
	 */
	public void WybierzPanstwoDoFlagiquizzakonczony(int dobrychOdp, int zlychOdp, int nrPytania){
		TextView lbWybierzPanstwoDoFlagiPodsumowanie = (TextView) findViewById(R.id.lbWybierzPanstwoDoFlagiPodsumowanie);
		okBig.setEnabled(false);
		okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
		deprecatedTextColorSet(1,okBig,R.color.kolor_czcionki_przycisku_ok_nieaktywny);
	    // The answers are disabled so the last round cannot be answered again while the result is
	    // shown.
	    radioGroup.setClickable(true);
		stolica1.setEnabled(false);
		stolica2.setEnabled(false);
		stolica3.setEnabled(false);
		stolica4.setEnabled(false);
		if(dobrychOdp==0 && zlychOdp==0 && nrPytania==0){
			WybierzPanstwoDoFlagiCzyscFormularz();
		}
		else{
			String ocena="";
			String komentarz="";
			if(GlobalTrybNauki==1){
				// Integer division happens before Math.round, so the percentage is already
				// truncated: 17 of 20 gives 85, and 7 of 15 gives 46. GlobalIloscPytan must be
				// nonzero here.
				int proc =  Math.round(dobrychOdp * 100 / GlobalIloscPytan);
				if(proc>=50){
					if(quizzakonczony==false){
						procedury.playSound(this, 44, GlobalAudio, GlobalAudioVolume);
					}
					komentarz=getResources().getString(R.string.KomentarzNaukowyPlus);
					deprecatedTextColorSet(2,lbWybierzPanstwoDoFlagiPodsumowanie,R.color.kolor_czcionki_podsumowania_quiz_koniec_dobrze);

					// Full marks are tested by count rather than percent, so only an all-correct
					// test reaches the top grade.
					if(dobrychOdp==GlobalIloscPytan){
					 // super
						ocena=getResources().getString(R.string.KomentarzWynikuPoprawnie6);
					}
					else if(proc<100 && proc>=90){
						ocena=getResources().getString(R.string.KomentarzWynikuPoprawnie5);
					}
					else if(proc<90 && proc>=80){
					 // bdb
						ocena=getResources().getString(R.string.KomentarzWynikuPoprawnie4);
					}
					else if(proc<80 && proc>=73){
					 // db piu
						ocena=getResources().getString(R.string.KomentarzWynikuPoprawnie3);
					}
					else if(proc<73 && proc>=65){
					 // db
						ocena=getResources().getString(R.string.KomentarzWynikuPoprawnie2);
					}
					else if(proc<65 && proc>=58){
					 // dst
						ocena=getResources().getString(R.string.KomentarzWynikuPoprawnie1);
					}
					else if(proc<58){
					 // dst min
						ocena=getResources().getString(R.string.KomentarzWynikuPoprawnie0);
					}
				}
				else{
					komentarz=getResources().getString(R.string.KomentarzNaukowyMinus);
					deprecatedTextColorSet(2,lbWybierzPanstwoDoFlagiPodsumowanie,R.color.kolor_czcionki_podsumowania_quiz_koniec_zle);
					if(quizzakonczony==false){
						procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume);
					}
					// Failing bands go down in order: 42–49, 36–41, 29–35, 20–28, 10–19, 1–9, and
					// 0 on its own.
					if(proc>=42){
						ocena=getResources().getString(R.string.KomentarzWynikuBlednie1);
					}
					else if(proc>=36){
					 // ndst
						ocena=getResources().getString(R.string.KomentarzWynikuBlednie2);
					}
					else if(proc>=29){
					 // ndst-
						ocena=getResources().getString(R.string.KomentarzWynikuBlednie3);
					}
					else if(proc>=20){
					 // ndst--
						ocena=getResources().getString(R.string.KomentarzWynikuBlednie4);
					}
					else if(proc>=10){
					 // ndst---
						ocena=getResources().getString(R.string.KomentarzWynikuBlednie5);
					}
					else if(proc>=1){
					 // s-pr-dst
						ocena=getResources().getString(R.string.KomentarzWynikuBlednie6);
					}
					else{
					 // wyzero
						ocena=getResources().getString(R.string.KomentarzWynikuBlednie0);
					}
				}
			}
			else{
				// Graded mode uses the same percentage bands as learning mode, but each band also
				// sets its own face image and sound.
				int proc =  Math.round(dobrychOdp * 100 / GlobalIloscPytan);
				if(proc>=50){
					deprecatedTextColorSet(2,lbWybierzPanstwoDoFlagiPodsumowanie,R.color.kolor_czcionki_podsumowania_quiz_koniec_dobrze);
					if(dobrychOdp==GlobalIloscPytan){
					 // sup
						if(quizzakonczony==false){
							procedury.playSound(this, 4, GlobalAudio, GlobalAudioVolume);
						}
						ocena=getResources().getString(R.string.KomentarzOcenyPoprawnie6);
						komentarz=getResources().getString(R.string.KomentarzWynikuPoprawnie6);
				        imgBuzka.setImageResource(R.mipmap.buzka_9);
					}
					else if(proc<100 && proc>=90){
						if(quizzakonczony==false){
							procedury.playSound(this, 42, GlobalAudio, GlobalAudioVolume);
						}
						ocena=getResources().getString(R.string.KomentarzOcenyPoprawnie5);
						komentarz=getResources().getString(R.string.KomentarzWynikuPoprawnie5);
						imgBuzka.setImageResource(R.mipmap.buzka_4);
					}
					else if(proc<90 && proc>=80){
					 // bdb
						if(quizzakonczony==false){
							procedury.playSound(this, 42, GlobalAudio, GlobalAudioVolume);
						}
						ocena=getResources().getString(R.string.KomentarzOcenyPoprawnie4);
						komentarz=getResources().getString(R.string.KomentarzWynikuPoprawnie4);
						imgBuzka.setImageResource(R.mipmap.buzka_15);
					}
					else if(proc<80 && proc>=73){
					 // db piu
						if(quizzakonczony==false){
							procedury.playSound(this, 43, GlobalAudio, GlobalAudioVolume);
						}
						ocena=getResources().getString(R.string.KomentarzOcenyPoprawnie3);
						komentarz=getResources().getString(R.string.KomentarzWynikuPoprawnie3);
						imgBuzka.setImageResource(R.mipmap.buzka_13);
					}
					else if(proc<73 && proc>=65){
					 // db
						if(quizzakonczony==false){
							procedury.playSound(this, 43, GlobalAudio, GlobalAudioVolume);
						}
						ocena=getResources().getString(R.string.KomentarzOcenyPoprawnie2);
						komentarz=getResources().getString(R.string.KomentarzWynikuPoprawnie2);
						imgBuzka.setImageResource(R.mipmap.buzka_11);
					}
					else if(proc<65 && proc>=58){
					 // dst
						if(quizzakonczony==false){
							procedury.playSound(this, 44, GlobalAudio, GlobalAudioVolume);
						}
						ocena=getResources().getString(R.string.KomentarzOcenyPoprawnie1);
						komentarz=getResources().getString(R.string.KomentarzWynikuPoprawnie1);
						imgBuzka.setImageResource(R.mipmap.buzka_3);
					}
					else if(proc<58){
					 // dst min
						if(quizzakonczony==false){
							procedury.playSound(this, 44, GlobalAudio, GlobalAudioVolume);
						}
						ocena=getResources().getString(R.string.KomentarzOcenyPoprawnie0);
						komentarz=getResources().getString(R.string.KomentarzWynikuPoprawnie0);
						imgBuzka.setImageResource(R.mipmap.buzka_7);
					}
				}
				else{
					deprecatedTextColorSet(2,lbWybierzPanstwoDoFlagiPodsumowanie,R.color.kolor_czcionki_podsumowania_quiz_koniec_zle);

					if(proc>=42){
					 // ndst
						if(quizzakonczony==false){
							procedury.playSound(this, 52, GlobalAudio, GlobalAudioVolume);
						}
						ocena=getResources().getString(R.string.KomentarzOcenyBlednie1);
						komentarz=getResources().getString(R.string.KomentarzWynikuBlednie1);
						imgBuzka.setImageResource(R.mipmap.buzka_16);
						if(quizzakonczony==false){
							procedury.playSound(this, 52, GlobalAudio, GlobalAudioVolume);
						}
					}
					else if(proc>=36){
					 // ndst
						ocena=getResources().getString(R.string.KomentarzOcenyBlednie2);
						komentarz=getResources().getString(R.string.KomentarzWynikuBlednie2);
						imgBuzka.setImageResource(R.mipmap.buzka_10);
						if(quizzakonczony==false){
							procedury.playSound(this, 5, GlobalAudio, GlobalAudioVolume);
						}
					}
					else if(proc>=29){
					 // ndst-
						ocena=getResources().getString(R.string.KomentarzOcenyBlednie3);
						komentarz=getResources().getString(R.string.KomentarzWynikuBlednie3);
						imgBuzka.setImageResource(R.mipmap.buzka_6);
						if(quizzakonczony==false){
							procedury.playSound(this, 5, GlobalAudio, GlobalAudioVolume);
						}
					}
					else if(proc>=20){
					 // ndst--
						ocena=getResources().getString(R.string.KomentarzOcenyBlednie4);
						komentarz=getResources().getString(R.string.KomentarzWynikuBlednie4);
						imgBuzka.setImageResource(R.mipmap.buzka_6);
						if(quizzakonczony==false){
							procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume);
						}
					}
					else if(proc>=10){
					 // ndst---
						ocena=getResources().getString(R.string.KomentarzOcenyBlednie5);
						komentarz=getResources().getString(R.string.KomentarzWynikuBlednie5);
						imgBuzka.setImageResource(R.mipmap.buzka_8);
						if(quizzakonczony==false){
							procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume);
						}
					}
					else if(proc>=1){
					 // s-pr-dst
						ocena=getResources().getString(R.string.KomentarzOcenyBlednie6);
						komentarz=getResources().getString(R.string.KomentarzWynikuBlednie6);
						imgBuzka.setImageResource(R.mipmap.buzka_14);
						if(quizzakonczony==false){
							procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume);
						}
					}
					else{
					 // wyzero
						ocena=getResources().getString(R.string.KomentarzOcenyBlednie0);
						komentarz=getResources().getString(R.string.KomentarzWynikuBlednie0);
						imgBuzka.setImageResource(R.mipmap.buzka_2);
						if(quizzakonczony==false){
							procedury.playSound(this, 54, GlobalAudio, GlobalAudioVolume);
						}
					}
				}
				
				
			}
			// Learning mode overrides the colour and face image chosen above, and puts komentarz
			// into the label and ocena into the description; graded mode does the reverse.
			if(GlobalTrybNauki==1){
				deprecatedTextColorSet(2,lbWybierzPanstwoDoFlagiPodsumowanie,R.color.kolor_czcionki_podsumowania_quiz_koniec);
				lbWybierzPanstwoDoFlagiPodsumowanie.setText(getResources().getString(R.string.WynikTrybuNauki)+ocena);
				imgBuzka.setImageResource(R.mipmap.buzka_12);
				lbOcenaLabel.setText(komentarz);
				lbOcenaOpis.setText(ocena);
			}
			else{
				lbWybierzPanstwoDoFlagiPodsumowanie.setText(getResources().getString(R.string.Ocena)+ocena);
				lbOcenaLabel.setText(ocena);
				lbOcenaOpis.setText(komentarz);
			}
			lbOcenaLabel.setVisibility(View.VISIBLE);
			lbOcenaOpis.setVisibility(View.VISIBLE);
		}
		// Runs after both branches, including the all-zero reset, so the start panel and settings
		// access always come back. No sound plays here, because this method plays audio only when
		// ShowIt is false.
		WybierzPanstwoDoFlagiPokazUkryjpnlRozpocznijTest(true, true);
		PozwolPokazacUstawienia = true;
		quizzakonczony=true;
	}
	
	
	
	/**
	 * Check button handler. It parses the counters from the labels, takes the checked button's
	 * text and compares it with the hidden answer in odp. A match adds a correct answer with sound
	 * 0; a mismatch adds a wrong answer with sound 1 and a toast showing the right name. Past the
	 * last question the test ends; otherwise the next round is drawn.
	 */
	public void WybierzPanstwoDoFlagiSprawdzOdpowiedz(View view) {
		int IloscPytan = GlobalIloscPytan;
		int _nrPytania = Integer.valueOf(this.pytanienr.getText().toString());
		int _dobrychOdp = Integer.valueOf(this.dobrych.getText().toString());
		int _zlychOdp = Integer.valueOf(this.zlych.getText().toString());
		// This text stays only when no button is checked, and it then counts as a wrong answer.
		String odpBy = "odp by user"; 
		
		if(stolica1.isChecked() == true){
			odpBy = stolica1.getText().toString();
		}
		else if(stolica2.isChecked() == true){
			odpBy = stolica2.getText().toString();
		}
		else if(stolica3.isChecked() == true){
			odpBy = stolica3.getText().toString();
		}
		else if(stolica4.isChecked() == true){
			odpBy = stolica4.getText().toString();
		}
		
		int _nrPytaniaNew = _nrPytania + 1;

		if (odpBy.equals(odp.getText()) ){
			procedury.playSound(this, 0, GlobalAudio, GlobalAudioVolume);
			Toast.makeText(this, R.string.PoprawnaOdp, Toast.LENGTH_SHORT).show();
			_dobrychOdp = _dobrychOdp + 1;
			dobrych.setText(String.valueOf(_dobrychOdp));		
		}
		else{
			procedury.playSound(this, 1, GlobalAudio, GlobalAudioVolume);
			Toast.makeText(this, odp.getText().toString(), Toast.LENGTH_SHORT).show();
			_zlychOdp = _zlychOdp + 1;
			zlych.setText(String.valueOf(_zlychOdp));	
		}
		// With 20 questions, answering question 20 gives 21 > 20 and ends the test. It passes the
		// question count as the question number, so the all-zero reset case is not reached from
		// here.
		if(_nrPytaniaNew>IloscPytan){
			WybierzPanstwoDoFlagiquizzakonczony(_dobrychOdp,_zlychOdp,IloscPytan);
		}
		else{
			progressH.setProgress(_nrPytaniaNew);
			pytanienr.setText(String.valueOf(_nrPytaniaNew));		
			radioGroup.clearCheck();
			// After clearCheck this disables the check button again until the user picks an
			// answer.
			WybierzPanstwoDoFlagiSprawdzZaznaczenie(view);
			WybierzPanstwoDoFlagiWyciagnijPanstwoZXML();	
			// Redraws the whole round while the new correct country equals the name the user just
			// picked, so that name is never the next round's answer.
			while (odpBy.equals(odp.getText()) ){
				WybierzPanstwoDoFlagiWyciagnijPanstwoZXML();	
			}
		}
	}		
	
	/**
	 * Mode 1 draws 1..max repeatedly until the number falls in an enabled continent range: Europe
	 * 1–44, Australia 45–58, Asia 59–106, North America 107–129, South America 130–141, Africa
	 * 142–195. It loops until it hits one, so at least one flag must be true. Mode 2 returns
	 * 1..max with no filter, and any other mode returns 0.
	 */
	public int WybierzPanstwoDoFlagiWylosujLiczbe(int max, int tryb_wylosowania_liczby,Boolean europa,Boolean azja,Boolean australia, Boolean amerykapn, Boolean amerykapd,Boolean afryka){
		final Random rand = new Random();
		int wyl=0;
		if(tryb_wylosowania_liczby==1){
			Boolean kontynentTrue = false;
			while (kontynentTrue == false) {
				kontynentTrue = false;
				wyl = rand.nextInt(max);
				wyl = rand.nextInt(max) + 1;
				// zakresy numerow lp panstw dla poszczegolnych kontynentow
				if(europa==true){ if(kontynentTrue == false && wyl >= 1 && wyl < 45) { kontynentTrue = true;} }
				if(australia==true){ if(kontynentTrue == false && wyl >= 45 && wyl < 59) { kontynentTrue = true;} }
				if(azja==true){ if(kontynentTrue == false && wyl >= 59 && wyl < 107  ) { kontynentTrue = true;}}
				if(amerykapn==true){ if(kontynentTrue == false && wyl >= 107 && wyl < 130) { kontynentTrue = true;}}
				if(amerykapd==true){ if(kontynentTrue == false && wyl >= 130 && wyl < 142 ) { kontynentTrue = true;}}
				if(afryka==true){ if(kontynentTrue == false && wyl >= 142 && wyl < 196) { kontynentTrue = true;}}
			}
		}
		else if(tryb_wylosowania_liczby ==2){
			wyl = rand.nextInt(max) + 1; // wylosuj alternatywna odp
		}
		return wyl;
	}	
	
	/**
	 * Writes the name into answer button 1 to 4 and makes it visible. Any other number is ignored.
	 */
	public void WybierzPanstwoDoFlagiWypelnijNazwaStolice(int numerRB,String stolicaInput){
		if(numerRB==1){
			stolica1.setText(stolicaInput);
			stolica1.setVisibility(View.VISIBLE);
		}
		else if(numerRB==2){
			stolica2.setText(stolicaInput);
			stolica2.setVisibility(View.VISIBLE);
		}
		else if(numerRB==3){
			stolica3.setText(stolicaInput);
			stolica3.setVisibility(View.VISIBLE);
		}
		else if(numerRB==4){
			stolica4.setText(stolicaInput);
			stolica4.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Starts a test. It clears the form, reloads settings, sizes the progress bar to the question
	 * count, sets question 1, draws the first round, puts settings behind confirmation and shows
	 * the quiz panels with the start sound. Settings must load before the progress maximum and the
	 * draw, because both read them.
	 */
	public void WybierzPanstwoDoFlagiRozpocznijTestNow(){
		WybierzPanstwoDoFlagiCzyscFormularz();
		WybierzPanstwoDoFlagiPobierzUstawienia();
		progressH.setMax(GlobalIloscPytan);
		okBig.setBackgroundResource(R.drawable.btn_accept_answer);
		deprecatedTextColorSet(1,okBig,R.color.kolor_czcionki_przycisku_ok);
		radioGroup.setClickable(true);
		if("0".equals(String.valueOf(pytanienr.getText()))){
			pytanienr.setText("1");
		}
		WybierzPanstwoDoFlagiWyciagnijPanstwoZXML();
		PozwolPokazacUstawienia = false;
		WybierzPanstwoDoFlagiPokazUkryjpnlRozpocznijTest(false,true);
		
	}
	
	
	public void WybierzPanstwoDoFlagiRozpocznijTest(View view) {
		testStart = true;
		WybierzPanstwoDoFlagiRozpocznijTestNow();
	}

    /**
     * Looks up a drawable resource id by name; getIdentifier returns 0 when no drawable has that
     * name.
     */
    public static int getDrawable(Context context, String name)
        {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
	
	/**
	 * Re-reads the stolice XML from its start. For the first ps element whose lp equals
	 * numerPanstwa and that has both panstwo and stolica, it returns the field chosen by typPola:
	 * 1 country, 2 capital, 3 image name. It returns "" when nothing matches, for any other
	 * typPola, or after a logged parse error. Type 3 can return null when the entry has no img
	 * attribute.
	 */
	public String WybierzPanstwoDoFlagiWyciagnijKonkretnePanstwoZXML(int numerPanstwa, int typPola){
		String Wynik = "";
		Boolean wyniktrafiomy=false;
		XmlResourceParser xmlResourceParser = this.getResources().getXml(R.xml.stolice);
		try{      
			while (xmlResourceParser.next() != XmlPullParser.END_DOCUMENT && wyniktrafiomy==false) 
			{
			      String elementName = xmlResourceParser.getName();
			      // Reset for every parser event, so an element without an lp attribute fails the
			      // lp>0 test and never matches.
			      Integer lp = 0;
	      		  if (elementName != null && elementName.equals("ps")){
	      			 
	  	      		  String stolica = null;
	  	      		  String panstwo = null;
	  	      		  String img = null;
	    			  int cntR = xmlResourceParser.getAttributeCount();
	    			  for ( int i = 0; i < cntR; i++) 
	    			  {
	    				 String attrName = xmlResourceParser.getAttributeName(i);
	    			     String attrValue = xmlResourceParser.getAttributeValue(i);
	    			     if (attrName != null && attrName.equals("lp"))
	    	      			{
	    			    	  // A non-numeric lp throws here, which is caught below, so the lookup
	    			    	  // ends with whatever Wynik held, normally "".
	    			    	  lp = Integer.valueOf(attrValue);
	    	      			}
	    			     else if (attrName != null && attrName.equals("panstwo"))
	    	      			{
	    			    	   panstwo = attrValue;
	    	      			}
	    			     else if (attrName != null && attrName.equals("stolica"))
	    	      			{
	    	      			   stolica = attrValue;
	    	      			}
	    			    else if (attrName != null && attrName.equals("img"))
	    			     {
	    		    		   img = attrValue; 
	    			     }
	    			  }
	    			  if(stolica!=null && panstwo!=null && lp>0){
	    				  if(lp==numerPanstwa){
	    					  if(typPola==1){ 
	    						  Wynik = panstwo;	 
	    					  }
	    					  else if(typPola==2){
	    						  Wynik = stolica;
	    					  }
	    					  else if(typPola==3){
	    						  Wynik = img;
	    					  }
	    				  	  wyniktrafiomy=true;
	    				  }
	    			  }
				}
			}

		}
		catch (Exception e) 
		{
		      Log.e("ReadXMLResourceFile", e.getMessage(), e);
		}
		xmlResourceParser.close();
		
		return Wynik;
		
	}
	

	/**
	 * Draws one round. It decodes the continent digits and picks four distinct entry numbers, the
	 * answer and three distractors. It assigns them to a random permutation of the buttons and
	 * scans the file for the answer entry, which sets the flag, capital and hidden answer. The
	 * distractors are filled after the scan by lp lookups.
	 */
	public void WybierzPanstwoDoFlagiWyciagnijPanstwoZXML() {
		Boolean bAfryka = false;
		Boolean bEuropa = false;
		Boolean bAmerykaPn = false;
		Boolean bAmerykaPd = false;
		Boolean bAustralia = false;
		Boolean bAzja = false;
		int iKontynenty = GlobalKontynenty;
		// Example: 101001 sets Europe and leaves 1001; Asia is skipped; North America leaves 1;
		// South America and Africa are skipped; Australia is set.
		if(iKontynenty >=100000){
			bEuropa=true;
			iKontynenty = iKontynenty-100000;
		}
		if(iKontynenty >=10000){
			bAzja=true;
			iKontynenty = iKontynenty-10000;
		}
		if(iKontynenty >=1000){
			bAmerykaPn=true;
			iKontynenty = iKontynenty-1000;
		}
		if(iKontynenty >=100){
			bAmerykaPd=true;
			iKontynenty = iKontynenty-100;
		}
		if(iKontynenty >=10){
			bAfryka=true;
			iKontynenty = iKontynenty-10;
		}
		if(iKontynenty >=1){
			bAustralia=true;
		}

		
		XmlResourceParser xmlResourceParser = this.getResources().getXml(R.xml.stolice);
		// 195 makes WylosujLiczbe draw from 1..195, and 195 is the top of the Africa range.
		int IloscPanstw = 195;
		int lp = WybierzPanstwoDoFlagiWylosujLiczbe(IloscPanstw,1,bEuropa,bAzja,bAustralia,bAmerykaPn,bAmerykaPd,bAfryka); // panstwo poprawne
		
		int lpE = lp;
		// Every continent range holds at least 12 numbers, so these distinctness loops can always
		// finish when at least one continent is enabled.
		while(lpE == lp) { lpE = WybierzPanstwoDoFlagiWylosujLiczbe(IloscPanstw,1,bEuropa,bAzja,bAustralia,bAmerykaPn,bAmerykaPd,bAfryka);}
		
		int lpD = lp;
		while(lpD == lp || lpD == lpE) { lpD = WybierzPanstwoDoFlagiWylosujLiczbe(IloscPanstw,1,bEuropa,bAzja,bAustralia,bAmerykaPn,bAmerykaPd,bAfryka);}
		
		int lpC = lp;
		while(lpC == lp || lpC == lpE || lpC == lpD ) { lpC = WybierzPanstwoDoFlagiWylosujLiczbe(IloscPanstw,1,bEuropa,bAzja,bAustralia,bAmerykaPn,bAmerykaPd,bAfryka);}
		okBig.setEnabled(false);
		okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
		deprecatedTextColorSet(1,okBig,R.color.kolor_czcionki_przycisku_ok_nieaktywny);
		try 
		{      

			      // Button positions are drawn from 1..4 until all four differ, giving a random
			      // permutation; losujPoz receives the correct answer.
			      int losujPoz = WybierzPanstwoDoFlagiWylosujLiczbe(4,2,false,false,false,false,false,false);
			      int losujPozB = 1;
			      while(losujPoz == losujPozB) {losujPozB = WybierzPanstwoDoFlagiWylosujLiczbe(4,2,false,false,false,false,false,false);}
			      int losujPozC = 1;
			      while(losujPoz == losujPozC || losujPozB == losujPozC) {losujPozC = WybierzPanstwoDoFlagiWylosujLiczbe(4,2,false,false,false,false,false,false);}
			      int losujPozD = 1;
			      while(losujPoz == losujPozD || losujPozD == losujPozC || losujPozD == losujPozB) {losujPozD = WybierzPanstwoDoFlagiWylosujLiczbe(4,2,false,false,false,false,false,false);}
			      
			      // Clears all four buttons so none keeps last round's name if a lookup below
			      // comes back empty.
			      WybierzPanstwoDoFlagiWypelnijNazwaStolice(1,"");
			      WybierzPanstwoDoFlagiWypelnijNazwaStolice(2,"");
			      WybierzPanstwoDoFlagiWypelnijNazwaStolice(3,"");
			      WybierzPanstwoDoFlagiWypelnijNazwaStolice(4,"");
			      
			      
			      int numerPanstwa=0;
			      Boolean wyniktrafiomy=false;
			      
			      
				while (xmlResourceParser.next() != XmlPullParser.END_DOCUMENT && wyniktrafiomy==false) 
				{
				      String elementName = xmlResourceParser.getName();
				      if (elementName != null && elementName.equals("ps")) 
				      {

		  	      		  String stolicaAtr = null;
		  	      		  String panstwoAtr = null;
		  	      		  String img = null;
		    			  int cntR = xmlResourceParser.getAttributeCount();
		    			  for ( int i = 0; i < cntR; i++) 
		    			  {
		    				 String attrName = xmlResourceParser.getAttributeName(i);
		    			     String attrValue = xmlResourceParser.getAttributeValue(i);
					    		 if (attrName != null && attrName.equals("panstwo"))
					      			{
					    			  panstwoAtr = attrValue;
					      			}
					    		 else if (attrName != null && attrName.equals("stolica"))
					      			{
					      			     stolicaAtr = attrValue;
					      			}
							    else if (attrName != null && attrName.equals("img"))
							     {
						    		    img = attrValue;
							     }
		    			      

		    			  }
					      
				      	
				      		// Only entries with both a country and a capital advance the position
				      		// counter, so incomplete entries shift every later position by one.
				      		if(stolicaAtr!=null && panstwoAtr!=null){ 
				      	    	numerPanstwa = numerPanstwa + 1;

		    					// numerPanstwa counts complete entries by their position in the file,
		    					// while the distractor lookup matches the lp attribute. Both pick
		    					// the same country only if the entries are listed in lp order from
		    					// 1 with no gaps.
		    					if(numerPanstwa == lp){
		    						imgInt = getDrawable(this, img);
		    						FlagaMax.setImageResource(imgInt);
		    						GlobalStolica = stolicaAtr;
		    						WybierzPanstwoDoFlagiWypelnijNazwaStolice(losujPoz,panstwoAtr);
		    						odp.setText(panstwoAtr);   		
		    						wyniktrafiomy=true;
		    					}

		    
				      	    }
				        }
				}
			      

				   // Each distractor lookup reparses the whole XML file from its start.
				   WybierzPanstwoDoFlagiWypelnijNazwaStolice(losujPozB,WybierzPanstwoDoFlagiWyciagnijKonkretnePanstwoZXML(lpE,1));
				   WybierzPanstwoDoFlagiWypelnijNazwaStolice(losujPozC,WybierzPanstwoDoFlagiWyciagnijKonkretnePanstwoZXML(lpD,1));
				   WybierzPanstwoDoFlagiWypelnijNazwaStolice(losujPozD,WybierzPanstwoDoFlagiWyciagnijKonkretnePanstwoZXML(lpC,1));
				   
		} 
		catch (Exception e) 
		{
	      Log.e("ReadXMLResourceFile", e.getMessage(), e);
		}
		// Closed both after success and after a logged parse error.
		xmlResourceParser.close();
	}
	

	/**
	 * Clears any result through the all-zero path, then opens the settings screen with FORMAT 0.
	 * This activity stays underneath, and onResume reloads settings on return.
	 */
	public void WybierzPanstwoDoFlagiPokazUstawieniaForm(){
		WybierzPanstwoDoFlagiquizzakonczony(0,0,0);
		Intent startIn = new Intent(this, StolicePanstwUstawieniaActivity.class);
		startIn.putExtra("FORMAT", 0);
		startActivity(startIn);
	}
	
	public void WybierzPanstwoDoFlagiPokazUstawienia(View view) {
		WybierzPanstwoDoFlagiPokazUstawieniaNow();
	}

	/**
	 * Asks for confirmation while a test runs. The refresh flag is set whatever the answer, so the
	 * next onResume reloads settings even if the user declined.
	 */
	public void WybierzPanstwoDoFlagiPokazUstawieniaNow() {
		String tytulPytania = getResources().getString(R.string.TytulPytaniaNr1); 
    	String trescPytania = getResources().getString(R.string.TrescPytaniaNr1);
		btnUstawienia.setBackgroundResource(R.mipmap.tools_select);
		if(PozwolPokazacUstawienia == false){
			WybierzPanstwoDoFlagiQuestionMess(tytulPytania,trescPytania,1);
		}
		else{
			WybierzPanstwoDoFlagiPokazUstawieniaForm();
		}
		this.odswiezUstawienia=true;
	}

	
	/**
	 * Reads SHAREWARE from the intent extras, which must be present. It then loads five database
	 * rows with keys 1, 2, 3, 5 and 6, where column 1 holds the setting name and column 3 its
	 * integer value. A value is applied only when the name matches, otherwise the field keeps its
	 * current value. Finally it writes the summary label with the question count and the enabled
	 * continents.
	 */
	public void WybierzPanstwoDoFlagiPobierzUstawienia() {
		StolicePanstwOpenHelper Ustawienia  = new StolicePanstwOpenHelper(this);
    	shareware = this.getIntent().getExtras().getInt("SHAREWARE");
      	if(shareware==1){
    		Toast.makeText(this, "FREEWARE VERSION", Toast.LENGTH_SHORT).show();
    	}
		Cursor c1 = Ustawienia.pobierzUstawienieString(1);
		Cursor c2 = Ustawienia.pobierzUstawienieString(2);
		Cursor c3 = Ustawienia.pobierzUstawienieString(3);
		Cursor c4 = Ustawienia.pobierzUstawienieString(5);
		Cursor c5 = Ustawienia.pobierzUstawienieString(6);
		// The moveToFirst results are not checked, so each query is expected to return at least
		// one row.
		c1.moveToFirst();
		c2.moveToFirst();
		c3.moveToFirst();
		c4.moveToFirst();
		c5.moveToFirst();
		if("ilosc_pytan".equals(c1.getString(1))){
			GlobalIloscPytan = c1.getInt(3);
		}	
		if("kontynenty".equals(c2.getString(1))){
			GlobalKontynenty = c2.getInt(3);
		}			
		if("tryb_nauki".equals(c3.getString(1))){
			GlobalTrybNauki = c3.getInt(3);
				// A stored 0 is mapped to 3, so mode 0 never reaches the grading code; only 1
				// means learning mode.
				if(GlobalTrybNauki==0){
					GlobalTrybNauki=3;
				}
		}			
		if("audio".equals(c4.getString(1))){
			GlobalAudio = c4.getInt(3);
		}			
		if("audioVolume".equals(c5.getString(1))){
			GlobalAudioVolume = c5.getInt(3);
		}
		if(c1.isClosed()==false){
			c1.close();
		}
		if(c2.isClosed()==false){
			c2.close();
		}
		if(c3.isClosed()==false){
			c3.close();
		}
		if(c4.isClosed()==false){
			c4.close();
		}
		if(c5.isClosed()==false){
			c5.close();
		}
		TextView lbWybierzPanstwoDoFlagiPodsumowanie = (TextView) findViewById(R.id.lbWybierzPanstwoDoFlagiPodsumowanie);
		String kontynentyText ="";
		int iKontynenty = GlobalKontynenty;
		if(iKontynenty >=100000){
			kontynentyText = kontynentyText+getResources().getString(R.string.chkEuropa);
			iKontynenty = iKontynenty-100000;
			// A separator is added only while lower digits remain, so 101001 gives three names
			// joined by two commas and no trailing comma.
			if(iKontynenty != 0)
				kontynentyText = kontynentyText+", ";
		}
		if(iKontynenty >=10000){
			kontynentyText = kontynentyText+getResources().getString(R.string.chkAzja);
			iKontynenty = iKontynenty-10000;
			if(iKontynenty != 0)
				kontynentyText = kontynentyText+", ";
		}
		if(iKontynenty >=1000){
			kontynentyText = kontynentyText+getResources().getString(R.string.chkAmerykaPn);
			iKontynenty = iKontynenty-1000;
			if(iKontynenty != 0)
				kontynentyText = kontynentyText+", ";
		}
		if(iKontynenty >=100){
			kontynentyText = kontynentyText+getResources().getString(R.string.chkAmerykaPd);
			iKontynenty = iKontynenty-100;
			if(iKontynenty != 0)
				kontynentyText = kontynentyText+", ";
		}
		if(iKontynenty >=10){
			kontynentyText = kontynentyText+getResources().getString(R.string.chkAfryka);
			iKontynenty = iKontynenty-10;
			if(iKontynenty != 0)
				kontynentyText = kontynentyText+", ";
		}
		if(iKontynenty >=1){
			kontynentyText = kontynentyText+getResources().getString(R.string.chkAustralia);
		}
		String podsumowanieText = getResources().getString(R.string.lbPodsumowanieIloscPytan) + Integer.toString(GlobalIloscPytan) + " | " + 
				  getResources().getString(R.string.lbPodsumowanieKontynenty) + kontynentyText;
		deprecatedTextColorSet(2,lbWybierzPanstwoDoFlagiPodsumowanie,R.color.kolor_czcionki_podsumowania_quiz_start);
		lbWybierzPanstwoDoFlagiPodsumowanie.setText(podsumowanieText);

	}
	
	/**
	 * Shows a non-cancellable yes/no dialog after playing sound 2. For type 1, Yes opens settings
	 * and No restores the settings button image. For type 2, Yes finishes the activity and No
	 * restores the close button image.
	 */
	public void WybierzPanstwoDoFlagiQuestionMess(String tytul, String tresc, int typ){
    	String odpowiedzTak = getResources().getString(R.string.OdpowiedzTak); 
    	String odpowiedzNie = getResources().getString(R.string.OdpowiedzNie);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(tytul);
        builder.setMessage(tresc);
        builder.setCancelable(false);
        procedury.playSound(this, 2, GlobalAudio, GlobalAudioVolume);
        // typ 1 confirms opening settings; 2 confirms closing. Other values give a dialog without
        // buttons.
        if(typ==1){
	        builder.setPositiveButton(odpowiedzTak, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	WybierzPanstwoDoFlagiPokazUstawieniaForm();
	            }
	        });	
	        
	        builder.setNegativeButton(odpowiedzNie, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	 btnUstawienia.setBackgroundResource(R.drawable.btn_ustawienia);
	            	 dialog.dismiss();
	            }
	        });
        }
        else if(typ==2){
	        builder.setPositiveButton(odpowiedzTak, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	            	   ZamknijOknoWybierzPanstwoDoFlagi();
	               }
	        });	
	        
	        builder.setNegativeButton(odpowiedzNie, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
		          	 btnZakonczAplikacje.setBackgroundResource(R.drawable.btn_zamknij);
		          	 dialog.dismiss();
	               }
	        });
        }
        AlertDialog alert = builder.create();
        alert.show();
	 }

	// typ 1 - kolor czcionki przycisku, typ 2 - kolor czcionki etykiety
	private void deprecatedTextColorSet(int typ, Object obiekt, int kolor){
		// On Lollipop and later the colour is resolved through ContextCompat with the application
		// context; older releases use Resources.getColor.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			deprecatedColorNew(typ, obiekt, kolor);
		}
		else{
			deprecatedColorOld(typ, obiekt, kolor);
		}
	}

	/**
	 * Type 1 applies only to a Button. Type 2 applies to any TextView, Button included, since
	 * Button extends TextView. Any other combination leaves the colour unchanged.
	 */
	private void deprecatedColorOld(int typ, Object obiekt, int kolor){
		if(typ==1){
			if(obiekt instanceof Button){
				((Button) obiekt).setTextColor(getResources().getColor(kolor));
			}
		}
		else if(typ==2 && obiekt instanceof TextView){
			((TextView) obiekt).setTextColor(getResources().getColor(kolor));
		}
	}

	/**
	 * Resolves the colour through ContextCompat with the context stored in onCreate. The lint
	 * suppression covers API-level checks, and deprecatedTextColorSet calls this only on Lollipop
	 * or later.
	 */
	@SuppressLint("NewApi")
	private void deprecatedColorNew(int typ, Object obiekt, int kolor){
		if(typ==1){
			if(obiekt instanceof Button){
				((Button) obiekt).setTextColor(ContextCompat.getColor(context, kolor));
			}
		}
		else if(typ==2 && obiekt instanceof TextView){
			((TextView) obiekt).setTextColor(ContextCompat.getColor(context, kolor));
		}
	}


}
