/*
 * Source that AppStateDelegate asks for its AppSessionProvider when it is constructed.
 */
package app.router.spi;

/**
 * 定义注册的session
 */
public interface AppSessionSource {

    AppSessionProvider getSession();
}
