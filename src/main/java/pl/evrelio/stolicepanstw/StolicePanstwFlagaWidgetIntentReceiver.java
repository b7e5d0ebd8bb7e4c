/*
 * Handles the flag widget's tap broadcasts. Each action picks a country number between 1 and 195
 * based on the one shown, reads that country's name, capital, flag drawable name and continent
 * from the stolice XML resource, and pushes new views to every widget of the provider. The current
 * number lives in the static clickCount, which all widgets and actions share, and it is written
 * only after each push so the next tap steps from what is on screen. Random avoids repeating the
 * current number, Back and Next step by one with wraparound, and Loop and Prev jump between fixed
 * block starts.
 */
package pl.evrelio.stolicepanstw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

public class StolicePanstwFlagaWidgetIntentReceiver extends BroadcastReceiver {
    /**
     * Number of the country now shown, 0 before any tap; it is held only in memory, so a new
     * process starts again from 0.
     */
    public static int clickCount = 0;
	
	@Override
    public void onReceive(Context context, Intent intent) {
        // Any failure, including a null action, is logged and the broadcast is otherwise ignored;
        // an unmatched action does nothing.
        try {
            if(intent.getAction().equals("pl.evrelio.stolicepanstw.intent.action.CHANGE_PICTURE_RANDOM")) {
                updateWidgetPictureAndButtonListenerRandom(context);
            } 
            else if(intent.getAction().equals("pl.evrelio.stolicepanstw.intent.action.CHANGE_PICTURE_BACK")) {
            	updateWidgetPictureAndButtonListenerBack(context, clickCount);
            } 
            else if(intent.getAction().equals("pl.evrelio.stolicepanstw.intent.action.CHANGE_PICTURE_NEXT")) {
            	updateWidgetPictureAndButtonListenerNext(context, clickCount);
            } 
            else if(intent.getAction().equals("pl.evrelio.stolicepanstw.intent.action.CHANGE_PICTURE_LOOP")) {
            	updateWidgetPictureAndButtonListenerLoop(context, clickCount);
            } 
            else if(intent.getAction().equals("pl.evrelio.stolicepanstw.intent.action.CHANGE_PICTURE_PREV")) {
            	updateWidgetPictureAndButtonListenerPrev(context, clickCount);
            } 
        } catch (Exception e) { 
            Log.e("StolicePanstw", "Error onReceive: " + e.getMessage());
        }
    }


	/**
	 * Returns a number from 1 to ileLiczbDoWylosowania. Range kind 1 redraws until the number
	 * differs from wyklucz, kind 2 accepts the first draw, and any other kind returns 0. With
	 * wyklucz 0 or above the bound, kind 1 accepts its first draw.
	 */
	private int WidgetWylosujLiczbe(int ktoryZakres, int ileLiczbDoWylosowania, int wyklucz){

		Random generator = new Random();
		int ktora = 0;

		if(ktoryZakres == 1)
		{
			Boolean wylosowano = false;
			
			while(wylosowano == false)
			{
				wylosowano = false;
		     	generator.nextInt(ileLiczbDoWylosowania);
				// nextInt gives 0 to n-1, so adding 1 yields 1 to n; with n 195 the draws span
				// every country number.
				ktora = generator.nextInt(ileLiczbDoWylosowania)+1;
			     
				if(ktora != wyklucz)
					wylosowano = true;
			}
		
		}
		else if(ktoryZakres == 2)
		{
	     	generator.nextInt(ileLiczbDoWylosowania);
			ktora = generator.nextInt(ileLiczbDoWylosowania)+1;
		}
		
		return ktora;
	}

	
	/**
	 * Shows a random country other than the current one; each of the four field reads re-parses
	 * the XML from the start.
	 */
	private void updateWidgetPictureAndButtonListenerRandom(Context context) {

        // Passing clickCount as the exclusion keeps a tap from showing the same country again; on
        // the first tap clickCount is 0, which no draw can equal.
        int ktorePanstwo = WidgetWylosujLiczbe(1, 195, clickCount);

        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.activity_stolice_panstw_flaga_widget);

