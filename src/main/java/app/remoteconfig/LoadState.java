/*
 * Models the stage of a load as one of four immutable value classes (Idle, Progress, Success and
 * Failure), each carrying an optional data payload, and all but Idle an optional tag string.
 * Callers build states through the static companion's factory methods, or through the $default
 * variants that null out omitted arguments by bit mask. Each nested class defines equality,
 * hashing and a string form over its own fields only, so states of different kinds never compare
 * equal even when they hold the same data.
 */
package app.remoteconfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LoadState<T> {

    /**
     * Single shared instance through which the factory methods are called; the null argument only
     * selects the marker constructor.
     */
    public static final Companion companion = new Companion(null);

    private LoadState() {
    }

    /**
     * Lets the nested classes reach the private constructor; the marker is ignored, and every
     * caller shown passes null.
     */
    public LoadState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Idle<T> extends LoadState<T> {
        private final T data;

        /**
         * Passes mask 1, so data ends up null; the result equals new Idle(null).
         */
        public Idle() {
            this(null, 1, null);
        }

        public Idle(T data) {
            super(null);
            this.data = data;
        }

        /**
         * Bit 1 of mask replaces data with null; the cast is unchecked.
         */
        public Idle(Object data, int mask, DefaultConstructorMarker marker) {
            this((T) ((mask & 1) != 0 ? null : data));
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // instanceof ignores the type argument, so an Idle<String> and an Idle<Integer> that
            // both hold null data are equal.
            if (!(obj instanceof Idle)) {
                return false;
            }
            Idle idle = (Idle) obj;
            if (!Intrinsics.areEqual(this.data, idle.data)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            T data = this.data;
            if (data == null) {
                return 0;
            }
            return data.hashCode();
        }

        public String toString() {
            return "Idle(data=" + this.data + ')';
        }
    }

    public static final class Progress<T> extends LoadState<T> {
        private final T data;
        private final String tag;

        /**
         * Mask 3 sets bits 1 and 2, so both data and tag are null.
         */
        public Progress() {
            this(null, null, 3, null);
        }

        public Progress(T data, String tag) {
            super(null);
            this.data = data;
            this.tag = tag;
        }

        /**
         * Same scheme as Idle's mask constructor, plus bit 2 (value 2), which replaces tag with
         * null; the data cast is unchecked.
         */
        public Progress(Object data, String tag, int mask, DefaultConstructorMarker marker) {
            this((T) ((mask & 1) != 0 ? null : data), (mask & 2) != 0 ? null : tag);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Progress)) {
                return false;
            }
            Progress progress = (Progress) obj;
            if (!Intrinsics.areEqual(this.data, progress.data)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tag, progress.tag)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            T data = this.data;
            int tagHash = 0;
            // Hash is data hash times 31 plus tag hash, with null counting as 0; data hashing to 2
            // with tag "a" (hash 97) gives 2*31+97 = 159.
            int dataHash = (data == null ? 0 : data.hashCode()) * 31;
            String tag = this.tag;
            if (tag != null) {
                tagHash = tag.hashCode();
            }
            return dataHash + tagHash;
        }

        public String toString() {
            return "Progress(data=" + this.data + ", tag=" + this.tag + ')';
        }
    }

    public static final class Success<T> extends LoadState<T> {
        private final T data;
        private final String tag;

        public Success(T data, String tag) {
            super(null);
            this.data = data;
            this.tag = tag;
        }

        /**
         * The only data getter among the states; Idle, Progress and Failure expose data only
         * through equals, hashCode and toString.
         */
        public final T getData() {
            return this.data;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Success)) {
                return false;
            }
            Success success = (Success) obj;
            if (!Intrinsics.areEqual(this.data, success.data)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tag, success.tag)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            T data = this.data;
            int tagHash = 0;
            // Same formula as Progress, so a Success and a Progress with equal fields share a hash
            // while equals still tells them apart.
            int dataHash = (data == null ? 0 : data.hashCode()) * 31;
            String tag = this.tag;
            if (tag != null) {
                tagHash = tag.hashCode();
            }
            return dataHash + tagHash;
        }

        public String toString() {
            return "Success(data=" + this.data + ", tag=" + this.tag + ')';
        }
    }

    public static final class Failure<T> extends LoadState<T> {
        private final T data;
        private final String tag;
        private final Throwable throwable;

        /**
         * The throwable is checked before any field is set, so a null throwable throws and no
         * Failure is built; data and tag may be null.
         */
        public Failure(Throwable throwable, T data, String tag) {
            super(null);
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            this.throwable = throwable;
            this.data = data;
            this.tag = tag;
        }

        public final Throwable getThrowable() {
            return this.throwable;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Failure)) {
                return false;
            }
            Failure failure = (Failure) obj;
            // Unless the exception class overrides equals, Throwable's identity equality applies,
            // so two Failures wrapping separately created but identical exceptions are unequal.
            if (!Intrinsics.areEqual(this.throwable, failure.throwable)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.data, failure.data)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tag, failure.tag)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Nests the three hashes as (throwable*31 + data)*31 + tag, with null data or tag as
            // 0; hashes 1, 2 and 3 give (31+2)*31+3 = 1026. The throwable is hashed directly
            // because the constructor rejects null.
            int throwableHash = this.throwable.hashCode() * 31;
            T data = this.data;
            int tagHash = 0;
            int dataHash = (throwableHash + (data == null ? 0 : data.hashCode())) * 31;
            String tag = this.tag;
            if (tag != null) {
                tagHash = tag.hashCode();
            }
            return dataHash + tagHash;
        }

        public String toString() {
            return "Failure(throwable=" + this.throwable + ", data=" + this.data + ", tag=" + this.tag + ')';
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        // Each set bit in mask replaces the matching argument with null.
        public static LoadState idle$default(Companion companion, Object data, int mask, Object marker) {
            if ((mask & 1) != 0) {
                data = null;
            }
            return companion.idle(data);
        }

        /**
         * Bit 1 nulls data and bit 2 nulls tag; the companion argument supplies the instance to
         * call, and the marker is ignored.
         */
        public static LoadState progress$default(Companion companion, Object data, String tag, int mask, Object marker) {
            if ((mask & 1) != 0) {
                data = null;
            }
            if ((mask & 2) != 0) {
                tag = null;
            }
            return companion.progress(data, tag);
        }

        /**
         * data has no default here, so bit 1 is not tested; only bit 2 clears tag.
         */
        public static Success success$default(Companion companion, Object data, String tag, int mask, Object marker) {
            if ((mask & 2) != 0) {
                tag = null;
            }
            return companion.success(data, tag);
        }

        /**
         * Bits follow parameter position. throwable would be bit 1 but has no default, so data is
         * bit 2 and tag is bit 4; mask 6 yields a Failure holding only the throwable.
         */
        public static LoadState failure$default(Companion companion, Throwable throwable, Object data, String tag, int mask, Object marker) {
            if ((mask & 2) != 0) {
                data = null;
            }
            if ((mask & 4) != 0) {
                tag = null;
            }
            return companion.failure(throwable, data, tag);
        }

        public final <T> LoadState<T> idle(T data) {
            return new Idle(data);
        }

        public final <T> LoadState<T> progress(T data, String tag) {
            return new Progress(data, tag);
        }

        /**
         * Returns the Success type rather than LoadState, so callers can use getData without a
         * cast.
         */
        public final <T> Success<T> success(T data, String tag) {
            return new Success(data, tag);
        }

        public final <T> LoadState<T> failure(Throwable throwable, T data, String tag) {
            // Rejects null before construction; the Failure constructor repeats the same check.
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            return new Failure(throwable, data, tag);
        }
    }
}
