package app.base.toggle.core;

/**
 * The remote-config SDK's toggle, under the name the pay and bank-card code use; the app's toggle
 * store answers with apollo.core.ApolloToggle, which is one.
 */
public interface Toggle {
    boolean isAllowed();

    ToggleParams getParams();
}
