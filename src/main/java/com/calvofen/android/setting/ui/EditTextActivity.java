/*
 * Edits one text value passed in by the caller: onCreate fills the field from the "value" extra,
 * and Save sends the trimmed text back and closes the screen.
 */
package com.calvofen.android.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import com.calvofen.android.R;
import com.calvofen.framework.android.ui.annotation.LayoutId;
import com.calvofen.framework.android.ui.annotation.MenuId;
import com.calvofen.framework.android.ui.annotation.ViewId;
import com.calvofen.framework.ui.android.BaseFragmentActivity;

/**
 * Edits one line of text: the "value" extra comes in, and Save returns the edited text under
 * "value" with RESULT_OK.
 */
@LayoutId(R.layout.activity_edit_text)
@MenuId(R.menu.user_setting)
public class EditTextActivity extends BaseFragmentActivity {

    @ViewId(R.id.edit_text_value)
    EditText valueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives null, which leaves the field empty.
        this.valueText.setText(this.getIntent().getStringExtra("value"));
        // Shows the Up button only when the theme provides an action bar; that item falls through
        // to super.
        if (null != this.getActionBar()) {
            this.getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.menu_save == item.getItemId()) {
            // Leading and trailing spaces are dropped, and an empty result is still returned with
            // RESULT_OK.
            this.setResult(RESULT_OK,
                    new Intent().putExtra("value", this.valueText.getText().toString().trim()));
            this.finish();
            return true;
        }

        // Any other item, such as home, goes to the base class.
        return super.onOptionsItemSelected(item);
    }
}
