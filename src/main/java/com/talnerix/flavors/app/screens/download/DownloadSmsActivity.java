/*
 * Screen that promotes another app: it applies bundled fonts to the feature labels and the button,
 * and the button opens the store page.
 */
package com.talnerix.flavors.app.screens.download;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnerix.flavors.app.R;

public class DownloadSmsActivity extends AppCompatActivity {



    private Typeface fontRegular;
    private Typeface fontBold;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_download_sms_octi);
        // Fonts load from assets each time the screen is created; a missing asset file makes this
        // throw.
        fontRegular = Typeface.createFromAsset(getAssets(), "Montserrat-Light.ttf");
        fontBold = Typeface.createFromAsset(getAssets(), "Montserrat-Bold.ttf");
        // Each feature label gets the light font.
        TextView textView = findViewById(R.id.tvAwesomeThemes);
        textView.setTypeface(fontRegular);
        textView = findViewById(R.id.tvAnimatedEmojis);
        textView.setTypeface(fontRegular);
        textView = findViewById(R.id.tvStickers);
        textView.setTypeface(fontRegular);
        textView = findViewById(R.id.tvGif);
        textView.setTypeface(fontRegular);
        textView = findViewById(R.id.tvBlocker);
        textView.setTypeface(fontRegular);
        textView = findViewById(R.id.tvPrivateInbox);
        textView.setTypeface(fontRegular);
        Button btn = findViewById(R.id.btnDownload);
        // Only the download button uses the bold font.
        btn.setTypeface(fontBold);

        findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A market: URI opens the store app's details page for the fixed package id.
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Starts the store in its own task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse("market://details?id=com.smsplus.app"));
                startActivity(i);
            }
        });



    }
}
