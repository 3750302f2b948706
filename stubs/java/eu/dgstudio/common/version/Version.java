/*
 * Stand-in for the maker's common library (not available): the version text of the running
 * program.
 */
package eu.dgstudio.common.version;

public class Version {

    public static final String FULL_INFO = "LeviatanDemo 1.0";

    /** The program runs on the kiosk, not in a form designer. */
    public static final boolean DESIGN_MODE = false;
}
