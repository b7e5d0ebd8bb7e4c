/*
 * Runs a multiple-choice quiz on capital cities. Each question shows a country and its flag, puts
 * the correct capital on one of four radio buttons and three other capitals on the rest, and
 * counts right and wrong answers until the configured number of questions is reached. Settings
 * (question count, continent digits, learning mode, audio) are read from the settings database
 * through StolicePanstwOpenHelper, and countries come from the stolice XML resource.
 * RozpocznijTest starts a run, WybierzStoliceSprawdzOdpowiedz handles each answer, and
 * quizzakonczony grades the result and shows the end panel. Progress lives only in TextView texts,
 * which are parsed back to ints, saved and restored, while a 100 ms timer waits for the first
 * layout before resizing the panels once.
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

public class StolicePanstwWybierzStoliceActivity extends Activity 
{
	/**
	 * Shows the name of the current country; its text is also passed to the enlarged-flag screen
	 * and kept in the saved state.
	 */
	private TextView panstwoniewidoczne;
	private TextView pytanienr;
	/**
	 * Holds the correct capital of the current question; the checked radio's text is compared with
	 * it, and it is shown in a toast after a wrong answer.
	 */
	private TextView odp;
	/**
	 * dobrych, zlych and pytanienr are the only store of quiz progress: their text is parsed with
	 * Integer.valueOf on each answer and on restore, so they must always hold plain integers.
	 */
	private TextView dobrych;
	private TextView zlych;
	private RadioGroup radioGroup;
	/**
	 * The four answer slots are addressed as 1 to 4 by WypelnijNazwaStolice and by the saved
	 * "zaznaczony" value.
	 */
	private RadioButton stolica1;
	private RadioButton stolica2;
	private RadioButton stolica3;
	private RadioButton stolica4;
	private Button btnZakonczAplikacje;
	private Button btnUstawienia;
	/**
	 * The answer-check button; sprawdzZaznaczenie enables it only while one of the four radios is
	 * checked.
	 */
	private Button okBig;
	
	private ImageView FlagaMax;
	private ImageView imgBuzka;
	private LinearLayout pnlBuzka;	
	private ScrollView scrollTop;
	private ScrollView scrollBottom;
	private LinearLayout pnlSprawdzOdp;
	private LinearLayout pnlGlowny;
	private TextView lbOcenaLabel;
	private TextView lbOcenaOpis;
	
	/**
	 * Application context kept for ContextCompat.getColor in deprecatedColorNew.
	 */
	private Context context; //for deprecatedTextColorSet
	
	
	/**
	 * Set once the ad screen has been launched. SizeTick does nothing until it is true, and a
	 * restored state defaults it to true so the ad is not launched again.
	 */
	private boolean poReklamie = false;
	/**
	 * Set when the settings screen is opened, so the next onResume reloads the settings from the
	 * database and then clears the flag.
	 */
	private boolean odswiezUstawienia = false;
	/**
	 * Defaults used until the settings database is read. GlobalIloscPytan is both the progress bar
	 * maximum and the divisor of the final percentage.
	 */
	private int GlobalIloscPytan = 20;
	/**
	 * Each decimal digit enables one continent, from the highest: 100000 Europe, 10000 Asia, 1000
	 * North America, 100 South America, 10 Africa, 1 Oceania. The default 11111 enables every
	 * continent except Europe.
	 */
	private int GlobalKontynenty = 11111;
	/**
	 * Value 1 selects the learning-mode texts and sounds in quizzakonczony; any other value uses
	 * the normal grading with face images.
	 */
	private int GlobalTrybNauki = 0;
	private int GlobalAudio = 1;
	private int GlobalAudioVolume = 50;
	/**
	 * Resource id of the current flag drawable, resolved by name in WyciagnijPanstwoZXML. It is 0
	 * when no drawable of that name exists.
	 */
	private int imgInt = 0;
	
	/**
	 * Read from the SHAREWARE intent extra in WybierzStolicePobierzUstawienia; value 1 shows a
	 * "FREEWARE VERSION" toast.
	 */
	int shareware = 1;
	
	/**
	 * False while a test is running, so the close button, back key, menu and settings ask for
	 * confirmation instead of acting at once. quizzakonczony sets it back to true.
	 */
	private Boolean PozwolPokazacUstawienia = true;
	ProgressBar progressH;
	
	
	//timer - do ustawienia wymiarow paneli i flagi
	private Timer myTimer;
	/**
	 * resize_done stops the resize polling after one successful resize. testStart is set by
	 * RozpocznijTest and decides whether a restored state rebuilds a running question.
	 */
	private boolean resize_done=false;
	private boolean testStart = false;
	/**
	 * Mirrors whether the end panel is shown. quizzakonczony reads it before setting it, so a
	 * result sound plays only when the end screen first appears, not when a restore rebuilds it.
	 */
	private boolean quizzakonczony = false;
	
	LinearLayout pnlPrzyciskRozpocznijTest;
	
	Procedury procedury;
	
	/**
	 * Posted to the UI thread on each timer tick. It waits until the ad was launched and a test
	 * has started, then resizes only once the layout has real sizes.
	 */
	public Runnable SizeTick = new Runnable()
	{
		  public void run()
		  {
			  if (resize_done) return;
			  if (!poReklamie) return;
			  if (!testStart)return;
			  
			  // getWidth and getHeight return 0 before the first layout pass, and a hidden top
			  // panel has no useful height, so the resize waits for both.
			  if ((pnlGlowny.getWidth()>0)&&(scrollTop.getHeight()>0)&&(scrollTop.getVisibility() == View.VISIBLE))
			  {
				  //ustaw wymiary
				  DostosujSzerokosciPaneli();
				  resize_done=true;
			  }
		  }
	};

	
	/**
	 * Views must be looked up after setContentView and before WybierzStolicePobierzUstawienia,
	 * which writes the settings summary into lbPodsumowanie. The timer starts last so its first
	 * tick finds all fields set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stolice_panstw_wybierz_stolice);
		
		context = getApplicationContext();
		
	    // Procedury plays every sound in this screen; each call passes the audio switch and volume
	    // loaded from the settings.
	    procedury = new Procedury();
		
		FlagaMax = (ImageView) findViewById(R.id.imgFlagaBig);
		btnZakonczAplikacje = (Button)findViewById( R.id.btnZakonczAplikacje );
		btnUstawienia = (Button)findViewById( R.id.btnWybierzUstawienia );
		imgBuzka = (ImageView) findViewById(R.id.imgBuzkaTest1 );
		pnlBuzka = (LinearLayout) findViewById(R.id.pnlBuzkaTest1);	
		okBig = (Button) findViewById(R.id.btnWybierzStoliceSprawdzOdpowiedz);
		pnlSprawdzOdp =  (LinearLayout) findViewById(R.id.pnlWybierzStoliceSprawdzOdp);
		pnlPrzyciskRozpocznijTest = (LinearLayout)findViewById(R.id.pnlWybierzStolicePrzyciskRozpocznijTest);
		lbOcenaLabel = (TextView) findViewById(R.id.lbOcenaLabelTest1);
		lbOcenaOpis = (TextView) findViewById(R.id.lbOcenaOpisTest1);		
		
		
		stolica1 = (RadioButton) findViewById(R.id.rbWybierzStoliceStolica1);
		stolica2 = (RadioButton) findViewById(R.id.rbWybierzStoliceStolica2);
		stolica3 = (RadioButton) findViewById(R.id.rbWybierzStoliceStolica3);
		stolica4 = (RadioButton) findViewById(R.id.rbWybierzStoliceStolica4);
		panstwoniewidoczne = (TextView) findViewById(R.id.lbPanstwo);	
		pytanienr = (TextView) findViewById(R.id.lbPytanieNr);	
		odp= (TextView) findViewById(R.id.lbOdpowiedz);	
		dobrych = (TextView) findViewById(R.id.lbPoprawnych);
		zlych = (TextView) findViewById(R.id.lbBlednych);
		radioGroup = (RadioGroup) findViewById(R.id.rgGrupaOdpowiedzi);
		
		pnlGlowny = (LinearLayout) findViewById(R.id.pnlGlownyTest1 );
		scrollTop = (ScrollView) findViewById(R.id.scrollTop);
		scrollBottom = (ScrollView) findViewById(R.id.scrollBottom);
		progressH = (ProgressBar) findViewById(R.id.progressH);		
		
		// Needs both the inflated layout and the launching intent's extras, which is why it runs
		// here and not earlier.
		WybierzStolicePobierzUstawienia();	
		
		
		//timer do ustawienia wymiarow
		myTimer = new Timer();
	    // Fires at once and then every 100 ms on a background thread. SizeMethod hands each tick
	    // to the UI thread, since views may be touched only there.
	    myTimer.schedule(new TimerTask() 
	    {          
	        @Override
	        public void run() 
	        {
	        	SizeMethod();
	        }
	    }, 0, 100); //co 100 ms;		
	}
	

	//timer
    private void SizeMethod() 
    {        
    	// Cancels the timer once the resize is done. The tick that cancels still posts SizeTick
    	// once more, and that run returns at its first check.
    	if(resize_done)myTimer.cancel();
        runOnUiThread(SizeTick);
    }	

	
	/**
	 * Launches the ad screen on the first resume only, clears the pressed look of the two toolbar
	 * buttons, and reloads the settings if the settings screen was opened since the last resume.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		if (poReklamie == false)
		{
			WyswietlReklame ();
		}
		
		if (btnUstawienia != null)
		{
			btnUstawienia.setBackgroundResource(R.drawable.btn_ustawienia);
		}
		if(btnZakonczAplikacje != null)
		{
			btnZakonczAplikacje.setBackgroundResource(R.drawable.btn_zamknij);
		}
		// Reloading here makes a changed question count or continent choice apply to the next test
		// started after returning from settings.
		if (odswiezUstawienia == true) WybierzStolicePobierzUstawienia();
		odswiezUstawienia = false;
	}
	
	@Override
	protected void onDestroy() {
		// Stops the timer thread, which would otherwise outlive the activity.
		myTimer.cancel();
		super.onDestroy();
	}

	/**
	 * Starts the ad activity, retrying once if it is not found. poReklamie is set only when a
	 * start succeeds, so after a failure the next onResume tries again. Returns true on success or
	 * when the ad was already shown.
	 */
	private boolean WyswietlReklame ()
	{
		if (poReklamie == true)return true;
		
		boolean ok;
		//wyswietlReklame
		try
		{
			Intent dialog = new Intent(StolicePanstwWybierzStoliceActivity.this, StolicePanstwReklamaActivity.class);
			startActivity(dialog);
			ok = true;
		}
		catch (ActivityNotFoundException e)
		{
			ok = false;
		}

		
		if (ok == false)
		{
			try
			{
				//2 proby!
				Intent dialog = new Intent(StolicePanstwWybierzStoliceActivity.this, StolicePanstwReklamaActivity.class);
				startActivity(dialog);
			}
			catch (ActivityNotFoundException e)
			{
				return false;
			}			
		}
		poReklamie = true;
		return true;
	}	
	
	
	  /**
	   * Saves flags, settings and the text of every label and radio button, because quiz progress
	   * exists only in those texts. The checked radio is stored as "zaznaczony": 1 to 4, or 0 when
	   * none is checked.
	   */
	  @Override
	  protected void onSaveInstanceState(Bundle outState) 
	  {
		  super.onSaveInstanceState(outState);
			
		  outState.putBoolean("poreklamie",poReklamie);
		  outState.putBoolean("testStart",testStart);
		  outState.putBoolean("PozwolPokazacUstawienia", PozwolPokazacUstawienia);
		  outState.putInt("GlobalIloscPytan",GlobalIloscPytan);
		  outState.putInt("GlobalKontynenty",GlobalKontynenty);
		  outState.putInt("GlobalTrybNauki",GlobalTrybNauki);
		  outState.putInt("GlobalAudio",GlobalAudio);
		  outState.putInt("GlobalAudioVolume",GlobalAudioVolume);
		  outState.putInt("imgInt",imgInt);
		  
		  //save text views
		  outState.putString("lbOcenaLabel",lbOcenaLabel.getText().toString());
		  outState.putString("lbOcenaOpis",lbOcenaOpis.getText().toString());
		  outState.putString("stolica1",stolica1.getText().toString());
		  outState.putString("stolica2",stolica2.getText().toString());
		  outState.putString("stolica3",stolica3.getText().toString());
		  outState.putString("stolica4",stolica4.getText().toString());
		  outState.putString("panstwoniewidoczne",panstwoniewidoczne.getText().toString());
		  outState.putString("pytanienr",pytanienr.getText().toString());
		  outState.putString("odp",odp.getText().toString());
          outState.putString("dobrych",dobrych.getText().toString());
          outState.putString("zlych",zlych.getText().toString());
		  
		  //radioboxy
		  if (stolica1.isChecked())
		  {
			  outState.putInt("zaznaczony",1);
		  }		  
		  else if (stolica2.isChecked())
		  {
			  outState.putInt("zaznaczony",2);
		  }		  
		  else if (stolica3.isChecked())
		  {
			  outState.putInt("zaznaczony",3);
		  }		  
		  else if (stolica4.isChecked())
		  {
			  outState.putInt("zaznaczony",4);
		  }	
		  else
		  {
			  outState.putInt("zaznaczony",0);
		  }

		  outState.putBoolean("quizZakonczony", quizzakonczony);
		  
	  }	

		/**
		 * Restores in two branches. A finished quiz rebuilds the end screen by calling
		 * quizzakonczony with the saved counters; since the field quizzakonczony is already
		 * restored as true, no result sound plays. A running test gets its settings, answer texts,
		 * flag and progress back, then the saved radio is re-checked.
		 */
		@Override
		public void onRestoreInstanceState(Bundle savedInstanceState) 
		{
	        super.onRestoreInstanceState(savedInstanceState);
	        // Defaults to true so a saved state without this key does not launch the ad again.
	        poReklamie = savedInstanceState.getBoolean("poreklamie", true);
	        quizzakonczony = savedInstanceState.getBoolean("quizZakonczony", false);
	        
	        //ustaw text vieszki na poprzednie wartosci
	        
			pytanienr.setText  (savedInstanceState.getString("pytanienr"));		  
		  	odp.setText(savedInstanceState.getString("odp"));
			dobrych.setText (savedInstanceState.getString("dobrych"));
			zlych.setText (savedInstanceState.getString("zlych"));
			
			//ustaw maximum dla progressbara
			GlobalIloscPytan = savedInstanceState.getInt("GlobalIloscPytan");
			// The maximum is set before any setProgress call, because progress is clamped to the
			// current maximum.
			progressH.setMax(GlobalIloscPytan);
			

			
			// The end-screen panels are set directly here, and quizzakonczony then shows them
			// again through PokazUkryjpnlRozpocznijTest.
			if (quizzakonczony ==true)
			{
				//Quiz zakonczony, ekran koncowy
				testStart = false;
				pnlPrzyciskRozpocznijTest.setVisibility(View.VISIBLE);
				pnlBuzka.setVisibility(View.VISIBLE);			
				panstwoniewidoczne.setVisibility(View.GONE);
				scrollTop.setVisibility(View.INVISIBLE);
				pnlSprawdzOdp.setVisibility(View.INVISIBLE);		
				scrollBottom.setVisibility(View.INVISIBLE);	
				progressH.setProgress(GlobalIloscPytan);					
				// Re-grades from the saved counter texts. After the last answer pytanienr still
				// holds the final question number, so the third argument is nonzero and the
				// grading path, not the clearing path, is taken.
				quizzakonczony(Integer.valueOf(dobrych.getText().toString()),Integer.valueOf(zlych.getText().toString()),Integer.valueOf(pytanienr.getText().toString()));			
			}
			else
			{
				//Quiz w trakcie
				testStart = savedInstanceState.getBoolean("testStart", false);
			}			
			
			// Only a test that was running when the state was saved restores its question;
			// otherwise the start or end panel stays.
			if (testStart == true)
			{
				//start testu

				
				panstwoniewidoczne.setText  ("");
				// Unchecking and re-enabling the radios undoes the disabled state an end screen
				// leaves; the saved texts and check are applied below.
				radioGroup.clearCheck();
				stolica1.setEnabled(true);
				stolica2.setEnabled(true);
				stolica3.setEnabled(true);
				stolica4.setEnabled(true);		
		
		
				// Settings are taken from the saved state, not the database, so the rebuilt
				// question matches what was on screen.
				PozwolPokazacUstawienia = savedInstanceState.getBoolean("PozwolPokazacUstawienia",true);
				
				GlobalKontynenty = savedInstanceState.getInt("GlobalKontynenty");
				GlobalTrybNauki = savedInstanceState.getInt("GlobalTrybNauki");
				GlobalAudio = savedInstanceState.getInt("GlobalAudio");
				GlobalAudioVolume = savedInstanceState.getInt("GlobalAudioVolume");
				imgInt = savedInstanceState.getInt("imgInt");
				lbOcenaLabel.setText(savedInstanceState.getString("lbOcenaLabel"));
				lbOcenaOpis.setText(savedInstanceState.getString("lbOcenaOpis"));
				
				stolica1.setText  ( savedInstanceState.getString("stolica1"));
				stolica2.setText  ( savedInstanceState.getString("stolica2"));
				stolica3.setText  ( savedInstanceState.getString("stolica3") );
				stolica4.setText  ( savedInstanceState.getString("stolica4") );
				panstwoniewidoczne.setText (savedInstanceState.getString("panstwoniewidoczne"));	
				
				// Falls back to question 1 if the saved number text cannot be parsed.
				int ptnr=1;
				try
				{
					ptnr = Integer.valueOf(pytanienr.getText().toString());
				} catch (Exception ex) {}

				// Shows the question panels without a sound; the progress of 1 it sets is replaced
				// by the saved number just below.
				PokazUkryjpnlRozpocznijTest(false,false);	
				FlagaMax.setImageResource(imgInt);
				progressH.setMax(GlobalIloscPytan);
				progressH.setProgress(ptnr);
				
				// Uses the sizes the views have now; the timer tick resizes again once real sizes
				// are known, since resize_done is still false here.
				DostosujSzerokosciPaneli();
				
				int zaznaczony = savedInstanceState.getInt("zaznaczony",0);
				if (zaznaczony == 1)
				{
					stolica1.setChecked(true);
				}
				else if (zaznaczony == 2)
				{
					stolica2.setChecked(true);
				}			
				else if (zaznaczony == 3)
				{
					stolica3.setChecked(true);
				}	
				else if (zaznaczony == 4)
				{
					stolica4.setChecked(true);
				}	
				// Brings the check button in line with the re-checked radio, enabled only if one
				// of 1 to 4 was restored.
				sprawdzZaznaczenie();
			}
		}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.stolice_panstw_wybierz_stolice, menu);
		return true;
	}
	
	/**
	 * Both menu items mirror toolbar buttons. Settings may ask for confirmation, and close
	 * confirms with dialog type 2 while a test runs or finishes at once.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId())
	    {
	        case R.id.stolicepanstw_wybierzstolice_ustawienia:
	        	WybierzStolicePokazUstawieniaNow();
	            return true;
	         
	        case R.id.stolicepanstw_wybierzstolice_zamknij:
	        	String tytulPytania = getResources().getString(R.string.TytulPytaniaNr2);
    		    String trescPytania = getResources().getString(R.string.TrescPytaniaNr2);	    		
	    		btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
	    		if (PozwolPokazacUstawienia == false)
	    		{
	    			WybierzStoliceQuestionMess(tytulPytania,trescPytania,2);
	    		}
	    		else
	    		{
	    			ZamknijOknoWybierzStolice();
	    		}
	            return true;
	            
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}	
	
	/**
	 * During a test, the back key shows the close confirmation and is consumed. Otherwise the
	 * activity finishes and the key still goes to the default handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        if (keyCode == KeyEvent.KEYCODE_BACK) 		
        {
    	    String tytulPytania = getResources().getString(R.string.TytulPytaniaNr2);
    	    String trescPytania = getResources().getString(R.string.TrescPytaniaNr2);
            if (PozwolPokazacUstawienia == false)
            {
        		btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
            	WybierzStoliceQuestionMess(tytulPytania,trescPytania,2);   
            	return true;
            }
            else 
            {
        		btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
    			ZamknijOknoWybierzStolice();
    		}            
        }
        return super.onKeyDown(keyCode, event);
    }		 	

	public void ZamknijOknoWybierzStolice()
	{
		finish();	
	}
	
	/**
	 * Click handler for the close button. It marks the button pressed, then confirms with dialog
	 * type 2 during a test or finishes at once.
	 */
	public void WybierzStoliceZamknijWybierzStolice(View view)
	{
	    String tytulPytania = getResources().getString(R.string.TytulPytaniaNr2);
	    String trescPytania = getResources().getString(R.string.TrescPytaniaNr2);				 
		btnZakonczAplikacje.setBackgroundResource(R.mipmap.back_button_red_select);
		if (PozwolPokazacUstawienia == false)
		{
			WybierzStoliceQuestionMess(tytulPytania,trescPytania,2);
		}
		else
		{
			ZamknijOknoWybierzStolice();
		}			
	}	
	
	/**
	 * Opens the enlarged-flag screen with the current flag id, learning mode, country name and
	 * correct capital as extras.
	 */
	public void PokazPowiekszonaFlageNow ()
	{
		Intent i = new Intent(StolicePanstwWybierzStoliceActivity.this, StolicePanstwPowiekszonaFlagaActivity.class);
    	i.putExtra( "FLAGA_INT", imgInt);
    	i.putExtra( "TRYB_NAUKI", GlobalTrybNauki);
    	String pan = panstwoniewidoczne.getText().toString();
    	String sto = odp.getText().toString();
    	i.putExtra( "FLAGA_PANSTWO", pan);
    	i.putExtra( "FLAGA_STOLICA", sto);
    	startActivity(i);			
	}
	
	public void PokazPowiekszonaFlage (View view)
	{
		PokazPowiekszonaFlageNow();
	}
	
	/**
	 * Resets the question form. It hides and disables the check button, zeroes progress and the
	 * three counters, empties the country and answer text, and unchecks and re-enables the radios.
	 * Counters become "0", not empty, so later Integer.valueOf calls still parse.
	 */
	public void CzyscFormularz ()
	{
		okBig.setEnabled(false);
        okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
        okBig.setVisibility(View.GONE);
		deprecatedTextColorSet (1,okBig,R.color.kolor_czcionki_przycisku_ok_nieaktywny);		
        progressH.setProgress(0);		
		panstwoniewidoczne.setText  ("");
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
	
	/**
	 * View click handler that delegates to sprawdzZaznaczenie.
	 */
	public void SprawdzZaznaczenie(View view)
	{
		sprawdzZaznaczenie();
	}
	
	/**
	 * Gives the check button its active background and text colour when any radio is checked,
	 * otherwise the disabled look. This is the only place that enables it.
	 */
	private void sprawdzZaznaczenie()
	{
		if ((stolica1.isChecked())||(stolica2.isChecked())||(stolica3.isChecked())||(stolica4.isChecked()))
		{
			okBig.setEnabled(true);
			okBig.setBackgroundResource(R.drawable.btn_accept_answer);
			deprecatedTextColorSet(1,okBig,R.color.kolor_czcionki_przycisku_ok);
		}
		else
		{
			okBig.setEnabled(false);
	        okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
			deprecatedTextColorSet(1,okBig,R.color.kolor_czcionki_przycisku_ok_nieaktywny);
		}		
	}
	
	/**
	 * Switches between the start/end panel (ktory true) and the question panels (ktory false),
	 * keeping the field quizzakonczony in step. Only the question branch uses dzwiek to play a
	 * sound; it also sets progress to 1 and disables the check button until an answer is picked.
	 */
	public void PokazUkryjpnlRozpocznijTest (Boolean ktory, Boolean dzwiek)
	{
		if (ktory)
		{
			pnlPrzyciskRozpocznijTest.setVisibility(View.VISIBLE);
			pnlBuzka.setVisibility(View.VISIBLE);			
			panstwoniewidoczne.setVisibility(View.GONE);
			scrollTop.setVisibility(View.INVISIBLE);
			pnlSprawdzOdp.setVisibility(View.INVISIBLE);		
			scrollBottom.setVisibility(View.INVISIBLE);	
			quizzakonczony = true;
		}
		else
		{
			if (dzwiek) procedury.playSound(this, 3, GlobalAudio, GlobalAudioVolume);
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
			deprecatedTextColorSet(1,okBig,R.color.kolor_czcionki_przycisku_ok_nieaktywny);
		}
	}	
	
	/**
	 * Ends the quiz: disables the check button and radios, grades the result and shows the end
	 * panel. The arguments (0,0,0) clear the form instead of grading, which is how the settings
	 * path resets a quiz. Sounds depend on the field quizzakonczony being read before its final
	 * assignment.
	 */
	public void quizzakonczony(int dobrze, int zle, int pytania)
	{
		
		TextView podsumowanie = (TextView) findViewById(R.id.lbPodsumowanie);
		//ukryj przycisk
		okBig.setEnabled(false);
        okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
        okBig.setVisibility(View.GONE);
		deprecatedTextColorSet (1,okBig,R.color.kolor_czcionki_przycisku_ok_nieaktywny);		

	    radioGroup.setClickable(true);
		stolica1.setEnabled(false);
		stolica2.setEnabled(false);
		stolica3.setEnabled(false);
		stolica4.setEnabled(false);
		
		//mozna zaczac od nowa test
		if ((dobrze==0)&&(zle==0)&&(pytania==0))
		{
			// Reset path: the end panel is still shown below, without result labels, so a new test
			// can be started.
			CzyscFormularz ();
		}
		else
		{			
			//koniec testu - ocena wyniku w procentach
			int ewaluacja = Math.round(((dobrze*100)/GlobalIloscPytan));
			
			// ewaluacja above uses integer division before rounding. For example, 13 of 20 gives
			// 1300/20 = 65, and 19 of 20 gives 95; 59 of 60 gives 98, not 98.3.
			String test1 = "";
			String test2  = "";

			// Learning mode uses the same bands as normal mode, but only the texts and two sounds
			// vary. Its colour and face image are replaced after this block.
			if (GlobalTrybNauki == 1)
			{
				//TRYB NAUKI
				if (ewaluacja >= 50)
				{
					if (quizzakonczony==false)procedury.playSound(this, 44, GlobalAudio, GlobalAudioVolume);
					test2 = getResources().getString(R.string.KomentarzNaukowyPlus);
					deprecatedTextColorSet (2,podsumowanie,R.color.kolor_czcionki_podsumowania_quiz_koniec_dobrze);					
					// A perfect score is tested by count rather than percentage; all other bands
					// cover percentages below 100. For example, 18 of 20 = 90 falls in the 90–99
					// band.
					if (dobrze == GlobalIloscPytan)
					{
						test1 = getResources().getString(R.string.KomentarzWynikuPoprawnie6);

					}
					else if ((ewaluacja < 100)&&(ewaluacja >= 90))
					{
						test1 = getResources().getString(R.string.KomentarzWynikuPoprawnie5);	
					}
					else if ((ewaluacja < 90)&&(ewaluacja >= 80))
					{
						test1 = getResources().getString(R.string.KomentarzWynikuPoprawnie4);	

					}
					else if ((ewaluacja < 80)&&(ewaluacja >= 73))
					{
						test1 = getResources().getString(R.string.KomentarzWynikuPoprawnie3);	

					}
					else if ((ewaluacja < 73)&&(ewaluacja >= 65))
					{
						test1 = getResources().getString(R.string.KomentarzWynikuPoprawnie2);	

					}
					else if ((ewaluacja < 65)&&(ewaluacja >= 58))
					{
						test1 = getResources().getString(R.string.KomentarzWynikuPoprawnie1);	

					}
					else if (ewaluacja < 58)
					{
						test1 = getResources().getString(R.string.KomentarzWynikuPoprawnie0);	
					}
				}
				else
				{
					test2 = getResources().getString(R.string.KomentarzNaukowyMinus);
					deprecatedTextColorSet (2,podsumowanie,R.color.kolor_czcionki_podsumowania_quiz_koniec_zle);					
					if (quizzakonczony==false)procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume);
					// Below 50%, thresholds are checked in falling order 42, 36, 29, 20, 10, 1,
					// with 0% handled last. For example, 7 of 20 = 35 takes the 29 band.
					if (ewaluacja >= 42)
					{
						test1 = getResources().getString(R.string.KomentarzWynikuBlednie1);
					}
					else if (ewaluacja >= 36)
					{
						test1 = getResources().getString(R.string.KomentarzWynikuBlednie2);
					}
					else if (ewaluacja >= 29)
					{
						test1 = getResources().getString(R.string.KomentarzWynikuBlednie3);
					}
					else if (ewaluacja >= 20)
					{
						test1 = getResources().getString(R.string.KomentarzWynikuBlednie4);
					}
					else if (ewaluacja >= 10)
					{
						test1 = getResources().getString(R.string.KomentarzWynikuBlednie5);
					}
					else if (ewaluacja >= 1)
					{
						test1 = getResources().getString(R.string.KomentarzWynikuBlednie6);
					}
					else
					{
						test1 = getResources().getString(R.string.KomentarzWynikuBlednie0);
					}
				}
			}
			else
			{
				//TRYB ZWYKLY
				if (ewaluacja >= 50)
				{
					// Normal mode at 50% or more: each band picks a grade text, a description, a
					// face image and a sound. For example, 15 of 20 = 75 lands in the 73–79 band.
					deprecatedTextColorSet (2,podsumowanie,R.color.kolor_czcionki_podsumowania_quiz_koniec_dobrze);					
					if (dobrze == GlobalIloscPytan)
					{
						if (quizzakonczony==false)procedury.playSound(this, 4, GlobalAudio, GlobalAudioVolume);
						test1 = getResources().getString(R.string.KomentarzOcenyPoprawnie6);	
						test2 = getResources().getString(R.string.KomentarzWynikuPoprawnie6);
						imgBuzka.setImageResource(R.mipmap.buzka_9);
					}
					else if ((ewaluacja < 100)&&(ewaluacja >= 90))
					{
						if (quizzakonczony==false)procedury.playSound(this, 42, GlobalAudio, GlobalAudioVolume);
						test1 = getResources().getString(R.string.KomentarzOcenyPoprawnie5);	
						test2 = getResources().getString(R.string.KomentarzWynikuPoprawnie5);	
						imgBuzka.setImageResource(R.mipmap.buzka_4);						
					}
					else if ((ewaluacja < 90)&&(ewaluacja >= 80))
					{
						if (quizzakonczony==false)procedury.playSound(this, 42, GlobalAudio, GlobalAudioVolume);
						test1 = getResources().getString(R.string.KomentarzOcenyPoprawnie4);	
						test2 = getResources().getString(R.string.KomentarzWynikuPoprawnie4);	
						imgBuzka.setImageResource(R.mipmap.buzka_15);
					}
					else if ((ewaluacja < 80)&&(ewaluacja >= 73))
					{
						if (quizzakonczony==false)procedury.playSound(this, 43, GlobalAudio, GlobalAudioVolume);
						test1 = getResources().getString(R.string.KomentarzOcenyPoprawnie3);	
						test2 = getResources().getString(R.string.KomentarzWynikuPoprawnie3);	
						imgBuzka.setImageResource(R.mipmap.buzka_13);
					}
					else if ((ewaluacja < 73)&&(ewaluacja >= 65))
					{
						if (quizzakonczony==false)procedury.playSound(this, 43, GlobalAudio, GlobalAudioVolume);
						test1 = getResources().getString(R.string.KomentarzOcenyPoprawnie2);	
						test2 = getResources().getString(R.string.KomentarzWynikuPoprawnie2);	
						imgBuzka.setImageResource(R.mipmap.buzka_11);
					}
					else if ((ewaluacja < 65)&&(ewaluacja >= 58))
					{
						if (quizzakonczony==false)procedury.playSound(this, 44, GlobalAudio, GlobalAudioVolume);
						test1 = getResources().getString(R.string.KomentarzOcenyPoprawnie1);	
						test2 = getResources().getString(R.string.KomentarzWynikuPoprawnie1);	
						imgBuzka.setImageResource(R.mipmap.buzka_3);
					}
					else if (ewaluacja < 58)
					{	
						if (quizzakonczony==false)procedury.playSound(this, 44, GlobalAudio, GlobalAudioVolume);
						test1 = getResources().getString(R.string.KomentarzOcenyPoprawnie0);	
						test2 = getResources().getString(R.string.KomentarzWynikuPoprawnie0);	
						imgBuzka.setImageResource(R.mipmap.buzka_7);
					}
				}
				else
				{
					// Normal mode below 50% uses the same thresholds as learning mode, each band
					// with its own texts, face image and sound.
					deprecatedTextColorSet (2,podsumowanie,R.color.kolor_czcionki_podsumowania_quiz_koniec_zle);					
					if (ewaluacja >= 42)
					{
						if (quizzakonczony==false)procedury.playSound(this, 52, GlobalAudio, GlobalAudioVolume);
						test1 = getResources().getString(R.string.KomentarzOcenyBlednie1);	
						test2 = getResources().getString(R.string.KomentarzWynikuBlednie1);	
						imgBuzka.setImageResource(R.mipmap.buzka_16);
						if (quizzakonczony==false)procedury.playSound(this, 52, GlobalAudio, GlobalAudioVolume);
					}
					else if (ewaluacja >= 36)
					{
						test1 = getResources().getString(R.string.KomentarzOcenyBlednie2);	
						test2 = getResources().getString(R.string.KomentarzWynikuBlednie2);	
						imgBuzka.setImageResource(R.mipmap.buzka_10);
						if (quizzakonczony==false)procedury.playSound(this, 5, GlobalAudio, GlobalAudioVolume);
					}
					else if (ewaluacja >= 29)
					{
						test1 = getResources().getString(R.string.KomentarzOcenyBlednie3);	
						test2 = getResources().getString(R.string.KomentarzWynikuBlednie3);	
						imgBuzka.setImageResource(R.mipmap.buzka_6);
						if (quizzakonczony==false)procedury.playSound(this, 5, GlobalAudio, GlobalAudioVolume);
					}
					else if (ewaluacja >= 20)
					{
						test1 = getResources().getString(R.string.KomentarzOcenyBlednie4);	
						test2 = getResources().getString(R.string.KomentarzWynikuBlednie4);	
						imgBuzka.setImageResource(R.mipmap.buzka_6);
						if (quizzakonczony==false)procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume);
					}
					else if (ewaluacja >= 10)
					{
						test1 = getResources().getString(R.string.KomentarzOcenyBlednie5);	
						test2 = getResources().getString(R.string.KomentarzWynikuBlednie5);	
						imgBuzka.setImageResource(R.mipmap.buzka_8);
						if (quizzakonczony==false)procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume);
					}
					else if (ewaluacja >= 1)
					{
						test1 = getResources().getString(R.string.KomentarzOcenyBlednie6);	
						test2 = getResources().getString(R.string.KomentarzWynikuBlednie6);	
						imgBuzka.setImageResource(R.mipmap.buzka_14);
						if (quizzakonczony==false)procedury.playSound(this, 53, GlobalAudio, GlobalAudioVolume);
					}
					else
					{
						test1 = getResources().getString(R.string.KomentarzOcenyBlednie0);	
						test2 = getResources().getString(R.string.KomentarzWynikuBlednie0);	
						imgBuzka.setImageResource(R.mipmap.buzka_2);
						if (quizzakonczony==false)procedury.playSound(this, 54, GlobalAudio, GlobalAudioVolume);
					}
				}
			}
			
			// Learning mode overrides the colour and face chosen above. It puts the mode's heading
			// before test1 and shows the two texts in the opposite labels to normal mode.
			if (GlobalTrybNauki == 1)
			{
				deprecatedTextColorSet (2,podsumowanie,R.color.kolor_czcionki_podsumowania_quiz_koniec);					
				podsumowanie.setText(getResources().getString(R.string.WynikTrybuNauki)  + test1);
				imgBuzka.setImageResource(R.mipmap.buzka_12);
				lbOcenaLabel.setText(test2);
				lbOcenaOpis.setText(test1);					
			}
			else
			{
				podsumowanie.setText(getResources().getString(R.string.Ocena)  + test1);
				lbOcenaLabel.setText(test1);
				lbOcenaOpis.setText(test2);		
			}
			// The result labels stay hidden from the start of a test until here; RozpocznijTestNow
			// hides them again.
			lbOcenaLabel.setVisibility(View.VISIBLE);
			lbOcenaOpis.setVisibility(View.VISIBLE);
		}	
		// Shows the end panel with a sound request, which that branch ignores. Setting
		// PozwolPokazacUstawienia lets close and settings act without confirmation.
		PokazUkryjpnlRozpocznijTest(true,true);
		PozwolPokazacUstawienia = true;
		quizzakonczony = true;
	}

	/**
	 * Checks the chosen answer. Counters are parsed from the labels, the checked radio's text is
	 * compared with the correct capital, and the matching counter is increased with a sound and a
	 * toast. With 20 questions, answering question 20 gives nastepnyNumer 21 > 20, so
	 * quizzakonczony runs; otherwise a new question is drawn.
	 */
	public void WybierzStoliceSprawdzOdpowiedz(View view)
	{
		//sprawdzenie odpowiedzi
		int ileLiczbPytan = GlobalIloscPytan;
		int aktualnyNumer = Integer.valueOf(pytanienr.getText().toString());
		int ilePoprawnych = Integer.valueOf(dobrych.getText().toString());
		int ileBlednych = Integer.valueOf(zlych.getText().toString());
	    // Kept only if no radio is checked, which the disabled check button otherwise prevents.
	    String zaznaczonaOdpowiedz = "odp by user";
		
		if (stolica1.isChecked())
		{
			zaznaczonaOdpowiedz = stolica1.getText().toString();
		}
		else if (stolica2.isChecked())
		{
			zaznaczonaOdpowiedz= stolica2.getText().toString();
		}
		else if (stolica3.isChecked())
		{
			zaznaczonaOdpowiedz = stolica3.getText().toString();
		}
		else if (stolica4.isChecked())
		{
			zaznaczonaOdpowiedz = stolica4.getText().toString();
		}
		
		// The next question number is computed before scoring but used only after it, to decide
		// between ending and advancing.
		int nastepnyNumer =aktualnyNumer+1;
	    
	    if ( zaznaczonaOdpowiedz.equals(odp.getText()))
	    {
	    	//poprawna odp
	    	procedury.playSound(this, 0, GlobalAudio, GlobalAudioVolume);
	    	Toast.makeText(StolicePanstwWybierzStoliceActivity.this, R.string.PoprawnaOdp, Toast.LENGTH_SHORT).show();
	    	ilePoprawnych++;		
	    	dobrych.setText(String.valueOf(ilePoprawnych));
	    }
	    else
	    {
	    	//zla odp
	    	procedury.playSound(this, 1, GlobalAudio, GlobalAudioVolume);
	    	Toast.makeText(StolicePanstwWybierzStoliceActivity.this,odp.getText().toString(), Toast.LENGTH_SHORT).show();
	    	ileBlednych++;
	    	zlych.setText(String.valueOf(ileBlednych));
	    }
		
		// The end test compares against the count loaded at the start of the test, not the current
		// database value.
		if (nastepnyNumer>ileLiczbPytan)
		{
			//KONIEC TESTU
			quizzakonczony(ilePoprawnych,ileBlednych,ileLiczbPytan);			     	
		}
		else
		{
			// BRAK KONCA - AKTUALIZUJ WARTOSCI I ELEMENTY GUI - NASTEPNE PANSTWO
			progressH.setProgress(nastepnyNumer);
			pytanienr.setText(String.valueOf(nastepnyNumer));
			// Unchecking every radio and then calling SprawdzZaznaczenie leaves the check button
			// disabled until the next pick.
			radioGroup.clearCheck();
			stolica1.setChecked(false);
			stolica2.setChecked(false);
			stolica3.setChecked(false);
			stolica4.setChecked(false);	
			
			SprawdzZaznaczenie(view);
		    WyciagnijPanstwoZXML();

		    // Draws again while the new question's correct capital equals the text the user just
		    // selected.
		    while ( zaznaczonaOdpowiedz.equals(odp.getText()))
		    {
		    	WyciagnijPanstwoZXML();
		    }
		}
	}
	
	/**
	 * Draws a random number in 1..ileLiczbWsumie; type 2 returns it directly. Type 1 repeats the
	 * draw until the number falls in an enabled continent's range: 1–44 Europe, 45–58 Oceania,
	 * 59–106 Asia, 107–129 North America, 130–141 South America, 142–195 Africa. Any other
	 * typLosowania returns 0.
	 */
	public int WylosujLiczbe(int ileLiczbWsumie,int typLosowania,Boolean Europa,Boolean Azja,Boolean Oceania,Boolean AmerykaPn,Boolean AmerykaPd,Boolean Afryka)
	{
		int losowa=0;
		Random Rand = null;
		//ile bedzie liczb do losowania 
		//i jakiego typu (max i min)?
		
		Rand = new Random(); 
		
		int max=0;
		int min=0;
				
		if (typLosowania == 1)
		{
			//typ 1 - losowanie z zakresow wybranych kontynentow
			min=1;
			// nextInt(max - 1) yields 0..ileLiczbWsumie-1, and adding min=1 shifts this to
			// 1..ileLiczbWsumie; with 195 that is 1..195.
			max=ileLiczbWsumie+1;
			Boolean kontynentWylosowany=false;
			while (kontynentWylosowany==false)
			{
				kontynentWylosowany = false;
				losowa = Rand.nextInt((max - 1)) + min; //nie uzywaj!
				losowa = Rand.nextInt((max - 1)) + min;
				// Each range is tested only if its continent is enabled and nothing matched yet.
				// For example, 120 is accepted only when AmerykaPn is true; otherwise the loop
				// draws again.
				if (Europa == true)
				{
					if ((kontynentWylosowany==false)&&(losowa>=1)&&(losowa<45))
					{
						kontynentWylosowany=true;
					}					
				}
				if (Oceania == true)
				{
					if ((kontynentWylosowany==false)&&(losowa>=45)&&(losowa<59))
					{
						kontynentWylosowany=true;
					}					
				}
				if (Azja == true)
				{
					if ((kontynentWylosowany==false)&&(losowa>=59)&&(losowa<107))
					{
						kontynentWylosowany=true;
					}					
				}
				if (AmerykaPn == true)
				{
					if ((kontynentWylosowany==false)&&(losowa>=107)&&(losowa<130))
					{
						kontynentWylosowany=true;
					}					
				}
				if (AmerykaPd == true)
				{
					if ((kontynentWylosowany==false)&&(losowa>=130)&&(losowa<142))
					{
						kontynentWylosowany=true;
					}					
				}
				
				if (Afryka == true)
				{
					if ((kontynentWylosowany==false)&&(losowa>=142)&&(losowa<196))
					{
						kontynentWylosowany=true;
					}
				}				
			}
		}
		else if (typLosowania == 2)
		{
			min=1;
			max=ileLiczbWsumie + 1;
			losowa = Rand.nextInt((max - 1)) + min;
		}
		
		return losowa;
	}
	
	/**
	 * Writes the text into answer slot 1–4; any other number is ignored.
	 */
	public void WypelnijNazwaStolice (int ktoraStolica,String test)
	{
		if (ktoraStolica == 1)
		{
			stolica1.setText  (test);
		}
		else if (ktoraStolica == 2)
		{
			stolica2.setText  (test);
		}
		else if (ktoraStolica == 3)
		{
			stolica3.setText  (test);
		}
		else if (ktoraStolica == 4)
		{
			stolica4.setText  (test);
		}		
	}
	
	/**
	 * Starts or restarts a test. It clears the form, reloads settings so a changed question count
	 * applies, sets the progress maximum and shows the check button. It then hides the face and
	 * result labels, marks the test as running, shows the question panels with a sound and draws
	 * the first question.
	 */
	public void RozpocznijTestNow()
	{
		CzyscFormularz ();
		WybierzStolicePobierzUstawienia();
		progressH.setMax(GlobalIloscPytan);
        okBig.setBackgroundResource(R.drawable.btn_accept_answer);
        okBig.setVisibility(View.VISIBLE);
        deprecatedTextColorSet(1,okBig,R.color.kolor_czcionki_przycisku_ok);
		pnlBuzka.setVisibility(View.GONE);
		lbOcenaLabel.setVisibility(View.INVISIBLE);
		lbOcenaOpis.setVisibility(View.INVISIBLE);
		radioGroup.setClickable(true);
		// CzyscFormularz has just set the number to "0", so the first question is shown as 1.
		if ("0".equals(pytanienr.getText().toString()))
		{
			pytanienr.setText("1");
		}
		// From here on, close and settings ask for confirmation before abandoning the test.
		PozwolPokazacUstawienia = false;
		PokazUkryjpnlRozpocznijTest(false,true);
	    WyciagnijPanstwoZXML();		
	}
	
	/**
	 * Setting testStart lets SizeTick resize the panels and makes a saved state restore the
	 * running question.
	 */
	public void RozpocznijTest(View view)
	{
		testStart = true;
		RozpocznijTestNow();
	}
	
	/**
	 * Fits the flag on screen once sizes are known. The flag is first capped at 350 px. If its
	 * current height exceeds the bottom scroll panel, the main panel height minus the answer panel
	 * is split equally between the two scroll panels, and the flag is capped at that share when it
	 * lies between 72 and 350.
	 */
	private void DostosujSzerokosciPaneli ()
	{
		int wysokoscGlownegoPanelu = pnlGlowny.getHeight(); //na wysokosc nie ma ograniczen
		int maxWysokoscPaneluBaniek = pnlSprawdzOdp.getHeight();
		int maxWysokoscFlagi = scrollBottom.getHeight();

		// Example: main panel 1000 and answer panel 400 give 300 per scroll panel; since 72 < 300
		// < 350, the flag's maximum height becomes 300.
		final int DReczneMaxFlagi = 350;
		
		int realnaWysokoscFlagi = FlagaMax.getHeight();		
		
		//test obrazka
		FlagaMax.setMaxHeight(DReczneMaxFlagi);
		// When the flag already fits in the bottom panel, only the 350 px cap above applies.
		if (realnaWysokoscFlagi > maxWysokoscFlagi)
		{
			//glowne okno
			int dlaKazdego = (wysokoscGlownegoPanelu - maxWysokoscPaneluBaniek)/2;
			
			//baniki i flaga

			scrollBottom.getLayoutParams().height=dlaKazdego;
			scrollTop.getLayoutParams().height=dlaKazdego;
	        // Hiding and showing again requests a new layout pass, which applies the layout
	        // heights changed directly above.
	        scrollBottom.setVisibility(View.GONE);
	        scrollBottom.setVisibility(View.VISIBLE);
	        
	        // Shares of 350 or more keep the 350 px cap, and shares of 72 or less leave the cap
	        // unchanged.
	        if ((dlaKazdego < DReczneMaxFlagi) && (dlaKazdego  > 72))
	        {
	 	        FlagaMax.setVisibility(View.GONE);
	        	FlagaMax.setMaxHeight(dlaKazdego);
	 	        FlagaMax.setVisibility(View.VISIBLE);
	        }

		}
	}	

	/**
	 * Resolves a drawable resource id from its name within this package; Resources.getIdentifier
	 * returns 0 when no such drawable exists.
	 */
	public static int getDrawable(Context context, String name)
	{
	    return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}	
	
	/**
	 * Scans the stolice XML for the first "ps" element whose "lp" attribute equals nr and that has
	 * both "panstwo" and "stolica". atrybut 1 returns the country, 2 the capital, and 3 the "img"
	 * value, which is null if the element has none. Returns "" when nothing matches, the attribute
	 * code is unknown, or parsing throws before a match.
	 */
	public String WyciagnijKonkretnePanstwoZXML(int nr,int atrybut)
	{
	    String coZwrocic = "";
		Boolean zwroconePanstwo = false;

		XmlResourceParser xrp = getResources().getXml(R.xml.stolice);
		try
	    {
			// The loop stops as soon as a match sets zwroconePanstwo, so later elements are not
			// read.
			while (xrp.next() != XmlPullParser.END_DOCUMENT && !zwroconePanstwo)
			{
	            String elementName = xrp.getName();
	            if ((elementName != null) && (elementName.equals("ps")))
	            {
	                int hmm = xrp.getAttributeCount();
	    
	                String tmpPanstwo = null;
	                String tmpStolica = null;
	                String tmpImg = null;
	                Integer tmpNr=0;	
	                for (int idx=0;idx<hmm;idx++)
					{
						String attr0 = xrp.getAttributeName(idx);
						String val0 = xrp.getAttributeValue(idx);
						
						if ((attr0 != null) && (attr0.equals("lp")))
	                    {
	                       tmpNr=Integer.valueOf(val0);
	                    }
						else if ((attr0 != null) && (attr0.equals("panstwo")))
	                    {
	                        tmpPanstwo = val0;
	                    }
						else if ((attr0 != null) && (attr0.equals("stolica")))
	                    {
	                        tmpStolica = val0;
	                    }
	                    else if ((attr0 != null) && (attr0.equals("img")))
	                    {
	                        tmpImg = val0;
	                    }
					}
	                
					if ((tmpStolica!=null)&&(tmpPanstwo!=null))
                    {
						// Elements without a positive "lp" are skipped, so nr 0 never matches.
						if (tmpNr>0)
                        {
					 	   if (tmpNr == nr)
					 	   {
					 	       if (atrybut == 1)
					 	       {
					 	    	   coZwrocic = tmpPanstwo;
					 	       }
					 	       else if (atrybut == 2)
					 	       {
					 	    	   coZwrocic = tmpStolica;
					 	       }
					 	       else if (atrybut == 3)
					 	       {
					 	    	   coZwrocic = tmpImg;
					 	       }
					 	       zwroconePanstwo = true;
					 	   }
                        }
                     }
	            }
	        }
	    }
	    catch (Exception e)
	    {
	        Log.e("ReadXMLResourceFile", e.getMessage(), e);
	    }
	    xrp.close();
		return coZwrocic;
	}
	
	
	/**
	 * Draws a new question. It decodes the continent digits, draws four distinct entry numbers
	 * from enabled continents, and places the answers in four distinct slots. The first number is
	 * the asked country, found by counting qualifying "ps" elements. The other three give wrong
	 * capitals through WyciagnijKonkretnePanstwoZXML, which matches on the "lp" attribute instead.
	 * Parse errors are logged and leave the slots as filled so far.
	 */
	public void WyciagnijPanstwoZXML()
	{
		//sprawdz czy wlaczone GlobalKontynenty
		Boolean czyEuropa=false;
		Boolean czyAzja=false;
		Boolean czyAmerykaPn=false;
		Boolean czyAmerykaPd=false;
		Boolean czyOceania=false;
		Boolean czyAfryka=false;
		
		// Example: 101011 gives Europe (1011 left), North America (11 left), Africa (1 left) and
		// Oceania; Asia and South America stay off.
		int kk = GlobalKontynenty;
		
		
		if (kk >=100000)
		{
			czyEuropa=true;
			kk=kk-100000;
		}
		
		if (kk >=10000)
		{
			czyAzja=true;
			kk=kk-10000;
		}
		
		if (kk >=1000)
		{
			czyAmerykaPn=true;
			kk=kk-1000;
		}		
		
		if (kk >=100)
		{
			czyAmerykaPd=true;
			kk=kk-100;
		}		
		
		if (kk >=10)
		{
			czyAfryka=true;
			kk=kk-10;
		}		
		
		if (kk >=1)
		{
			czyOceania=true;
		}		
		
		
		// Index 0 is the asked country; indices 1–3 supply the wrong capitals.
		int doSetteraNrLp = 0;
		int doSetteraNrLp1 = 0;
		int doSetteraNrLp2 = 0;
		int doSetteraNrLp3 = 0;
		
		
		// The parser is opened before the draws and closed after the try, whether or not parsing
		// succeeded.
		XmlResourceParser xrp = getResources().getXml(R.xml.stolice);
		
		
		//losuj 1 liczba (by set pansw)
		doSetteraNrLp=WylosujLiczbe(195,1,czyEuropa,czyAzja,czyOceania,czyAmerykaPn,czyAmerykaPd,czyAfryka);
		
		//losuj 2 liczba
		doSetteraNrLp1=WylosujLiczbe(195,1,czyEuropa,czyAzja,czyOceania,czyAmerykaPn,czyAmerykaPd,czyAfryka);
		// Draws again until this number differs from the first; the next two loops extend the rule
		// so all four numbers are distinct.
		while ((doSetteraNrLp==doSetteraNrLp1))
		{
			doSetteraNrLp1=WylosujLiczbe(195,1,czyEuropa,czyAzja,czyOceania,czyAmerykaPn,czyAmerykaPd,czyAfryka);
		}		

		//losuj 3 liczba
		doSetteraNrLp2=WylosujLiczbe(195,1,czyEuropa,czyAzja,czyOceania,czyAmerykaPn,czyAmerykaPd,czyAfryka);
		while ((doSetteraNrLp2==doSetteraNrLp1)||(doSetteraNrLp2==doSetteraNrLp))
		{
			doSetteraNrLp2=WylosujLiczbe(195,1,czyEuropa,czyAzja,czyOceania,czyAmerykaPn,czyAmerykaPd,czyAfryka);
		}			
		
		//losuj 4 liczba
		doSetteraNrLp3=WylosujLiczbe(195,1,czyEuropa,czyAzja,czyOceania,czyAmerykaPn,czyAmerykaPd,czyAfryka);
		while ((doSetteraNrLp3==doSetteraNrLp2)||(doSetteraNrLp3==doSetteraNrLp1)||(doSetteraNrLp3==doSetteraNrLp))
		{
			doSetteraNrLp3=WylosujLiczbe(195,1,czyEuropa,czyAzja,czyOceania,czyAmerykaPn,czyAmerykaPd,czyAfryka);
		}		
		
		
		
		// Disables the check button until the user picks an answer for the new question.
		okBig.setEnabled(false);
		okBig.setBackgroundResource(R.mipmap.btn_sprawdz_odpowiedz_disabled);
		deprecatedTextColorSet(1,okBig,R.color.kolor_czcionki_przycisku_ok_nieaktywny);
		
	    try
	    {
	    	int losPoprawnaOpowiedz = 1;
	    	// The correct answer goes to a random slot 1–4. The wrong slots start at 1 and are
	    	// drawn again only while they collide: with correct slot 3, slot 1 stays for the first
	    	// wrong answer, and the other two loops fill 2 and 4 in either order.
	    	losPoprawnaOpowiedz=WylosujLiczbe(4,2,false,false,false,false,false,false);
	    	
	    	//dodatkowo kontrola przy generowaniu
	    	int losNiepoprawna1 = 1;
	    	int losNiepoprawna2 = 1;
	    	int losNiepoprawna3 = 1;
	    	
	    	while (losNiepoprawna1 == losPoprawnaOpowiedz)
	    	{
	    		losNiepoprawna1 = WylosujLiczbe(4,2,false,false,false,false,false,false);
	    	}
	    	
	    	while ((losNiepoprawna2 == losPoprawnaOpowiedz)||(losNiepoprawna2 == losNiepoprawna1))
	    	{
	    		losNiepoprawna2 = WylosujLiczbe(4,2,false,false,false,false,false,false);
	    	}	    	

	    	while ((losNiepoprawna3 == losPoprawnaOpowiedz)||(losNiepoprawna3 == losNiepoprawna2)||(losNiepoprawna3 == losNiepoprawna1))
	    	{
	    		losNiepoprawna3 = WylosujLiczbe(4,2,false,false,false,false,false,false);
	    	}	    	
	    	
	    	
	    	// Empties all four slots first, so no text from the previous question survives if
	    	// parsing stops early.
	    	WypelnijNazwaStolice(1,"");
	    	WypelnijNazwaStolice(2,"");
	    	WypelnijNazwaStolice(3,"");
	    	WypelnijNazwaStolice(4,"");
	    	
	        Boolean zwroconePanstwo = false;
		    Boolean zrobionePanstwo = false;
		    
		    Integer kontrolnyNr=0;
		    
		    // Stops at the matched country; the wrong answers come from separate scans below.
		    while (xrp.next() != XmlPullParser.END_DOCUMENT && !zwroconePanstwo)
		    {
	            String elementName = xrp.getName();
	            if ((elementName != null) && (elementName.equals("ps")))
	            {
	                int hmm = xrp.getAttributeCount();

	    			 String tmpPanstwo = null;
	    			 String tmpStolica = null;
	    			 String tmpImg = null;
	    			for (int idx=0;idx<hmm;idx++)
					{
						String attr0 = xrp.getAttributeName(idx);
						String val0 = xrp.getAttributeValue(idx);
						
						if ((attr0 != null) && (attr0.equals("panstwo")))
	                    {
	                        tmpPanstwo = val0;
	                    }
						else if ((attr0 != null) && (attr0.equals("stolica")))
	                    {
	                        tmpStolica = val0;
	                    }
	                    else if ((attr0 != null) && (attr0.equals("img")))
	                    {
	                        tmpImg = val0;
	                    }
					}	 	
	                
	                    if ((tmpStolica!=null)&&(tmpPanstwo!=null))
	                    {

	                    	 // kontrolnyNr counts only elements that have both a country and a
	                    	 // capital, so the drawn number is matched against their position in
	                    	 // document order, not against "lp".
	                    	 kontrolnyNr++;
						 	   if (kontrolnyNr == doSetteraNrLp)
						 	   {
								     // The "img" attribute names a drawable; its id is kept in
								     // imgInt for the enlarged-flag screen and the saved state.
								     imgInt = getDrawable(StolicePanstwWybierzStoliceActivity.this , tmpImg);
									 FlagaMax.setImageResource(imgInt);										 
						 	    	 WypelnijNazwaStolice(losPoprawnaOpowiedz,tmpStolica);
						 	        odp.setText(tmpStolica);
						 	        panstwoniewidoczne.setText (tmpPanstwo);	 
						 	        zwroconePanstwo=true;
						 	        zrobionePanstwo = true;
						 	   }
	                    }
	            }
	        }	
		    
	         // Each wrong capital needs its own full scan of the XML, matched by its "lp" number.
	         WypelnijNazwaStolice(losNiepoprawna1,WyciagnijKonkretnePanstwoZXML(doSetteraNrLp1,2));
	         zrobionePanstwo=true;
	         WypelnijNazwaStolice(losNiepoprawna2,WyciagnijKonkretnePanstwoZXML(doSetteraNrLp2,2));
	         zrobionePanstwo=true;
	         WypelnijNazwaStolice(losNiepoprawna3,WyciagnijKonkretnePanstwoZXML(doSetteraNrLp3,2));
	         zrobionePanstwo=true;
	         
	    } 
	    catch (Exception e)
	    {
	        Log.e("ReadXMLResourceFile", e.getMessage(), e);
	    }
	    xrp.close();
	}
	
	/**
	 * Resets the quiz through quizzakonczony(0,0,0), which clears the form and shows the start
	 * panel, then opens the settings screen with FORMAT 0.
	 */
	private void WybierzStolicePokazUstawieniaForm ()
	{
        quizzakonczony(0,0,0);
        Intent intent = new Intent(StolicePanstwWybierzStoliceActivity.this, StolicePanstwUstawieniaActivity.class);
        intent.putExtra( "FORMAT", 0);
        startActivity(intent);		
	}
	
	public void WybierzStolicePokazUstawienia(View view)
	{
		WybierzStolicePokazUstawieniaNow();
	}
	
	/**
	 * During a test, asks for confirmation (dialog type 1) before opening settings; otherwise
	 * opens them at once.
	 */
	private void WybierzStolicePokazUstawieniaNow()
	{
		//pokaz ustawienia
	    String tytulPytania = getResources().getString(R.string.TytulPytaniaNr1);
	    String trescPytania = getResources().getString(R.string.TrescPytaniaNr1);		
		btnUstawienia.setBackgroundResource(R.mipmap.tools_select);
		if (PozwolPokazacUstawienia == false)
		{
			WybierzStoliceQuestionMess(tytulPytania,trescPytania,1);
		}
		else
		{
			WybierzStolicePokazUstawieniaForm();
		}
		// Set even when the dialog is declined, so the next onResume reloads settings in either
		// case.
		odswiezUstawienia = true;
	}	
	
	/**
	 * Loads settings rows 1, 2, 3, 5 and 6 through StolicePanstwOpenHelper. In each cursor, column
	 * 1 must hold the expected setting name before column 3 is taken as its integer value, so a
	 * mismatched row keeps the current value. It then writes a start summary with the question
	 * count and the names of the enabled continents.
	 */
	public void WybierzStolicePobierzUstawienia()
	{
		
		StolicePanstwOpenHelper hurtOpenHelper;
		Cursor StolicePanstw_query;
		Cursor StolicePanstw_query1;
		Cursor StolicePanstw_query2;
		Cursor StolicePanstw_query3;
		Cursor StolicePanstw_query4;
		
		hurtOpenHelper = new StolicePanstwOpenHelper(this);
		
		//pobierz informacje, czy aplikacja shareware
		Bundle extras = getIntent().getExtras();
		// The SHAREWARE extra is read again on every settings reload, so the freeware toast can
		// reappear.
		shareware = extras.getInt("SHAREWARE");
		
		if (shareware == 1)
		{
			Toast.makeText(StolicePanstwWybierzStoliceActivity.this, "FREEWARE VERSION", Toast.LENGTH_SHORT).show();
		}
		
		StolicePanstw_query = hurtOpenHelper.pobierzUstawienieString(1);
		StolicePanstw_query1 = hurtOpenHelper.pobierzUstawienieString(2);
		StolicePanstw_query2 = hurtOpenHelper.pobierzUstawienieString(3);
		StolicePanstw_query3 = hurtOpenHelper.pobierzUstawienieString(5);
		StolicePanstw_query4 = hurtOpenHelper.pobierzUstawienieString(6);
		
		// moveToFirst places each cursor on its first row before getString and getInt read it.
		StolicePanstw_query.moveToFirst();
		StolicePanstw_query1.moveToFirst();
		StolicePanstw_query2.moveToFirst();
		StolicePanstw_query3.moveToFirst();
		StolicePanstw_query4.moveToFirst();
		
		// Column 1 is compared with the setting name before column 3 is read, so a row with
		// another name leaves the default in place.
		if ("ilosc_pytan".equals(StolicePanstw_query.getString(1)))
		{                
			GlobalIloscPytan = StolicePanstw_query.getInt(3);
		}
		
		if ("kontynenty".equals(StolicePanstw_query1.getString(1)))
		{                 
			GlobalKontynenty = StolicePanstw_query1.getInt(3);
		}
		
		if ("tryb_nauki".equals(StolicePanstw_query2.getString(1)))
		{   			
			GlobalTrybNauki = StolicePanstw_query2.getInt(3);
		}
		
		if ("audio".equals(StolicePanstw_query3.getString(1)))
		{   			
			GlobalAudio = StolicePanstw_query3.getInt(3);
		}	
		
		if ("audioVolume".equals(StolicePanstw_query4.getString(1)))
		{   			
			GlobalAudioVolume = StolicePanstw_query4.getInt(3);
		}			
		
		//close the cursors if still open
		if(!StolicePanstw_query.isClosed()) 
        	{ 
        		StolicePanstw_query.close();
        	}
		if(!StolicePanstw_query1.isClosed()) 
    	{ 
    		StolicePanstw_query1.close();
    	}	
		if(!StolicePanstw_query2.isClosed()) 
    	{ 
    		StolicePanstw_query2.close();
    	}	
		if(!StolicePanstw_query3.isClosed()) 
    	{ 
    		StolicePanstw_query3.close();
    	}				
		if(!StolicePanstw_query4.isClosed()) 
    	{ 
    		StolicePanstw_query4.close();
    	}					
		
		TextView lbPodsumowanie = (TextView) findViewById(R.id.lbPodsumowanie);
		String podsumowanieWyboru = "";
		// Walks the continent digits from highest to lowest, as WyciagnijPanstwoZXML does, adding
		// a comma only while lower digits remain. For example, 11111 lists the Asia, North
		// America, South America, Africa and Australia labels with no trailing comma.
		int doObsadzenia = GlobalKontynenty;
		//KONTYNENTY - SET
	    if (doObsadzenia >=100000)
	    {
	    	podsumowanieWyboru += getResources().getString(R.string.chkEuropa);
	    	doObsadzenia=doObsadzenia-100000;
	    	if (doObsadzenia != 0) podsumowanieWyboru += ", ";
	    }
	    if (doObsadzenia >=10000)
	    {
	    	podsumowanieWyboru += getResources().getString(R.string.chkAzja);
	    	doObsadzenia=doObsadzenia-10000;
	    	if (doObsadzenia != 0) podsumowanieWyboru += ", ";
	    }
	    if (doObsadzenia >=1000)
	    {
	    	podsumowanieWyboru += getResources().getString(R.string.chkAmerykaPn);
	    	doObsadzenia=doObsadzenia-1000;
	    	if (doObsadzenia != 0) podsumowanieWyboru += ", ";
	    }
	    if (doObsadzenia >=100)
	    {
	    	podsumowanieWyboru += getResources().getString(R.string.chkAmerykaPd);
	    	doObsadzenia=doObsadzenia-100; 
	    	if (doObsadzenia != 0) podsumowanieWyboru += ", ";
	    }
	    if (doObsadzenia >=10)
	    {
	    	podsumowanieWyboru += getResources().getString(R.string.chkAfryka);
	    	doObsadzenia=doObsadzenia-10;
	    	if (doObsadzenia != 0) podsumowanieWyboru += ", ";
	    }
	    if (doObsadzenia >=1)
	    {
	    	podsumowanieWyboru += getResources().getString(R.string.chkAustralia);
	    }	
	    
	    //WYNIK
	    String test1 = getResources().getString(R.string.lbPodsumowanieIloscPytan) + Integer.toString(GlobalIloscPytan);
	    // Summary format: question-count label and number, " | ", then the continents label and
	    // the list.
	    String test2 = getResources().getString(R.string.lbPodsumowanieKontynenty)+podsumowanieWyboru;
	    test1 += " | "+test2;
		deprecatedTextColorSet (2,lbPodsumowanie,R.color.kolor_czcionki_podsumowania_quiz_start);		
	    lbPodsumowanie.setText  (test1);
	
	}

	
	
	  /**
	   * Builds a yes/no dialog and plays a sound. typ 1 opens settings on yes, typ 2 closes the
	   * activity, and typ 4 opens the store page. The no buttons of types 1 and 2 also reset the
	   * pressed look of their toolbar button.
	   */
	  public void WybierzStoliceQuestionMess(String tytul, String tresc, int typ)		{
		  
		  
		  	String tak = getResources().getString(R.string.OdpowiedzTak);
		  	String nie = getResources().getString(R.string.OdpowiedzNie);
		  	
	        AlertDialog.Builder ad = new AlertDialog.Builder(this);
	        ad.setTitle(tytul);
	        ad.setMessage(tresc);
	        // Not cancelable, so back or an outside touch cannot close it; one of the buttons must
	        // be pressed.
	        ad.setCancelable(false);
	        
	        procedury.playSound(this, 2, GlobalAudio, GlobalAudioVolume);
	        
	        if (typ == 1)
	        {
	        	 

	            ad.setPositiveButton(tak, new DialogInterface.OnClickListener() 
	            {
	                	public void onClick(DialogInterface dialog, int which) 
						{
	                		WybierzStolicePokazUstawieniaForm();
	                 }
	             });
	        	  ad.setNegativeButton(nie, new DialogInterface.OnClickListener() 
	                {
	                public void onClick(DialogInterface dialog, int which) 
	                {
	                	btnUstawienia.setBackgroundResource(R.drawable.btn_ustawienia);
	                    dialog.dismiss();
	                }
	            });
	        }
	        else  if (typ == 2)
	        {

	        	ad.setPositiveButton(tak, new DialogInterface.OnClickListener() 
	            {
	                	public void onClick(DialogInterface dialog, int which) 
						{
	                		ZamknijOknoWybierzStolice();
	                 }
	             });
	        	  ad.setNegativeButton(nie, new DialogInterface.OnClickListener() 
	                {
	                public void onClick(DialogInterface dialog, int which) 
	                {
	                	btnZakonczAplikacje.setBackgroundResource(R.drawable.btn_zamknij);
	                	dialog.dismiss();
	                 }
	            });        	
	        }
	        else if (typ == 4)
	        {

	        	ad.setPositiveButton(tak, new DialogInterface.OnClickListener() 
	            {
	                	public void onClick(DialogInterface dialog, int which) 
						{
	                		IdzDoSklepuPoPelnaWersje();
	                 }
	             });
	        	  ad.setNegativeButton(nie, new DialogInterface.OnClickListener() 
	                {
	                public void onClick(DialogInterface dialog, int which) 
	                {
	                	dialog.dismiss();
	                 }
	            });        	
	        }
	    
	        ad.show();
	    }
	  
	  	//otwarcie sklepu z pelna wersja (wymaga internetu)
	  	public void IdzDoSklepuPoPelnaWersje()
	  	{
	  		// Checks connectivity first. It then tries the store app's market: URI and, if no
	  		// activity handles it, the same page over https, showing a toast if both fail.
	  		if (isOnline()==true)
	  		{
	  			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
	  			marketIntent.setData(Uri.parse("market://details?id=pl.evrelio.stolicepanstwpro"));
	  			boolean appOk=MyStartActivity(marketIntent);
	  			if (appOk==false)
	  			{
	  				marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=pl.evrelio.stolicepanstwpro"));
	  				appOk=MyStartActivity(marketIntent);
	  				if (appOk==false)
	  				{
	  						Toast.makeText(this,R.string.NoAndroidMarketInfo,Toast.LENGTH_SHORT).show();
	  				}
	  			}
	  		}
	  		else
	  		{
	  			Toast.makeText(this, getResources().getString(R.string.BrakPolaczeniaZInternetem), Toast.LENGTH_SHORT).show();
	  		}
	  	}
	  	
	  	/**
	  	 * Returns false instead of throwing when no activity can handle the intent, which lets the
	  	 * caller try a fallback.
	  	 */
	  	private boolean MyStartActivity(Intent aIntent) 
	  	{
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
	     * Returns true when an active network is connected or connecting; any exception from the
	     * system service counts as offline.
	     */
	    public boolean isOnline() 
	    {
	        try 
	        {
	            ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting()) 
	            {
	                return true;
	            }
	            else
	            {
	                return false;
	            }
	        } 
	        catch (Exception e)
	        {
	            return false;
	        }
	    }	    
	    
	    //kolory
	    
	    private void deprecatedTextColorSet(int sposob, Object obiekt, int kolor)
	    {
			// This sets the text colour. sposob 1 applies to a Button and 2 to
			// any TextView; other combinations are ignored. From API 21 it uses
			// ContextCompat.getColor instead of the deprecated Resources.getColor.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				//new version
				deprecatedColorNew(sposob,obiekt,kolor);
			}
			else
			{
				//old version
				deprecatedColorOld(sposob,obiekt,kolor);
			}	    	
	    }
	    
		/**
		 * Path used below API 21: the colour comes from the activity's own Resources.
		 */
		@SuppressWarnings("deprecation")
		private void deprecatedColorOld(int sposob, Object obiekt, int kolor)
		{
			if (sposob==1)
			{
				if (obiekt instanceof Button)
				{
					((Button) obiekt).setTextColor(getResources().getColor(kolor));
				}
			}
			else if (sposob==2)
			{
				if (obiekt instanceof TextView)
				{
					((TextView) obiekt).setTextColor(getResources().getColor(kolor));
				}
			}
		}
			
		// sciezka dla API 21+
		@SuppressLint("NewApi")
		private void deprecatedColorNew(int sposob, Object obiekt, int kolor)
		{
			// Path used from API 21: ContextCompat.getColor resolves the colour through the
			// application context stored in onCreate.
			if (sposob==1)
			{
				if (obiekt instanceof Button)
				{
					((Button) obiekt).setTextColor(ContextCompat.getColor(context, kolor));
				}
			}
			else if (sposob==2)
			{
				if (obiekt instanceof TextView)
				{
					((TextView) obiekt).setTextColor(ContextCompat.getColor(context, kolor));
				}
			}
		}	    
}
