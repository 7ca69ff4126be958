/*
 * Exposes device details as strings: brand, model, OS, IMEI, network, screen, id.
 */
package app.account;

public interface PhoneDeviceInfo {

    String getBrand();

    String getModel();

    String getOsVersion();

    String getIMEI();

    String getNetworkType();

    String getScreenSize();

    String getDeviceId();
}