        String panstwoPanstwo = WyciagnijKonkretnePanstwoZXML(context, ktorePanstwo, 1);
        String panstwoStolica = WyciagnijKonkretnePanstwoZXML(context, ktorePanstwo, 2);
        String panstwoImg = WyciagnijKonkretnePanstwoZXML(context, ktorePanstwo, 3);
        String panstwoKontynent = WyciagnijKonkretnePanstwoZXML(context, ktorePanstwo, 4);
        // getDrawable resolves the img attribute by name; a name with no matching drawable yields
        // 0.
        remoteViews.setImageViewResource(R.id.imgWidgetFlagaFlaga, getDrawable(context, panstwoImg));
        // Caption is the country name, then the separator string resource, then the capital.
        remoteViews.setTextViewText(R.id.lbWidgetFlagaPodpis, panstwoPanstwo + context.getResources().getString(R.string.SeparatorPodwojny) + panstwoStolica);
        remoteViews.setTextViewText(R.id.lbWidgetFlagaKontynent, panstwoKontynent);



        remoteViews.setOnClickPendingIntent(R.id.imgWidgetFlagaBackButton,
                StolicePanstwFlagaWidgetProvider.buildButtonPendingIntentBack(context));

        // Pushed to every widget of the provider rather than to one widget id, so all placed
        // widgets show this country.
        StolicePanstwFlagaWidgetProvider.pushWidgetUpdate(context,
                remoteViews);

