/*
 * Displays lowercase ASCII letters as capitals in the field it is attached to, while the stored
 * text keeps the case that was typed.
 */
package so.contacts.hub.trafficoffence;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the plate, engine and VIN inputs in capitals; the typed text keeps its case.
 */
class UpperCaseTransformation extends ReplacementTransformationMethod {
    /**
     * The two arrays pair by position, 'a' with 'A' and so on, so only the 26 ASCII letters are
     * changed.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    final VehicleInfoSettingActivity activity;

    UpperCaseTransformation(VehicleInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
