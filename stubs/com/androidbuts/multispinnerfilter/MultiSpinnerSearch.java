// Stand-in for multispinnerfilter's MultiSpinnerSearch (not served here): a spinner whose tap
// opens a dialog listing the items to tick, with a search field, a select-all and a clear button
// as set. Confirming marks the ticked items selected, calls the listener with all the items and
// shows the chosen names.
package com.androidbuts.multispinnerfilter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiSpinnerSearch extends AppCompatSpinner {

    private List<KeyPairBoolData> items = new ArrayList<>();
    private MultiSpinnerListener listener;
    private boolean searchEnabled;
    private boolean showSelectAllButton;
    private String searchHint = "";
    private String emptyTitle = "";
    private String clearText = "";

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        // XML attributes reach only the spinner base class here. The library's constructor also
        // reads its own attributes, such as the hint text, so a layout that sets them gets only
        // the empty defaults of these fields in this stub.
        super(context, attrs);
    }

    public void setSearchEnabled(boolean searchEnabled) {
        this.searchEnabled = searchEnabled;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
        showSelection();
    }

    public void setEmptyTitle(String emptyTitle) {
        this.emptyTitle = emptyTitle;
    }

    public void setShowSelectAllButton(boolean showSelectAllButton) {
        this.showSelectAllButton = showSelectAllButton;
    }

    public void setClearText(String clearText) {
        this.clearText = clearText;
    }

    public void setItems(List<KeyPairBoolData> items, MultiSpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        showSelection();
    }

    @Override
    public boolean performClick() {
        Context context = getContext();
        boolean[] ticked = new boolean[items.size()];
        for (int i = 0; i < ticked.length; i++) {
            ticked[i] = items.get(i).isSelected();
        }
        List<Integer> shown = new ArrayList<>();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(context);
        search.setHint(searchHint);
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        TextView empty = new TextView(context);
        empty.setText(emptyTitle);
        if (searchEnabled) {
            content.addView(search);
        }
        content.addView(list);
        content.addView(empty);
        Runnable refresh = () -> {
            String query = search.getText().toString().trim().toLowerCase();
            List<String> names = new ArrayList<>();
            shown.clear();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getName().toLowerCase().contains(query)) {
                    shown.add(i);
                    names.add(items.get(i).getName());
                }
            }
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
            for (int j = 0; j < shown.size(); j++) {
                list.setItemChecked(j, ticked[shown.get(j)]);
            }
            empty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        };
        refresh.run();
        list.setOnItemClickListener((parent, view, position, id) -> ticked[shown.get(position)] = list.isItemChecked(position));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refresh.run();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> select(ticked))
                .setNegativeButton(clearText, (dialog, which) -> select(new boolean[ticked.length]));
        if (showSelectAllButton) {
            builder.setNeutralButton(android.R.string.selectAll, null);
        }
        AlertDialog dialog = builder.show();
        if (showSelectAllButton) {
            // set after show, so the dialog stays open to confirm
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> {
                for (int index : shown) {
                    ticked[index] = true;
                }
                refresh.run();
            });
        }
        return true;
    }

    private void select(boolean[] ticked) {
        for (int i = 0; i < ticked.length; i++) {
            items.get(i).setSelected(ticked[i]);
        }
        showSelection();
        if (listener != null) {
            listener.onItemsSelected(items);
        }
    }

    private void showSelection() {
        List<String> chosen = new ArrayList<>();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                chosen.add(item.getName());
            }
        }
        String text = chosen.isEmpty() ? searchHint : TextUtils.join(", ", chosen);
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, Collections.singletonList(text)));
    }
}
