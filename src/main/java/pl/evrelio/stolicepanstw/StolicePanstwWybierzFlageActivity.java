/*
 * Runs a flag quiz in which each question shows a country name and four flags, and the player
 * picks one flag and then checks the answer. Settings read from the database set the question
 * count, a decimal digit mask of continents, learning or test mode, and sound.
 * WybierzFlageWyciagnijPanstwoZXML draws four distinct countries from the stolice XML resource
 * within the chosen continents and places them in random slots. The question number, both score
 * counts and the correct slot are kept as TextView text. WybierzFlageSprawdzOdpowiedz advances
 * them until the question count is passed, and then WybierzFlagequizzakonczony grades the result.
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
 * Quiz: wybor flagi pasujacej do wyswietlonej nazwy panstwa.
 */
public class StolicePanstwWybierzFlageActivity extends Activity {
	/**
	 * These are the four flag image slots. Slot n pairs with radio button stolica n, and the
	 * answer check reads only the radio buttons, never the images.
	 */
	private ImageView Flaga1;
	private ImageView Flaga2;
	private ImageView Flaga3;
	private ImageView Flaga4;
	/**
	 * These hold the country and capital of the flag in each slot. They are filled while a
	 * question is built and are passed by WybierzFlagePowiekszFlageNNow to the enlarged-flag
	 * screen.
	 */
	private String Flaga1Panstwo;
	private String Flaga1Stolica;
	private String Flaga2Panstwo;
	private String Flaga2Stolica;
	private String Flaga3Panstwo;
	private String Flaga3Stolica;
	private String Flaga4Panstwo;
	private String Flaga4Stolica;
	/**
	 * Shows the country whose flag must be found. Its text is saved and restored together with the
	 * question.
	 */
	private TextView panstwoniewidoczne;
	/**
	 * Holds the correct slot number, 1 to 4, as text. WybierzFlageSprawdzOdpowiedz compares the
	 * number of the checked slot with this text.
	 */
	private TextView odp;
	/**
	 * The question number and both score counts exist only as the text of these labels. They are
	 * parsed back with Integer.valueOf, so they must always hold plain digits.
	 */
	private TextView pytanienr;
	private TextView dobrych;
	private TextView zlych;
	private TextView lbOcenaLabel;
	private TextView lbOcenaOpis;
	/**
	 * The maximum is the question count and the progress is the current question number.
	 */
	private ProgressBar progressH;
	//RadioButton odpowiedzi
	private RadioButton stolica1;
	private RadioButton stolica2;
	private RadioButton stolica3;
	private RadioButton stolica4;
	private RadioGroup grupaodp;
	/**
	 * Posts SizeTick to the UI thread every 100 ms. It is cancelled once resizing is done, or in
	 * onDestroy.
	 */
	private Timer myTimer;
	private ImageView imgBuzka;
	private LinearLayout pnlBuzka;
	private LinearLayout pnlWyboruFlagi;
	private ScrollView scrollPanelWyboruFlag;
	private LinearLayout pnlWybierzFlageSprawdzOdp;
	private LinearLayout pnlPrzyciskRozpocznijTest;
	private Button btnUstawienia;
	private Button btnZakonczAplikacje;
	private Button okBig;
	private Context context;
	
	/**
	 * Set after DostosujSzerokosciPaneli has run from SizeTick. After that, the timer stops and
	 * any later tick returns at once.
	 */
	private Boolean resize_done = false; //sprawdzab czy nie dostosowano juz layoutu;
	
	/**
	 * True once the ad activity has been started. SizeTick waits for it, and it survives
	 * recreation under the "poreklamie" key.
	 */
	private boolean poReklamie = false;
	/**
	 * Set when the settings screen is requested, so that onResume reloads the settings on return.
	 */
	private boolean odswiezUstawienia = false;
	/**
	 * Height of the check-answer panel, taken the first time it measures above zero. A value of 0
	 * means the height is not known yet.
	 */
	private int wysokoscOK = 0;
	
	//Globalne zmienne
	private int GlobalIloscPytan = 20; //globalna ilosc pytan
	/**
	 * Continents as decimal digits, from the highest place to the lowest: Europe, Asia, North
	 * America, South America, Africa, Australia. The default 11111 has only five digits, so it
	 * selects every continent except Europe.
	 */
	private int GlobalKontynenty = 11111;
	/**
	 * A value of 1 selects learning mode, and any other value is graded as a test. A 0 read from
	 * the database becomes 3.
	 */
	private int GlobalTrybNauki = 0;
	/**
	 * The sound switch and the volume are passed to every Procedury.playSound call.
	 */
	private int GlobalAudio = 1;
	private int GlobalAudioVolume = 50;
	
	/**
	 * Drawable resource ids of the four shown flags. They are saved in the instance state so that
	 * restoring can redraw the slots without reading the XML again.
	 */
	private int imgIntFlaga1 = 0;
	private int imgIntFlaga2 = 0;
	private int imgIntFlaga3 = 0;
	private int imgIntFlaga4 = 0;
	Procedury procedury;
	/**
	 * Read from the SHAREWARE intent extra by WybierzFlagePobierzUstawienia. A value of 1 shows a
	 * toast.
	 */
	int shareware = 1;
	/**
	 * False while a test runs, and then the settings and close actions ask for confirmation first.
	 * It is set back to true when the quiz ends.
	 */
	private boolean PozwolPokazacUstawienia = true;
	/**
	 * True once the start button has been pressed. SizeTick and state restoring act only on a
	 * running test.
	 */
	private boolean testStart = false;
	/**
	 * True while the result summary is shown. Grading plays sounds only while this is false, so
	 * rebuilding the summary after recreation stays silent.
	 */
	private boolean quizzakonczony = false;

	/**
	 * Binds the views, loads the settings and starts the resize timer. The view lookups must come
	 * before WybierzFlagePobierzUstawienia, because that method writes the summary label.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stolice_panstw_wybierz_flage);
		context = getApplicationContext();
		procedury = new Procedury();
		btnZakonczAplikacje = (Button) findViewById(R.id.btnWybierzFlageZakonczAplikacje);
		btnUstawienia = (Button) findViewById(R.id.btnWybierzFlageUstawienia);
		imgBuzka = (ImageView) findViewById(R.id.imgBuzkaTest3);
		pnlBuzka  = (LinearLayout) findViewById(R.id.pnlBuzkaTest3);
		okBig = (Button) findViewById(R.id.btnWybierzFlageSprawdzOdpowiedz);
		pnlWybierzFlageSprawdzOdp = (LinearLayout) findViewById(R.id.pnlWybierzFlageSprawdzOdp);
		scrollPanelWyboruFlag = (ScrollView) findViewById(R.id.scrollPanelWyboruFlag);
		
		lbOcenaLabel = (TextView) findViewById(R.id.lbOcenaLabelTest3);
		lbOcenaOpis = (TextView) findViewById(R.id.lbOcenaOpisTest3);
		pnlWyboruFlagi = (LinearLayout) findViewById(R.id.pnlWyboruFlagi);
		stolica1 = (RadioButton) findViewById(R.id.rbWybierzFlageStolica1);
		stolica2 = (RadioButton) findViewById(R.id.rbWybierzFlageStolica2);
		stolica3 = (RadioButton) findViewById(R.id.rbWybierzFlageStolica3);
		stolica4 = (RadioButton) findViewById(R.id.rbWybierzFlageStolica4);
		Flaga1 = (ImageView) findViewById(R.id.imgFlagaStolica1);
		Flaga2 = (ImageView) findViewById(R.id.imgFlagaStolica2);
		Flaga3 = (ImageView) findViewById(R.id.imgFlagaStolica3);
		Flaga4 = (ImageView) findViewById(R.id.imgFlagaStolica4);
		pnlPrzyciskRozpocznijTest = (LinearLayout) findViewById(R.id.pnlWybierzFlagePrzyciskRozpocznijTest);
		panstwoniewidoczne = (TextView) findViewById(R.id.lbWybierzFlagePanstwo);		
		
		// Before the first layout pass, views normally report a height of 0. This check therefore
		// usually leaves wysokoscOK at 0, and WybierzFlagePokazUkryjpnlRozpocznijTest tries again
		// later.
		if(pnlWybierzFlageSprawdzOdp.getHeight() > 0 && wysokoscOK == 0){
			wysokoscOK = pnlWybierzFlageSprawdzOdp.getHeight(); 
		}
		grupaodp = (RadioGroup) findViewById(R.id.rgWybierzFlageGrupaOdpowiedzi);
		progressH = (ProgressBar) findViewById(R.id.progressWybierzFlageH);
		odp = (TextView) findViewById(R.id.lbWybierzFlageOdpowiedz);
		pytanienr = (TextView) findViewById(R.id.lbWybierzFlagePytanieNr);
		dobrych = (TextView) findViewById(R.id.lbWybierzFlagePoprawnych);
		zlych = (TextView) findViewById(R.id.lbWybierzFlageBlednych);
		
		WybierzFlagePobierzUstawienia();
		
		//co 100 ms sprawdza, czy mozna dostosowac rozmiar paneli
		myTimer = new Timer();
		// The task runs on the timer thread, so SizeMethod hands all view work over to the UI
		// thread.
		myTimer.schedule(new TimerTask() {
			@Override
			public void run(){
				SizeMethod();
		    }
		}, 0, 100);
	}
	
	/**
	 * Cancels the timer once resizing is done. The tick posted in that same call still runs, but
	 * it returns at once.
	 */
	private void SizeMethod(){
		if(resize_done == true){ myTimer.cancel(); }
		runOnUiThread(SizeTick);
	}
	
