/*
 * Turns two whole-rupee amounts typed by the user into one profit or loss line. The click listener
 * set in onCreate reads both fields, subtracts invested from won, and writes a labelled,
 * Indian-grouped absolute value into the result text. Nothing is kept between clicks: each press
 * recomputes from the fields.
 */
package com.dalnero.dream11protips.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.helper.DataFormat;

/**
 * The investment calculator: the amounts invested and won give the overall profit or loss.
 */
public class AnalyzerActivity extends AppCompatActivity {

    private EditText editInvestedAZ, editWonAZ;
    private Button btnCalculateAZ;
    private TextView textResultAZ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyzer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Investment Calculator");
        editInvestedAZ = findViewById(R.id.editInvestedAZ);
        editWonAZ = findViewById(R.id.editWonAZ);
        btnCalculateAZ = findViewById(R.id.btnCalculateAZ);
        textResultAZ = findViewById(R.id.textResultAZ);
        btnCalculateAZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String invested = editInvestedAZ.getText().toString().trim();
                String won = editWonAZ.getText().toString().trim();
                // Both values are trimmed first, so a field holding only spaces counts as empty
                // and nothing is computed.
                if (invested.isEmpty() || won.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter both amounts", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A positive result means profit; for example, invested 50000 and won 200000 gives
                // 150000.
                long result = Long.parseLong(won) - Long.parseLong(invested);
                // The sign is dropped before formatting because the label carries it: 150000
                // becomes "₹ 1,50,000", and -500 becomes "₹ 500", shown after "Loss:".
                String amount = "₹ " + DataFormat.IndianFormat(String.valueOf(Math.abs(result)));
                if (result > 0) {
                    textResultAZ.setText("Profit: " + amount);
                } else if (result < 0) {
                    textResultAZ.setText("Loss: " + amount);
                } else {
                    textResultAZ.setText("No profit, no loss");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // True for every item, so items other than Up are consumed without action.
        return true;
    }
}
