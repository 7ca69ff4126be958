/*
 * Empty event type that AgreementManager treats as "already signed".
 */
package cysaro.agreement;

public class AgreementMarker {
}
