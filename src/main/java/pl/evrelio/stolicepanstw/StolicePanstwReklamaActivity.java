/*
 * Shows an ad screen that can only be closed after a countdown ends. A local image is shown first,
 * chosen by device language. Once onResume sets reklamaStart, a java.util.Timer ticks each second
 * off the UI thread and posts Timer_Tick to the UI thread. Timer_Tick loads a web page while
 * online and, when the loaded page has the expected title, swaps the image for the web panel.
 * MyWebReklamaClient tracks loading through shared flags and sends clicked links out. A
 * CountDownTimer sets moznaZamknac, which gates closing, and the remaining time and that flag
 * survive recreation.
 */
package pl.evrelio.stolicepanstw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class StolicePanstwReklamaActivity extends Activity {
    Context context;
    TextView lbOdliczanie;
    final Activity activity = this;
    WebView webReklama;
    ImageView imgReklama, imgNoMoreTears;
    /**
     * Becomes true when the countdown ends or a step fails. Until then, ReklamaZamknijOknoReklama
     * does nothing.
     */
    boolean moznaZamknac = false;
    String reklamaTitle = "";
    LinearLayout pnlWWWReklamy;
    /**
     * Counts Timer_Tick calls while the offline image is shown, and wraps back to 1 after passing
     * 45.
     */
    int reklamaTick = 0;
    /**
     * loadingFinishedReklama becomes true only in onPageFinished when no redirect was seen.
     * redirectReklama is set when a link is intercepted before a load finished.
     */
    boolean loadingFinishedReklama = false;
    boolean redirectReklama = false;
    String jezyk = "en";
    /**
     * The countdown length in milliseconds. On recreation it takes the saved remaining time, so
     * the countdown resumes rather than restarting from 10780.
     */
    private int reklamaCountMax = 10780;
    /**
     * Holds the remaining countdown in milliseconds, or -1 once closing is allowed.
     */
    private int reklamaCount = reklamaCountMax;
    /**
     * Stays false until onResume, so timer ticks that arrive earlier return without touching the
     * UI.
     */
    private boolean reklamaStart = false;
    private static final String TAG = "StolicePanstw";


    private Timer myTimer;
    private CountDownTimer odliczanie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stolice_panstw_reklama);


        //Ustawienie języka
        String language = Locale.getDefault().getLanguage();
        imgReklama = (ImageView) findViewById(R.id.imgReklamaReklamaGlowna);
        if (language.equals("pl")) {
            // Grafika rodzima
            jezyk = "pl";
            imgReklama.setImageResource(R.mipmap.reklama);
        } else {
            // Grafika angielska
            jezyk = "en";
            imgReklama.setImageResource(R.mipmap.reklama_en);
        }

        context = this.getApplication().getApplicationContext();
        //region Obsluga błędów
        // The error is then handed on as if no handler were set, so the app still ends.
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.d("StolicePanstwReklama", "Uncaught: " + ex.getMessage());
                ReklamaZamknijOknoReklama();
                thread.getThreadGroup().uncaughtException(thread, ex);
            }
        });
        //endregion

        lbOdliczanie = (TextView) findViewById(R.id.lbOdliczanie);

        webReklama = (WebView) findViewById(R.id.webReklama);
        webReklama.setWebViewClient(new MyWebReklamaClient());
        // Scrollbars overlay the content
        webReklama.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Disable javascript
        webReklama.getSettings().setJavaScriptEnabled(false);
        // Starting at about:blank gives Timer_Tick a marker: it requests the ad page only while
        // the WebView still reports this URL.
        webReklama.loadUrl("about:blank");

        pnlWWWReklamy = (LinearLayout) findViewById(R.id.pnlReklamaPrzegladarkaInternetowa);
        imgReklama = (ImageView) findViewById(R.id.imgReklamaReklamaGlowna);
        imgNoMoreTears = (ImageView) findViewById(R.id.btnReklamaZamknijOkno);

        // The web panel stays hidden and the image stays shown until a page finishes loading with
        // the expected title.
        pnlWWWReklamy.setVisibility(View.GONE);
        imgReklama.setVisibility(View.VISIBLE);
        // After a restore, either the remaining time becomes the new countdown length, or, if
        // closing was already allowed, reklamaCount becomes -1 so onResume shows the close button
        // at once.
        if(savedInstanceState != null)
        {
            // Check if already have closed ad
            moznaZamknac = savedInstanceState.getBoolean("reklamaMoznaZamknac", false);
            if (moznaZamknac == false)
            {
                // Restore ad counter
                reklamaCount = savedInstanceState.getInt("relamaCount", reklamaCountMax);
                // For example, a saved remaining time of 4200 makes the next countdown run 4200
                // ms.
                reklamaCountMax = reklamaCount;
            }
            else
            {
                reklamaCount = -1;
            }
        }
        // Ticks start at once and repeat every 1000 ms. onResume, which follows onCreate, replaces
        // this timer.
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() { TimerMethod(); }}, 0, 1000);

    }

    private void PokazTekstLinku(String url)
    {
        // This runs for any link other than the two ad pages. The URL goes to whichever app
        // handles ACTION_VIEW.
        Toast.makeText(this, getResources().getString(R.string.thxToClick), Toast.LENGTH_SHORT).show();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    private void TimerMethod()
    {
        // Ticks that arrive before onResume sets reklamaStart are dropped.
        if (!reklamaStart)
        {
            return;
        }
        //This method is called directly by the timer
        //and runs in the same thread as the timer.

        //We call the method that will work with the UI
        //through the runOnUiThread method.
        this.runOnUiThread(Timer_Tick);
    }

    private void wyswietlToast(String msg)
    {
        Toast.makeText(StolicePanstwReklamaActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    private void OdliczanieMethod() {
        try {
            // millisInFuture is reklamaCountMax, which after a restore is the saved remaining
            // time. onTick stores the remaining milliseconds so that onSaveInstanceState can
            // persist them.
            odliczanie = new CountDownTimer(reklamaCountMax, 1000) {

                public void onTick(long millisUntilFinished) {
                    reklamaCount = (int) millisUntilFinished;
                    // With 10780 ms left, the label shows 10, because integer division drops the
                    // fraction.
                    lbOdliczanie.setText(getResources().getString(R.string.lbOdliczanie) + " " + String.valueOf(millisUntilFinished / 1000));
                }

                public void onFinish() {
                    lbOdliczanie.setText(getResources().getString(R.string.lbOdliczanieOK));
                    imgNoMoreTears.setVisibility(View.VISIBLE);
                    moznaZamknac = true;
                    reklamaCount = -1;
                }
            }.start();
        } catch (Exception err) {
            Log.d(TAG, "OdliczanieMethod: " + err.getMessage());
            lbOdliczanie.setText(getResources().getString(R.string.lbOdliczanieOK));
            imgNoMoreTears.setVisibility(View.VISIBLE);
            moznaZamknac = true;
            reklamaCount = -1;
        }
    }

    //region Zamykanie reklamy
    public void ReklamaZamknijOknoReklamaNow(View v){
        ReklamaZamknijOknoReklama();
    }

    public void ReklamaZamknijOknoReklama()
    {
        // Without moznaZamknac this returns with no effect, which holds back the close button and
        // the exception handler while the countdown runs.
        if(moznaZamknac)
        {
            // The timer is cancelled before finish, so no further ticks post work to a closing
            // activity.
            myTimer.cancel();
            finish();
        }
    }
    //endregion

    public boolean isOnline() {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean jestPolaczenie = false;
            // getActiveNetworkInfo is null when no network is active, which counts as offline. Any
            // exception also reports offline.
            if(cm.getActiveNetworkInfo() != null) {
                  jestPolaczenie = cm.getActiveNetworkInfo().isConnectedOrConnecting();
            }
            return jestPolaczenie;
        }
        catch (Exception err)
        {
            return false;
        }
    }

    //region Reklama
    public Runnable Timer_Tick = new Runnable() {
        public void run() {
            // First phase: until a page has finished loading, request the ad page for the current
            // language. This happens only while online and while the WebView still shows the
            // placeholder, so the load is not requested again once it has left about:blank.
            if (loadingFinishedReklama == false) {
                //Sprawdzenie połączenia i uruchomienie reklamy
                if (isOnline()) {
                    if (webReklama.getUrl().equals("about:blank")) {
                        //Wyświetlenie reklamy
                        if (jezyk.equals("pl")) {
                            webReklama.loadUrl("http://ads.quizapp.example/v_reklama.html");
                        } else {
                            webReklama.loadUrl("http://ads.quizapp.example/v_advertisement.html");
                        }
                    }
                }
            } else {
                try{
                    //Czy pokazywać reklamę www czy gazetową
                    if(reklamaTitle.equals("quizapp.example")){
                        // Pokazuj reklamę www
                        reklamaTick = 0;
                        imgReklama.setVisibility(View.GONE);
                        if (pnlWWWReklamy.getVisibility() == View.GONE) {
                            pnlWWWReklamy.setVisibility(View.VISIBLE);
                        }
                        myTimer.cancel();
                    }
                    else
                    {
                        // Pokazuj reklamę offline
                        reklamaTick++;
                        if(reklamaTick > 45){
                            pnlWWWReklamy.setVisibility(View.GONE);
                            imgReklama.setVisibility(View.VISIBLE);
                            reklamaTick = 1;
                        }
                    }

                } catch (Exception ex){
                    Log.d(TAG, "Timer_Tick: " + ex.getMessage());
                    //Zamknij okno reklamy
                    moznaZamknac = true;
                    ReklamaZamknijOknoReklama();
                }
            }
        }
    };

    private class MyWebReklamaClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try{
                // A navigation that starts before the current load has finished counts as a
                // redirect. While redirectReklama is true, onPageFinished leaves loading
                // unfinished.
                if(loadingFinishedReklama == false) {
                    redirectReklama = true;
                }

                loadingFinishedReklama = false;
                // Only the two ad pages load inside the WebView. Any other link opens outside it,
                // or shows a toast when offline, and returning true stops the WebView from loading
                // it.
                if(url.equals("http://ads.quizapp.example/v_reklama.html") || url.equals("http://ads.quizapp.example/v_advertisement.html"))
                {
                    // This is the website the user want to go to, so do not override;
                    // let the browser load the page
                    view.loadUrl(url);

                    return false;
                }
                else
                {
                    if(isOnline())
                    {
                        //Pokaż komunikat
                        PokazTekstLinku(url);
                    }
                    else
                    {
                        wyswietlToast(getResources().getString(R.string.BrakPolaczeniaZInternetem));

                    }
                    return true;
                }
            } catch (Exception err){
                Log.d(TAG, "shouldOverrideUrlLoading: " + err.getMessage());
                // On an error, returning false lets the WebView load the URL itself.
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url;
            try{
                if(loadingFinishedReklama == false) {
                    redirectReklama = true;
                }

                loadingFinishedReklama = false;
                url = request.getUrl().toString();
                if(url.equals("http://ads.quizapp.example/v_reklama.html") || url.equals("http://ads.quizapp.example/v_advertisement.html"))
                {
                    // This is the website the user want to go to, so do not override;
                    // let the browser load the page
                    view.loadUrl(url);

                    return false;
                }
                else
                {
                    if(isOnline())
                    {
                        //Pokaż komunikat
                        PokazTekstLinku(url);
                    }
                    else
                    {
                        wyswietlToast(getResources().getString(R.string.BrakPolaczeniaZInternetem));
                    }
                    return true;
                }
            } catch (Exception err ){
                Log.d(TAG, "shouldOverrideUrlLoading: " + err.getMessage());
                return false;
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //keep the loadingFinished boolean flag to false while a page
            //starts loading
            loadingFinishedReklama = false;
        }

        @Override
        public void onPageFinished(WebView view, String url){
            try {
                //skip the blank placeholder page
                if(view.getUrl().equals("about:blank")) return;

                //if no redirect has occurred set the loadingFinished to true
                if(redirectReklama == false) {
                    loadingFinishedReklama = true;

                    //store the title of the loaded page
                    reklamaTitle = view.getTitle();
                }

            } catch (Exception err){
                Log.d(TAG, "onPageFinished: " + err.getMessage());
            }
        }
    }

    // Methods
    //region System Based
    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled Timer cannot be restarted, so onResume schedules a new one.
        myTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        // The countdown runs on through a pause; it ends with the activity.
        if (odliczanie != null) odliczanie.cancel();
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer from onCreate or the previous resume is cancelled first, so only one Timer
        // posts ticks.
        myTimer.cancel();
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() { TimerMethod(); }}, 0, 1000);
        try {
            // A countdown of reklamaCountMax ms starts on the first resume while closing is still
            // not allowed.
            if (moznaZamknac == false && reklamaCount > 0 && odliczanie == null) {
                OdliczanieMethod();
            } else if (moznaZamknac == true || reklamaCount == -1) {
                lbOdliczanie.setText(getResources().getString(R.string.lbOdliczanieOK));
                imgNoMoreTears.setVisibility(View.VISIBLE);
                moznaZamknac = true;
                reklamaCount = -1;
            }
            // From here on, TimerMethod posts Timer_Tick to the UI thread.
            reklamaStart = true;
        }catch(Exception ex)
        {
            Log.d(TAG, "onResume: " + ex.getMessage());
            lbOdliczanie.setText(getResources().getString(R.string.lbOdliczanieOK));
            imgNoMoreTears.setVisibility(View.VISIBLE);
            moznaZamknac = true;
            reklamaCount = -1;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key spelled relamaCount must stay identical to the one read in onCreate, or the
        // countdown restarts at its full length.
        super.onSaveInstanceState(outState);
        // Save ad counter
        outState.putInt("relamaCount", reklamaCount);
        // Check if is possible to close ad
        outState.putBoolean("reklamaMoznaZamknac", moznaZamknac);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    //endregion

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While moznaZamknac is false, the back key shows the countdown text and returns before
        // the super call. Afterwards it goes through ReklamaZamknijOknoReklama and still reaches
        // the super call.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (moznaZamknac == false) {
                // Block back button
                String komunikat = getResources().getString(R.string.lbOdliczanie);
                Toast.makeText(this, komunikat, Toast.LENGTH_SHORT).show();
                return false;
            } else {
                ReklamaZamknijOknoReklama();
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
