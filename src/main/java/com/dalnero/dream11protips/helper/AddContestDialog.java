/*
 * The constructor builds one reusable dialog with seven required text fields and a teams spinner
 * fed from the teams_list array resource. On Add, the fields are checked in order, and the first
 * empty one stops submission with a toast. When all are filled, the seven values and the spinner's
 * selection go to the context's getContestAddedData, the fields are cleared and the dialog closes.
 * show() displays that same dialog each time, so every new entry starts with blank fields.
 */
package com.dalnero.dream11protips.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.dalnero.dream11protips.R;
import com.dalnero.dream11protips.adapter.CustomeSpinnerAdapter;

import java.util.Arrays;

/**
 * The form for a new private contest code. Every field is required; the filled form goes to the
 * context, which must implement ContestDataInterface.
 */
public class AddContestDialog {
    private Context mContext;
    private ContestDataInterface contestDataInterface;
    private Dialog dialog;
    private EditText[] fields;
    private Spinner spinnerTeams;

    public interface ContestDataInterface {
        void getContestAddedData(String contestName, String contestCode, String contestEntryAmount, String firstPrize,
                                 String totalWining, String contestSize, String totalWinner, String teams);
    }

    public AddContestDialog(Context mContext) {
        this.mContext = mContext;
        // The context must implement ContestDataInterface; otherwise this cast throws
        // ClassCastException at construction.
        this.contestDataInterface = (ContestDataInterface) mContext;
        initialization();
    }

    private void initialization() {
        dialog = new Dialog(mContext);
        dialog.setTitle("Add contest code");
        dialog.setContentView(R.layout.dialog_add_contest);
        // Array order matters: it matches the callback's parameters in order, from contestName to
        // totalWinner, which the values array passes on by index.
        fields = new EditText[]{dialog.findViewById(R.id.editContestName), dialog.findViewById(R.id.editContestCode),
                dialog.findViewById(R.id.editEntryAmount), dialog.findViewById(R.id.editFirstPrize),
                dialog.findViewById(R.id.editTotalWining), dialog.findViewById(R.id.editContestSize),
                dialog.findViewById(R.id.editTotalWinner)};
        spinnerTeams = dialog.findViewById(R.id.spinnerTeams);
        spinnerTeams.setAdapter(new CustomeSpinnerAdapter(mContext, R.layout.spinner_selected,
                Arrays.asList(mContext.getResources().getStringArray(R.array.teams_list))));
        Button btnAddContest = dialog.findViewById(R.id.btnAddContest);
        btnAddContest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] values = new String[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    values[i] = fields[i].getText().toString().trim();
                    if (values[i].isEmpty()) {
                        // The message is built from the field's hint in lower case; for example,
                        // the hint "Entry Amount" gives "Please enter entry amount".
                        Toast.makeText(mContext, "Please enter " + fields[i].getHint().toString().toLowerCase(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // The spinner is not checked; whatever item is selected is passed as teams.
                contestDataInterface.getContestAddedData(values[0], values[1], values[2], values[3], values[4],
                        values[5], values[6], spinnerTeams.getSelectedItem().toString());
                // Only the text fields are cleared; the spinner keeps its last selection.
                for (EditText field : fields) {
                    field.setText("");
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
