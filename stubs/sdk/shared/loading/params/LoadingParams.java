/*
 * Part of the pay SDK's loading view (outside code, written from its callers): how a loading
 * overlay looks, whether it has a background of its own and its colour.
 */
package sdk.shared.loading.params;

public final class LoadingParams {

    public final boolean backgroundEnabled;
    public final int backgroundColor;

    private LoadingParams(Builder builder) {
        this.backgroundEnabled = builder.backgroundEnabled;
        this.backgroundColor = builder.backgroundColor;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean backgroundEnabled;
        private int backgroundColor;

        public Builder setBackgroundEnabled(boolean enabled) {
            this.backgroundEnabled = enabled;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public LoadingParams build() {
            return new LoadingParams(this);
        }
    }
}
