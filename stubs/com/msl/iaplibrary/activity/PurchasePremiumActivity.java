/*
 * Stand-in for the purchase screen of the com.msl.iaplibrary module. There is no store: Buy
 * only says so, and the screen never marks the user paid.
 */
package com.msl.iaplibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import d7.c_2;

import java.util.ArrayList;
import java.util.List;

public class PurchasePremiumActivity extends Activity {

    /** Shows "Go Premium", the offers set up in d7.c_2, Buy and Close. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("Go Premium");
        title.setTextSize(24);
        layout.addView(title);
        List<String> offers = new ArrayList<>(c_2.r(this).inAppIds);
        offers.addAll(c_2.r(this).subscriptionIds);
        for (String offer : offers) {
            TextView offerView = new TextView(this);
            offerView.setText(offer);
            layout.addView(offerView);
        }
        Button buy = new Button(this);
        buy.setText("Buy");
        buy.setOnClickListener(v -> {
            Toast.makeText(this, "Purchases are unavailable", Toast.LENGTH_SHORT).show();
            close();
        });
        layout.addView(buy);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> close());
        layout.addView(close);
        setContentView(layout);
    }

    private void close() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
