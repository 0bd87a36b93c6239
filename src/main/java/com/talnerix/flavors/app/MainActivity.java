package com.talnerix.flavors.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talnerix.flavors.app.api.NetworkHandler;
import com.talnerix.flavors.app.broadcast.SetAlarm;
import com.talnerix.flavors.app.screens.main.MainFragment;

import java.lang.ref.WeakReference;

/**
 * Hosts MainFragment. The "request" extra ("rateMe" from the rate-me notification) is handed to
 * the fragment, and back goes through the fragment's exit ad.
 */
public class MainActivity extends AppCompatActivity {

    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MainPresenter.start needs Retrofit, so it is built before the fragment's view.
        NetworkHandler.getInstance().init(this);
        setContentView(R.layout.activity_main);

        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (mainFragment == null) {
            mainFragment = MainFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, mainFragment).commit();
        }
        mainFragment.setValuePush(getIntent().getStringExtra("request"));

        new SetAlarm(new WeakReference<Activity>(this));
    }

    @Override
    public void onBackPressed() {
        mainFragment.onBackPressed();
    }
}
