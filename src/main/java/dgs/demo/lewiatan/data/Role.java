package dgs.demo.lewiatan.data;

/**
 * All but PUBLIC and Www may log in; only ADMINISTRATOR and Admin are administrative. User
 * management stores Admin, Manager, Supervisor, Www and Cashier.
 */
public enum Role {

    PUBLIC(false, false),
    OPERATOR(true, false),
    ADMINISTRATOR(true, true),
    Admin(true, true),
    Manager(true, false),
    Supervisor(true, false),
    Www(false, false),
    Cashier(true, false);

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