	/**
	 * Retries the ad screen until one launch succeeds, and puts back the normal button images that
	 * dialogs swap for "selected" images. Settings are reloaded only when returning from the
	 * settings screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(poReklamie == false) {WyswietlReklame(); }
		if(btnUstawienia != null){
			btnUstawienia.setBackgroundResource(R.drawable.btn_ustawienia);
		}
		if(btnZakonczAplikacje != null){
			btnZakonczAplikacje.setBackgroundResource(R.drawable.btn_zamknij);
		}
		if(odswiezUstawienia == true){
			WybierzFlagePobierzUstawienia();
		}
		// Cleared after use so that later resumes do not read the database again.
		odswiezUstawienia = false;
	}
	
	@Override
	protected void onDestroy() {
		// Stops the timer thread, which would otherwise outlive the activity.
		myTimer.cancel();
		super.onDestroy();
	}

	/**
	 * The flag is set only after a launch succeeds. If both attempts throw, it stays false and the
	 * next onResume tries again.
	 */
	private void WyswietlReklame() {
		if(poReklamie == true){ return; }//jesli reklama byla juz wyswietlana
		try{
			startActivity(new Intent(this, StolicePanstwReklamaActivity.class));
		}catch(ActivityNotFoundException ex){
			try{
				startActivity(new Intent(this, StolicePanstwReklamaActivity.class));
		  	}catch(ActivityNotFoundException ex1){
		  		return;
		  	}
		}
		this.poReklamie = true; //poniewaz reklama byla wyswietlana
	}
	
	/**
	 * Saves the score labels, the four answer texts, the flag ids, the target country and which
	 * radio button is checked (1 to 4, or 0 for none). This is enough to rebuild either a running
	 * or a finished quiz.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("poreklamie", this.poReklamie);
		outState.putBoolean("testStart", this.testStart);
		outState.putBoolean("PozwolPokazacUstawienia", this.PozwolPokazacUstawienia);
		//globalne
		outState.putInt("GlobalIloscPytan", this.GlobalIloscPytan);
		outState.putInt("GlobalKontynenty", this.GlobalKontynenty);
		outState.putInt("GlobalTrybNauki", this.GlobalTrybNauki);
		outState.putInt("GlobalAudio", this.GlobalAudio);
		outState.putInt("GlobalAudioVolume", this.GlobalAudioVolume);
		
		outState.putString("lbOcenaLabel", lbOcenaLabel.getText().toString());
		outState.putString("lbOcenaOpis", lbOcenaOpis.getText().toString());
		
		outState.putString("stolica1", stolica1.getText().toString());
		outState.putString("stolica2", stolica2.getText().toString());
		outState.putString("stolica3", stolica3.getText().toString());
		outState.putString("stolica4", stolica4.getText().toString());
		outState.putInt("flagastolica1", imgIntFlaga1);
		outState.putInt("flagastolica2", imgIntFlaga2);
		outState.putInt("flagastolica3", imgIntFlaga3);
		outState.putInt("flagastolica4", imgIntFlaga4);
		outState.putString("panstwoniewidoczne", panstwoniewidoczne.getText().toString());
		
		outState.putString("pytanienr", pytanienr.getText().toString());
		outState.putString("odp", odp.getText().toString());
		outState.putString("dobrych", dobrych.getText().toString());
		outState.putString("zlych", zlych.getText().toString());
		
		if(stolica1.isChecked()){
			outState.putInt("zaznaczony", 1);
		}else if(stolica2.isChecked()){
			outState.putInt("zaznaczony", 2);
		}else if(stolica3.isChecked()){
			outState.putInt("zaznaczony", 3);
		}else if(stolica4.isChecked()){
			outState.putInt("zaznaczony", 4);
		}else{
			outState.putInt("zaznaczony", 0);
		}
		outState.putBoolean("quizZakonczony", this.quizzakonczony);
	}

	/**
	 * Rebuilds either the finished summary or the running question. quizzakonczony is read first,
	 * so regrading the saved counts plays no sound.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		quizzakonczony = savedInstanceState.getBoolean("quizZakonczony", false);
		// Defaults to true, so a missing key does not launch the ad screen again.
		poReklamie = savedInstanceState.getBoolean("poreklamie", true);
		
		//dane ogolne
		pytanienr.setText(savedInstanceState.getString("pytanienr"));
		odp.setText(savedInstanceState.getString("odp"));
		dobrych.setText(savedInstanceState.getString("dobrych"));
		zlych.setText(savedInstanceState.getString("zlych"));		
		// The question count is restored on both paths because the progress bar maximum and the
		// grading percentage depend on it.
		GlobalIloscPytan = savedInstanceState.getInt("GlobalIloscPytan");
		progressH.setMax(GlobalIloscPytan);
		
		
		
		if(quizzakonczony == true){
			testStart = false;
			panstwoniewidoczne.setVisibility(View.GONE);
			pnlWyboruFlagi.setVisibility(View.GONE);
			pnlBuzka.setVisibility(View.VISIBLE);
			pnlPrzyciskRozpocznijTest.setVisibility(View.VISIBLE);	
			progressH.setProgress(GlobalIloscPytan);
			// Parses the counts back from the restored labels and regrades them. After the last
			// answer, pytanienr still shows the final question number, because
			// WybierzFlageSprawdzOdpowiedz does not write the number that ends the quiz.
			WybierzFlagequizzakonczony(Integer.valueOf(dobrych.getText().toString()), Integer.valueOf(zlych.getText().toString()), Integer.valueOf(pytanienr.getText().toString()));
		} else {
			testStart = savedInstanceState.getBoolean("testStart", false);
		}
		
		// The other settings, the grade labels and the question are restored only for a running
		// test. Otherwise the values loaded in onCreate stay in place.
		if(testStart == true){ //jesli trwal jakis test
			panstwoniewidoczne.setText("");
			grupaodp.clearCheck();
			stolica1.setEnabled(true);
			stolica2.setEnabled(true);
			stolica3.setEnabled(true);
			stolica4.setEnabled(true);
			
			this.PozwolPokazacUstawienia = savedInstanceState.getBoolean("PozwolPokazacUstawienia", true);
			//globalne
			
			this.GlobalKontynenty = savedInstanceState.getInt("GlobalKontynenty");
			this.GlobalTrybNauki = savedInstanceState.getInt("GlobalTrybNauki");
			this.GlobalAudio = savedInstanceState.getInt("GlobalAudio");
			this.GlobalAudioVolume = savedInstanceState.getInt("GlobalAudioVolume");
			
			lbOcenaLabel.setText(savedInstanceState.getString("lbOcenaLabel"));
			lbOcenaOpis.setText(savedInstanceState.getString("lbOcenaOpis"));
			
			stolica1.setText(savedInstanceState.getString("stolica1"));
			stolica2.setText(savedInstanceState.getString("stolica2"));
			stolica3.setText(savedInstanceState.getString("stolica3"));
			stolica4.setText(savedInstanceState.getString("stolica4"));
			imgIntFlaga1 = savedInstanceState.getInt("flagastolica1");
			imgIntFlaga2 = savedInstanceState.getInt("flagastolica2");
			imgIntFlaga3 = savedInstanceState.getInt("flagastolica3");
			imgIntFlaga4 = savedInstanceState.getInt("flagastolica4");
			Flaga1.setImageResource(imgIntFlaga1);
			Flaga2.setImageResource(imgIntFlaga2);
			Flaga3.setImageResource(imgIntFlaga3);
			Flaga4.setImageResource(imgIntFlaga4);
			panstwoniewidoczne.setText(savedInstanceState.getString("panstwoniewidoczne"));
			
			// Falls back to 1 when the label does not hold a number.
			int nrPytania = 1;
			try{
				 nrPytania = Integer.valueOf(pytanienr.getText().toString());
			} catch(Exception ex) { }
			// Shows the question panels without sound. That call sets progress to 1, so the real
			// question number is applied on the next line, after it.
			this.WybierzFlagePokazUkryjpnlRozpocznijTest(false, false);
			progressH.setProgress(nrPytania);
			// Fits the scroll panel into the height left above the check button.
			DostosujSzerokosciPaneli();
			
			//aktualnie zaznaczona odpowiedz
			int zaznaczony = savedInstanceState.getInt("zaznaczony", 0);			
			if(zaznaczony == 1){
				stolica1.setChecked(true);
			} else if(zaznaczony == 2){
				stolica2.setChecked(true);
			} else if(zaznaczony == 3){
				stolica3.setChecked(true);
			} else if(zaznaczony == 4){
				stolica4.setChecked(true);
			}
			// Enables or disables the check button to match the restored selection.
			sprawdzZaznaczenie();
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.stolice_panstw_wybierz_flage, menu);
		return true;
	}

	/**
	 * The settings item goes through the same confirmation rule as the settings button. The close
	 * item asks for confirmation while a test runs, and otherwise closes at once.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.stolicepanstw_wybierzflage_ustawienia:
				WybierzFlagePokazUstawieniaNow();
				return true;
			
			case R.id.stolicepanstw_wybierzflage_zamknij:
				String TytulPytaniaZamknijAplikacje = getResources().getString( R.string.TytulPytaniaNr2 );
				String TrescPytaniaZamknijAplikacje = getResources().getString( R.string.TrescPytaniaNr2 );
				btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
				if(PozwolPokazacUstawienia == false){
					WybierzFlageQuestionMess(TytulPytaniaZamknijAplikacje,TrescPytaniaZamknijAplikacje, 2);
				}else {
					ZamknijOknoWybierzFlage();
				}				
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * While a test runs, Back opens the close confirmation and returns true, so the key is
	 * consumed. Otherwise the window is finished and the key is passed on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK) {
			String TytulPytaniaZamknijAplikacje = getResources().getString( R.string.TytulPytaniaNr2 );
			String TrescPytaniaZamknijAplikacje = getResources().getString( R.string.TrescPytaniaNr2 );
			if(PozwolPokazacUstawienia == false){
				btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
				WybierzFlageQuestionMess(TytulPytaniaZamknijAplikacje,TrescPytaniaZamknijAplikacje, 2);
				return true;
			}else {
				btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
				ZamknijOknoWybierzFlage();
			}
		}
        return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Zamyka okno
	 */
	public void ZamknijOknoWybierzFlage(){
		this.finish();
	}
	
