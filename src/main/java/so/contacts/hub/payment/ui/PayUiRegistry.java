/*
 * Maps a product type to class names of a result-screen provider and a payment callback, and
 * instantiates them reflectively on each request. getUi falls back to a default PaymentUi when no
 * name is registered or the class can't be loaded or built. getCallback returns null in those
 * cases.
 */
package so.contacts.hub.payment.ui;

import android.util.SparseArray;

import so.contacts.hub.core.Product;
import so.contacts.hub.payment.PaymentCallback3;
import so.contacts.hub.util.DebugLog;

/**
 * The services' result screens and hooks, by product type. They are named by class, as each
 * service's package joins the app on its own; a service whose classes are absent gets the plain
 * screen.
 */
public class PayUiRegistry {

    /**
     * Keyed by product type; several types share one class name.
     */
    private static final SparseArray<String> PROVIDERS = new SparseArray<String>();
    private static final SparseArray<String> CALLBACKS = new SparseArray<String>();

    static {
        String cinema = "so.contacts.hub.thirdparty.cinema.ui.";
        PROVIDERS.put(Product.cinema.getProductType(), cinema + "CinemaPayUiProvider");
        PROVIDERS.put(Product.cinema_commticket.getProductType(), cinema + "CinemaPayUiProvider");
        CALLBACKS.put(Product.cinema.getProductType(), cinema + "EmptyPaymentCallback");
        CALLBACKS.put(Product.cinema_commticket.getProductType(), cinema + "EmptyPaymentCallback");
        PROVIDERS.put(Product.taxi.getProductType(), "so.contacts.hub.thirdparty.taxi.kuaidi.ui.TaxiPaymentUiProvider");
        String game = "so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeUiConfig";
        PROVIDERS.put(Product.qq_recharge.getProductType(), game);
        PROVIDERS.put(Product.game_recharge.getProductType(), game);
    }

    public static PaymentUi getUi(int productType) {
        // Builds a new provider on every call, through newInstance, so the class needs an
        // accessible no-argument constructor.
        PayUiProvider provider = (PayUiProvider) create(PROVIDERS.get(productType));
        return provider == null ? new PaymentUi() : provider.createUI();
    }

    public static PaymentCallback3 getCallback(int productType) {
        // Returns null for types with no registered callback, such as taxi. A registered class
        // must implement PaymentCallback3, or this cast throws.
        return (PaymentCallback3) create(CALLBACKS.get(productType));
    }

    private static Object create(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            DebugLog.logWarn("PayUiRegistry", className + " is not in the app: " + e);
            return null;
        }
    }
}
