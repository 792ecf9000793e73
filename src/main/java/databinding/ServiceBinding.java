/*
 * Binds the service dialog's layout: a LinearLayout with a message text and cancel and install
 * buttons. inflate parses it without a parent, and the constructor looks each view up once for the
 * public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lab.under.R;

/**
 * The view binding of layout/service.xml, written as the view binding generator would write it.
 */
public final class ServiceBinding {

    private final LinearLayout rootView;

    public final TextView messageText;
    public final Button cancelButton;
    public final Button installButton;

    private ServiceBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The lookup is confined to this root, so sharing message_text with the review layout
        // causes no clash.
        this.messageText = rootView.findViewById(R.id.message_text);
        this.cancelButton = rootView.findViewById(R.id.cancel_button);
        this.installButton = rootView.findViewById(R.id.install_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ServiceBinding inflate(LayoutInflater inflater) {
        return new ServiceBinding((LinearLayout) inflater.inflate(R.layout.service, null, false));
    }
}
