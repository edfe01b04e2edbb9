/*
 * Implemented by service classes that PayUiRegistry builds by name; each returns the PaymentUi to
 * show.
 */
package so.contacts.hub.payment.ui;

/**
 * A service's look of the payment result screen.
 */
public interface PayUiProvider {
    PaymentUi createUI();
}