	/**
	 * Zamkniecie okna
	 * @param view
	 */
	public void WybierzFlageZamknijWybierzFlage(View view){
		// Click handler for the close button. It follows the same rule as the close menu item:
		// confirm during a test, close at once otherwise.
		String TytulPytaniaZamknijAplikacje = getResources().getString( R.string.TytulPytaniaNr2 );
		String TrescPytaniaZamknijAplikacje = getResources().getString( R.string.TrescPytaniaNr2 );
		btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
		if(PozwolPokazacUstawienia == false){
			WybierzFlageQuestionMess(TytulPytaniaZamknijAplikacje,TrescPytaniaZamknijAplikacje, 2);
		}else {
			ZamknijOknoWybierzFlage();
		}		
	}
	/**
	 * Czysci formularz z przeszlych odpowiedzi: radio (aby byl clickable) i textviews
	 */
    public void WybierzFlageCzyscFormularz() {        
    	// Resets the counters. pytanienr goes back to "0", which WybierzFlageRozpocznijTestNow
    	// then turns into "1".
    	progressH.setProgress(0);
    	panstwoniewidoczne.setText("");
		stolica1.setChecked(false);
		stolica2.setChecked(false);
		stolica3.setChecked(false);
		stolica4.setChecked(false);
		
		stolica1.setEnabled(true);
		stolica2.setEnabled(true);
		stolica3.setEnabled(true);
		stolica4.setEnabled(true);
		
		odp.setText("");
		pytanienr.setText("0");
		dobrych.setText("0");
		zlych.setText("0");
    }
    
    /**
     * Click handler for the flag images. The view's tag, "flaga1" to "flaga4", decides which radio
     * button is checked, and the others are unchecked. Any other tag changes nothing, but the
     * check button is still refreshed.
     */
    public void WybierzFlageSprawdzZaznaczenie(View widok){ //onClick = "WybierzFlageSprawdzZaznaczenie"
    	String imageID = widok.getTag().toString();
    	if(imageID.equals("flaga1")){
    		stolica1.setChecked(true);
    		stolica2.setChecked(false);
    		stolica3.setChecked(false);
    		stolica4.setChecked(false);
    	}else if(imageID.equals("flaga2")){
    		stolica1.setChecked(false);
    		stolica2.setChecked(true);
    		stolica3.setChecked(false);
    		stolica4.setChecked(false);
    	}else if(imageID.equals("flaga3")){
    		stolica1.setChecked(false);
    		stolica2.setChecked(false);
    		stolica3.setChecked(true);
    		stolica4.setChecked(false);
    	}else if(imageID.equals("flaga4")){
    		stolica1.setChecked(false);
    		stolica2.setChecked(false);
    		stolica3.setChecked(false);
    		stolica4.setChecked(true);
    	}
    	sprawdzZaznaczenie();
    }
    
    /**
     * Wlacza przycisk sprawdzenia odpowiedzi tylko gdy zaznaczono ktoras odpowiedz
     */
    private void sprawdzZaznaczenie(){
	    if(stolica1.isChecked() == false && stolica2.isChecked() == false && stolica3.isChecked() == false && stolica4.isChecked() == false) {
	    	okBig.setEnabled(false);
	    	okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
	    	deprecatedTextColorSet(1, okBig, R.color.kolor_czcionki_przycisku_ok_nieaktywny);
		}else {
			okBig.setEnabled(true);
			okBig.setBackgroundResource(R.drawable.btn_accept_answer);
			deprecatedTextColorSet(1, okBig, R.color.kolor_czcionki_przycisku_ok);
		}
    }
    
    /**
     * When zakoncz is true, this hides the question and shows the face and start panels. When
     * false, it shows the question panels, optionally plays the start sound, greys out the check
     * button until a flag is picked, and sets progress to 1.
     */
    public void WybierzFlagePokazUkryjpnlRozpocznijTest(Boolean zakoncz, Boolean odtworzDzwiek){
    	if (zakoncz == true){
			panstwoniewidoczne.setVisibility(View.GONE);
			pnlWyboruFlagi.setVisibility(View.GONE);
			pnlBuzka.setVisibility(View.VISIBLE);			
			pnlPrzyciskRozpocznijTest.setVisibility(View.VISIBLE);
			quizzakonczony = true;
		} else {
			if(odtworzDzwiek)procedury.playSound(this, 3, GlobalAudio, GlobalAudioVolume);
			
			quizzakonczony = false;
			pnlPrzyciskRozpocznijTest.setVisibility(View.GONE);
			pnlBuzka.setVisibility(View.GONE);
			panstwoniewidoczne.setVisibility(View.VISIBLE);
			pnlWybierzFlageSprawdzOdp.setVisibility(View.VISIBLE);
			scrollPanelWyboruFlag.setVisibility(View.VISIBLE);
			pnlWyboruFlagi.setVisibility(View.VISIBLE);
			//guzik szary, sprawdzenie odpowiedzi niedostepne
			okBig.setEnabled(false);	
			okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
			deprecatedTextColorSet(1, okBig, R.color.kolor_czcionki_przycisku_ok_nieaktywny);
			progressH.setProgress(1);
			
		}
    	// Repeats the height capture from onCreate. This picks up the panel height once the panel
    	// has been measured.
    	if(pnlWybierzFlageSprawdzOdp.getHeight() > 0 && wysokoscOK == 0){
			wysokoscOK = pnlWybierzFlageSprawdzOdp.getHeight(); 
		}  	
    }
    
