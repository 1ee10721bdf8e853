/*
 * Splash screen that shows its layout for a fixed delay, then starts HomeActivity and finishes
 * itself, so Back does not return to it.
 */
package com.zennezo.learnmalayalamthroughtamil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class MainActivity extends AppCompatActivity
{
    /**
     * Delay before the switch, in milliseconds: 2000 is two seconds.
     */
    private static int splashDelayMs = 2000;
    /**
     * Created with the activity on the main thread, so the posted Runnable runs there too.
     */
    private final Handler handler = new Handler();
    @Override

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.clMainRoot), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        handler.postDelayed(new Runnable() {
                public void run() {
                    Intent i = new Intent(MainActivity.this,HomeActivity.class);
                    startActivity(i);
                    // close this activity
                    finish();
                }
        }, splashDelayMs);
    }

    /**
     * Leaving the splash early, e.g. with Back, drops the pending switch to HomeActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }


}
