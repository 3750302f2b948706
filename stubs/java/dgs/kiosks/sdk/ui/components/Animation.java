/*
 * Stand-in for the maker's kiosk SDK (not available): a page change animation. Pages are shown at
 * once here.
 */
package dgs.kiosks.sdk.ui.components;

public class Animation {

    private static final Animation STEP_FORWARD = new Animation();

    public static Animation getStepForwardAnimation() {
        return STEP_FORWARD;
    }
}
