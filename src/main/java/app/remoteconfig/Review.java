/*
 * Immutable value holding a review's id, message, positive and negative strings and an enabled
 * flag, with equality, hashing and a string form over all five fields.
 */
package app.remoteconfig;

import kotlin.jvm.internal.Intrinsics;

public final class Review {
    private final String id;
    private final String message;
    private final String negative;
    private final String positive;
    private final boolean isEnabled;

    public Review(
        String id,
        String message,
        String positive,
        String negative,
        boolean isEnabled
    ) {
        // All four strings must be non-null, and any null throws here before a field is set; this
        // is why hashCode can call their hashCode directly.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(positive, "positive");
        Intrinsics.checkNotNullParameter(negative, "negative");
        this.id = id;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
        this.isEnabled = isEnabled;
    }

    public final String getId() {
        return id;
    }

    public final String getMessage() {
        return message;
    }

    public final String getNegative() {
        return negative;
    }

    public final String getPositive() {
        return positive;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Review)) {
            return false;
        }

        var review = (Review) other;

        if (!Intrinsics.areEqual(id, review.id)) {
            return false;
        }

        if (!Intrinsics.areEqual(message, review.message)) {
            return false;
        }

        if (!Intrinsics.areEqual(positive, review.positive)) {
            return false;
        }

        if (!Intrinsics.areEqual(negative, review.negative)) {
            return false;
        }

        return isEnabled == review.isEnabled;
    }

    @Override
    public int hashCode() {
        // Folds as ((id*31 + message)*31 + positive)*31 + negative, then times 31 plus 1 when
        // enabled or 0 otherwise; positive comes before negative here, following the constructor's
        // parameter order rather than the field order.
        var result = id.hashCode();
        result = 31 * result + message.hashCode();
        result = 31 * result + positive.hashCode();
        result = 31 * result + negative.hashCode();
        result = 31 * result + (isEnabled ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Review("
            + "id=" + id + ", "
            + "message=" + message + ", "
            + "positive=" + positive + ", "
            + "negative=" + negative + ", "
            + "isEnabled=" + isEnabled
            + ")";
    }
}
