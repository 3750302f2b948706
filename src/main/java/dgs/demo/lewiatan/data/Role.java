package dgs.demo.lewiatan.data;

/**
 * Only OPERATOR and ADMINISTRATOR may log in; only ADMINISTRATOR is administrative.
 */
public enum Role {

    PUBLIC(false, false),
    OPERATOR(true, false),
    ADMINISTRATOR(true, true);

    private final boolean allowedToLogIn;
    private final boolean administrative;

    Role(boolean allowedToLogIn, boolean administrative) {
        this.allowedToLogIn = allowedToLogIn;
        this.administrative = administrative;
    }

    public boolean isAllowedToLogIn() {
        return allowedToLogIn;
    }

    public boolean isAdministrative() {
        return administrative;
    }
}
