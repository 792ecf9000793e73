/*
 * Binds the review dialog's layout: a message, five star images, a rating text, and negative and
 * positive buttons under a LinearLayout root. inflate parses it without a parent, and the
 * constructor resolves each view once. The stars are five separate fields rather than an array, so
 * code that treats them as a row must list them itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lab.under.R;

/**
 * The view binding of layout/review.xml, written as the view binding generator would write it.
 */
public final class ReviewBinding {

    private final LinearLayout rootView;

    public final TextView messageText;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final TextView ratingText;
    public final Button negativeButton;
    public final Button positiveButton;

    /**
     * message_text is also the id that ServiceBinding looks up. Each binding searches only its own
     * root, so the two do not clash.
     */
    private ReviewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.messageText = rootView.findViewById(R.id.message_text);
        this.star1 = rootView.findViewById(R.id.star1);
        this.star2 = rootView.findViewById(R.id.star2);
        this.star3 = rootView.findViewById(R.id.star3);
        this.star4 = rootView.findViewById(R.id.star4);
        this.star5 = rootView.findViewById(R.id.star5);
        this.ratingText = rootView.findViewById(R.id.rating_text);
        this.negativeButton = rootView.findViewById(R.id.negative_button);
        this.positiveButton = rootView.findViewById(R.id.positive_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReviewBinding inflate(LayoutInflater inflater) {
        return new ReviewBinding((LinearLayout) inflater.inflate(R.layout.review, null, false));
    }
}