    /**
     * Wyswietla tytul i opis na podstawie ilosci dobrych i zlych odpowiedzi
     * @param dobre - ilosc dobrze wybranych panstw
     * @param zle - ilosc zle wybranych panstw
     * @param pytanie - numer obecnego pytania
     */
    private void WybierzFlagequizzakonczony(int dobre,int zle,int pytanie){
		// Grades the counts and fills the summary. The all-zero call from
		// WybierzFlagePokazUstawieniaForm only clears the form. Every sound is guarded by
		// quizzakonczony, so a restored summary makes no noise.
		TextView lbPodsumowanie = (TextView) findViewById(R.id.lbWybierzFlagePodsumowanie);
		pnlWyboruFlagi.setVisibility(View.GONE);
		//guzik szary, sprawdzenie odpowiedzi niedostepne
		okBig.setEnabled(false);
		okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
		deprecatedTextColorSet(1, okBig, R.color.kolor_czcionki_przycisku_ok_nieaktywny);
		// The radio buttons are disabled, so no answer can be picked after the quiz ends.
		grupaodp.setClickable(true);
		stolica1.setEnabled(false);
		stolica2.setEnabled(false);
		stolica3.setEnabled(false);
		stolica4.setEnabled(false);
		int procent;
		String ocenaNazwa;
		String ocenaKomentarz;
		// Three zeros mean a reset request rather than a result to grade.
		if(dobre == 0 && zle == 0 && pytanie == 0){
			WybierzFlageCzyscFormularz(); //zerowy formularz
		} else{	
			ocenaNazwa = ""; //Nazwa oceny
			ocenaKomentarz = ""; //suchy komentarz do wyniku
			if(GlobalTrybNauki == 1){
				//procent poprawnosci
				procent = Math.round((dobre*100)/GlobalIloscPytan);				
				if(procent >= 50){
					//quiz udany, komentarze
					if(quizzakonczony == false){ procedury.playSound(this, 44, GlobalAudio, GlobalAudioVolume); }
					
					ocenaKomentarz = getResources().getString(R.string.KomentarzNaukowyPlus);
					deprecatedTextColorSet(2, lbPodsumowanie, R.color.kolor_czcionki_podsumowania_quiz_koniec_dobrze);
					// A full score is tested by count, not by percentage. Below it, the passing
					// bands are 90–99, 80–89, 73–79, 65–72, 58–64 and 50–57.
					if(dobre == GlobalIloscPytan){
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuPoprawnie6);
					} else if (procent < 100 && procent >=90){
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuPoprawnie5);
					} else if(procent < 90 && procent >=80){
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuPoprawnie4);
					} else if(procent < 80 && procent >=73){
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuPoprawnie3);
					} else if(procent < 73 && procent >=65){
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuPoprawnie2);
					} else if(procent < 65 && procent >=58){
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuPoprawnie1);
					} else if(procent < 58){
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuPoprawnie0);
					}
				}else {
					//quiz nieudany, komentarze negatywne
					ocenaKomentarz = getResources().getString(R.string.KomentarzNaukowyMinus);
					deprecatedTextColorSet(2, lbPodsumowanie, R.color.kolor_czcionki_podsumowania_quiz_koniec_zle);
					if(quizzakonczony == false){ procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume); }
					
					// The failing bands are 42–49, 36–41, 29–35, 20–28, 10–19 and 1–9, and 0 means
					// no good answers. For example, 5 of 20 gives 25 and lands in the 20 band.
					if(procent >= 42 ){
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuBlednie1);
					} else if (procent >= 36 ){
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuBlednie2);
					} else if(procent >= 29 ){
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuBlednie3);
					} else if(procent >= 20 ){
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuBlednie4);
					} else if(procent >= 10 ){
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuBlednie5);
					} else if(procent >= 1 ){
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuBlednie6);
					}else{
						ocenaNazwa = getResources().getString(R.string.KomentarzWynikuBlednie0);
					}
				}
			}else{ //tryb testu
				//procent
				procent = Math.round((dobre*100)/GlobalIloscPytan);
				if(procent >= 50 ){
					//Dobre wyniki
					deprecatedTextColorSet(2, lbPodsumowanie, R.color.kolor_czcionki_podsumowania_quiz_koniec_dobrze);
					// Each test band sets a grade name, a comment and a face image, and the sound
					// also depends on the band.
					if(dobre == GlobalIloscPytan){
						if(quizzakonczony == false){procedury.playSound(this, 4, GlobalAudio, GlobalAudioVolume); }								
						ocenaNazwa = getResources().getString(R.string.KomentarzOcenyPoprawnie6);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie6);
						imgBuzka.setImageResource(R.mipmap.buzka_9);
					}else if(procent < 100 && procent >= 90){
						if(quizzakonczony == false){procedury.playSound(this, 42, GlobalAudio, GlobalAudioVolume); }
								
						ocenaNazwa = getResources().getString(R.string.KomentarzOcenyPoprawnie5);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie5);
						imgBuzka.setImageResource(R.mipmap.buzka_4);							
					}else if(procent < 90 && procent >= 80){
						if(quizzakonczony == false){procedury.playSound(this, 42, GlobalAudio, GlobalAudioVolume); }
						
						ocenaNazwa = getResources().getString(R.string.KomentarzOcenyPoprawnie4);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie4);
						imgBuzka.setImageResource(R.mipmap.buzka_15);							
					}else if(procent < 80 && procent >= 73){
						if(quizzakonczony == false){procedury.playSound(this, 43, GlobalAudio, GlobalAudioVolume); }
						
						ocenaNazwa = getResources().getString(R.string.KomentarzOcenyPoprawnie3);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie3);
						imgBuzka.setImageResource(R.mipmap.buzka_13);
					}else if(procent < 73 && procent >= 65){
						if(quizzakonczony == false){procedury.playSound(this, 43, GlobalAudio, GlobalAudioVolume); }
						
						ocenaNazwa = getResources().getString(R.string.KomentarzOcenyPoprawnie2);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie2);
						imgBuzka.setImageResource(R.mipmap.buzka_11);
					}else if(procent < 65 && procent >= 58){
						if(quizzakonczony == false){procedury.playSound(this, 44, GlobalAudio, GlobalAudioVolume); }
						
						ocenaNazwa =getResources().getString(R.string.KomentarzOcenyPoprawnie1);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie1);
						imgBuzka.setImageResource(R.mipmap.buzka_3);
					}else if(procent < 58){
						if(quizzakonczony == false){procedury.playSound(this, 44, GlobalAudio, GlobalAudioVolume); }
						
						ocenaNazwa = getString(R.string.KomentarzOcenyPoprawnie0);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuPoprawnie0);
						imgBuzka.setImageResource(R.mipmap.buzka_7);
					}
				} else {
					//Bad answers
					deprecatedTextColorSet(2, lbPodsumowanie, R.color.kolor_czcionki_podsumowania_quiz_koniec_zle);
					if(procent >= 42 ){						
						if(quizzakonczony == false){ procedury.playSound(this, 52, GlobalAudio, GlobalAudioVolume); }
						
						ocenaNazwa = getResources().getString(R.string.KomentarzOcenyBlednie1);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie1);
						imgBuzka.setImageResource(R.mipmap.buzka_16);
						if(quizzakonczony == false){ procedury.playSound(this, 52, GlobalAudio, GlobalAudioVolume); }
					}else if(procent >= 36){						
						ocenaNazwa = getResources().getString(R.string.KomentarzOcenyBlednie2);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie2);
						imgBuzka.setImageResource(R.mipmap.buzka_10);
						if(quizzakonczony == false){ procedury.playSound(this, 5, GlobalAudio, GlobalAudioVolume); }						
					}else if(procent >= 29){						
						ocenaNazwa = getResources().getString(R.string.KomentarzOcenyBlednie3);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie3);
						imgBuzka.setImageResource(R.mipmap.buzka_6);
						if(quizzakonczony == false){ procedury.playSound(this, 5, GlobalAudio, GlobalAudioVolume); }						
					}else if(procent >= 20){						
						ocenaNazwa = getResources().getString(R.string.KomentarzOcenyBlednie4);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie4);
						imgBuzka.setImageResource(R.mipmap.buzka_6);
						if(quizzakonczony == false){ procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume); }
					}else if(procent >= 10){						
						ocenaNazwa = getResources().getString(R.string.KomentarzOcenyBlednie5);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie5);
						imgBuzka.setImageResource(R.mipmap.buzka_8);
						if(quizzakonczony == false){ procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume); }
					} else if(procent >= 1){
						ocenaNazwa = getString(R.string.KomentarzOcenyBlednie6);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie6);
						imgBuzka.setImageResource(R.mipmap.buzka_14);
						if(quizzakonczony == false){ procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume); }
						
					}else{
						ocenaNazwa = getString(R.string.KomentarzOcenyBlednie0);
						ocenaKomentarz = getResources().getString(R.string.KomentarzWynikuBlednie0);
						imgBuzka.setImageResource(R.mipmap.buzka_2);
						if(quizzakonczony == false){ procedury.playSound(this, 54, GlobalAudio, GlobalAudioVolume); }	
					}
				}
				
			}
			// In learning mode, the summary colour and face set above are replaced by fixed ones.
			// The label and description also swap roles compared with test mode.
			if(GlobalTrybNauki == 1){
				deprecatedTextColorSet(2, lbPodsumowanie, R.color.kolor_czcionki_podsumowania_quiz_koniec);
				lbPodsumowanie.setText(getResources().getString(R.string.WynikTrybuNauki) + ocenaNazwa);
				imgBuzka.setImageResource(R.mipmap.buzka_12);
				lbOcenaLabel.setText(ocenaKomentarz);
				lbOcenaOpis.setText(ocenaNazwa);
			}else{
				lbPodsumowanie.setText(getResources().getString(R.string.Ocena) + ocenaNazwa);
				//nazwaoceny
				lbOcenaLabel.setText(ocenaNazwa);
				//komentarz do oceny
				lbOcenaOpis.setText(ocenaKomentarz);
			}
			lbOcenaLabel.setVisibility(View.VISIBLE);
			lbOcenaOpis.setVisibility(View.VISIBLE);
		}
		// This runs after grading, so quizzakonczony is still false while the sounds are chosen.
		// It then switches the screen to the result and start panels.
		WybierzFlagePokazUkryjpnlRozpocznijTest(true, true);
		PozwolPokazacUstawienia = true; //ustwienia zmienialne po zakonczeniu testu
		quizzakonczony = true;
    }
    
	/**
	 * Sprawdza czy wybrana flaga jest poprawna po nacisnieciu przycisku
	 * @param view
	 */
	public void WybierzFlageSprawdzOdpowiedz(View view){
		// Reads the counters from the labels. If no button is checked, selectedAnswerInt stays 0,
		// which never equals odp, so the answer counts as wrong.
		int expectedAnswers = GlobalIloscPytan;
		int nuQuest = Integer.valueOf(pytanienr.getText().toString());
		int goodAnsInt = Integer.valueOf(dobrych.getText().toString());
		int badAnsInt = Integer.valueOf(zlych.getText().toString());
		Integer selectedAnswerInt = 0;
		if(stolica1.isChecked() == true){
			selectedAnswerInt = 1;
		}else if(stolica2.isChecked() == true){
			selectedAnswerInt = 2;
		}else if(stolica3.isChecked() == true){
			selectedAnswerInt = 3;
		}else if(stolica4.isChecked() == true){
			selectedAnswerInt = 4;
		}
		
		// nuQuest becomes the number of the next question.
		nuQuest++;
		if(odp.getText().toString().equals(String.valueOf(selectedAnswerInt))){
			procedury.playSound(this, 0, GlobalAudio, GlobalAudioVolume);
			Toast.makeText(this, R.string.PoprawnaOdp, Toast.LENGTH_SHORT).show();
			goodAnsInt++;
			dobrych.setText(String.valueOf(goodAnsInt));
		} else{
			procedury.playSound(this, 1, GlobalAudio, GlobalAudioVolume);
			Toast.makeText(this, R.string.BlednaOdp, Toast.LENGTH_SHORT).show();
	 		badAnsInt++;
			zlych.setText(String.valueOf(badAnsInt));
		}
		// With 20 questions, answering question 20 makes nuQuest 21, which ends the quiz. The
		// count passed as the question number is 20.
		if(nuQuest > expectedAnswers){
			WybierzFlagequizzakonczony(goodAnsInt, badAnsInt, expectedAnswers);
		}else{
			progressH.setProgress(nuQuest);
			pytanienr.setText(String.valueOf(nuQuest));
			stolica1.setChecked(false);
			stolica2.setChecked(false);
			stolica3.setChecked(false);
			stolica4.setChecked(false);
			// kolejne pytanie
			WybierzFlageWyciagnijPanstwoZXML();
			//poprawna odpowiedz ma byc na innej pozycji niz ostatnio zaznaczona
			while(odp.getText().toString().equals(String.valueOf(selectedAnswerInt))){
				WybierzFlageWyciagnijPanstwoZXML();
			}
		}	
	}
	/**
	 * Losuje liczbe
	 * @param max - Najwyzsza wartosc liczby
	 * @param trybLosowania - 1: losowanie panstwa z zaznaczonych kontynentow, 2: dowolna liczba 1-max
	 * @return wylosowana liczba
	 */
	public int WybierzFlageWylosujLiczbe(int max, int trybLosowania, Boolean EuropaZaznaczone, Boolean AzjaZaznaczona, Boolean AustraliaZaznaczona,
			Boolean AmerykaPnZaznaczona, Boolean AmerykaPdZaznaczona, Boolean AfrykaZaznaczona){
		// In mode 1, numbers in 1..max are redrawn until one falls in the range of a selected
		// continent. The ranges are Europe 1–44, Australia 45–58, Asia 59–106, North America
		// 107–129, South America 130–141 and Africa 142–195. With only Australia selected, a draw
		// of 60 is rejected and a draw of 50 is returned.
		int result = 0; //zwrot losowej liczby
		Random randNumber = new Random(); 
		// Mode 1 loops until a number lands in a selected continent. If all six flags are false
		// the loop has no exit. Any trybLosowania other than 1 or 2 returns 0.
		if(trybLosowania == 1){
			Boolean finded = false;
			while(finded == false){
				finded = false;
				randNumber.nextInt(max);
				result = (randNumber.nextInt(max) + 1);
				
				if(EuropaZaznaczone == true && finded == false && result >= 1 && result < 45){
					finded = true;
				}
				if(AustraliaZaznaczona == true && finded == false && result >= 45 && result < 59){
					finded = true;
				}
				if(AzjaZaznaczona == true && finded == false && result >= 59 && result < 107){
					finded = true;
				}
				if(AmerykaPnZaznaczona == true && finded == false && result >= 107 && result < 130){
					finded = true;
				}
				if(AmerykaPdZaznaczona == true && finded == false && result >= 130 && result < 142){
					finded = true;
				}
				if(AfrykaZaznaczona == true && finded == false && result >= 142 && result < 196){
					finded = true;
				}
			}
		} else if(trybLosowania == 2){
			// With max 4, this yields 1, 2, 3 or 4.
			result = (randNumber.nextInt(max) + 1); // losowa liczba z przedzialu 1-max
		}
		return result;
	}
	
	
	/**
	 * Ustawia obrazek flagi na danej pozycji
	 * @param check - numer pozycji flagi (1-4)
	 * @param nazwaObrazka - nazwa obrazka flagi
	 */
	public void WybierzFlageWypelnijNazwaStolice(int check, String nazwaObrazka){
		// Slot numbers outside 1..4 are ignored. The image name is resolved through getDrawable,
		// and an empty name resolves to id 0.
		if(check == 1){
			int drawable = getDrawable(this, nazwaObrazka);
			Flaga1.setImageResource(drawable);
		} else if(check == 2){
			int drawable = getDrawable(this, nazwaObrazka);
			Flaga2.setImageResource(drawable);
		} else if(check == 3){
			int drawable = getDrawable(this, nazwaObrazka);
			Flaga3.setImageResource(drawable);
		} else if(check == 4){
			int drawable = getDrawable(this, nazwaObrazka);
			Flaga4.setImageResource(drawable);
		}
	}
	
	/**
	 * Zmniejsza wysokosc panelu z flagami, aby miescil sie razem z przyciskiem sprawdzenia
	 */
	private void DostosujSzerokosciPaneli(){
		// Example: with a main panel of 800, a scroll panel of 780 and a check panel of 100, 800
		// is less than 880, so the scroll panel is set to 690, which leaves 10 spare. When
		// everything fits already, nothing changes.
		int wysokoscGlownegoPnl = pnlWyboruFlagi.getHeight();
		if(wysokoscGlownegoPnl < scrollPanelWyboruFlag.getHeight()+wysokoscOK){
			scrollPanelWyboruFlag.getLayoutParams().height = 
					wysokoscGlownegoPnl - wysokoscOK - 10;
			// Hiding and showing the panel again makes it lay out anew with the changed height.
			scrollPanelWyboruFlag.setVisibility(View.GONE);
			scrollPanelWyboruFlag.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Resets the form and reloads the settings, so changes made in the settings screen take
	 * effect. It then sets the progress maximum, turns on confirmation for settings and closing,
	 * and shows the first question with the start sound.
	 */
	public void WybierzFlageRozpocznijTestNow(){
		WybierzFlageCzyscFormularz();
		WybierzFlagePobierzUstawienia(); // aby zaladowac zmiany w ustawieniach
		
		progressH.setMax(GlobalIloscPytan);
		grupaodp.setClickable(true);
		// After the reset, pytanienr is "0", so the first question is numbered 1.
		if("0".equals(pytanienr.getText().toString())){
			pytanienr.setText("1");
		}
		PozwolPokazacUstawienia = false;
		
		WybierzFlagePokazUkryjpnlRozpocznijTest(false, true);
		
		WybierzFlageWyciagnijPanstwoZXML();
	}
	/**
	 * Rozpoczecie testu
	 * @param view
	 */
	public void WybierzFlageRozpocznijTest(View view) {
		// testStart is set first, so SizeTick and the saved state treat the test as running.
		testStart = true;
		WybierzFlageRozpocznijTestNow();
	}
	
	/**
	 * Zamiana nazwy obrazka (stringa) na inta
	 * @param context
	 * @param name - nazwa obrazka bez rozszerzenia (np. icon)
	 * @return identyfikator zasobu
	 */
	public static int getDrawable(Context context, String name){
		// Looks up the name as a drawable in this app's package. Resources.getIdentifier returns 0
		// when no such resource exists.
		return context.getResources().getIdentifier(name, 
				 										  "drawable", 
				 										  context.getPackageName());
	}
	
	/**
	 * Posted to the UI thread by SizeMethod. It waits until the ad screen has been started, a test
	 * is running and both panels report a size. It then fits the panel once and marks resizing as
	 * done.
	 */
	public Runnable SizeTick = new Runnable(){
		public void run(){
			if(resize_done == true){ return; }
			
			if(!poReklamie) {return;}
			if(testStart == false){ return; }
			
			if(pnlWyboruFlagi.getWidth() > 0 && scrollPanelWyboruFlag.getHeight() > 0){
				DostosujSzerokosciPaneli(); // dopasuje aby scroll dojechal do konca
				resize_done = true;
			}
		}
	};

	/**Wyciaga z xml nazwe panstwa, stolice lub obrazek dla danej liczby
	 * @param position - numer w XMLu (nie globalny w apce)
	 * @param field - 1: panstwo, 2: stolica, 3: obrazek
	 * @return
	 */
    public String WybierzFlageWyciagnijKonkretnePanstwoZXML(int position, int field) {
		// Returns, for the ps element whose lp attribute equals position and which has both
		// panstwo and stolica, field 1 (country), 2 (capital) or 3 (image name). It returns ""
		// when nothing matches, when the field is not 1–3, or when parsing throws. Each call opens
		// and closes its own parser.
		Integer lpInt;
		String odpowiedz = "";
		Boolean zwroconoStolice = false;
		XmlResourceParser xml = getResources().getXml(R.xml.stolice);
		
		try {
			// zwroconoStolice is tested on every event, so the scan stops right after the first
			// match.
			while ((xml.next() != XmlPullParser.END_DOCUMENT) && (zwroconoStolice == false)) {
	            String tagName = xml.getName();
	            
	            //ps
	            if((tagName != null) && tagName.equals("ps")){
					int numberOfAtributes = xml.getAttributeCount();
					String panstwo = null;
					String stolica = null;
					String img = null;
					lpInt = 0;
					for(int i = 0; i < numberOfAtributes; i++){// poszczegolne atrybuty
						String nameOfAtribute = xml.getAttributeName(i);
						String valueOfAtribute = xml.getAttributeValue(i);
						if((nameOfAtribute != null) && nameOfAtribute.equals("lp")){
							// A non-numeric lp throws NumberFormatException. It is caught below,
							// which ends the scan and returns "".
							lpInt = Integer.valueOf(valueOfAtribute);
						}else if((nameOfAtribute != null) && nameOfAtribute.equals("panstwo")){
							panstwo = valueOfAtribute;
						}else if((nameOfAtribute != null) && nameOfAtribute.equals("stolica")){
							stolica = valueOfAtribute;
						}else if((nameOfAtribute != null) && nameOfAtribute.equals("img")){
							img = valueOfAtribute;
						}
					}//koniec for
					
					if (stolica != null && panstwo != null) {
						// An entry without an lp attribute keeps lpInt at 0, so it can never be
						// selected.
						if (lpInt > 0 && lpInt == position) {
							if (field == 1) { 
								odpowiedz = panstwo; // nazwa kraju
							}else if (field == 2){
								odpowiedz = stolica; //stolica
							}else if (field == 3){
								odpowiedz = img; //flaga/herb
							}
							zwroconoStolice = true; //nie szukaj kolejnego
						}
					} //koniec if stolica panstwo
	            } //koniec jesli tagName == ps
			} //koniec czytania xml
		} catch (Exception e) {
			Log.e("ReadXMLResourceFile", e.getMessage(), e);
		}
		xml.close();
    	return odpowiedz;
    	
    }
    
    /**wyciaga nazwe i flage losowo wybranego panstwa oraz trzech innych flag i plasuje je w layoucie
	 * 
	 */
    public void WybierzFlageWyciagnijPanstwoZXML() {
    	// Builds one question. It decodes the continent mask, draws four distinct country numbers
    	// and a random order of slots 1–4, and blanks all flags. It then puts the target country
    	// in slot nuQuest and the other three in quest2 to quest4.
    	Boolean europa = false;
    	Boolean azja = false;
    	Boolean amerykapn = false;
    	Boolean amerykapd = false;
    	Boolean australia = false;
    	Boolean afryka = false;
    	int kontynenty = GlobalKontynenty;
		// Example with 11111: it is below 100000, so Europe stays off. Then 10000, 1000, 100, 10
		// and 1 are subtracted in turn, switching on Asia, North America, South America, Africa
		// and Australia.
		if(kontynenty >= 100000){
			europa = true;
			kontynenty = kontynenty - 100000;
		}
		if(kontynenty >= 10000){
			azja = true;
			kontynenty = kontynenty - 10000;
		}
		if(kontynenty >= 1000){
			amerykapn = true;
			kontynenty = kontynenty - 1000;
		}
		if(kontynenty >= 100){
			amerykapd = true;
			kontynenty = kontynenty - 100;
		}
		if(kontynenty >= 10){
			afryka = true;
			kontynenty = kontynenty - 10;
		}
		if(kontynenty >= 1){
			australia = true;
		}
		
		Boolean zwroconopanstwo = false;
		
		XmlResourceParser xml = getResources().getXml(R.xml.stolice);
		
		//wylosuj ale sprawdz czy flaga do rysowania juz nie byla wczesniej losowana
		
		int nuRand = WybierzFlageWylosujLiczbe(195, 1, europa, azja, australia, amerykapn, amerykapd, afryka);
		// Seeding with nuRand forces at least one draw, and each later loop rejects every earlier
		// number, so all four countries differ.
		int nuRand2 = nuRand; //inicjalizacja nuRand2 dla zapewnienia ze bedzie rozny od pierwszego
		while(nuRand2 == nuRand){
			nuRand2 = WybierzFlageWylosujLiczbe(195, 1, europa, azja, australia, amerykapn, amerykapd, afryka); //jesli rowny nuRand to losuj na nowo	
		}
			
		int nuRand3 = WybierzFlageWylosujLiczbe(195, 1, europa, azja, australia, amerykapn, amerykapd, afryka);
		
		while(nuRand3 == nuRand || nuRand3 == nuRand2){
			nuRand3 = WybierzFlageWylosujLiczbe(195, 1, europa, azja, australia, amerykapn, amerykapd, afryka); //jesli rowny nuRand to losuj na nowo	
		}
		
		int nuRand4 = nuRand;
		while(nuRand4 == nuRand || nuRand4 == nuRand2 || nuRand4 == nuRand3){
			nuRand4 = WybierzFlageWylosujLiczbe(195, 1, europa, azja, australia, amerykapn, amerykapd, afryka);
		}
		
		okBig.setEnabled(false);
		okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
		deprecatedTextColorSet(1, okBig, R.color.kolor_czcionki_przycisku_ok_nieaktywny);
		try {
			// losuj kolejnosc odpowiedzi
			int nuQuest = WybierzFlageWylosujLiczbe(4, 2, false, false, false, false, false, false);
			int quest2 = 1;
			while(quest2 == nuQuest){
				quest2 = WybierzFlageWylosujLiczbe(4, 2, false, false, false, false, false, false); //jesli rowny nuQuest to losuj na nowo	
			}
			int quest3 = 1;
			while(quest3 == nuQuest || quest3 == quest2){
				quest3 = WybierzFlageWylosujLiczbe(4, 2, false, false, false, false, false, false);
			}
			int quest4 = 1;
			while(quest4 == nuQuest || quest4 == quest3 || quest4 == quest2){
				quest4 = WybierzFlageWylosujLiczbe(4, 2, false, false, false, false, false, false);
			}
			// koniec - losuj kolejnosc odpowiedzi
			
			// flagi puste
			WybierzFlageWypelnijNazwaStolice(1, "");
			WybierzFlageWypelnijNazwaStolice(2, "");
			WybierzFlageWypelnijNazwaStolice(3, "");
			WybierzFlageWypelnijNazwaStolice(4, "");
			
			int licznik;
			String tagName;
			int numberOfAtributes;
			String nameOfAtribute;
			licznik = 0;
			// licznik counts entries with both panstwo and stolica in document order, so the
			// target is picked by position. The other three countries are looked up by their lp
			// attribute. The continent ranges in WybierzFlageWylosujLiczbe rely on both numberings
			// agreeing.
			while ((xml.next() != XmlPullParser.END_DOCUMENT) && (zwroconopanstwo == false)) {
	            tagName = xml.getName();
	            
	            //ps
	            if((tagName != null) && tagName.equals("ps")){
					numberOfAtributes = xml.getAttributeCount();
					String panstwo = null;
					String stolica = null;
					String img = null;
					for(int i = 0; i < numberOfAtributes; i++){// poszczegolne atrybuty
						nameOfAtribute = xml.getAttributeName(i);
						String valueOfAtribute = xml.getAttributeValue(i);
						
						if(nameOfAtribute != null && nameOfAtribute.equals("panstwo")){
							panstwo = valueOfAtribute;
						}else if(nameOfAtribute != null &&  nameOfAtribute.equals("stolica")){
							stolica = valueOfAtribute;
						}else if(nameOfAtribute != null &&  nameOfAtribute.equals("img")){
							img = valueOfAtribute;
						}
					}//koniec for numberOfAtributes
					if (stolica != null && panstwo != null) {
						licznik++;
						if (licznik == nuRand) {
							int drawable = getDrawable(this, img);		
							WybierzFlageWypelnijNazwaStolice(nuQuest, img);
							
							if(nuQuest == 1){
								Flaga1Panstwo = panstwo;
								Flaga1Stolica = stolica;
								imgIntFlaga1 = drawable;
							}
							
							if(nuQuest == 2){
								Flaga2Panstwo = panstwo;
								Flaga2Stolica = stolica;
								imgIntFlaga2 = drawable;
							}
							
							if(nuQuest == 3){
								Flaga3Panstwo = panstwo;
								Flaga3Stolica = stolica;
								imgIntFlaga3 = drawable;
							}
							
							if(nuQuest == 4){
								Flaga4Panstwo = panstwo;
								Flaga4Stolica = stolica;
								imgIntFlaga4 = drawable;
							}	
							
							// Only the target writes panstwoniewidoczne and odp, so the answer
							// check compares against slot nuQuest.
							panstwoniewidoczne.setText(panstwo);
							odp.setText(String.valueOf(nuQuest));
							zwroconopanstwo = true;
						}
					}
	            }
			}//koniec while do xpp
			
			// Each of the other three countries costs four XML parses: one for the image shown,
			// and three for the stored country, capital and image id.
			String imgNameQuest2 = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand2, 3);
			WybierzFlageWypelnijNazwaStolice(quest2, imgNameQuest2);
			if(quest2 == 1){
				Flaga1Panstwo = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand2, 1);
				Flaga1Stolica = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand2, 2);
				imgIntFlaga1 = getDrawable(this, WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand2, 3));
			}
			
			if(quest2 == 2){
				Flaga2Panstwo = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand2, 1);
				Flaga2Stolica = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand2, 2);
				imgIntFlaga2 = getDrawable(this, WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand2, 3));
			}
			
			if(quest2 == 3){
				Flaga3Panstwo = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand2, 1);
				Flaga3Stolica = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand2, 2);
				imgIntFlaga3 = getDrawable(this, WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand2, 3));
			}
			
			
			
			if(quest2 == 4){
				Flaga4Panstwo = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand2, 1);
				Flaga4Stolica = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand2, 2);
				imgIntFlaga4 = getDrawable(this, WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand2, 3));
			}
			
			//quest3
			String imgNameQuest3 = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand3, 3);
			WybierzFlageWypelnijNazwaStolice(quest3, imgNameQuest3);
			if(quest3 == 1){
				Flaga1Panstwo = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand3, 1);
				Flaga1Stolica = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand3, 2);
				imgIntFlaga1 = getDrawable(this, WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand3, 3));
			}
			
			if(quest3 == 2){
				Flaga2Panstwo = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand3, 1);
				Flaga2Stolica = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand3, 2);
				imgIntFlaga2 = getDrawable(this, WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand3, 3));
			}
			
			if(quest3 == 3){
				Flaga3Panstwo = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand3, 1);
				Flaga3Stolica = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand3, 2);
				imgIntFlaga3 = getDrawable(this, WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand3, 3));
			}
			
			if(quest3 == 4){
				Flaga4Panstwo = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand3, 1);
				Flaga4Stolica = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand3, 2);
				imgIntFlaga4 = getDrawable(this, WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand3, 3));
			}
			
			//quest4
			String imgNameQuest4 = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand4, 3);
			WybierzFlageWypelnijNazwaStolice(quest4, imgNameQuest4);
			if(quest4 == 1){
				Flaga1Panstwo = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand4, 1);
				Flaga1Stolica = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand4, 2);
				imgIntFlaga1 = getDrawable(this, WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand4, 3));
			}else if(quest4 == 2){
				Flaga2Panstwo = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand4, 1);
				Flaga2Stolica = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand4, 2);
				imgIntFlaga2 = getDrawable(this, WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand4, 3));
			}else if(quest4 == 3){
				Flaga3Panstwo = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand4, 1);
				Flaga3Stolica = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand4, 2);
				imgIntFlaga3 = getDrawable(this, WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand4, 3));
			}else if(quest4 == 4){
				Flaga4Panstwo = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand4, 1);
				Flaga4Stolica = WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand4, 2);
				imgIntFlaga4 = getDrawable(this, WybierzFlageWyciagnijKonkretnePanstwoZXML(nuRand4, 3));
			}				
		} catch (Exception e) {
			Log.e("ReadXMLResourceFile", e.getMessage(), e);
		}
		xml.close();
	}
	
	/**
	 * Pokazuje okno z ustawieniami
	 */
	public void WybierzFlagePokazUstawieniaForm(){
		// The all-zero call clears the form, shows the start panel and turns off confirmation. Any
		// test in progress is therefore dropped before the settings screen opens.
		WybierzFlagequizzakonczony( 0, 0, 0);
		
		final Intent i = new Intent(this, StolicePanstwUstawieniaActivity.class);
		Bundle b = new Bundle();
		b.putInt("FORMAT", 0);
		i.putExtras(b);
		startActivity(i);
	}
	/**
	 * Pokazuje ustawienia, w trakcie testu po potwierdzeniu
	 */
	public void WybierzFlagePokazUstawieniaNow(){
		// During a test, a confirmation dialog with option 1 opens first. Otherwise the settings
		// screen opens directly. odswiezUstawienia is set in both cases, so the next onResume
		// reloads the settings even if No was chosen.
		String TytulPytaniaOpuscUstawienia = getResources().getString( R.string.TytulPytaniaNr1 );
		String TrescPytaniaOpuscUstawienia = getResources().getString( R.string.TrescPytaniaNr1 );
		btnUstawienia.setBackgroundResource(R.mipmap.tools_select);
		if(PozwolPokazacUstawienia == false){
			WybierzFlageQuestionMess(TytulPytaniaOpuscUstawienia,TrescPytaniaOpuscUstawienia, 1);
		}else {
			WybierzFlagePokazUstawieniaForm();
		}		
		odswiezUstawienia = true;
	}
	
	public void WybierzFlagePokazUstawienia(View view){
		WybierzFlagePokazUstawieniaNow();
	}
	
	/**
	 * Click handlers that forward to the matching enlarge method.
	 */
	public void WybierzFlagePowiekszFlage1(View view){
		WybierzFlagePowiekszFlage1Now();
	}
	public void WybierzFlagePowiekszFlage2(View view){
		WybierzFlagePowiekszFlage2Now();
	}
	public void WybierzFlagePowiekszFlage3(View view){
		WybierzFlagePowiekszFlage3Now();
	}
	public void WybierzFlagePowiekszFlage4(View view){
		WybierzFlagePowiekszFlage4Now();
	}
	
	/**
	 * Powiekszenie flagi i informacji 1
	 */
	public void WybierzFlagePowiekszFlage1Now(){
		// Sends this slot's flag id, mode, country and capital to the enlarged-flag screen. Before
		// the first question these values are still 0 and null.
		final Intent i = new Intent(this, StolicePanstwPowiekszonaFlagaActivity.class);
		i.putExtra("FLAGA_INT", imgIntFlaga1);
		i.putExtra("TRYB_NAUKI", GlobalTrybNauki);
		i.putExtra("FLAGA_PANSTWO", Flaga1Panstwo);
		i.putExtra("FLAGA_STOLICA", Flaga1Stolica);
		startActivity(i);
	}
	/**
	 * Powiekszenie flagi i informacji 2
	 */
	public void WybierzFlagePowiekszFlage2Now(){
		final Intent i = new Intent(this, StolicePanstwPowiekszonaFlagaActivity.class);
		i.putExtra("FLAGA_INT", imgIntFlaga2);
		i.putExtra("TRYB_NAUKI", GlobalTrybNauki);
		i.putExtra("FLAGA_PANSTWO", Flaga2Panstwo);
		i.putExtra("FLAGA_STOLICA", Flaga2Stolica);
		startActivity(i);
	}
	/**
	 * Powiekszenie flagi i informacji 3
	 */
	public void WybierzFlagePowiekszFlage3Now(){
		final Intent i = new Intent(this, StolicePanstwPowiekszonaFlagaActivity.class);
		i.putExtra("FLAGA_INT", imgIntFlaga3);
		i.putExtra("TRYB_NAUKI", GlobalTrybNauki);
		i.putExtra("FLAGA_PANSTWO", Flaga3Panstwo);
		i.putExtra("FLAGA_STOLICA", Flaga3Stolica);
		startActivity(i);
	}
	/**
	 * Powiekszenie flagi i informacji 4
	 */
	public void WybierzFlagePowiekszFlage4Now(){
		final Intent i = new Intent(this, StolicePanstwPowiekszonaFlagaActivity.class);
		i.putExtra("FLAGA_INT", imgIntFlaga4);
		i.putExtra("TRYB_NAUKI", GlobalTrybNauki);
		i.putExtra("FLAGA_PANSTWO", Flaga4Panstwo);
		i.putExtra("FLAGA_STOLICA", Flaga4Stolica);
		startActivity(i);
	}
	
	/**
	 * Wczytuje ustawienia z bazy i pokazuje ich podsumowanie
	 */
	public void WybierzFlagePobierzUstawienia(){
		StolicePanstwOpenHelper dbh = new StolicePanstwOpenHelper(this);
		
		// The launching intent must carry extras, because getExtras is used here without a null
		// check.
		shareware = this.getIntent().getExtras().getInt("SHAREWARE");
		if (shareware == 1) { 
			Toast.makeText(this, "FREEWARE VERSION", Toast.LENGTH_SHORT).show(); 
		}		

		//ustawienia z bazy
		Cursor c1 = dbh.pobierzUstawienieString(1);
		Cursor c2 = dbh.pobierzUstawienieString(2);
		Cursor c3 = dbh.pobierzUstawienieString(3);
		Cursor c4 = dbh.pobierzUstawienieString(5);
		Cursor c5 = dbh.pobierzUstawienieString(6);
			
		//pobranie wartosci tablicy
		c1.moveToFirst();
		c2.moveToFirst();
		c3.moveToFirst();
		c4.moveToFirst();
		c5.moveToFirst();
		
		if("ilosc_pytan".equals(c1.getString(1))){
			GlobalIloscPytan =c1.getInt(3);
		}
		if("kontynenty".equals(c2.getString(1))){
			GlobalKontynenty =c2.getInt(3);
		}
		if("tryb_nauki".equals(c3.getString(1))){
			GlobalTrybNauki =c3.getInt(3);
			// A stored 0 is mapped to 3, which grading treats as test mode, like any value other
			// than 1.
			if(GlobalTrybNauki == 0){ GlobalTrybNauki = 3; }
		}
		if("audio".equals(c4.getString(1))){
			GlobalAudio =c4.getInt(3);
		}
		if("audioVolume".equals(c5.getString(1))){
			GlobalAudioVolume =c5.getInt(3);
		}
		
		if(!c1.isClosed()) {c1.close();}
		if(!c2.isClosed()) {c2.close();}
		if(!c3.isClosed()) {c3.close();}
		if(!c4.isClosed()) {c4.close();}
		if(!c5.isClosed()) {c5.close();}		
		
		
		TextView lbPodsumowanie = (TextView) findViewById(R.id.lbWybierzFlagePodsumowanie);
		String kontynentyS = "";
		int kontynenty = GlobalKontynenty;
		// Uses the same digit order as question building, and appends a comma only while lower
		// digits remain. For example, 110001 gives the chkEuropa, chkAzja and chkAustralia strings
		// joined by ", ".
		if(kontynenty >= 100000){
			kontynentyS = kontynentyS + getResources().getString( R.string.chkEuropa );
			kontynenty = kontynenty - 100000;
			if(kontynenty != 0){ kontynentyS = kontynentyS + ", "; }
		}
		if(kontynenty >= 10000){
			kontynentyS = kontynentyS + getResources().getString( R.string.chkAzja );
			kontynenty = kontynenty - 10000;
			if(kontynenty != 0){ kontynentyS = kontynentyS + ", "; }
		}
		if(kontynenty >= 1000){
			kontynentyS = kontynentyS + getResources().getString( R.string.chkAmerykaPn );
			kontynenty = kontynenty - 1000;
			if(kontynenty != 0){ kontynentyS = kontynentyS + ", "; }
		}
		if(kontynenty >= 100){
			kontynentyS = kontynentyS + getResources().getString( R.string.chkAmerykaPd );
			kontynenty = kontynenty - 100;
			if(kontynenty != 0){ kontynentyS = kontynentyS + ", "; }
		}
		if(kontynenty >= 10){
			kontynentyS = kontynentyS + getResources().getString( R.string.chkAfryka );
			kontynenty = kontynenty - 10;
			if(kontynenty != 0){ kontynentyS = kontynentyS + ", "; }
		}
		if(kontynenty >= 1){
			kontynentyS = kontynentyS + getResources().getString( R.string.chkAustralia );
		}
		
		// The summary line reads: question-count label, the count, " | ", continents label, then
		// the continent list.
		String lbPodsumowanieText = getResources().getString( R.string.lbPodsumowanieIloscPytan );
		lbPodsumowanieText = lbPodsumowanieText + Integer.toString(GlobalIloscPytan);
		lbPodsumowanieText = lbPodsumowanieText + " | " + getResources().getString( R.string.lbPodsumowanieKontynenty );
		lbPodsumowanieText = lbPodsumowanieText + kontynentyS;
		
		deprecatedTextColorSet(2, lbPodsumowanie, R.color.kolor_czcionki_podsumowania_quiz_start);
    	lbPodsumowanie.setText(lbPodsumowanieText);
	}
	
	/**
	 * Wyswietla pytanie zamkniecie/potwierdzenie
	 */
	public void WybierzFlageQuestionMess(String TytulPytaniaPokazUstawienia, String TrescPytaniaPokazUstawienia, int option){
		// Option 1 confirms opening the settings and option 2 confirms closing the window. Yes
		// runs that action, and No restores the button image that the caller switched to its
		// "selected" state.
		String pytanieOdpowiedzTak = getResources().getString( R.string.OdpowiedzTak );
		String pytanieOdpowiedzNie = getResources().getString( R.string.OdpowiedzNie );
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(TytulPytaniaPokazUstawienia);
		builder.setMessage(TrescPytaniaPokazUstawienia);
		// Not cancelable, so only the Yes or No buttons close the dialog. No puts the button's
		// normal image back.
		builder.setCancelable(false);
		// A sound plays each time the dialog is built, before it is shown.
		procedury.playSound(this, 2, GlobalAudio, GlobalAudioVolume);
		if(option == 1){
			builder.setPositiveButton(pytanieOdpowiedzTak, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					WybierzFlagePokazUstawieniaForm();
				}
		    });
			builder.setNegativeButton(pytanieOdpowiedzNie, new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) {
			    	btnUstawienia.setBackgroundResource(R.drawable.btn_ustawienia);
			    	dialog.dismiss();
			      }
	      });
		}else if(option == 2){//option 2
			builder.setPositiveButton(pytanieOdpowiedzTak, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ZamknijOknoWybierzFlage();
				}
		    });
			builder.setNegativeButton(pytanieOdpowiedzNie, new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) {
			    	btnZakonczAplikacje.setBackgroundResource(R.drawable.btn_zamknij);
			    	dialog.dismiss();
			      }
			});
		}
		builder.show();
	}
	/**
	 * This sets the text colour. Option 1 applies only to a
	 * Button and option 2 to any TextView. Other objects or options are ignored.
	 */
	private void deprecatedTextColorSet(int typ, Object obiekt, int kolor){
		// On Lollipop and later, the colour comes from ContextCompat.getColor with the application
		// context. On earlier versions it comes from the deprecated Resources.getColor.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
			deprecatedColorNew(typ, obiekt, kolor);
		else
			deprecatedColorOld(typ, obiekt, kolor);
	}

	@SuppressWarnings("deprecation")
	private void deprecatedColorOld(int typ, Object obiekt, int kolor){
		// Option 1 is skipped when obiekt is not a Button, and option 2 when it is not a TextView.
		// Since Button extends TextView, option 2 also colours buttons.
		if(typ == 1 ){ //button
			if (obiekt instanceof Button) {((Button) obiekt).setTextColor( getResources().getColor(kolor) );}
		}else if (typ == 2) {
			if (obiekt instanceof TextView) {((TextView) obiekt).setTextColor( getResources().getColor(kolor) );}				
		}
	}

	@SuppressLint("NewApi")
	private void deprecatedColorNew(int typ, Object obiekt, int kolor){
		if(typ == 1) { //button
			if (obiekt instanceof Button) {((Button) obiekt).setTextColor( ContextCompat.getColor(context,kolor) );}
		}else if ( typ == 2) {
			if (obiekt instanceof TextView){((TextView) obiekt).setTextColor( ContextCompat.getColor(context, kolor) );}
		}
	}

	


}
