/*
 * Binding for the input screen. It finds the title, field and submit views. On each rebind it
 * copies the title, hint and input type from the InputConfig that variable 1 supplies.
 */
package io.leaf.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.sowa.track.R;

import io.leaf.input.ui.InputConfigSource;
import io.leaf.inputconfig.InputConfig;

/**
 * The input screen: title, field and submit button, set up from the screen's InputConfig.
 */
public class InputBinding extends ScreenBinding {

    public final TextView title;
    public final EditText input;
    public final MaterialButton submit;

    public InputBinding(View root) {
        super(root, 0);
        title = root.findViewById(R.id.title);
        input = root.findViewById(R.id.input);
        submit = root.findViewById(R.id.submit);
    }

    @Override
    protected void bind() {
        if (viewModel == null) {
            return;
        }
        // Variable 1 must implement InputConfigSource or this cast throws. Nothing is observed
        // here, so a changed config shows only after the variable is set again or the binding is
        // invalidated.
        InputConfig config = ((InputConfigSource) viewModel).getInputConfig();
        title.setText(config.getTitle());
        input.setHint(config.getHint());
        input.setInputType(config.getInputType());
    }
}