        // Stored after the push; the next Back, Next, Loop or Prev steps from this number.
        clickCount = ktorePanstwo;
	}


	/**
	 * Steps one number back with wraparound: 37 gives 36, while 1 and the initial 0 both give 195.
	 */
	private void updateWidgetPictureAndButtonListenerBack(Context context, int przycisk) {
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.activity_stolice_panstw_flaga_widget);

        int countBack = przycisk;
        if(countBack <= 1 )
        	countBack = 195;
        else
        	countBack = countBack - 1;

        String panstwoPanstwo = WyciagnijKonkretnePanstwoZXML(context, countBack, 1);
        String panstwoStolica = WyciagnijKonkretnePanstwoZXML(context, countBack, 2);
        String panstwoImg = WyciagnijKonkretnePanstwoZXML(context, countBack, 3);
        String panstwoKontynent = WyciagnijKonkretnePanstwoZXML(context, countBack, 4);
        remoteViews.setImageViewResource(R.id.imgWidgetFlagaFlaga, getDrawable(context, panstwoImg));
        remoteViews.setTextViewText(R.id.lbWidgetFlagaPodpis, panstwoPanstwo + context.getResources().getString(R.string.SeparatorPodwojny) + panstwoStolica);
        remoteViews.setTextViewText(R.id.lbWidgetFlagaKontynent, panstwoKontynent);


        remoteViews.setOnClickPendingIntent(R.id.imgWidgetFlagaBackButton,
                StolicePanstwFlagaWidgetProvider.buildButtonPendingIntentBack(context));

        StolicePanstwFlagaWidgetProvider.pushWidgetUpdate(context,
                remoteViews);

        clickCount = countBack;
	}

	
	/**
	 * Steps one number forward with wraparound: 194 gives 195, while 195 and the initial 0 both
	 * give 1.
	 */
	private void updateWidgetPictureAndButtonListenerNext(Context context, int przycisk) {
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.activity_stolice_panstw_flaga_widget);

        int countBack = przycisk;
        if(countBack >= 195 )
        	countBack = 1;
        else
        	countBack = countBack + 1;
        String panstwoPanstwo = WyciagnijKonkretnePanstwoZXML(context, countBack, 1);
        String panstwoStolica = WyciagnijKonkretnePanstwoZXML(context, countBack, 2);
        String panstwoImg = WyciagnijKonkretnePanstwoZXML(context, countBack, 3);
        String panstwoKontynent = WyciagnijKonkretnePanstwoZXML(context, countBack, 4);
        remoteViews.setImageViewResource(R.id.imgWidgetFlagaFlaga, getDrawable(context, panstwoImg));
        remoteViews.setTextViewText(R.id.lbWidgetFlagaPodpis, panstwoPanstwo + context.getResources().getString(R.string.SeparatorPodwojny) + panstwoStolica);
        remoteViews.setTextViewText(R.id.lbWidgetFlagaKontynent, panstwoKontynent);


        remoteViews.setOnClickPendingIntent(R.id.imgWidgetFlagaNextButton,
                StolicePanstwFlagaWidgetProvider.buildButtonPendingIntentNext(context));
        
        StolicePanstwFlagaWidgetProvider.pushWidgetUpdate(context,
                remoteViews);

        clickCount = countBack;
	}

	
	
	/**
	 * Jumps to the start of the next block, with block starts at 1, 45, 59, 107, 130 and 142: 50
	 * gives 59, 130 gives 142, and 142 to 195 as well as the initial 0 give 1.
	 */
	private void updateWidgetPictureAndButtonListenerLoop(Context context, int przycisk) {
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.activity_stolice_panstw_flaga_widget);

        int countBack = przycisk;
        if(countBack >= 1 && countBack < 45)
			countBack = 45;
        else if(countBack >= 45 && countBack < 59)
			countBack = 59;
        else if(countBack >= 59 && countBack < 107)
			countBack = 107;
        else if(countBack >= 107 && countBack < 130)
			countBack = 130;
        else if(countBack >= 130 && countBack < 142)
			countBack = 142;
        else
			countBack = 1;
        
        String panstwoPanstwo = WyciagnijKonkretnePanstwoZXML(context, countBack, 1);
        String panstwoStolica = WyciagnijKonkretnePanstwoZXML(context, countBack, 2);
        String panstwoImg = WyciagnijKonkretnePanstwoZXML(context, countBack, 3);
        String panstwoKontynent = WyciagnijKonkretnePanstwoZXML(context, countBack, 4);
        remoteViews.setImageViewResource(R.id.imgWidgetFlagaFlaga, getDrawable(context, panstwoImg));
        remoteViews.setTextViewText(R.id.lbWidgetFlagaPodpis, panstwoPanstwo + context.getResources().getString(R.string.SeparatorPodwojny) + panstwoStolica);
        remoteViews.setTextViewText(R.id.lbWidgetFlagaKontynent, panstwoKontynent);


        remoteViews.setOnClickPendingIntent(R.id.imgWidgetFlagaNextButton,
                StolicePanstwFlagaWidgetProvider.buildButtonPendingIntentNext(context));
        
        StolicePanstwFlagaWidgetProvider.pushWidgetUpdate(context,
                remoteViews);

        clickCount = countBack;
	}

	
	/**
	 * Jumps to the start of the block before the one holding the current number, not to the start
	 * of its own block: 50 gives 1, 10 gives 142, 150 gives 130, and 0 or anything above 195 gives
	 * 195.
	 */
	private void updateWidgetPictureAndButtonListenerPrev(Context context, int przycisk) {
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.activity_stolice_panstw_flaga_widget);

        int countBack = przycisk;
        if(countBack >= 1 && countBack < 45)
			countBack = 142;
        else if(countBack >= 45 && countBack < 59)
			countBack = 1;
        else if(countBack >= 59 && countBack < 107)
			countBack = 45;
        else if(countBack >= 107 && countBack < 130)
			countBack = 59;
        else if(countBack >= 130 && countBack < 142)
			countBack = 107;
        else if(countBack >= 142 && countBack < 196)
			countBack = 130;
        else
			countBack = 195;
        
        String panstwoPanstwo = WyciagnijKonkretnePanstwoZXML(context, countBack, 1);
        String panstwoStolica = WyciagnijKonkretnePanstwoZXML(context, countBack, 2);
        String panstwoImg = WyciagnijKonkretnePanstwoZXML(context, countBack, 3);
        String panstwoKontynent = WyciagnijKonkretnePanstwoZXML(context, countBack, 4);
        remoteViews.setImageViewResource(R.id.imgWidgetFlagaFlaga, getDrawable(context, panstwoImg));
        remoteViews.setTextViewText(R.id.lbWidgetFlagaPodpis, panstwoPanstwo + context.getResources().getString(R.string.SeparatorPodwojny) + panstwoStolica);
        remoteViews.setTextViewText(R.id.lbWidgetFlagaKontynent, panstwoKontynent);


        remoteViews.setOnClickPendingIntent(R.id.imgWidgetFlagaNextButton,
                StolicePanstwFlagaWidgetProvider.buildButtonPendingIntentNext(context));
        
        StolicePanstwFlagaWidgetProvider.pushWidgetUpdate(context,
                remoteViews);

        clickCount = countBack;
	}
	
	
	/**
	 * Looks up a drawable id by resource name in this package; Resources.getIdentifier returns 0
	 * when no drawable has that name.
	 */
	public static int getDrawable(Context context, String name)
	{
	    return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
	
		
	/**
	 * Scans the stolice XML resource for the first ps element whose lp attribute equals
	 * nrLiniiPanstwa and returns one of its attributes: 1 panstwo, 2 stolica, 3 img, 4 kont.
	 * Returns an empty string when no element matches, when the selector is outside 1 to 4, or
	 * when parsing fails before the match.
	 */
	public String WyciagnijKonkretnePanstwoZXML(Context context, int nrLiniiPanstwa, int ktoreChceszDaneMiec) {
		String zwrot = "";
		Boolean wyszedlem = false;
		
		XmlResourceParser xpp = context.getResources().getXml(R.xml.stolice);
		try {
			// The next event is read before wyszedlem is tested, so after a match the parser
			// advances one more event before the loop ends.
			while (xpp.next() != XmlPullParser.END_DOCUMENT && !wyszedlem) {

				// getName is null for text and other non-tag events, hence the null test.
				String nazwaTagu = xpp.getName();
				
		        if(nazwaTagu != null && nazwaTagu.equals("ps"))
		        {
		        	String stolicaNaZewnatrz = "";
		        	String panstwoNaZewnatrz = "";
		        	String flagaNaZewnatrz = "";
		        	String kontynentNaZewnatrz = "";
		        	
		        	Integer lpNaZewnatrz = 0;
		        	
		        	int iloscAtrybutow = xpp.getAttributeCount();
		        	for (int i = 0; i < iloscAtrybutow; i++) {
			        	String nazwaAtrybutu = xpp.getAttributeName(i);
			        	String wartoscAtrybutu = xpp.getAttributeValue(i);
			        	
			        	if(nazwaAtrybutu != null && nazwaAtrybutu.equals("lp")) {
			        		// A non-numeric lp throws NumberFormatException, which ends the scan
			        		// through the catch below.
			        		lpNaZewnatrz = Integer.valueOf(wartoscAtrybutu);
			        	}
			        	else if(nazwaAtrybutu != null && nazwaAtrybutu.equals("panstwo")) {
			        		panstwoNaZewnatrz = wartoscAtrybutu;
			        	} 
			        	else if(nazwaAtrybutu != null && nazwaAtrybutu.equals("stolica")) {
			        		stolicaNaZewnatrz = wartoscAtrybutu;
			        	} 
			        	else if(nazwaAtrybutu != null && nazwaAtrybutu.equals("kont")) {
			        		kontynentNaZewnatrz = wartoscAtrybutu;
			        	} 
			        	else if(nazwaAtrybutu != null && nazwaAtrybutu.equals("img")) {
			        		flagaNaZewnatrz = wartoscAtrybutu;
			        	} 
		        	}

		        	// lp > 0 also skips the ps end tag, where getAttributeCount gives -1, so no
		        	// attribute is read and lp stays 0.
		        	if(stolicaNaZewnatrz != null && panstwoNaZewnatrz != null && lpNaZewnatrz > 0 && lpNaZewnatrz == nrLiniiPanstwa) {
		        		if(ktoreChceszDaneMiec == 1)
		        			zwrot = panstwoNaZewnatrz;
		        		else if(ktoreChceszDaneMiec == 2)
		        			zwrot = stolicaNaZewnatrz;
		        		else if(ktoreChceszDaneMiec == 3)
		        			zwrot = flagaNaZewnatrz;
		        		else if(ktoreChceszDaneMiec == 4)
		        			zwrot = kontynentNaZewnatrz;
		        		
		        		
		        		// Ends the scan at the first match, so a later element with the same lp is
		        		// never read.
		        		wyszedlem = true;
		              }
		        }
				
			}
		} catch (Exception e) {
			// Errors are logged, and the value found so far, or the empty default, is returned.
			Log.e("ReadXMLResourceFile", e.getMessage(), e);
		}
		// Closed on both the success and the error path, since the catch does not rethrow.
		xpp.close();

    	return zwrot;
	}

    
}
