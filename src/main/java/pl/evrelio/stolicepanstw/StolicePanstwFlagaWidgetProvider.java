/*
 * Sets up the flag widget. On each update it binds the widget's tap targets to five broadcast
 * actions that the intent receiver handles, then publishes the views. The receiver reuses the
 * static builders to rebind buttons, and pushWidgetUpdate sends one set of views to every widget
 * of this provider.
 */
package pl.evrelio.stolicepanstw;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class StolicePanstwFlagaWidgetProvider extends AppWidgetProvider{

	/**
	 * Tapping the flag fires Random. The back image and pnlWidgetFlagaBackButton1 fire Back, the
	 * next image and pnlWidgetFlagaNextButton1 fire Next, the prev image and
	 * pnlWidgetFlagaBackButton2 fire Prev, and the loop image and pnlWidgetFlagaNextButton2 fire
	 * Loop. No text or image is set here, so the layout's own content shows until the first tap.
	 */
	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;

        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

            RemoteViews remoteViews = new RemoteViews(
                    context.getPackageName(), R.layout.activity_stolice_panstw_flaga_widget);

            remoteViews.setOnClickPendingIntent(R.id.imgWidgetFlagaFlaga,
                     buildButtonPendingIntentRandom(context));

            remoteViews.setOnClickPendingIntent(R.id.imgWidgetFlagaBackButton,
                     buildButtonPendingIntentBack(context));
            remoteViews.setOnClickPendingIntent(R.id.pnlWidgetFlagaBackButton1,
                    buildButtonPendingIntentBack(context));

            remoteViews.setOnClickPendingIntent(R.id.imgWidgetFlagaNextButton,
                    buildButtonPendingIntentNext(context));
            remoteViews.setOnClickPendingIntent(R.id.pnlWidgetFlagaNextButton1,
                    buildButtonPendingIntentNext(context));
           
            remoteViews.setOnClickPendingIntent(R.id.imgWidgetFlagaPrevButton,
                    buildButtonPendingIntentPrev(context));
            remoteViews.setOnClickPendingIntent(R.id.pnlWidgetFlagaBackButton2,
                    buildButtonPendingIntentPrev(context));
            
            remoteViews.setOnClickPendingIntent(R.id.imgWidgetFlagaLoopButton,
                    buildButtonPendingIntentLoop(context));
            remoteViews.setOnClickPendingIntent(R.id.pnlWidgetFlagaNextButton2,
                    buildButtonPendingIntentLoop(context));

            // The views go to all widgets of the provider and then once more to this id; both
            // updates carry the same content.
            pushWidgetUpdate(context, remoteViews);
            
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

	
    /**
     * All five builders share request code 0 and FLAG_UPDATE_CURRENT. They stay distinct
     * PendingIntents because their actions differ, and Intent equality compares actions but not
     * extras. The intent names no component, so it reaches whichever receivers register a filter
     * for the action.
     */
    public static PendingIntent buildButtonPendingIntentRandom(Context context) {
    	Intent intent = new Intent();

    	intent.setAction("pl.evrelio.stolicepanstw.intent.action.CHANGE_PICTURE_RANDOM");

        // The extra holds a boolean under the widget-id key; the receiver shown never reads
        // extras.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, true);

        return PendingIntent.getBroadcast(context, 0 , intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    
    public static PendingIntent buildButtonPendingIntentBack(Context context) {
    	Intent intent = new Intent();

    	intent.setAction("pl.evrelio.stolicepanstw.intent.action.CHANGE_PICTURE_BACK");

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, true);

        return PendingIntent.getBroadcast(context, 0 , intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
  
    
    public static PendingIntent buildButtonPendingIntentNext(Context context) {
    	Intent intent = new Intent();

    	intent.setAction("pl.evrelio.stolicepanstw.intent.action.CHANGE_PICTURE_NEXT");

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, true);

        return PendingIntent.getBroadcast(context, 0 , intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    
    public static PendingIntent buildButtonPendingIntentPrev(Context context) {
    	Intent intent = new Intent();

    	intent.setAction("pl.evrelio.stolicepanstw.intent.action.CHANGE_PICTURE_PREV");

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, true);

        return PendingIntent.getBroadcast(context, 0 , intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    
    public static PendingIntent buildButtonPendingIntentLoop(Context context) {
    	Intent intent = new Intent();

    	intent.setAction("pl.evrelio.stolicepanstw.intent.action.CHANGE_PICTURE_LOOP");

        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, true);

        return PendingIntent.getBroadcast(context, 0 , intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    
    /**
     * Targets the provider by ComponentName rather than by widget id, so every placed instance
     * receives the same views.
     */
    public static void pushWidgetUpdate(Context context, 
                                        RemoteViews remoteViews) {
        ComponentName myWidget = new ComponentName(
                context, StolicePanstwFlagaWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(myWidget, remoteViews);
    }
	
    
	
}
