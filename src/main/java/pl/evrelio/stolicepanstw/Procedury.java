/*
 * Screen helpers: an alert dialog builder, a long toast, and a sound dispatcher that maps a
 * numeric sound code to a raw resource and hands it to PlaySound with the caller's volume.
 */
package pl.evrelio.stolicepanstw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

class Procedury {

	/**
	 * Result slot for the two-button dialog, -1 until a button listener writes 1 or 2.
	 */
	private int wynik = -1;
	
	/**
	 * Kind 1 shows a non-cancelable dialog whose only button is a fixed OK that does nothing; kind
	 * 2 shows two caller-labelled buttons, the first writing 1 and the second 2 into wynik; any
	 * other kind shows nothing and returns -1.
	 */
	int AlertDialog(int ktoryRodzaj, Context contextPrzekazanyDlaAlertDialoga, String AD_tytul1, String AD_podpis1, String AD_przycisk1, String AD_przycisk2) {
		
		// Reset on each call so a value left by an earlier dialog is not returned.
		wynik = -1;
		
		
		if (ktoryRodzaj == 1)
		{
			new AlertDialog.Builder(contextPrzekazanyDlaAlertDialoga)
				.setTitle(AD_tytul1)
				.setMessage(AD_podpis1)
				.setCancelable(false)


				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					    }
					})
				.show();
		}
		
		
		else if (ktoryRodzaj == 2)
		{
			new AlertDialog.Builder(contextPrzekazanyDlaAlertDialoga)
				.setCancelable(false)
				.setTitle(AD_tytul1)
				.setMessage(AD_podpis1)
				
				.setPositiveButton(AD_przycisk1, new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int which) { 
						   wynik = 1; 
					   } 
				})
				
				.setNeutralButton(AD_przycisk2, new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int which) { 
						   wynik = 2;
					   } 
				})
				
				.show();
		}
	    

		return wynik;
	}
	
		void wyswietlToast(Context contextPrzekazanyDlaToasta, String komunikat) {
			Toast.makeText(contextPrzekazanyDlaToasta, komunikat, Toast.LENGTH_LONG).show();
		}
	
	/**
	 * Does nothing unless wlaczony is exactly 1; codes 0 to 6 pick a base sound, 42 to 44 and 52
	 * to 54 pick variants, and any other code plays nothing.
	 */
	void playSound(Context context, int rodzajDzwieku, int wlaczony, int volume) {
		if(wlaczony != 1)
			return;
		
		// Set before play, since play reads this shared static to compute the gain.
		PlaySound.volume=volume;
		
		if(rodzajDzwieku == 0)
			PlaySound.play(context, R.raw.good);
		else if(rodzajDzwieku == 1)
			PlaySound.play(context, R.raw.bad);
		else if(rodzajDzwieku == 2)
			PlaySound.play(context, R.raw.question);
		else if(rodzajDzwieku == 3)
			PlaySound.play(context, R.raw.start);
		else if(rodzajDzwieku == 4)
			PlaySound.play(context, R.raw.bravo);
		else if(rodzajDzwieku == 42)
			PlaySound.play(context, R.raw.bravo_2);
		else if(rodzajDzwieku == 43)
			PlaySound.play(context, R.raw.bravo_3);
		else if(rodzajDzwieku == 44)
			PlaySound.play(context, R.raw.bravo_4);
		else if(rodzajDzwieku == 5)
			PlaySound.play(context, R.raw.haha);
		else if(rodzajDzwieku == 52)
			PlaySound.play(context, R.raw.haha_2);
		else if(rodzajDzwieku == 53)
			PlaySound.play(context, R.raw.haha_3);
		else if(rodzajDzwieku == 54)
			PlaySound.play(context, R.raw.boo);
		else if(rodzajDzwieku == 6)
			PlaySound.play(context, R.raw.donate);
    }

}
